/*
 * Fetches a URL's body as text on a new background thread. The text or the exception is then
 * posted back through a DataDownloadListener to the looper of the thread that built this object,
 * so building it on the main thread means callbacks run there.
 */
package com.galsarex.watch_free_movies_shows.Data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataDownloader {
    Context context;
    Handler callbackHandler;

    public DataDownloader(Context context) {
        this.context = context;
        // Looper.myLooper() captures the constructing thread's looper. Posting to this handler is
        // what moves the callbacks off the worker thread.
        callbackHandler = new Handler(Looper.myLooper());
    }

    public void downloadData(final String url, final DataDownloadListener dataDownloadListener) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(true);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = "";
                // readLine drops line terminators, so the result is the body's lines joined with
                // no separators.
                StringBuilder allStringData = new StringBuilder();
                while ((line = bufferedReader.readLine()) != null) {
                    allStringData.append(line);
                }
                bufferedReader.close();
                Log.d("SplashScreen", "downloadData:error " + connection.getResponseCode());

                // Only a 301 redirect is followed by hand
                if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                    String newUrl = connection.getHeaderField("Location");
                    // Retry with the redirect target
                    downloadData(newUrl, dataDownloadListener);
                    return;
                }

                // If there's no redirect, process the data
                callbackHandler.post(() -> dataDownloadListener.onDataDownloaded(allStringData.toString()));
            } catch (Exception e) {
                // Any exception, such as a malformed URL or an I/O failure, reaches onError on the
                // captured looper.
                callbackHandler.post(() -> dataDownloadListener.onError(e));
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
