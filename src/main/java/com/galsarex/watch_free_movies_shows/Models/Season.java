/*
 * Holds one season listed in a TV show's detail response. Field names mirror the JSON keys.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * One season in a TV show detail (tv/{id} "seasons").
 */
public class Season {

    private int id;
    private String name;
    private String overview;
    private String air_date;
    private String poster_path;
    /**
     * This is the value getSeasons needs as its season_number path segment, converted to text:
     * season 1 becomes "1".
     */
    private int season_number;
    /**
     * This is the episode count as listed in the show detail, available before the season itself
     * is requested.
     */
    private int episode_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getAir_date() {
        return air_date;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getEpisode_count() {
        return episode_count;
    }
}
