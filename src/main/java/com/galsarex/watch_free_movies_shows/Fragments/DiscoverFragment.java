/*
 * Shows now-playing movies in one RecyclerView, swaps in search results when the user submits a
 * query, and loads further pages when the list is scrolled to its end. onCreateView inflates the
 * layout, then initUI finds views, installs a trending adapter over the empty list, sets listeners
 * and requests page 1 of now-playing. Page 1 of either list rebuilds its adapter; later pages are
 * appended to the field list and the current adapter is notified. PAGE and SEARCH_PAGE hold the
 * last page requested for each list, and a Lottie view serves as the loading indicator.
 */
package com.galsarex.watch_free_movies_shows.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galsarex.watch_free_movies_shows.Adapters.SearchAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.TrendingsAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Models.Search;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverFragment extends Fragment {

    LottieAnimationView animationView;
    /**
     * Now-playing rows; getData clears and refills it, and getMoreMovies appends each later page
     * to it.
     */
    ArrayList<Movie.ResultsBean> discoverMoviesList = new ArrayList<>();
    /**
     * Search rows; searchMovie clears and refills it, or replaces it with a new empty list when
     * nothing matches, and getMoreSearchMovies appends to it.
     */
    ArrayList<Search.ResultsBean> searchMoviesList = new ArrayList<>();
    TrendingsAdapter trendingsAdapter;
    SearchAdapter searchAdapter;
    RecyclerView rvTrendingMovies;
    ApiInterface apiInterface;
    Context context;
    EditText etSearch;
    /**
     * Static, so the last submitted query outlives the fragment instance; it is set on a search
     * submit and reset to empty when the box is cleared.
     */
    public static String SEARCHED_TEXT = "";
    /**
     * Shown only when a search reports zero results; both adapter setters hide it.
     */
    LinearLayout llResults;
    /**
     * Last now-playing page requested; it starts at 1 because getData always loads page 1.
     */
    int PAGE=1;
    int SEARCH_PAGE=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        initUI(rootView);
        return rootView;
    }
