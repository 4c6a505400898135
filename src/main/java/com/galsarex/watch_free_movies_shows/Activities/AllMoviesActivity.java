/*
 * Shows a paged, three-column grid of movies for the category named in the launching intent.
 * initUI binds the views, reads the title and category, installs the back and scroll listeners,
 * and then loads page PAGE through getMovies. getMovies replaces the contents of moviesList and
 * creates the adapter. Each time the grid comes to rest at its bottom, the scroll listener
 * increments PAGE, and getMoreMovies appends that page to the same list and notifies the existing
 * adapter. The loading animation is shown before each request and hidden once a response reports
 * results.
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

public class AllMoviesActivity extends BaseActivity2 {
    Context context;
    Toolbar toolbar;
    RecyclerView rvAllMovies;
    MainMoviesAdapter mainMoviesAdapter;
    /**
     * Shared with the adapter, because setMoviesAdapter passes this same list. Appending to it and
     * calling notifyDataSetChanged is therefore enough to grow the grid.
     */
    ArrayList<Movie.ResultsBean> moviesList = new ArrayList<>();
    LottieAnimationView animationView;
    ApiInterface apiInterface;
    String title, category;
    /**
     * Belongs to this screen, so each opening starts at page 1. Both getMovies and getMoreMovies
     * send it as the page number.
     */
    public int PAGE = 1;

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
        clickListeners();

        // Runs after getIntentValues, so the request carries the category read from the intent.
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

                // Load the next page once the list has come to rest at its bottom
                if (!recyclerView.canScrollVertically(1)) {
                    // Every time the grid settles at the bottom, exactly one more page is
                    // requested. For example, PAGE goes from 1 to 2 and page 2 is then fetched.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        PAGE++;
                        getMoreMovies();
                    }
                }
            }
        });
    }


    private void getMovies() {
        animationView.setVisibility(View.VISIBLE);
        apiInterface.getMovies(category, Const.API_KEY, "en-US", PAGE).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null) {
                    Movie movies = response.body();

                    // If the body reports zero total results, the list, the adapter and the
                    // animation are all left unchanged.
                    if (response.body().getTotal_results() != 0) {
                        // Cleared so that the first load holds only this page.
                        moviesList.clear();
                        for (int i = 0; i < movies.getResults().size(); i++) {
                            Movie.ResultsBean movie = movies.getResults().get(i);
                            moviesList.add(movie);
                        }

                        // The adapter is created only when the page contains at least one movie.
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
                Functions.showSnackBar(AllMoviesActivity.this, getString(R.string.load_failed));
            }
        });
    }

    private void getMoreMovies() {
        animationView.setVisibility(View.VISIBLE);
        apiInterface.getMovies(category, Const.API_KEY, "en-US", PAGE).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null) {
                    Movie movies = response.body();

                    if (response.body().getTotal_results() != 0) {
                        // Added to the end of the existing list, so earlier pages stay in place
                        // and in order.
                        for (int i = 0; i < movies.getResults().size(); i++) {
                            Movie.ResultsBean movie = movies.getResults().get(i);
                            moviesList.add(movie);
                        }
                        // mainMoviesAdapter is created only in getMovies through setMoviesAdapter.
                        // This path therefore expects a first page with results to have loaded
                        // already.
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
                Functions.showSnackBar(AllMoviesActivity.this, getString(R.string.load_failed));
            }
        });
    }

    private void setMoviesAdapter(RecyclerView rvMovies, ArrayList<Movie.ResultsBean> moviesList) {
        // The grid has three columns, so 20 results fill seven rows, with the last row holding two
        // movies.
        rvMovies.setLayoutManager(new GridLayoutManager(context, 3));
        mainMoviesAdapter = new MainMoviesAdapter(context, moviesList);
        rvMovies.setAdapter(mainMoviesAdapter);
    }


}
