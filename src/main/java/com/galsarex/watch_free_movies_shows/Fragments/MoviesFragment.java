/*
 * Shows popular movies in a three-column grid with pull-to-refresh, lets the user narrow it to one
 * genre picked from a dialog, and loads more rows when the grid is scrolled to its end. initUI
 * wires views and listeners, then requests the genre list and page 1 of popular movies.
 * sortGenreId chooses the mode: 2318, the "All Genres" entry, pages popular movies with PAGE into
 * moviesList, while any other id pages that genre's discover results with FILTER_PAGE into
 * arrayListFiltered. Page 1 rebuilds the adapter; later pages append to the list and notify
 * mainMoviesAdapter, and the refresh spinner marks loading.
 */
package com.galsarex.watch_free_movies_shows.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsarex.watch_free_movies_shows.Adapters.MainMoviesAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.SelectGenreAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Interfaces.GenreListeners;
import com.galsarex.watch_free_movies_shows.Models.GenreList;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GenreListeners {

    RecyclerView rvMovies;

    Button btnGenre;

    Context context;
    SelectGenreAdapter genreAdapter;
    ArrayList<GenreList.Genre> genreList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moviesList = new ArrayList<>();
    ApiInterface apiInterface;
    SwipeRefreshLayout swipeRefreshLayout;
    Dialog dialog;
    /**
     * 2318 is the id of the "All Genres" entry that getGenre puts first; the fragment starts in
     * that mode.
     */
    int sortGenreId=2318;
    /**
     * Set by setMoviesAdapter; the append callbacks notify it, so a first page must have been
     * installed before them.
     */
    MainMoviesAdapter mainMoviesAdapter;
    /**
     * PAGE belongs to this instance: getMovies requests PAGE, so a new instance starts at page 1.
     * FILTER_PAGE is static and 0 until sort or onRefresh sets it to 1.
     */
    public int PAGE=1;
    public static int FILTER_PAGE;
    /**
     * Rows of the selected genre; getDiscoverMovies clears and refills it, and
     * getMoreDiscoverMovies appends to it.
     */
    ArrayList<Movie.ResultsBean> arrayListFiltered=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movies, container, false);
        initUI(rootView);
        return rootView;
    }

    private void initUI(View rootView) {
        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.cardTrending);
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit(rootView);
        clickListeners();
        // The two requests run at the same time, so the genre list may still be empty when the
        // grid appears.
        getGenre();
        getMovies();
    }

    private void viewsInit(View rootView) {
        rvMovies = rootView.findViewById(R.id.rv_movies);
        btnGenre = rootView.findViewById(R.id.btn_genre);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // A pull-down gesture calls onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void clickListeners() {
        // The dialog lists genreList as it stands at the tap.
        btnGenre.setOnClickListener(view -> openGenreDialog());
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any genre other than the "All Genres" id pages the discover results;
                    // otherwise popular movies are paged.
                    if (sortGenreId != 2318){
                        // Incremented before the call because the request reads FILTER_PAGE; after
                        // a genre pick sets it to 1, the first bottom asks for page 2.
                        FILTER_PAGE =FILTER_PAGE+1;
                        getMoreDiscoverMovies();
                    }else {
                        PAGE=PAGE+1;
                        getMoreMovies();
                    }
                }
            }
        });
    }
/**
    * Method will get all the genres
    * from genre list response class
    * */
    private void getGenre() {
        apiInterface.getMoviesGenre(Const.API_KEY).enqueue(new Callback<GenreList>() {
            @Override
            public void onResponse(@NonNull Call<GenreList> call, @NonNull Response<GenreList> response) {
                // Only a missing body is checked for, not the response status.
                if (response.body() != null) {
                    GenreList genres = response.body();
                    // Cleared so a repeat call does not duplicate entries.
                    genreList.clear();
                    // A made-up entry, id 2318, is placed first so choosing it in the dialog
                    // returns sort to the popular list.
                    genreList.add(new GenreList.Genre(2318, "All Genres"));
                    for (int i = 0; i < genres.getGenres().size(); i++) {
                        GenreList.Genre genre = genres.getGenres().get(i);
                        genreList.add(genre);
                    }
                }
            }

            // A failure leaves genreList unchanged, empty if no earlier call filled it.
            @Override
            public void onFailure(@NonNull Call<GenreList> call, @NonNull Throwable t) {

            }
        });
    }
/**
 * Method will open select genre dialog
 * */
    private void openGenreDialog() {
        // A new Dialog each time; the field keeps it so sort can dismiss it.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.select_genre_dialog);
        // Transparent window background so only the layout's own drawing shows, and the window
        // spans the full width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvGenre = dialog.findViewById(R.id.rv_genre);
        rvGenre.setLayoutManager(new LinearLayoutManager(context));
        // This fragment is passed as the GenreListeners; its sort method handles a chosen genre.
        genreAdapter = new SelectGenreAdapter(context, genreList, this);
        rvGenre.setAdapter(genreAdapter);
        dialog.show();
    }
