package com.galsarex.watch_free_movies_shows.Interfaces;

import com.galsarex.watch_free_movies_shows.Models.GenreList;

/**
 * Told by SelectGenreAdapter which genre was picked in the genre dialog.
 */
public interface GenreListeners {
    void sort(GenreList.Genre genre);
}
