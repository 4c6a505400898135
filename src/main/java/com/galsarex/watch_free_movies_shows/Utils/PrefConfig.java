/*
 * Persists the saved-movies and saved-TV-shows lists as JSON strings in the app's default
 * SharedPreferences via Gson, one key per list. Each save replaces the whole stored list, and each
 * get rebuilds a new list from the stored text.
 */
package com.galsarex.watch_free_movies_shows.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsarex.watch_free_movies_shows.Models.SavedMovies;
import com.galsarex.watch_free_movies_shows.Models.SavedTVShows;

import java.util.ArrayList;

public class PrefConfig {

    public static final String moviesList = "movies_list";
    public static final String tvShowsList = "tv_shows_list";

    public static void saveMoviesList(Context context, ArrayList<SavedMovies> savedMovies) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(savedMovies);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates memory at once and writes to disk in the background, so a following get in
        // the same process already sees the new text.
        editor.putString(moviesList,jsonText);
        editor.apply();
    }

    public static ArrayList<SavedMovies> getMoviesList(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonText = prefs.getString(moviesList,"");
        Gson gson = new Gson();

        // The TypeToken keeps the element type so Gson builds SavedMovies objects; when nothing
        // was saved, the empty default makes fromJson return null, not an empty list.
        return gson.fromJson(jsonText, new TypeToken<ArrayList<SavedMovies>>(){}.getType());
    }


    public static void saveTVShowsList(Context context, ArrayList<SavedTVShows> savedTVShows) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(savedTVShows);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tvShowsList,jsonText);
        editor.apply();
    }

    public static ArrayList<SavedTVShows> getTVShowsList(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonText = prefs.getString(tvShowsList,"");
        Gson gson = new Gson();

        // Gives the same null result as getMoviesList when this key has never been written.
        return gson.fromJson(jsonText, new TypeToken<ArrayList<SavedTVShows>>(){}.getType());
    }

}
