/*
 * Maps the results of a similar-TV-shows page into ResultsBean items whose fields mirror the JSON
 * keys. Unlike Movie and OnTheAirTVShowsResponse, it carries no total result count.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * A page of TV shows as TMDB returns it for tv/{id}/similar.
 */
public class ModelTV {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        private String name;
        private String overview;
        private String poster_path;
        private String backdrop_path;
        /**
         * TV items use name and first_air_date where movie items use title and release_date. Code
         * written against Movie.ResultsBean must therefore switch to these getters.
         */
        private String first_air_date;
        private String original_language;
        /**
         * This is a primitive double, so it is 0.0 when the key is absent.
         */
        private double vote_average;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public String getFirst_air_date() {
            return first_air_date;
        }

        public String getOriginal_language() {
            return original_language;
        }

        public double getVote_average() {
            return vote_average;
        }
    }
}
