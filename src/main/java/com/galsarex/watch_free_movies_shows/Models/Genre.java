package com.galsarex.watch_free_movies_shows.Models;

/**
 * A genre inside a movie or TV show detail.
 */
public class Genre {

    private String name;

    public String getName() {
        return name;
    }
}
