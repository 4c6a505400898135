/*
 * Holds a TV show in a form that can be stored as JSON and rebuilt. It has the same eight-value
 * shape as SavedMovies, with firstAirDate in place of releaseDate, and it has no setters. The
 * stored keys are these field names, so renaming one breaks lists saved earlier.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * A TV show saved to "My List" (stored as JSON by PrefConfig).
 */
public class SavedTVShows {

    private String title;
    private String overView;
    private String language;
    /**
     * This takes a TV item's first_air_date.
     */
    private String firstAirDate;
    private String backDropPath;
    private String posterPath;
    private int id;
    private double rating;

    /**
     * The argument order matches SavedMovies. A TV item supplies its name as the title and its
     * first_air_date as the fourth argument.
     */
    public SavedTVShows(String title, String overView, String language, String firstAirDate,
              String backDropPath, String posterPath, int id, double rating) {
        this.title = title;
        this.overView = overView;
        this.language = language;
        this.firstAirDate = firstAirDate;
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

    public String getFirstAirDate() {
        return firstAirDate;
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
