/*
 * Callback pair through which a download reports either its text body or its failure.
 */
package com.galsarex.watch_free_movies_shows.Data;

public interface DataDownloadListener {
    void onDataDownloaded(String Data);

    void onError(Exception e);
}
