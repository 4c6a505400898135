package com.galsarex.watch_free_movies_shows.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of TV shows as TMDB returns it (tv/{category}, discover/tv).
 */
public class OnTheAirTVShowsResponse {

    @SerializedName("total_results")
    private int totalResults;
    @SerializedName("results")
    private List<TVShowBrief> results;

    public int getTotalResults() {
        return totalResults;
    }

    public List<TVShowBrief> getResults() {
        return results;
    }
}
