/*
 * Wires three rows of the settings layout to actions when the view is created. One starts
 * MyListActivity, one hands the app name and Const.APP_LINK on two lines to Functions.shareApp,
 * and one opens Const.APP_LINK with ACTION_VIEW.
 */
package com.galsarex.watch_free_movies_shows.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galsarex.watch_free_movies_shows.Activities.MyListActivity;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

/**
 * Settings tab: opens My List (the saved movies and shows), shares the app's store link and
 * opens the store page to rate it.
 */
public class SettingsFragment extends Fragment {

    Context context;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The context is set before the listeners, which read it at tap time.
        context = getActivity();

        view.findViewById(R.id.tv_my_list).setOnClickListener(v -> startActivity(new Intent(context, MyListActivity.class)));
        view.findViewById(R.id.tv_share_app).setOnClickListener(v -> Functions.shareApp(context,
                getString(R.string.app_name) + "\n" + Const.APP_LINK));
        // ACTION_VIEW lets the system choose an app for the link, and startActivity throws
        // ActivityNotFoundException if no installed app can handle it.
        view.findViewById(R.id.tv_rate_us).setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(Const.APP_LINK))));
        return view;
    }
}
