package com.galsarex.watch_free_movies_shows.IpUtills;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsarex.watch_free_movies_shows.IpModel.IpURLs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the saved URLs as one Gson JSON list in the "ip_data" preferences file.
 */
public class IpSharedPref {
    private static final String URL_LIST = "url_list";
    Context context;

    public IpSharedPref(Context context) {
        this.context = context;
    }

    public void saveUrlList(ArrayList<IpURLs> list) {
        SharedPreferences settings = context.getSharedPreferences("ip_data", Context.MODE_PRIVATE);
        settings.edit().putString(URL_LIST, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null when nothing has been saved.
     */
    public ArrayList<IpURLs> getUrlList() {
        String json = context.getSharedPreferences("ip_data", Context.MODE_PRIVATE).getString(URL_LIST, "");
        return new Gson().fromJson(json, new TypeToken<ArrayList<IpURLs>>(){}.getType());
    }
}
