/*
 * Holds one TV show from a JSON result list. Each @SerializedName ties a camelCase field to its
 * snake_case key, so renaming a field keeps the mapping but changing an annotation breaks it. The
 * constructor builds the same object by hand from all thirteen values.
 */
package com.galsarex.watch_free_movies_shows.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One TV show in a TMDB result list.
 */
public class TVShowBrief {

    /**
     * originalName, voteCount, popularity, genreIds and originCountry have no getter here; only
     * deserialization or the constructor sets them.
     */
    @SerializedName("original_name")
    private String originalName;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("vote_count")
    private int voteCount;
    @SerializedName("vote_average")
    private double voteAverage;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("first_air_date")
    private String firstAirDate;
    @SerializedName("popularity")
    private double popularity;
    /**
     * Genre ids as numbers, not names.
     */
    @SerializedName("genre_ids")
    private List<Integer> genreIds;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("overview")
    private String overview;
    @SerializedName("origin_country")
    private List<String> originCountry;

    /**
     * Arguments follow the field order, and the two lists are stored as passed, not copied, so
     * later changes to them show through this object.
     */
    public TVShowBrief(String originalName, int id, String name, int voteCount, double voteAverage,
                       String posterPath, String firstAirDate, double popularity, List<Integer> genreIds,
                       String originalLanguage, String backdropPath, String overview, List<String> originCountry) {
        this.originalName = originalName;
        this.id = id;
        this.name = name;
        this.voteCount = voteCount;
        this.voteAverage = voteAverage;
        this.posterPath = posterPath;
        this.firstAirDate = firstAirDate;
        this.popularity = popularity;
        this.genreIds = genreIds;
        this.originalLanguage = originalLanguage;
        this.backdropPath = backdropPath;
        this.overview = overview;
        this.originCountry = originCountry;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getVoteAverage() {
        return voteAverage;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getOverview() {
        return overview;
    }
}
