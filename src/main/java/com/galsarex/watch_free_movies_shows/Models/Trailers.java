/*
 * Holds a movie's videos read from JSON, each entry a key and a name.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * TMDB's videos of a movie (movie/{id}/videos).
 */
public class Trailers {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * The video key, the form that Functions.watchYoutubeVideo takes to build its YouTube
         * address.
         */
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
