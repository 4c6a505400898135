/*
 * Parses a JSON array text into AppsModel entries kept in one shared static list, and checks
 * whether a package is installed. The list is cleared before parsing, so it holds only the last
 * call's entries. Every call returns that same list object.
 */
package com.galsarex.watch_free_movies_shows.Data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;
import com.galsarex.watch_free_movies_shows.Models.AppsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static final ArrayList<AppsModel> listOfAppsData = new ArrayList<>();

    public static ArrayList<AppsModel> getListOfAppsData(String dataString) {
        listOfAppsData.clear();
        try {
            // Each element must be an object with "name", "url" and "network_icon" strings. The
            // first missing key or bad element throws JSONException, which ends the loop but keeps
            // the entries already added.
            JSONArray jsonArray = new JSONArray(dataString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String appname = object.getString("name");
                String packagename = object.getString("name");
                String url = object.getString("url");
                String logo = object.getString("network_icon");


                // The parsed name fills both of the first two arguments. Every argument after the
                // icon is a fixed value, the same for every entry.
                AppsModel appsModel = new AppsModel(
                        appname,
                        packagename,
                        url,
                        logo,
                  "https://wallpapercave.com/wp/wp6402755.png",
                        "com.galsarex.watch_free_movies_shows",
                        "app",
                        "5",
                        "Download",
                        "Free", "#FFFFFF"

                );

                listOfAppsData.add(appsModel);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parsed entries are only returned when SplashScreenActivity.wall equals "0", ignoring
        // case. Any other value empties the shared list and returns it empty.
        if (SplashScreenActivity.wall.equalsIgnoreCase("0")){

            return listOfAppsData;
        }else {
            listOfAppsData.clear();
            return listOfAppsData;
        }


    }


    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean appInstalled = false;
        try {
            // A package that cannot be found raises NameNotFoundException, which makes the method
            // return false. The flags value 0 asks for no extra package details.
            packageManager.getPackageInfo(packageName, 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }


}
