/*
 * Shows a three-column grid of currently airing TV shows, fetched page by page over a Retrofit
 * API, with a genre dialog that switches the grid to a filtered discover list. onCreateView builds
 * the API client and wires the views and listeners, then starts the genre request and the
 * first-page request. Later pages load when the list comes to rest at its bottom. Two lists are
 * kept, tvShowsList for the unfiltered feed and arrayListFiltered for the chosen genre, each with
 * its own page counter, and sortGenreId decides which list and counter the scroll listener
 * advances.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsarex.watch_free_movies_shows.Adapters.SelectGenreAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.TVShowsMainAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Interfaces.GenreListeners;
import com.galsarex.watch_free_movies_shows.Models.GenreList;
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

/**
 * Acts as its own swipe-to-refresh listener and as the GenreListeners callback handed to
 * SelectGenreAdapter when the dialog is built.
 */
public class TVShowsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GenreListeners {

    ApiInterface apiInterface;
    Context context;

    RecyclerView rvTVShows;
    SwipeRefreshLayout swipeRefreshLayout;
    TVShowsMainAdapter tvShowsMainAdapter;
    /**
     * Belongs to this instance, so a recreated fragment pages on from page 1; onRefresh sets it
     * back to 1; it holds the last page requested for the unfiltered feed.
     */
    public int PAGE = 1;
    /**
     * Static; getDiscoverTVShows resets it to 1 for each newly chosen genre, and the scroll
     * listener increments it before each further page.
     */
    public static int FILTER_PAGE = 1;
    Dialog dialog;
    SelectGenreAdapter genreAdapter;
    /**
     * Filled by getGenre with the "All Genres" entry first and then the API's genres in order; the
     * dialog adapter is given this same list instance.
     */
    ArrayList<GenreList.Genre> genreList = new ArrayList<>();
    ArrayList<TVShowBrief> arrayListFiltered = new ArrayList<>();
    Button btnGenre;
    ArrayList<TVShowBrief> tvShowsList = new ArrayList<>();
    /**
     * Checked by the scroll listener and by sort to choose between the filtered and the unfiltered
     * path.
     */
    int sortGenreId = 2318;  // 2318 stands for "All Genres" (no genre filter)


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t_v_shows, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {

        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.cardTrending);
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit(view);
        clickListeners();
        // Both requests are sent here and answer independently, so the dialog shows whatever
        // genreList holds at the moment it opens, which may be nothing yet.
        getGenre();
        getTVShows();
    }

    private void viewsInit(View view) {
        rvTVShows = view.findViewById(R.id.rv_tv_shows);
        btnGenre = view.findViewById(R.id.btn_genre);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    private void clickListeners() {
        btnGenre.setOnClickListener(view -> openGenreDialog());
        rvTVShows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only when no content remains below, and
                // requiring the idle state means one load each time scrolling stops at the end.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The counter is bumped before the request, so the first bottom hit after page
                    // 1 asks for page 2.
                    if (sortGenreId != 2318) {
                        FILTER_PAGE++;
                        getMoreDiscoverTVShows();
                    } else {
                        PAGE++;
                        getMoreTVShows();
                    }

                }
            }
        });
    }

    private void getGenre() {
        apiInterface.getTVGenre(Const.API_KEY).enqueue(new Callback<GenreList>() {
            @Override
            public void onResponse(Call<GenreList> call, Response<GenreList> response) {
                // A null body leaves the current genre list untouched, and onFailure does nothing
                // either.
                if (response.body() != null) {
                    GenreList genres = response.body();
                    // The list is cleared first so a repeated call does not duplicate entries; the
                    // synthetic "All Genres" entry is then put at index 0 with the sentinel id, so
                    // it always heads the dialog.
                    genreList.clear();

                    GenreList.Genre allGenre = new GenreList.Genre(2318, "All Genres");
                    genreList.add(allGenre);

                    for (int i = 0; i < genres.getGenres().size(); i++) {
                        GenreList.Genre genre = genres.getGenres().get(i);
                        genreList.add(genre);
                    }
                }
            }

            @Override
            public void onFailure(Call<GenreList> call, Throwable t) {

            }
        });
    }

    private void openGenreDialog() {
        // A new Dialog and adapter are built on every button press; the dialog is kept in the
        // field so sort can dismiss it.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.select_genre_dialog);
        // A transparent window background lets the layout draw its own background, and the window
        // is stretched to full width with its height wrapping the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvGenre = dialog.findViewById(R.id.rv_genre);
        rvGenre.setLayoutManager(new LinearLayoutManager(context));
        // Passing this as the listener routes the tapped genre back to sort.
        genreAdapter = new SelectGenreAdapter(context, genreList, this);
        rvGenre.setAdapter(genreAdapter);
        dialog.show();

    }

    private void getTVShows() {
        swipeRefreshLayout.setRefreshing(true);
        // Always asks for page 1, whatever PAGE holds; the results replace tvShowsList and a fresh
        // adapter is built, which is how a pull-to-refresh restarts the feed.
        apiInterface.getOnTheAirTVShows("on_the_air", Const.API_KEY, 1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse tvShowsResponse = response.body();
                    // A response reporting zero total results leaves the existing list and grid as
                    // they are.
                    if (response.body().getTotalResults() != 0) {
                        tvShowsList.clear();
                        for (int i = 0; i < tvShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShow = tvShowsResponse.getResults().get(i);
                            tvShowsList.add(tvShow);
                        }
                        if (tvShowsList.size() > 0) {
                            TVShowsFragment.this.setTvShowsAdapter(TVShowsFragment.this.rvTVShows, tvShowsList);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }

    private void getMoreTVShows() {
        swipeRefreshLayout.setRefreshing(true);
        // Uses the PAGE value the scroll listener has already incremented, for example 3 after two
        // bottom hits.
        apiInterface.getOnTheAirTVShows("on_the_air", Const.API_KEY, PAGE).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse tvShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        for (int i = 0; i < tvShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShow = tvShowsResponse.getResults().get(i);
                            tvShowsList.add(tvShow);
                        }
                        // Depends on tvShowsMainAdapter having been built earlier over
                        // tvShowsList, the same list the loop above appends to, so notifying it is
                        // enough to show the new rows.
                        tvShowsMainAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // The page was not added: the next bottom asks for it again.
                PAGE--;
                swipeRefreshLayout.setRefreshing(false);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }

    private void setTvShowsAdapter(RecyclerView recyclerView, ArrayList<TVShowBrief> tvShowBriefs) {
        // Each call replaces both the layout manager and the adapter, so switching lists starts a
        // new grid over the list that was passed in.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsMainAdapter = new TVShowsMainAdapter(context, tvShowBriefs);
        recyclerView.setAdapter(tvShowsMainAdapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        PAGE = 1;
        sortGenreId = 2318;
        btnGenre.setText("All Genres");
        getTVShows();
    }

    @Override
    public void sort(GenreList.Genre genre) {
        // The id is stored first so the scroll listener follows the new mode at once. Choosing
        // "All Genres" makes no request and reattaches the grid to the tvShowsList already held in
        // memory.
        sortGenreId = genre.getId();
        dialog.dismiss();
        btnGenre.setText(genre.getName());
        if (genre.getId() != 2318) {
            getDiscoverTVShows();
        } else {
            TVShowsFragment.this.setTvShowsAdapter(TVShowsFragment.this.rvTVShows, tvShowsList);
        }
    }

    private void getDiscoverTVShows() {
        swipeRefreshLayout.setRefreshing(true);
        // A newly selected genre starts from its first page
        FILTER_PAGE = 1;
        // The genre id goes out as its decimal string, so id 16 is sent as "16".
        apiInterface.discoverTV(sortGenreId + "", Const.API_KEY, "en-US",
                FILTER_PAGE, false).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        // The filtered list is cleared and gets a new adapter, so an earlier
                        // genre's results never mix with the first page of the new one.
                        arrayListFiltered.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShow = onTheAirTVShowsResponse.getResults().get(i);
                            arrayListFiltered.add(tvShow);
                        }
                        if (arrayListFiltered.size() > 0) {
                            TVShowsFragment.this.setTvShowsAdapter(TVShowsFragment.this.rvTVShows, arrayListFiltered);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // The grid shows the picked genre's list, empty as it did not load.
                arrayListFiltered.clear();
                TVShowsFragment.this.setTvShowsAdapter(TVShowsFragment.this.rvTVShows, arrayListFiltered);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }

    private void getMoreDiscoverTVShows() {
        swipeRefreshLayout.setRefreshing(true);
        // Same request as getDiscoverTVShows but with the incremented FILTER_PAGE, and the results
        // are appended instead of replacing the list; after choosing a genre and reaching the
        // bottom twice, it asks for page 3.
        apiInterface.discoverTV(sortGenreId + "", Const.API_KEY, "en-US",
                FILTER_PAGE, false).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse tvShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        for (int i = 0; i < tvShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShow = tvShowsResponse.getResults().get(i);
                            arrayListFiltered.add(tvShow);
                        }
                        // The adapter was built over arrayListFiltered by getDiscoverTVShows, so
                        // notifying it shows the appended rows.
                        tvShowsMainAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // The page was not added: the next bottom asks for it again.
                FILTER_PAGE--;
                swipeRefreshLayout.setRefreshing(false);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }

}
