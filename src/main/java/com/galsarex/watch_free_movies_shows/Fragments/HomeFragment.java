/*
 * Builds the home tab by inflating one titled row per category into a vertical container, each
 * holding a horizontal list filled by its own asynchronous Retrofit call. initUI runs from
 * onCreateView, and rows are added in the order of its calls, so the screen order follows that
 * code while each row's contents arrive whenever its response returns. The popular-movies response
 * also fills the auto-cycling slider. A connectivity receiver is registered in onResume and
 * removed in onPause, and it reaches the offline message through the static showNetworkMessage.
 */
package com.galsarex.watch_free_movies_shows.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.Activities.AllMoviesActivity;
import com.galsarex.watch_free_movies_shows.Activities.AllTVShowsActivity;
import com.galsarex.watch_free_movies_shows.Activities.AmazonPrimeMoviesActivity;
import com.galsarex.watch_free_movies_shows.Activities.AmazonPrimeTVShowActivity;
import com.galsarex.watch_free_movies_shows.Adapters.HomeSliderAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.MoviesAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.MoviesAdapterLarge;
import com.galsarex.watch_free_movies_shows.Adapters.TVShowsMainAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Models.OnTheAirTVShowsResponse;
import com.galsarex.watch_free_movies_shows.Models.SliderModel;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.NetworkStateListener.NetworkStateListener;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab: a slider of the first popular movies, then one row per category, each with a
 * "See All" that opens the category screen with its title (send_name) and category extras.
 * While shown it listens for connectivity changes; NetworkStateListener reports them to
 * showNetworkMessage.
 */
public class HomeFragment extends Fragment {

    /**
     * The hosting activity, taken in initUI. It is used to inflate rows, build intents and
     * adapters, and register the receiver.
     */
    Activity context;
    SliderView sliderView;
    LinearLayout llRows;
    ApiInterface apiInterface;
    NetworkStateListener networkStateListener;
    /**
     * Static so that showNetworkMessage can reach it without an instance. Each initUI overwrites
     * it with the newest view.
     */
    static TextView tvNetworkMessage;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        context = getActivity();
        // One API proxy is built per view creation and shared by every row's call.
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        sliderView = view.findViewById(R.id.slider_view);
        llRows = view.findViewById(R.id.ll_rows);
        tvNetworkMessage = view.findViewById(R.id.tv_network_msg);

        // Popular movies fill both the slider and the first row.
        movieRow(Const.POPULAR_MOVIES, Const.CATEGORY_POPULAR, true);
        movieRow(Const.NOW_SHOWING, Const.CATEGORY_NOW_PLAYING, false);
        movieRow(Const.UPCOMING_MOVIES, Const.UPCOMING, false);
        movieRow(Const.TOP_RATED_MOVIES, Const.CATEGORY_TOP_RATED, false);
        // This row calls addRow and setMoviesRow directly because it uses getAmazonMovies instead
        // of getMovies, and its "See All" intent carries no category extra.
        setMoviesRow(addRow(Const.AMAZON_PRIME_MOVIES, new Intent(context, AmazonPrimeMoviesActivity.class)),
                apiInterface.getAmazonMovies(Const.API_KEY, "en-US", "20580", "1"), false);

