/*
 * Maps a person's detail response. All five fields are text, including birthday, so no date
 * parsing happens here.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * TMDB's person detail (person/{id}).
 */
public class PersonDetail {

    /**
     * Each field is read straight from the JSON key of the same name.
     */
    private String name;
    private String birthday;
    private String place_of_birth;
    private String biography;
    private String profile_path;

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public String getBiography() {
        return biography;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
