/*
 * Shows the movies saved through PrefConfig in a three-column grid, in reverse of their stored
 * order, and shows a message layout in place of the grid when nothing is saved. The list is read
 * once, when the view is created, so changes stored elsewhere appear only when the view is built
 * again.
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

import com.galsarex.watch_free_movies_shows.Adapters.MySavedMoviesAdapter;
import com.galsarex.watch_free_movies_shows.Models.SavedMovies;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.PrefConfig;

import java.util.ArrayList;
import java.util.Collections;

public class MyMoviesFragment extends Fragment {

    RecyclerView rvSavedMovies;
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();
    MySavedMoviesAdapter mySavedMoviesAdapter;
    LinearLayout llMsg;
    Context context;

    public MyMoviesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_movies, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        context=getActivity();
        Functions.changeStatusBarColor(context,R.color.greyExtraDark);
        viewsInit(view);

        savedMoviesList.clear();
        // The cleared list is replaced by whatever PrefConfig returns; a null result becomes an
        // empty list in the next check, which leads to the message view.
        savedMoviesList = PrefConfig.getMoviesList(context);
        if (savedMoviesList == null){
            savedMoviesList = new ArrayList<>();
        }
        setMoviesAdapter();
    }

    private void viewsInit(View view) {
        rvSavedMovies=view.findViewById(R.id.rv_my_movies);
        llMsg = view.findViewById(R.id.ll_msg);
    }

    private void setMoviesAdapter(){
        // The reversal happens in place before the list goes to the adapter, so the last stored
        // movie appears first, e.g. a stored order A, B, C is shown as C, B, A.
        Collections.reverse(savedMoviesList);
        rvSavedMovies.setLayoutManager(new GridLayoutManager(context,3));
        mySavedMoviesAdapter = new MySavedMoviesAdapter(context, savedMoviesList);
        rvSavedMovies.setAdapter(mySavedMoviesAdapter);
        // The message is hidden when at least one movie exists and shown for an empty list.
        if (savedMoviesList.size()>0){
            llMsg.setVisibility(View.GONE);
        }
        else {
            llMsg.setVisibility(View.VISIBLE);
        }
    }

}