        // Rows that open AllTVShowsActivity query by category, and rows for any other activity
        // query by the network id given as category.
        tvRow(Const.POPULAR_TV_SHOWS, Const.CATEGORY_POPULAR, AllTVShowsActivity.class);
        tvRow(Const.TOP_RATED_TV_SHOWS, Const.CATEGORY_TOP_RATED, AllTVShowsActivity.class);
        tvRow(Const.AIRING_TODAY, Const.CATEGORY_AIRING_TODAY, AllTVShowsActivity.class);
        tvRow(Const.ON_THE_AIR, Const.CATEGORY_ON_THE_AIR, AllTVShowsActivity.class);
        // TMDB network ids: 213 is Netflix, 1024 is Amazon.
        tvRow(Const.NETFLIX_TV_SHOWS, "213", AmazonPrimeTVShowActivity.class);
        tvRow(Const.AMAZON_PRIME_TV_SHOWS, "1024", AmazonPrimeTVShowActivity.class);
    }

    /** Adds a titled row whose "See All" starts seeAll with the title as send_name. */
    private RecyclerView addRow(String title, Intent seeAll) {
        // The row is inflated against llRows so it gets that parent's layout params, and the
        // addView below attaches it, which keeps rows in call order.
        View row = LayoutInflater.from(context).inflate(R.layout.item_home_row, llRows, false);
        TextView tvTitle = row.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // The same Intent is reused on every tap, and putExtra just overwrites send_name with the
        // same title.
        row.findViewById(R.id.tv_see_all).setOnClickListener(v -> startActivity(seeAll.putExtra(Const.SEND_NAME, title)));
        RecyclerView rvRow = row.findViewById(R.id.rv_row);
        rvRow.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        llRows.addView(row);
        return rvRow;
    }

    private void movieRow(String title, String category, boolean withSlider) {
        // The same category string goes both to the "See All" extra and to getMovies, so the full
        // screen lists the same category as the row.
        RecyclerView rvRow = addRow(title, new Intent(context, AllMoviesActivity.class).putExtra(Const.CATEGORY, category));
        setMoviesRow(rvRow, apiInterface.getMovies(category, Const.API_KEY, "en-US", 1), withSlider);
    }

    private void setMoviesRow(RecyclerView rvRow, Call<Movie> call, boolean withSlider) {
        call.enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                // A missing body or a null results list leaves the row with no adapter, and a
                // failed call does nothing too, so in both cases the row stays empty.
                if (response.body() != null && response.body().getResults() != null) {
                    // The results are copied into a new list that the adapter and the slider
                    // share.
                    ArrayList<Movie.ResultsBean> moviesList = new ArrayList<>(response.body().getResults());
                    // Only the popular row passes true, and it gets large cards plus the slider.
                    if (withSlider) {
                        setSlider(moviesList);
                        rvRow.setAdapter(new MoviesAdapterLarge(context, moviesList));
                    } else {
                        rvRow.setAdapter(new MoviesAdapter(context, moviesList));
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {

            }
        });
    }

    private void tvRow(String title, String category, Class<?> seeAllActivity) {
        RecyclerView rvRow = addRow(title, new Intent(context, seeAllActivity).putExtra(Const.CATEGORY, category));
        // The category is a path value for the first call and a network id for the second, and the
        // page is sent as the int 1 or the string "1" to match each method.
        Call<OnTheAirTVShowsResponse> call = seeAllActivity == AllTVShowsActivity.class
                ? apiInterface.getOnTheAirTVShows(category, Const.API_KEY, 1)
                : apiInterface.getAmazonPrimeTVShow(Const.API_KEY, category, "1");
        call.enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null && response.body().getResults() != null) {
                    // A null body or null results leaves this row empty, just as for movie rows.
                    rvRow.setAdapter(new TVShowsMainAdapter(context, new ArrayList<>(response.body().getResults())));
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {

            }
        });
    }

    /** The first five movies become slides with their full-size backdrop. */
    private void setSlider(ArrayList<Movie.ResultsBean> movies) {
        ArrayList<SliderModel> slides = new ArrayList<>();
        // The loop stops at five or at the list's end, so 3 results give 3 slides and 20 give 5.
        for (int i = 0; i < movies.size() && i < 5; i++) {
            Movie.ResultsBean movie = movies.get(i);
            // The slide image is SLIDER_IMAGE_REQUEST followed by the backdrop path, and the raw
            // backdrop and poster paths are also passed for the slide's own use.
            slides.add(new SliderModel(Const.SLIDER_IMAGE_REQUEST + movie.getBackdrop_path(), movie.getTitle(), movie.getOverview(),
                    movie.getId(), movie.getVote_average(), movie.getOriginal_language(), movie.getRelease_date(),
                    movie.getBackdrop_path(), movie.getPoster_path()));
        }
        sliderView.setSliderAdapter(new HomeSliderAdapter(context, slides));
        // Each slide stays for 4 seconds before auto-cycling moves on.
        sliderView.setScrollTimeInSec(4);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on each resume, so onPause unregisters exactly the instance
        // that was registered.
        networkStateListener = new NetworkStateListener();
        context.registerReceiver(networkStateListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must stay paired with onResume, because Android throws IllegalArgumentException
        // when unregistering a receiver that isn't registered.
        context.unregisterReceiver(networkStateListener);
    }

    /** Called by NetworkStateListener: shows the message while offline, hides it once back online. */
    public static void showNetworkMessage(boolean isConnected) {
        // true hides the message with GONE, and false shows it.
        tvNetworkMessage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }
}
