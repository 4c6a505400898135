/*
 * Holds a TV show's cast read from JSON: the "cast" list, one ResultsBean per actor, with id,
 * names, character and profile image path.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.io.Serializable;
import java.util.List;

/**
 * TMDB's credits of a TV show (tv/{id}/credits).
 */
public class TVShowsCast {

    private List<ResultsBean> cast;

    public List<ResultsBean> getCast() {
        return cast;
    }

    /**
     * Only the entry type is Serializable, so a single cast entry can be serialized on its own
     * while the outer list holder cannot.
     */
    public static class ResultsBean implements Serializable {
        private int id;
        private String name;
        private String original_name;
        private String character;
        private String profile_path;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOriginal_name() {
            return original_name;
        }

        public String getCharacter() {
            return character;
        }

        public String getProfile_path() {
            return profile_path;
        }
    }
}
