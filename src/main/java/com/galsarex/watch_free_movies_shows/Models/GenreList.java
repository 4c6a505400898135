/*
 * Maps a genres array of id/name pairs. Unlike Models.Genre, the nested Genre carries the id,
 * which the discover calls need for with_genres.
 */
package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * TMDB's genre list (genre/movie/list, genre/tv/list).
 */
public class GenreList {

    private List<Genre> genres;

    public List<Genre> getGenres() {
        return genres;
    }

    public static class Genre {
        private int id;
        private String name;

        /**
         * This public constructor lets a Genre be built in code without parsing any response.
         */
        public Genre(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
