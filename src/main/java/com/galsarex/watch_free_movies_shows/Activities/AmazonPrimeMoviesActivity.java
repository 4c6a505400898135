/*
 * Lists movies in a three-column grid from ApiInterface.getAmazonMovies, paging through results as
 * the user scrolls. onCreate looks up the views, reads the title and category extras, wires back
 * navigation and the scroll listener, then requests page 1. That first response clears moviesList
 * and creates MainMoviesAdapter over it. Later pages, triggered when the grid stops at its bottom,
 * are appended to the same list and announced with notifyDataSetChanged. The Lottie view is shown
 * while a request runs and hidden after a non-empty page is applied.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galsarex.watch_free_movies_shows.Adapters.MainMoviesAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmazonPrimeMoviesActivity extends BaseActivity2 {

    RecyclerView rvAllMovies;
    Toolbar toolbar;
    ApiInterface apiInterface;
    /**
     * Shared with the adapter by reference, so pages appended here show up after a notify without
     * rebuilding the adapter.
     */
    ArrayList<Movie.ResultsBean> moviesList = new ArrayList<>();
    MainMoviesAdapter mainMoviesAdapter;
    /**
     * Page counter for scroll loads of this screen; each opening starts at page 1.
     */
    public int PAGE = 1;
    String title, category;
    Context context;
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_movies);

        initUI();
    }

    private void initUI() {

        context = this;

        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();
        getIntentValues();
        // Order matters: the toolbar and grid found by viewsInit are used by getIntentValues and
        // clickListeners, and getMovies needs animationView and rvAllMovies.
        clickListeners();

        getMovies();

    }

    private void getIntentValues() {

        title = getIntent().getStringExtra("send_name");
        category = getIntent().getStringExtra("category");

        toolbar.setTitle(title);
    }

    private void viewsInit() {

        toolbar = findViewById(R.id.toolbar);

        rvAllMovies = findViewById(R.id.rv_now_showing_movies);
        animationView = findViewById(R.id.animationView);


    }

    private void clickListeners() {

        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        rvAllMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when the grid cannot scroll further down and has become idle (state 0).
                // PAGE is increased before the call, so the first such event asks for page 2.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PAGE++;
                    getMoreMovies();
                }
            }
        });

    }


    private void getMovies() {

        animationView.setVisibility(View.VISIBLE);

        // The API takes every argument as a string. The first load always passes "1" for the page,
        // and the other literals are sent unchanged to both loads.
        apiInterface.getAmazonMovies(
                Const.API_KEY,
                "en-US",
                "20580",
                "1")
                .enqueue(new Callback<Movie>() {
                    @Override
                    public void onResponse(Call<Movie> call, Response<Movie> response) {

                        if (response.body() != null) {

                            Movie movies = response.body();

                            // A body that reports zero total results is ignored, leaving the
                            // current grid and the spinner as they were.
                            if (response.body().getTotal_results() != 0) {

                                // Clearing before adding keeps a repeated first load from
                                // duplicating rows already in the list.
                                moviesList.clear();

                                for (int i = 0; i < movies.getResults().size(); i++) {

                                    Movie.ResultsBean bean = movies.getResults().get(i);
                                    moviesList.add(bean);
                                }

                                // The adapter is created only when at least one movie arrived, so
                                // a page with no results never installs an empty adapter.
                                if (moviesList.size() > 0) {
                                    setMoviesAdapter(rvAllMovies, moviesList);
                                }

                                animationView.setVisibility(View.GONE);

                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<Movie> call, Throwable t) {
                        animationView.setVisibility(View.GONE);
                        Functions.showSnackBar(AmazonPrimeMoviesActivity.this, getString(R.string.load_failed));
                    }
                });


    }

    private void getMoreMovies() {

        animationView.setVisibility(View.VISIBLE);

        apiInterface.getAmazonMovies(
                Const.API_KEY,
                "en-US",
                "20580",
                PAGE+"")
                .enqueue(new Callback<Movie>() {
                    @Override
                    public void onResponse(Call<Movie> call, Response<Movie> response) {

                        if (response.body() != null) {

                            Movie movies = response.body();

                            if (response.body().getTotal_results() != 0) {

                                for (int i = 0; i < movies.getResults().size(); i++) {

                                    Movie.ResultsBean bean = movies.getResults().get(i);
                                    moviesList.add(bean);
                                }

                                // Relies on getMovies having already created mainMoviesAdapter
                                // over this same list; a full-data notify redraws every cell, not
                                // just the new ones.
                                mainMoviesAdapter.notifyDataSetChanged();

                                animationView.setVisibility(View.GONE);

                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<Movie> call, Throwable t) {
                        // The page was not added: the next bottom asks for it again.
                        PAGE--;
                        animationView.setVisibility(View.GONE);
                        Functions.showSnackBar(AmazonPrimeMoviesActivity.this, getString(R.string.load_failed));
                    }
                });

    }


    /**
     * Each call sets a new grid layout manager and replaces any previous adapter on the view.
     */
    private void setMoviesAdapter(RecyclerView recyclerView, ArrayList<Movie.ResultsBean> moviesList) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mainMoviesAdapter = new MainMoviesAdapter(context, moviesList);
        recyclerView.setAdapter(mainMoviesAdapter);
    }

}