/**
    * Method will get movies
    * */
    private void getMovies() {
        // The refresh spinner is turned off on the successful paths below, in setMoviesAdapter or
        // after appending, and on failure.
        swipeRefreshLayout.setRefreshing(true);
        // Reads PAGE, which is 1 at start and after onRefresh, and replaces moviesList with that
        // page.
        apiInterface.getMovies("popular", Const.API_KEY, "en-US", PAGE).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                if (response.body() != null) {
                    Movie movies = response.body();
                    // A zero total leaves moviesList and the grid as they are.
                    if (response.body().getTotal_results() != 0) {
                        moviesList.clear();
                        for (int i = 0; i < movies.getResults().size(); i++) {
                            Movie.ResultsBean r = movies.getResults().get(i);
                            moviesList.add(r);
                        }
                        // Installs a new adapter, which also stops the refresh spinner.
                        setMoviesAdapter(moviesList);

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }
    /**
     * Method will get more movies
     * */
    private void getMoreMovies() {
        swipeRefreshLayout.setRefreshing(true);
        // Same request as getMovies, but at the PAGE the scroll listener advanced to, and the rows
        // are appended.
        apiInterface.getMovies("popular", Const.API_KEY, "en-US", PAGE).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                if (response.body() != null) {
                    Movie movies = response.body();
                    if (response.body().getTotal_results() != 0) {
                        for (int i = 0; i < movies.getResults().size(); i++) {
                            Movie.ResultsBean r = movies.getResults().get(i);
                            moviesList.add(r);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        mainMoviesAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                // The page was not added: the next bottom asks for it again.
                PAGE=PAGE-1;
                swipeRefreshLayout.setRefreshing(false);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }

    private void setMoviesAdapter(ArrayList<Movie.ResultsBean> moviesList) {
        // A new three-column GridLayoutManager and a new adapter are set on every call.
        rvMovies.setLayoutManager(new GridLayoutManager(context, 3));
        // Whichever list is passed, moviesList or arrayListFiltered, becomes the one later
        // notifyDataSetChanged calls refer to.
        mainMoviesAdapter = new MainMoviesAdapter(context, moviesList);
        rvMovies.setAdapter(mainMoviesAdapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resets both page counters and the mode to All Genres, then reloads page 1 of popular
        // movies and resets the button label.
        swipeRefreshLayout.setRefreshing(true);
        PAGE = 1;
        FILTER_PAGE = 1;
        sortGenreId = 2318;
        getMovies();
        btnGenre.setText("All Genres");
    }
/**
    * Method will sort the list on selecting
    * any specific Genre
    * */
    @Override
    public void sort(GenreList.Genre genre) {
        // Set first because getDiscoverMovies reads sortGenreId for its request.
        sortGenreId = genre.getId();
        dialog.dismiss();
        btnGenre.setText(genre.getName());
        // Example: picking id 35 resets FILTER_PAGE to 1 and loads that genre's page 1; picking
        // 2318 shows moviesList again without a request, keeping its appended pages and PAGE.
        if (genre.getId() != 2318) {
            FILTER_PAGE = 1;
            getDiscoverMovies();

        } else {
            setMoviesAdapter(moviesList);
        }
    }
/**
 * Method will perform discover action
 * for movies
 * */
    private void getDiscoverMovies() {
        swipeRefreshLayout.setRefreshing(true);
        // The genre id goes out as text, so 35 becomes "35".
        apiInterface.discoverMovies(sortGenreId+"", Const.API_KEY, "en-US", FILTER_PAGE,false).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                if (response.body() != null) {
                    Movie movies = response.body();
                    if (response.body().getTotal_results() != 0) {
                        // Cleared so a new genre's page 1 replaces the previous genre's rows.
                        arrayListFiltered.clear();
                        for (int i = 0; i < movies.getResults().size(); i++) {
                            Movie.ResultsBean r = movies.getResults().get(i);
                            arrayListFiltered.add(r);
                        }
                        // Setting the adapter over arrayListFiltered stops the spinner and makes
                        // later appends go to this list.
                        setMoviesAdapter(arrayListFiltered);

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                // The grid shows the picked genre's list, empty as it did not load.
                arrayListFiltered.clear();
                setMoviesAdapter(arrayListFiltered);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }

    /**
     * Method will perform discover action
     * for more movies
     * */
    private void getMoreDiscoverMovies() {
        swipeRefreshLayout.setRefreshing(true);
        // Same request as getDiscoverMovies at the advanced FILTER_PAGE; the rows are appended to
        // arrayListFiltered.
        apiInterface.discoverMovies(sortGenreId+"", Const.API_KEY, "en-US", FILTER_PAGE,false).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                if (response.body() != null) {
                    Movie movies = response.body();
                    // A zero total adds no rows.
                    if (response.body().getTotal_results() != 0) {
                        for (int i = 0; i < movies.getResults().size(); i++) {
                            Movie.ResultsBean r = movies.getResults().get(i);
                            arrayListFiltered.add(r);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        mainMoviesAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                // The page was not added: the next bottom asks for it again.
                FILTER_PAGE=FILTER_PAGE-1;
                swipeRefreshLayout.setRefreshing(false);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }
}
