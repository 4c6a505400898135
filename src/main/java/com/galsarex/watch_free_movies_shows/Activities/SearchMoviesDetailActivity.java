/*
 * Shows a movie's detail screen from values passed in the launching Intent, then fills in the rest
 * with four asynchronous API calls. onCreate runs initUI, which binds the views first because
 * getIntentValues writes straight into them, and attaches listeners last. Glide loads the poster
 * and backdrop, and the poster's bitmap goes to Palette to tint the info panel. The favourites
 * list is persisted through PrefConfig, and the isAdded flag and the heart icon are kept in step
 * on every toggle. Playback starts in another activity, and ShowInter picks an interstitial loader
 * by the configured platform string.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Adapters.CastAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.MoviesAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.TrailersAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Cast;
import com.galsarex.watch_free_movies_shows.Models.Genre;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Models.MovieDetail;
import com.galsarex.watch_free_movies_shows.Models.SavedMovies;
import com.galsarex.watch_free_movies_shows.Models.Trailers;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.Network.FBAddUtility;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.Utils.PrefConfig;
import com.galsarex.watch_free_movies_shows.admob.AdmobManager;
import com.galsarex.watch_free_movies_shows.toponads.TopOnManager;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMoviesDetailActivity extends BaseActivity2 {

    Context context;
    ApiInterface apiInterface;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    RecyclerView rvCast, rvMoreLikeThis, rvTrailers;
    /**
     * Backing lists for the three RecyclerViews; each response callback clears and refills its
     * list, so a repeated call replaces the contents rather than appending to them.
     */
    ArrayList<Trailers.ResultsBean> trailersList = new ArrayList<>();
    ArrayList<Cast.ResultsBean> castList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moreMoviesList = new ArrayList<>();
    /**
     * Holds the favourites read back from PrefConfig; it is replaced by a fresh load on every
     * check or toggle, so it is not kept as a live cache between clicks.
     */
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();
    TextView tvMovieName, tvYear, tvDuration, tvRating, tvOverView, tvOriginalTitle, tvLanguage, tvReleaseDate, tvGenre, tvBudget, tvRevenue, tvHomePage;
    Button btnWatchNow;
    ImageView ivMovieImg, ivPosterImg, ivFav, ivShare;
    LinearLayout llTrailers, llCast, llMore, llOverView, llColor;
    String movieId, backDropPath, posterPath, title, overView, releaseDate, originalLanguage;

    MoviesAdapter moviesAdapter;
    TrailersAdapter trailersAdapter;
    CastAdapter castAdapter;
    LottieAnimationView animationView;

    /**
     * Snapshot of this movie built once from the Intent extras; the favourite toggle adds this
     * same object to the stored list.
     */
    SavedMovies savedMovies;
    /**
     * True while this movie's id is found in the saved favourites; it decides both the heart icon
     * and whether a click removes or adds the movie.
     */
    boolean isAdded;

    /**
     * Read with a default of 0, so a missing extra shows a rating of 0.0.
     */
    double voteAverage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_movies_detail);

        // All setup is done here once; nothing is refreshed on later lifecycle calls.
        initUI();

    }


    private void initUI() {
        context = this;
        // The ApiInterface proxy is created once and shared by the four fetch methods.
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();

        // Must come after viewsInit, since it sets text and images on the bound views, and before
        // clickListeners, whose handlers read movieId, title and savedMovies.
        getIntentValues();

        clickListeners();

    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        // Registers the toolbar as the action bar so that clickListeners can attach the navigation
        // (back) handler to it.
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        rvMoreLikeThis = findViewById(R.id.rv_more);
        rvTrailers = findViewById(R.id.rv_trailers);
        rvCast = findViewById(R.id.rv_cast);
        tvMovieName = findViewById(R.id.tv_movie_name);
        tvYear = findViewById(R.id.tv_year);
        tvDuration = findViewById(R.id.tv_duration);
        tvRating = findViewById(R.id.tv_rating);
        tvOverView = findViewById(R.id.tv_desc);
        btnWatchNow = findViewById(R.id.btn_watch_now);
        ivMovieImg = findViewById(R.id.iv_movie_img);
        ivPosterImg = findViewById(R.id.iv_poster_img);
        tvOriginalTitle = findViewById(R.id.tv_original_title);
        tvLanguage = findViewById(R.id.tv_language);
        tvReleaseDate = findViewById(R.id.tv_release_date);
        tvGenre = findViewById(R.id.tv_genre);
        tvBudget = findViewById(R.id.tv_budget);
        tvRevenue = findViewById(R.id.tv_revenue);
        tvHomePage = findViewById(R.id.tv_home_page);
        llTrailers = findViewById(R.id.ll_trailers);
        llCast = findViewById(R.id.ll_cast);
        llMore = findViewById(R.id.ll_more);
        animationView = findViewById(R.id.animationView);
        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);
        llOverView = findViewById(R.id.ll_overview);
        llColor = findViewById(R.id.ll_color);
    }

    private void getIntentValues() {
        movieId = getIntent().getStringExtra("movieId");
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        backDropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        releaseDate = getIntent().getStringExtra("release_date");
        originalLanguage = getIntent().getStringExtra("orignal_language");
        voteAverage = getIntent().getDoubleExtra("vote_average", 0);

        tvMovieName.setText(title);
        tvOriginalTitle.setText(title);
        toolbar.setTitle(title);

        if (overView != null) {
            if (!overView.isEmpty()) {
                llOverView.setVisibility(View.VISIBLE);
                tvOverView.setText(overView);
            } else {
                llOverView.setVisibility(View.GONE);
            }
        } else {
            llOverView.setVisibility(View.GONE);
        }

        // Shows one decimal place, for example 7.456 becomes "7.5".
        tvRating.setText(String.format("%.1f", voteAverage));

        // Skipped when the extra is missing, so the view keeps its layout default instead of
        // throwing on toUpperCase.
        if (originalLanguage != null) {
            tvLanguage.setText(originalLanguage.toUpperCase());
        }

        if (releaseDate != null && !releaseDate.isEmpty()) {
            // Reformats an ISO date for display, for example "2019-07-12" becomes "Jul 12, 2019".
            tvReleaseDate.setText(Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy"));
            // The year is the part before the first dash, so "2019-07-12" shows "2019"; a value
            // without dashes is shown whole.
            String[] date = releaseDate.split("-");
            String year = date[0];
            tvYear.setText(year);

        }


        // The backdrop goes into ivPosterImg at original size while the poster goes into
        // ivMovieImg at width 500; the view names are swapped relative to the image paths.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backDropPath)
                .placeholder(R.drawable.place_holder_black)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The loading animation is hidden on both failure and success so it never
                        // stays on screen.
                        animationView.setVisibility(View.GONE);
                        // Returning false lets Glide go on to apply its error or placeholder
                        // handling on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        // Returning false lets Glide still set the drawable into ivPosterImg
                        // itself.
                        return false;
                    }
                })
                .into(ivPosterImg);

        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + posterPath)
                .placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cast succeeds only for bitmap-backed drawables; any other drawable
                        // type throws, is caught, and just skips the colour extraction while the
                        // image still displays.
                        try {
                            Bitmap bm = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bm);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }
                })
                .into(ivMovieImg);


        // parseInt throws NumberFormatException if the movieId extra is missing or not numeric,
        // and that would stop initUI here.
        savedMovies = new SavedMovies(title, overView, originalLanguage, releaseDate, backDropPath, posterPath, Integer.parseInt(movieId), voteAverage);
        // An id of 0 skips all four network requests, leaving the budget, genre, trailer, cast and
        // similar-movie sections at their layout defaults.
        if (Integer.parseInt(movieId) != 0) {
            getMovieDetails();
            getTrailers();
            getCasts();
            getMoreMovies();
        }


        savedMoviesList.clear();

        // PrefConfig may return null when nothing is saved yet; the else branch below swaps in an
        // empty list so the click handler can add to it.
        savedMoviesList = PrefConfig.getMoviesList(context);

        if (savedMoviesList != null) {
            for (int i = 0; i < savedMoviesList.size(); i++) {
                // Matching is by numeric id only, so the first saved entry with the same id marks
                // the movie as added.
                if (savedMoviesList.get(i).getId() == Integer.parseInt(movieId)) {
                    isAdded = true;
                    break;
                }
            }
        } else {
            savedMoviesList = new ArrayList<>();
        }


        // The icon is set here from stored state so the screen opens with the right heart shown.
        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }

    }

    /**
     * Runs Palette asynchronously; the lambda is called back once the swatches are computed.
     */
    private void paintTextBackground(Bitmap bm) {
        Palette.from(bm).generate(palette -> {
            if (palette != null) {
                // The 0 default is used when no dark muted swatch exists, which gives black.
                // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits, for
                // example 0xFF1A2B3C gives "#1A2B3C", which parseColor reads as an opaque colour.
                String colorDark = String.format("#%06X", (0xFFFFFF & palette.getDarkMutedColor(0)));
                llColor.setBackgroundColor(Color.parseColor(colorDark));
                // With no backdrop path, the backdrop view is hidden and the whole collapsing
                // header takes the poster-derived colour instead.
                if (backDropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(colorDark));
                }

            }

        });
    }

    private void clickListeners() {

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The offset reaches minus (collapsing height minus toolbar height) only when fully
            // collapsed. With a height of 600 and a toolbar of 150, verticalOffset == -450 shows the title, and
            // any other offset sets a blank title.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });


        ivFav.setOnClickListener(v -> {
            // The list is reloaded from storage on each click, so any change saved elsewhere since
            // the screen opened is included before this edit is written back.
            savedMoviesList.clear();
            savedMoviesList = PrefConfig.getMoviesList(context);

            if (savedMoviesList == null) {
                savedMoviesList = new ArrayList<>();
            }

            if (isAdded) {
                ivFav.setBackgroundResource(R.drawable.ic_favorite);
                isAdded = false;
                if (savedMoviesList != null) {
                    // Removes only the first entry with this id, then stops; any further
                    // duplicates would stay.
                    for (int i = 0; i < savedMoviesList.size(); i++) {
                        if (savedMoviesList.get(i).getId() == Integer.parseInt(movieId)) {
                            savedMoviesList.remove(i);
                            break;
                        }
                    }
                } else {
                    savedMoviesList = new ArrayList<>();
                }
            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);
                // Adds the snapshot built in getIntentValues; nothing here checks for an existing
                // entry, relying on isAdded being false.
                savedMoviesList.add(savedMovies);
                isAdded = true;
            }

            // The whole list is written back after either branch, so storage always matches the
            // icon and flag just set.
            PrefConfig.saveMoviesList(context, savedMoviesList);

        });

        ivShare.setOnClickListener(v -> {

            // The message embeds the title; Functions.shareApp is passed the finished text to
            // send.
            String shareText = "Hey, watch " + title + " on Movies App." + " Movies App let's you watch FREE HD Movies, & TV Shows. Download it now from https://play.google.com/store/apps/details?id=";

            Functions.shareApp(context, shareText);

        });

        btnWatchNow.setOnClickListener(v -> {

            Intent intent = new Intent(this, ServersActivity.class);
            // The id is passed as an int and the flag as a boolean, so ServersActivity must read
            // them with the matching typed getters.
            intent.putExtra("id", Integer.parseInt(movieId));
            intent.putExtra("showIntersOnBtn", true);
            startActivity(intent);

        });
    }

    /**
     * Builds a six-row server picker; each row closes the dialog, opens PlayMovieActivity with
     * that row's URL from SplashScreenActivity, and then requests an interstitial.
     */
    private void selectServersDialog() {

        Dialog dialog = new Dialog(context);
        // The window animation style is set before the content view and show(), so the dialog
        // opens with the scale animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        // A transparent window background plus MATCH_PARENT width and WRAP_CONTENT height make the
        // layout's own background span the screen width and take only the height it needs.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llServer1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = dialog.findViewById(R.id.ll_server_4);
        LinearLayout llServer5 = dialog.findViewById(R.id.ll_server_5);
        LinearLayout llServer6 = dialog.findViewById(R.id.ll_server_6);

        ivClose.setOnClickListener(view -> dialog.dismiss());

        llServer1.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(movieId))
                    .putExtra("send_server_url", SplashScreenActivity.mv1)
                    .putExtra("send_type", "movies")
            );
            // Called right after startActivity, so the ad request is made while the player screen
            // is opening.
            ShowInter();

        });

        llServer2.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(movieId))
                    .putExtra("send_server_url", SplashScreenActivity.mv2)
                    .putExtra("send_type", "movies")
            );
            ShowInter();

        });

        llServer3.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(movieId))
                    .putExtra("send_server_url", SplashScreenActivity.mv3)
                    .putExtra("send_type", "movies")
            );
            ShowInter();

        });

        llServer4.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(movieId))
                    .putExtra("send_server_url", SplashScreenActivity.mv4)
                    .putExtra("send_type", "movies")
            );
            ShowInter();

        });

        llServer5.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(movieId))
                    .putExtra("send_server_url", SplashScreenActivity.mv5)
                    .putExtra("send_type", "movies")
            );
            ShowInter();

        });

        llServer6.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(movieId))
                    .putExtra("send_server_url", SplashScreenActivity.mv6)
                    .putExtra("send_type", "movies")
            );
            ShowInter();

        });

    }

    private void getMovieDetails() {

        // Fills the budget, revenue, home page, runtime and genre fields; a failed call or a null
        // body leaves them unchanged.
        Call<MovieDetail> call = apiInterface.getMovieDetail(movieId, Const.API_KEY);
        call.enqueue(new Callback<MovieDetail>() {
            @Override
            public void onResponse(Call<MovieDetail> call, Response<MovieDetail> response) {
                MovieDetail movie = response.body();
                if (movie != null) {
                    // If either figure is 0, both are shown as N/A, so a known budget is hidden
                    // when the revenue is unknown.
                    if (movie.getBudget() == 0 || movie.getRevenue() == 0) {
                        tvBudget.setText("N/A");
                        tvRevenue.setText("N/A");
                    } else {
                        tvBudget.setText("$" + movie.getBudget());
                        tvRevenue.setText("$" + movie.getRevenue());
                    }

                    tvHomePage.setText(movie.getHomepage());
                    // Splits the runtime in minutes into hours and minutes, for example 135 gives
                    // "2 hr 15 mins"; a runtime of 0 shows "0 hr 0 mins".
                    int totalMin = movie.getRuntime();
                    int hour = totalMin / 60;
                    int min = totalMin % 60;
                    tvDuration.setText(hour + " hr " + min + " mins");


                    List<Genre> genres = movie.getGenres();
                    // When the list has entries, the names are joined with commas and the trailing
                    // comma is removed. Action and Drama give "Action,Drama" with no space; an
                    // empty list leaves the view unchanged.
                    if (genres.size() > 0) {

                        StringBuilder sb = new StringBuilder();
                        for (Genre genre : genres) {
                            sb.append(genre.getName()).append(",");
                        }
                        tvGenre.setText(sb.deleteCharAt(sb.length() - 1).toString());


                    }

                }
            }

            @Override
            public void onFailure(Call<MovieDetail> call, Throwable t) {
            }
        });

    }

    private void getTrailers() {

        // Results are requested in en-US. A non-empty list shows the trailer section, and an empty
        // one hides it.
        Call<Trailers> call = apiInterface.getTrailers(movieId, "en-US", Const.API_KEY);
        call.enqueue(new Callback<Trailers>() {
            @Override
            public void onResponse(Call<Trailers> call, Response<Trailers> response) {

                if (response.body() != null) {
                    Trailers trailers = response.body();

                    trailersList.clear();
                    for (int i = 0; i < trailers.getResults().size(); i++) {
                        Trailers.ResultsBean trailer = trailers.getResults().get(i);
                        trailersList.add(trailer);

                    }

                    // Checking the copied list rather than the response decides the section's
                    // visibility in one place.
                    if (trailersList.size() > 0) {
                        llTrailers.setVisibility(View.VISIBLE);
                        setTrailersAdapter(rvTrailers, trailersList);
                    } else {
                        llTrailers.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<Trailers> call, Throwable t) {
            }
        });
    }


    private void getCasts() {

        // Works like getTrailers, but reads the cast through getCast() and sorts it before
        // display.
        Call<Cast> call = apiInterface.getCast(movieId, "en-US", Const.API_KEY);
        call.enqueue(new Callback<Cast>() {
            @Override
            public void onResponse(Call<Cast> call, Response<Cast> response) {
                if (response.body() != null) {
                    Cast cast = response.body();

                    castList.clear();
                    for (int i = 0; i < cast.getCast().size(); i++) {
                        Cast.ResultsBean resultsBean = cast.getCast().get(i);
                        castList.add(resultsBean);
                    }

                    if (castList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setCastAdapter(rvCast, castList);
                    } else {
                        llCast.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<Cast> call, Throwable t) {
            }
        });

    }

    private void getMoreMovies() {

        // Only the first page of similar movies is fetched; there is no paging beyond it.
        Call<Movie> call = apiInterface.getMoreMovies(movieId, "en-US", Const.API_KEY, 1);
        call.enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                // A body reporting zero total results is skipped entirely, so the section keeps
                // its layout default visibility rather than being hidden.
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    Movie movie = response.body();

                    moreMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean resultsBean = movie.getResults().get(i);
                        moreMoviesList.add(resultsBean);
                    }

                    if (moreMoviesList.size() > 0) {
                        llMore.setVisibility(View.VISIBLE);
                        setMoreLikeThisAdapter(rvMoreLikeThis, moreMoviesList);
                    } else {
                        llMore.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
            }
        });

    }

    /**
     * A new adapter is created on every successful response instead of notifying an existing one,
     * so the RecyclerView always shows the latest list.
     */
    private void setMoreLikeThisAdapter(RecyclerView rvMoreLikeThis, ArrayList<Movie.ResultsBean> moreMoviesList) {
        moviesAdapter = new MoviesAdapter(context, moreMoviesList);
        rvMoreLikeThis.setAdapter(moviesAdapter);

    }

    private void setTrailersAdapter(RecyclerView rvTrailers, ArrayList<Trailers.ResultsBean> trailersList) {
        trailersAdapter = new TrailersAdapter(context, trailersList);
        rvTrailers.setAdapter(trailersAdapter);
    }

    private void setCastAdapter(RecyclerView rvCast, ArrayList<Cast.ResultsBean> castList) {

        // Sorts the shared castList in place by ascending order value, so the field and the
        // adapter hold the same billing order.
        castList.sort(Comparator.comparingInt(Cast.ResultsBean::getOrder));

        castAdapter = new CastAdapter(context, castList);
        rvCast.setAdapter(castAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses Glide requests for this context as the activity is torn down, so image loads stop
        // instead of continuing for views that are going away.
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }

    public void ShowInter() {

        // Chooses the interstitial loader by the global platform string; any value other than the
        // four cases does nothing.
        switch (HelperUtils.currentAdsPlatform) {

            case "admob":
                AdmobManager.Companion.getInstance().loadAdmobInters(this);
                break;

            case "max":

                // The "max" case calls the FBAddUtility interstitial rather than a separate
                // manager.
                FBAddUtility.INSTANCE.showFacebookInterstitial(this);
                break;

            case "top":
                TopOnManager.getInstance().loadToponIntersAd(this);
                break;

            case "wortise":

                WortiseManager.getInstance().loadInterstitial(this);
                break;
        }

    }

}
