/*
 * Holds what one home-slider slide needs: the image it displays plus the fields of the movie
 * behind it. The values are set once by the constructor and read back through getters.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * One slide of the home slider: a movie with the image the slide shows.
 */
public class SliderModel {

    /**
     * The image is kept apart from backdropPath and posterPath, so the slide's picture need not be
     * either raw path.
     */
    private String imageUrl;
    private String title;
    private String overView;
    private int id;
    private double rating;
    private String language;
    private String releaseDate;
    private String backdropPath;
    private String posterPath;

    /**
     * The order here is imageUrl, title, overview, id, rating, language, releaseDate,
     * backdropPath, posterPath. id and rating sit in the middle, unlike in SavedMovies where they
     * come last, so copying values between the two needs care.
     */
    public SliderModel(String imageUrl, String title, String overView, int id, double rating,
                       String language, String releaseDate, String backdropPath, String posterPath) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.overView = overView;
        this.id = id;
        this.rating = rating;
        this.language = language;
        this.releaseDate = releaseDate;
        this.backdropPath = backdropPath;
        this.posterPath = posterPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getOverView() {
        return overView;
    }

    public int getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }

    public String getLanguage() {
        return language;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