/**
 * Method will init UI
 * */
    private void initUI(View rootView) {
        // The hosting Activity; the failure handlers cast it back to Activity for the snackbar.
        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.cardTrending);
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit(rootView);
        // Runs after viewsInit because it touches animationView and llResults, and before getData
        // so the list has an adapter while page 1 loads.
        setTrendingAdapter(discoverMoviesList);
        clickListeners();
        getData();
    }

    private void viewsInit(View rootView) {
        rvTrendingMovies = rootView.findViewById(R.id.rv_trending_movies);
        etSearch = rootView.findViewById(R.id.et_search);
        animationView = rootView.findViewById(R.id.animationView);
        llResults = rootView.findViewById(R.id.ll_results);
    }

    /**
    * Method will perform click listeners
    * */
    private void clickListeners() {
        rvTrendingMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 asks about scrolling down, so this runs each time scrolling stops
                // with the list at its end.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    String searchQuery=etSearch.getText().toString();
                    // The list shown picks what is paged: now-playing while the box is empty or no
                    // search has been submitted; otherwise the submitted search (SEARCHED_TEXT,
                    // lowercased and trimmed).
                    if (searchQuery.equals("") || recyclerView.getAdapter() != searchAdapter){
                        // Incremented before the call because getMoreMovies reads PAGE; with page
                        // 1 loaded, the first bottom requests page 2.
                        PAGE=PAGE+1;
                        getMoreMovies();
                    }else {
                        SEARCH_PAGE=SEARCH_PAGE+1;
                        // Pages the stored query, not the text now in the box.
                        getMoreSearchMovies(SEARCHED_TEXT);
                    }
                }
            }
        });
  /**search handler**/
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a search; returning false leaves the
            // event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                animationView.setVisibility(View.VISIBLE);
                // The query is lowercased and trimmed, so "  Dune " is sent as "dune".
                searchMovie(v.getText().toString().toLowerCase().trim());
                // Kept for paging, so later search pages use the submitted text even if the box is
                // edited afterwards.
                SEARCHED_TEXT = v.getText().toString().toLowerCase().trim();
                Functions.hideKeyboard(context, etSearch);
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box switches back to the now-playing rows; PAGE is not reset, so
                // paging continues after the rows already loaded.
                if (s.length() == 0){
                    setTrendingAdapter(discoverMoviesList);
                    SEARCHED_TEXT = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
    * Method will get movies data
    * */
    private void getData() {
        animationView.setVisibility(View.VISIBLE);
        // Always page 1, whatever PAGE holds.
        apiInterface.getMovies("now_playing", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                if (response.isSuccessful()) {
                    Movie movieData = response.body();
                    if (movieData != null) {
                        Integer totalResults = movieData.getTotal_results();
                        // A null or zero total leaves the current list as it is.
                        if (!(totalResults == null || totalResults == 0)) {
                            // Cleared first so a repeated load replaces the rows instead of
                            // duplicating them.
                            discoverMoviesList.clear();
                            List<Movie.ResultsBean> results = movieData.getResults();
                            if (results != null) {
                                for (Movie.ResultsBean r : results) {
                                    discoverMoviesList.add(r);
                                }
                            }

                            /**
                             Add Movies To Adapter*/
                            if (discoverMoviesList.size() > 0) {
                                // A new adapter is installed only when rows arrived;
                                // setTrendingAdapter also hides the loading animation and the
                                // no-results view.
                                setTrendingAdapter(discoverMoviesList);
                            }
                            if (animationView != null) {
                                animationView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }
/**
 * Method will get the next page of now playing movies
 * */
    private void getMoreMovies() {
        animationView.setVisibility(View.VISIBLE);
        // Requests the page the scroll listener already advanced PAGE to; the rows are appended,
        // so the list keeps its earlier pages.
        apiInterface.getMovies("now_playing", Const.API_KEY, "en-US", PAGE).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                if (response.isSuccessful()) {
                    Movie movieData = response.body();
                    if (movieData != null) {
                        Integer totalResults = movieData.getTotal_results();
                        if (!(totalResults == null || totalResults == 0)) {
                            List<Movie.ResultsBean> results = movieData.getResults();
                            if (results != null) {
                                for (Movie.ResultsBean r : results) {
                                    discoverMoviesList.add(r);
                                }
                            }

                            /**
                             Add Movies To Adapter
                             Perform Pagination*/

                            trendingsAdapter.notifyDataSetChanged();
                            if (animationView != null) {
                                animationView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                // The page was not added: the next bottom asks for it again.
                PAGE=PAGE-1;
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }
    /**
     * Appends the SEARCH_PAGE page of results for query; reached only while the search adapter is
     * shown and the box is not empty.
     */
    private void getMoreSearchMovies(String query) {
        animationView.setVisibility(View.VISIBLE);
        // Same endpoint and arguments as searchMovie except the page number.
        apiInterface.searchMovie(query, Const.API_KEY, "en-US", SEARCH_PAGE,false).enqueue(new Callback<Search>() {
            @Override
            public void onResponse(@NonNull Call<Search> call, @NonNull Response<Search> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Search movieData = response.body();
                    int totalResults = movieData.getTotal_results();
                    // A zero total adds nothing and leaves the adapter as it is.
                    if (totalResults != 0) {
                        for (int i = 0; i < movieData.getResults().size(); i++) {
                            Search.ResultsBean searchMovie = movieData.getResults().get(i);
                            // Only entries of media type movie, tv or person are appended from
                            // later pages; the first page from searchMovie is added unfiltered.
                            if (searchMovie.getMedia_type().equals("movie") ||
                                    searchMovie.getMedia_type().equals("tv") ||
                                    searchMovie.getMedia_type().equals("person")) {
                                searchMoviesList.add(searchMovie);
                            }
                        }

                        /**
                        Add Movies To Adapter
                        Perform Pagination*/
                        searchAdapter.notifyDataSetChanged();
                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Search> call, @NonNull Throwable t) {
                // The page was not added: the next bottom asks for it again.
                SEARCH_PAGE=SEARCH_PAGE-1;
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }
/**
 * Method will search movie
 * */
    private void searchMovie(String query) {
        // Resets search paging, so after page 1 the next bottom scroll asks for page 2 of this
        // query.
        SEARCH_PAGE = 1;
        apiInterface.searchMovie(query, Const.API_KEY, "en-US", 1,false).enqueue(new Callback<Search>() {
            @Override
            public void onResponse(@NonNull Call<Search> call, @NonNull Response<Search> response) {
                if (response.isSuccessful()) {
                    Search movieData = response.body();
                    if (movieData != null) {
                        Integer totalResults = movieData.getTotal_results();
                        if (!(totalResults == null || totalResults == 0)) {
                            // Replaces the previous query's rows.
                            searchMoviesList.clear();
                            List<Search.ResultsBean> results = movieData.getResults();
                            if (results != null) {
                                for (Search.ResultsBean r : results) {
                                    searchMoviesList.add(r);
                                }
                            }

                            /**
                             Add Movies To Adapter*/
                            if (searchMoviesList.size() > 0) {
                                // Installing the search adapter is what makes the scroll listener
                                // page search results rather than now-playing.
                                setSearchAdapter(searchMoviesList);
                            }
                            if (animationView != null) {
                                animationView.setVisibility(View.GONE);
                            }
                        } else {
                            // Zero results: the empty list is shown first and llResults after,
                            // because setSearchAdapter hides llResults.
                            searchMoviesList = new ArrayList<>();
                            setSearchAdapter(searchMoviesList);
                            if (animationView != null) {
                                animationView.setVisibility(View.GONE);
                            }
                            if (llResults != null) {
                                llResults.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Search> call, @NonNull Throwable t) {
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar((Activity) context, context.getString(R.string.load_failed));
            }
        });
    }
/**
 * Method will set adapters to the views
 * */
    private void setSearchAdapter(ArrayList<Search.ResultsBean> searchedList) {
        // A new adapter each call replaces searchAdapter, the reference the scroll listener
        // compares against the shown adapter.
        searchAdapter = new SearchAdapter(context, searchedList);
        rvTrendingMovies.setAdapter(searchAdapter);

        // Both indicators are hidden whenever the search list is installed, whether or not it has
        // rows.
        animationView.setVisibility(View.GONE);
        llResults.setVisibility(View.GONE);
    }

    /**
     * Method will set Adapter
     * */
    private void setTrendingAdapter(ArrayList<Movie.ResultsBean> discoverMoviesList) {
        // Also used with the still-empty list in initUI and when the box is cleared; either way
        // the no-results view is hidden.
        trendingsAdapter = new TrendingsAdapter(context, discoverMoviesList);
        rvTrendingMovies.setAdapter(trendingsAdapter);

        animationView.setVisibility(View.GONE);
        llResults.setVisibility(View.GONE);
    }
}
