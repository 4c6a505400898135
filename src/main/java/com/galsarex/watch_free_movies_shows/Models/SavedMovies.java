/*
 * Holds a movie in a form that can be stored as JSON and rebuilt: eight values set once by the
 * constructor and read back through getters, with no setters. The stored keys are these camelCase
 * field names, not TMDB's snake_case keys, so renaming a field breaks lists saved earlier.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * A movie saved to "My List" (stored as JSON by PrefConfig).
 */
public class SavedMovies {

    private String title;
    private String overView;
    private String language;
    private String releaseDate;
    private String backDropPath;
    private String posterPath;
    /**
     * The id is an int, while ApiInterface takes ids as text, so it needs converting before any
     * detail call.
     */
    private int id;
    private double rating;

    /**
     * The order is title, overview, language, release date, backdrop, poster, id, rating. The five
     * Strings after title share one type, so swapping two of them, such as backdrop and poster,
     * compiles without any error.
     */
    public SavedMovies(String title, String overView, String language, String releaseDate,
              String backDropPath, String posterPath, int id, double rating) {
        this.title = title;
        this.overView = overView;
        this.language = language;
        this.releaseDate = releaseDate;
        this.backDropPath = backDropPath;
        this.posterPath = posterPath;
        this.id = id;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getOverView() {
        return overView;
    }

    public String getLanguage() {
        return language;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getBackDropPath() {
        return backDropPath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public int getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }
}
