/*
 * Holds one episode from a season response. Field names mirror the JSON keys, and the getters
 * return the values unchanged.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * One episode of a season (tv/{id}/season/{n} "episodes").
 */
public class Episode {

    private String name;
    private String overview;
    private String air_date;
    private String still_path;
    /**
     * These are primitive ints, so a key missing from the JSON leaves them at 0 rather than null.
     */
    private int season_number;
    private int episode_number;

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getAir_date() {
        return air_date;
    }

    public String getStill_path() {
        return still_path;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getEpisode_number() {
        return episode_number;
    }
}
