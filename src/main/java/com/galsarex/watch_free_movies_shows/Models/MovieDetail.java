/*
 * Maps the extra fields of a movie's detail response: budget, revenue, homepage, runtime and its
 * genres as Models.Genre names.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * TMDB's movie detail (movie/{id}).
 */
public class MovieDetail {

    /**
     * budget and revenue are longs because amounts can exceed int's limit of 2,147,483,647.
     */
    private long budget;
    private long revenue;
    private String homepage;
    /**
     * TMDB gives the runtime in minutes.
     */
    private int runtime;
    private List<Genre> genres;

    public long getBudget() {
        return budget;
    }

    public long getRevenue() {
        return revenue;
    }

    public String getHomepage() {
        return homepage;
    }

    public int getRuntime() {
        return runtime;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
