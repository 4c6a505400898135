/*
 * Maps the cast array of a movie's credits response. Field names mirror the JSON keys, which is
 * why profile_path keeps its snake_case spelling.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * TMDB's credits of a movie (movie/{id}/credits).
 */
public class Cast {

    private List<ResultsBean> cast;

    public List<ResultsBean> getCast() {
        return cast;
    }

    /**
     * Each item is one actor in this movie: their person id, their name and the character they
     * played.
     */
    public static class ResultsBean {
        private int id;
        private String name;
        private String character;
        private String profile_path;
        private int order;

        /**
         * This is the person's id, the one getPerson and the person credit calls take once it is
         * converted to text.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCharacter() {
            return character;
        }

        /**
         * TMDB gives this as a relative image path, not a full URL.
         */
        public String getProfile_path() {
            return profile_path;
        }

        public int getOrder() {
            return order;
        }
    }
}
