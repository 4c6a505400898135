/*
 * Maps one page of movie results, plus TMDB's total count across all pages. ResultsBean holds the
 * fields each list card needs, with names mirroring the JSON keys.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * A page of movies as TMDB returns it (movie/{category}, discover/movie, movie/{id}/similar).
 */
public class Movie {

    /**
     * This is a boxed Integer, so a missing key leaves null rather than 0. Check it before
     * unboxing, or a NullPointerException follows.
     */
    private Integer total_results;
    private List<ResultsBean> results;

    public Integer getTotal_results() {
        return total_results;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        private String title;
        private String overview;
        /**
         * Both poster_path and backdrop_path are relative image paths as TMDB sends them.
         */
        private String poster_path;
        private String backdrop_path;
        /**
         * The release date stays text; nothing here parses it.
         */
        private String release_date;
        private String original_language;
        private double vote_average;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOverview() {
            return overview;
        }

        public String getPoster_path() {
            return poster_path;
        }

        public String getBackdrop_path() {
            return backdrop_path;
        }

        public String getRelease_date() {
            return release_date;
        }

        public String getOriginal_language() {
            return original_language;
        }

        public double getVote_average() {
            return vote_average;
        }
    }
}
