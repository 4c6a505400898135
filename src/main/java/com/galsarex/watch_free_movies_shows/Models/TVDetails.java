/*
 * Holds one TV show's detail read from JSON: air dates, homepage, status, season count, genres and
 * seasons, with each field named exactly as its JSON key.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * TMDB's TV show detail (tv/{id}).
 */
public class TVDetails {

    private String first_air_date;
    private String last_air_date;
    private String homepage;
    private String status;
    /**
     * Public and without a getter, unlike the other fields; stays 0 when the key is absent.
     */
    public int number_of_seasons;
    private List<Genre> genres;
    private List<Season> seasons;

    public String getFirst_air_date() {
        return first_air_date;
    }

    public String getLast_air_date() {
        return last_air_date;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getStatus() {
        return status;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Season> getSeasons() {
        return seasons;
    }
}
