/*
 * Shows the TV shows saved through PrefConfig in a three-column grid, in reverse of their stored
 * order, or a message layout when none are stored. Each stored SavedTVShows record is rebuilt as a
 * TVShowBrief, the type TVShowsMainAdapter is given, before the grid is set up.
 */
package com.galsarex.watch_free_movies_shows.Fragments.MyListFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.Adapters.TVShowsMainAdapter;
import com.galsarex.watch_free_movies_shows.Models.SavedTVShows;
import com.galsarex.watch_free_movies_shows.Models.TVShowBrief;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.PrefConfig;

import java.util.ArrayList;
import java.util.Collections;

public class MyTVShowsFragment extends Fragment {

    RecyclerView rvSavedTVShows;
    /**
     * Holds the raw records as read from PrefConfig; they serve only as the source for
     * savedTVShowsList.
     */
    ArrayList<SavedTVShows> savedTVShows = new ArrayList<>();
    ArrayList<TVShowBrief> savedTVShowsList = new ArrayList<>();
    TVShowsMainAdapter tvShowsAdapter;
    LinearLayout llMsg;
    Context context;

    public MyTVShowsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_t_v_shows, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        context=getActivity();
        Functions.changeStatusBarColor(context,R.color.greyExtraDark);
        viewsInit(view);

        savedTVShows.clear();
        savedTVShows = PrefConfig.getTVShowsList(context);
        // When nothing is stored, savedTVShowsList keeps its empty initial value, so the adapter
        // gets no items and the message appears.
        if (savedTVShows == null){
            savedTVShows = new ArrayList<>();
        }
        else {
            // Cleared before filling so the converted list holds exactly one entry per stored
            // record.
            savedTVShowsList.clear();
            for (int i=0;i<savedTVShows.size();i++){
                SavedTVShows tv = savedTVShows.get(i);
                // The saved title fills two constructor slots, and the fields that have no
                // counterpart in the saved record get 0, 0.0 or null.
                TVShowBrief tvShowBrief = new TVShowBrief(tv.getTitle(),tv.getId(),tv.getTitle(),0,
                        tv.getRating(),tv.getPosterPath(),tv.getFirstAirDate(),0.0,null,
                        tv.getLanguage(),tv.getBackDropPath(),tv.getOverView(),null);
                savedTVShowsList.add(tvShowBrief);
            }
        }
        setTvShowsAdapter();
    }

    private void viewsInit(View view) {
        rvSavedTVShows =view.findViewById(R.id.rv_my_tv_shows);
        llMsg = view.findViewById(R.id.ll_msg);
    }

    private void setTvShowsAdapter(){
        // The reversal in place puts the last stored show first, matching the order
        // MyMoviesFragment uses.
        Collections.reverse(savedTVShowsList);
        rvSavedTVShows.setLayoutManager(new GridLayoutManager(context,3));
        tvShowsAdapter = new TVShowsMainAdapter(context, savedTVShowsList);
        rvSavedTVShows.setAdapter(tvShowsAdapter);
        // The message is hidden when at least one show was converted and shown for an empty list.
        if (savedTVShowsList.size()>0){
            llMsg.setVisibility(View.GONE);
        }
        else {
            llMsg.setVisibility(View.VISIBLE);
        }
    }

}
