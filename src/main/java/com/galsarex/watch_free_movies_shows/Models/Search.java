/*
 * Maps one page of multi-search results, where each item may be a movie, a TV show or a person.
 * ResultsBean carries the union of their fields, and media_type says which of them apply.
 * total_results counts every page, not just this one.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * A page of TMDB's multi search (search/multi): movies, TV shows and people, told apart by media_type.
 */
public class Search {

    /**
     * This is a primitive int, so it is 0 when the key is absent.
     */
    private int total_results;
    private List<ResultsBean> results;

    public int getTotal_results() {
        return total_results;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        /**
         * TMDB sends "movie", "tv" or "person" here.
         */
        private String media_type;
        /**
         * Movies fill title and release_date. TV shows and people fill name instead, so a display
         * label comes from title for "movie" items and from name otherwise.
         */
        private String title;
        private String name;
        private String overview;
        private String poster_path;
        private String backdrop_path;
        /**
         * Only person items carry profile_path, and only movie and TV items carry poster_path and
         * backdrop_path.
         */
        private String profile_path;
        private String release_date;
        private String first_air_date;
        private String original_language;
        /**
         * This is a primitive double, so it is 0.0 for items without a vote.
         */
        private double vote_average;

        public int getId() {
            return id;
        }

        public String getMedia_type() {
            return media_type;
        }

        public String getTitle() {
            return title;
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

        public String getProfile_path() {
            return profile_path;
        }

        public String getRelease_date() {
            return release_date;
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
