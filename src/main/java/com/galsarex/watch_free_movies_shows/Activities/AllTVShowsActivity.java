/*
 * Shows a three-column grid of TV shows for the category passed in the launching intent, loading
 * one page at a time from ApiInterface.getOnTheAirTVShows. onCreate looks up the views, reads the
 * title and category extras, wires the toolbar and scroll listener, then fetches page 1. The first
 * response clears tvShowsList and builds the adapter over that list. Each time the grid comes to
 * rest at its bottom, PAGE is raised and the next page is appended to the same list, so the
 * adapter only needs notifyDataSetChanged. The Lottie view is shown while a request runs and
 * hidden once a non-empty result has been applied.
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
import com.galsarex.watch_free_movies_shows.Adapters.TVShowsMainAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.OnTheAirTVShowsResponse;
import com.galsarex.watch_free_movies_shows.Models.TVShowBrief;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTVShowsActivity extends BaseActivity2 {

    RecyclerView rvAllTVShows;
    TVShowsMainAdapter tvShowsAdapter;
    Context context;
    ApiInterface apiInterface;
    /**
     * The adapter holds this list object itself, so items appended by getMoreTVShows appear
     * without building a new adapter.
     */
    ArrayList<TVShowBrief> tvShowsList = new ArrayList<>();
    /**
     * Next page to request when the grid reaches its end. It belongs to this screen, like the
     * first page getTVShows always asks for.
     */
    public int PAGE = 1;
    String title, category;
    Toolbar toolbar;
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tvshows);

        initUI();
    }

    private void initUI() {

        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        // viewsInit must run first, because getIntentValues sets the toolbar title and
        // clickListeners attaches listeners to the views it looks up.
        viewsInit();
        getIntentValues();
        clickListeners();
        getTVShows();

    }

    private void getIntentValues() {

        title = getIntent().getStringExtra("send_name");
        category = getIntent().getStringExtra("category");

        setTitle(title);
    }

    private void viewsInit() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvAllTVShows = findViewById(R.id.rv_now_showing_movies);

        animationView = findViewById(R.id.animationView);

    }

    private void clickListeners() {

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        rvAllTVShows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Requests more only when the grid cannot scroll further down (direction 1) and
                // scrolling has stopped (state 0, idle). This way the load starts once the list
                // settles at its end rather than while it is still moving. For example, after page
                // 1 is shown, stopping at the bottom makes PAGE 2 and requests page 2.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PAGE++;
                    getMoreTVShows();
                }
            }
        });
    }


    private void getTVShows() {

        animationView.setVisibility(View.VISIBLE);

        // The page argument is fixed at 1 here, independent of PAGE.
        apiInterface.getOnTheAirTVShows(category, Const.API_KEY,1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {

                    OnTheAirTVShowsResponse tvShows = response.body();

                    // When the server reports zero total results nothing is replaced, so the grid
                    // keeps whatever it showed before.
                    if (response.body().getTotalResults() != 0) {

                        // Clearing first means a repeated first-page load replaces the earlier
                        // items instead of adding them twice.
                        tvShowsList.clear();

                        for (int i = 0; i < tvShows.getResults().size(); i++) {

                            TVShowBrief tvShowBrief = tvShows.getResults().get(i);
                            tvShowsList.add(tvShowBrief);
                        }

                        if (tvShowsList.size() > 0) {
                            setTvShowsAdapter(rvAllTVShows, tvShowsList);
                        }

                        animationView.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar(AllTVShowsActivity.this, getString(R.string.load_failed));
            }
        });

    }

    private void getMoreTVShows() {

        animationView.setVisibility(View.VISIBLE);

        apiInterface.getOnTheAirTVShows(category, Const.API_KEY,PAGE).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {

                    OnTheAirTVShowsResponse tvShows = response.body();

                    if (response.body().getTotalResults() != 0) {

                        for (int i = 0; i < tvShows.getResults().size(); i++) {

                            TVShowBrief tvShowBrief = tvShows.getResults().get(i);
                            tvShowsList.add(tvShowBrief);
                        }

                        // This is the same list the adapter was built with in setTvShowsAdapter,
                        // so a notify is enough. It requires getTVShows to have created the
                        // adapter before any scroll load returns.
                        tvShowsAdapter.notifyDataSetChanged();

                        animationView.setVisibility(View.GONE);

                    }

                }

            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // The page was not added: the next bottom asks for it again.
                PAGE--;
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar(AllTVShowsActivity.this, getString(R.string.load_failed));
            }
        });

    }

    /**
     * Sets a new three-column grid layout and a new adapter over the given list. Only the
     * first-page load calls it.
     */
    private void setTvShowsAdapter(RecyclerView recyclerView, ArrayList<TVShowBrief> tvShowsList) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsAdapter = new TVShowsMainAdapter(context, tvShowsList);
        recyclerView.setAdapter(tvShowsAdapter);
    }


}
