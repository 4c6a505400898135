/*
 * Shows a paged three-column grid of TV shows from ApiInterface.getAmazonPrimeTVShow for the
 * category given in the launching intent. onCreate looks up the views, reads the title and
 * category extras, sets up back navigation and end-of-list detection, then loads page 1. The first
 * page clears tvShowsList and creates TVShowsMainAdapter over it. Each later page, requested when
 * the grid settles at its bottom, is appended to that same list and announced with
 * notifyDataSetChanged. The Lottie view is shown during every request and hidden once a page with
 * results is applied.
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

public class AmazonPrimeTVShowActivity extends BaseActivity2 {

    RecyclerView rvAllTVShows;
    Context context;
    ApiInterface apiInterface;
    TVShowsMainAdapter tvShowsAdapter;
    /**
     * The adapter keeps a reference to this list, so appending here and notifying is how later
     * pages reach the screen.
     */
    ArrayList<TVShowBrief> tvShowsList = new ArrayList<>();

    String title, category;
    Toolbar toolbar;
    /**
     * Page number for scroll loads of this screen, which starts at page 1 like the first load.
     */
    public int PAGE = 1;
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_prime_t_v_show);

        initUI();
    }

    private void initUI() {

        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();
        getIntentValues();
        clickListeners();
        // The fetch comes last because its callback uses rvAllTVShows and animationView, which
        // viewsInit fills in, and category, which getIntentValues reads.
        getTVShows();

    }

    private void getIntentValues() {

        title = getIntent().getStringExtra("send_name");
        category = getIntent().getStringExtra("category");

        toolbar.setTitle(title);
    }

    private void viewsInit() {

        toolbar = findViewById(R.id.toolbar);
        animationView = findViewById(R.id.animationView);

        rvAllTVShows = findViewById(R.id.rv_now_showing_movies);

    }

    private void clickListeners() {

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        rvAllTVShows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Both checks must hold: the grid cannot move further down, and the scroll state
                // is idle (0). For example, with page 1 shown, settling at the bottom makes PAGE 2
                // and requests page "2".
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PAGE++;
                    getMoreTVShows();
                }
            }
        });
    }

    private void getTVShows() {

        animationView.setVisibility(View.VISIBLE);

        // The first load passes the category from the intent and a fixed page "1", whatever PAGE
        // holds.
        apiInterface.getAmazonPrimeTVShow(
                Const.API_KEY,
                category,
                "1")
                .enqueue(new Callback<OnTheAirTVShowsResponse>() {
                    @Override
                    public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                        if (response.body() != null) {

                            OnTheAirTVShowsResponse tvShows = response.body();

                            // A zero total-results count skips the whole update, so the grid is
                            // not cleared and the spinner is not hidden.
                            if (response.body().getTotalResults() != 0) {

                                // Clearing before filling keeps a repeated first load from
                                // duplicating shows.
                                tvShowsList.clear();

                                for (int i = 0; i < tvShows.getResults().size(); i++) {

                                    TVShowBrief tvShowBrief = tvShows.getResults().get(i);
                                    tvShowsList.add(tvShowBrief);
                                }

                                // The adapter is built only if the page held at least one show.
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
                        Functions.showSnackBar(AmazonPrimeTVShowActivity.this, getString(R.string.load_failed));
                    }
                });

    }

    private void getMoreTVShows() {

        animationView.setVisibility(View.VISIBLE);

        apiInterface.getAmazonPrimeTVShow(
                Const.API_KEY,
                category,
                PAGE + "")
                .enqueue(new Callback<OnTheAirTVShowsResponse>() {
                    @Override
                    public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                        if (response.body() != null) {

                            OnTheAirTVShowsResponse tvShows = response.body();

                            if (response.body().getTotalResults() != 0) {

                                for (int i = 0; i < tvShows.getResults().size(); i++) {

                                    TVShowBrief tvShowBrief = tvShows.getResults().get(i);
                                    tvShowsList.add(tvShowBrief);
                                }

                                // Works only after getTVShows has set tvShowsAdapter over this
                                // same list; the full-data notify rebinds every visible cell.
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
                        Functions.showSnackBar(AmazonPrimeTVShowActivity.this, getString(R.string.load_failed));
                    }
                });

    }

    /**
     * Installs a fresh three-column grid layout and adapter, replacing any that were set before.
     * Only the first-page load calls it.
     */
    private void setTvShowsAdapter(RecyclerView recyclerView, ArrayList<TVShowBrief> tvShowsList) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsAdapter = new TVShowsMainAdapter(context, tvShowsList);
        recyclerView.setAdapter(tvShowsAdapter);
    }

}
