/*
 * Wraps the private "data" preferences file for string, Base64-encoded image and boolean values
 * under caller-chosen keys. All methods share that one file and key space, so clear wipes every
 * entry of every kind.
 */
package com.galsarex.watch_free_movies_shows.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class SharedPref {
    Context context;

    public SharedPref(Context context) {
        this.context = context;
    }

    public void save(String KEY, String VALUES) {
        SharedPreferences settings = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY, VALUES);
        // commit writes synchronously and blocks the calling thread until the disk write finishes,
        // unlike saveBoolean, which uses apply.
        editor.commit();
    }

    public String get(String KEY) {
        SharedPreferences userDetails = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent.
        return userDetails.getString(KEY, "");
    }

    public void saveImg(String IMG_KEY, byte[] image) {
        String encodeString = Base64.encodeToString(image, Base64.DEFAULT);
        SharedPreferences settings = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(IMG_KEY, encodeString);
        editor.commit();
    }

    public byte[] getImg(String IMG_KEY) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String encodeString = prefs.getString(IMG_KEY, "");
        // A missing key yields the empty default, which decodes to an empty array, not null.
        return Base64.decode(encodeString, Base64.DEFAULT);
    }

    public void clear() {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear().commit();
    }


    public void saveBoolean(String Key, boolean bool) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(Key, bool);
        prefsEditor.apply();
    }

    public boolean getBoolean(String Key) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Absent keys read as false, so an unsaved flag and a saved false look the same.
        return prefs.getBoolean(Key, false);
    }


}
