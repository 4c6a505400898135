/*
 * Shows the detail screen for one movie: Intent extras fill the title, overview, rating, date and
 * images at once, and when the id is non-zero four asynchronous Retrofit calls fill details,
 * trailers, cast and similar movies. The onCreate chain runs in a fixed order: views are looked
 * up, extras are read and drawn, listeners are attached, then the banner ad is shown. The
 * favourite heart keeps the in-memory savedMoviesList and the isAdded flag in step with the list
 * stored through PrefConfig, matched by movie id. The banner ad is paused, resumed and destroyed
 * along with the activity lifecycle, and the Watch Now button opens the servers screen and then
 * triggers an interstitial for the configured ad platform.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesDetailActivity extends BaseActivity2 {

    Context context;
    int id;
    String title, overView, language, releaseDate, backdropPath, posterPath;
    double rating;
    /**
     * True while a saved entry with this movie's id exists; set in getIntentValues and flipped by
     * each tap on the heart icon.
     */
    boolean isAdded;
    ImageView ivFav, ivShare;
    TextView tvDuration, tvYear, tvRating, tvOverView, tvMovieName, tvOriginalTitle, tvLanguage, tvReleaseDate, tvGenre, tvBudget, tvRevenue, tvHomePage;

    ArrayList<Trailers.ResultsBean> trailersList = new ArrayList<>();
    ArrayList<Cast.ResultsBean> castList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moreMoviesList = new ArrayList<>();
    /**
     * Working copy of the saved-movies list; it is replaced with a fresh read from PrefConfig
     * before each check or toggle, so it never holds stale entries for long.
     */
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();
    /**
     * Snapshot of this movie built from the Intent extras; it is the object appended to the saved
     * list when the user marks it as a favourite.
     */
    SavedMovies savedMovies;

    ApiInterface apiInterface;

    RecyclerView rvMoreLikeThis, rvTrailers, rvCast;
    TrailersAdapter trailersAdapter;
    MoviesAdapter moviesAdapter;
    CastAdapter castAdapter;
    Button btnWatchNow;

    ImageView ivMovieImg, ivPosterImg;
    LottieAnimationView animationView;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    LinearLayout llTrailers, llCast, llMore, llOverView, llColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_detail);

        initUI();
    }

    /**
     * The order matters: getIntentValues writes into views that viewsInit must have looked up
     * first, and the click listeners read fields that getIntentValues sets.
     */
    private void initUI() {
        context = MoviesDetailActivity.this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();
        getIntentValues();
        clickListeners();
        showBannerAd();

    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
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
        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        llColor = findViewById(R.id.ll_color);

        // The Watch Now button stays visible only when SplashScreenActivity.check equals "1",
        // ignoring case; any other value, including an empty one, hides it.
        if (!SplashScreenActivity.check.equalsIgnoreCase("1"))
            btnWatchNow.setVisibility(View.GONE);

    }

    private void getIntentValues() {
        // A missing id extra gives 0, which later skips every network request for this screen.
        id = getIntent().getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        language = getIntent().getStringExtra("en-US");
        releaseDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0);

        tvMovieName.setText(title);
        tvOriginalTitle.setText(title);
        toolbar.setTitle(title);
        // The overview section appears only for a non-null, non-empty overview; in both other
        // cases it is hidden.
        if (overView != null) {
            if (!overView.isEmpty()) {
                llOverView.setVisibility(View.VISIBLE);
                tvOverView.setText(overView);
            } else
                llOverView.setVisibility(View.GONE);
        } else
            llOverView.setVisibility(View.GONE);
        // Formats to one decimal place in the default locale, so 7.456 is shown as "7.5" and a
        // missing extra as "0.0".
        tvRating.setText(String.format("%.1f", rating));

        if (language != null)
            tvLanguage.setText(language.toUpperCase());

        // For "2021-07-14" the year view gets "2021" from the first dash-separated part, and the
        // full date is passed to Functions.changeDateFormat with the yyyy-MM-dd input and MMM d,
        // yyyy output patterns.
        if (releaseDate != null && !releaseDate.isEmpty()) {
            tvReleaseDate.setText(Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy"));
            String[] split = releaseDate.split("-");
            tvYear.setText(split[0]);
        }

        // The backdrop goes into ivPosterImg; the loading animation is hidden whether the load
        // fails or succeeds, and returning false lets Glide still set the image or placeholder
        // itself.
        Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivPosterImg);

        Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/w500" + posterPath)
                .placeholder(R.drawable.place_holder).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // When the poster loads, its bitmap is used to tint the info area; a resource
                    // that is not a BitmapDrawable throws on the cast, the exception is swallowed,
                    // and the background keeps its layout color.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }
                }).into(ivMovieImg);

        // Id 0 means no movie id was passed, so the detail, trailer, cast and similar-movie
        // requests are all skipped and only extras are shown.
        if (id != 0) {
            getMovieDetails();
            getTrailers();
            getCasts();
            getMoreMovies();
        }

        // A null result from PrefConfig is treated as an empty list; otherwise isAdded becomes
        // true on the first entry whose id matches, so duplicates do not matter here.
        savedMoviesList.clear();
        savedMoviesList = PrefConfig.getMoviesList(context);
        if (savedMoviesList != null) {
            for (int i = 0; i < savedMoviesList.size(); i++) {
                if (savedMoviesList.get(i).getId() == id) {
                    isAdded = true;
                    break;
                }
            }
        } else
            savedMoviesList = new ArrayList<>();

        if (isAdded)
            ivFav.setBackgroundResource(R.drawable.ic_like);
        else
            ivFav.setBackgroundResource(R.drawable.ic_favorite);

        savedMovies = new SavedMovies(title, overView, language, releaseDate, backdropPath, posterPath, id, rating);
    }

    /**
     * Palette runs asynchronously and the lambda sets the colors once it is done, so this color
     * can be applied after the rest of the screen is already drawn.
     */
    private void paintTextBackground(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {
            if (palette != null) {
                int defaultColor = 0x000000;
                // The mask drops the alpha byte and the format gives six hex digits, so a dark
                // muted color of 0xFF2A3B4C becomes "#2A3B4C", which parseColor reads back as
                // opaque; with no such swatch the default 0 gives "#000000", opaque black.
                String colorToHex = String.format("#%06X", (0xFFFFFF & palette.getDarkMutedColor(defaultColor)));
                llColor.setBackgroundColor(Color.parseColor(colorToHex));
                // With no backdrop path, the backdrop view is hidden and the collapsing bar is
                // filled with the poster's color instead.
                if (backdropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(colorToHex));
                }
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The offset equals the toolbar height minus the collapsing layout height only when
            // fully collapsed; with a 600px layout and a 168px toolbar that is -432. Only then is
            // the title shown, and a single space hides it otherwise.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });

        // Each tap re-reads the stored list, then either removes the first entry with this id or
        // appends the snapshot, and finally writes the whole list back, so the icon, isAdded and
        // storage change together.
        ivFav.setOnClickListener(v -> {
            savedMoviesList.clear();
            savedMoviesList = PrefConfig.getMoviesList(context);
            if (savedMoviesList == null)
                savedMoviesList = new ArrayList<>();
            if (isAdded) {
                ivFav.setBackgroundResource(R.drawable.ic_favorite);
                isAdded = false;
                if (savedMoviesList != null) {
                    for (int i = 0; i < savedMoviesList.size(); i++) {
                        if (savedMoviesList.get(i).getId() == id) {
                            savedMoviesList.remove(i);
                            break;
                        }
                    }
                } else
                    savedMoviesList = new ArrayList<>();
            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);
                savedMoviesList.add(savedMovies);
                isAdded = true;
            }
            PrefConfig.saveMoviesList(context, savedMoviesList);
        });

        ivShare.setOnClickListener(view -> {
            String message = "Hey, watch " + title + " on Movies App. Movies App"
                    + " let's you watch FREE HD Movies, & TV Shows. Download it now from "
                    + "https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, message);
        });

        // The servers screen gets the movie id and showIntersOnBtn set to false, and the
        // interstitial for the current ad platform is requested right after it starts.
        btnWatchNow.setOnClickListener(v -> {
            Intent intent = new Intent(MoviesDetailActivity.this, ServersActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("showIntersOnBtn", false);
            startActivity(intent);
            ShowInter();
        });
    }

    /**
     * The id is sent as a decimal string; the empty onFailure means a failed request leaves
     * budget, revenue, duration, genres and home page as laid out.
     */
    private void getMovieDetails() {
        Call<MovieDetail> movieDetailCall = apiInterface.getMovieDetail(id + "",
                Const.API_KEY);
        movieDetailCall.enqueue(new Callback<MovieDetail>() {
            @Override
            public void onResponse(@NotNull Call<MovieDetail> call, @NotNull Response<MovieDetail> response) {
                MovieDetail movieDetail = response.body();
                if (movieDetail != null) {
                    // If either budget or revenue is 0, both show "N/A", so a known budget is
                    // hidden when revenue is missing.
                    if (movieDetail.getBudget() == 0 || movieDetail.getRevenue() == 0) {
                        tvBudget.setText("N/A");
                        tvRevenue.setText("N/A");
                    } else {
                        tvBudget.setText("$" + movieDetail.getBudget());
                        tvRevenue.setText("$" + movieDetail.getRevenue());
                    }
                    tvHomePage.setText(movieDetail.getHomepage());

                    int runtime = movieDetail.getRuntime();
                    // A runtime of 135 minutes gives "2 hr 15 mins"; a runtime of 0 gives "0 hr 0
                    // mins".
                    int hours = runtime / 60;
                    int mins = runtime % 60;
                    tvDuration.setText(hours + " hr " + mins + " mins");

                    List<Genre> genresList = movieDetail.getGenres();
                    // Each genre name is followed by a comma and the last comma is deleted, so
                    // Action and Drama become "Action,Drama"; an empty list leaves the genre text
                    // unchanged.
                    if (genresList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Genre genre : genresList) {
                            stringBuilder.append(genre.getName()).append(",");
                        }
                        tvGenre.setText(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<MovieDetail> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Results are copied into the shared trailersList after clearing it, and the section is shown
     * only when at least one trailer came back; a null body or a failure leaves the section as
     * laid out.
     */
    private void getTrailers() {
        Call<Trailers> trailersCall = apiInterface.getTrailers(id + "", "en-US", Const.API_KEY);
        trailersCall.enqueue(new Callback<Trailers>() {
            @Override
            public void onResponse(@NotNull Call<Trailers> call, @NotNull Response<Trailers> response) {
                if (response.body() != null) {
                    Trailers trailers = response.body();
                    trailersList.clear();
                    for (int i = 0; i < trailers.getResults().size(); i++) {
                        Trailers.ResultsBean resultsBean = trailers.getResults().get(i);
                        trailersList.add(resultsBean);
                    }
                    if (trailersList.size() > 0) {
                        llTrailers.setVisibility(View.VISIBLE);
                        setTrailersAdapter(rvTrailers, trailersList);
                    } else
                        llTrailers.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NotNull Call<Trailers> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * The same pattern as trailers: the cast list is cleared and refilled from the response, and
     * the section is shown only when it is non-empty.
     */
    private void getCasts() {
        Call<Cast> castCall = apiInterface.getCast(id + "", "en-US", Const.API_KEY);
        castCall.enqueue(new Callback<Cast>() {
            @Override
            public void onResponse(@NotNull Call<Cast> call, @NotNull Response<Cast> response) {
                if (response.body() != null) {
                    Cast casts = response.body();
                    castList.clear();
                    for (int i = 0; i < casts.getCast().size(); i++) {
                        Cast.ResultsBean cast = casts.getCast().get(i);
                        castList.add(cast);
                    }
                    if (castList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setCastAdapter(rvCast, castList);
                    } else
                        llCast.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NotNull Call<Cast> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * Only the first page of similar movies is requested, and each successful response replaces
     * the list.
     */
    private void getMoreMovies() {
        Call<Movie> movieCall = apiInterface.getMoreMovies(id + "",
                "en-US", Const.API_KEY, 1);
        movieCall.enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NotNull Call<Movie> call, @NotNull Response<Movie> response) {
                if (response.body() != null) {
                    // A total of zero returns before the list is touched, leaving the section's
                    // visibility as laid out rather than hiding it.
                    if (response.body().getTotal_results() == 0)
                        return;
                    Movie similarMovies = response.body();
                    moreMoviesList.clear();
                    for (int i = 0; i < similarMovies.getResults().size(); i++) {
                        Movie.ResultsBean resultsBean = similarMovies.getResults().get(i);
                        moreMoviesList.add(resultsBean);
                    }
                    if (moreMoviesList.size() > 0) {
                        llMore.setVisibility(View.VISIBLE);
                        setMoreLikeThisAdapter(rvMoreLikeThis, moreMoviesList);
                    } else
                        llMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NotNull Call<Movie> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * A new adapter is built on each response instead of updating an existing one, so each
     * response replaces the whole row.
     */
    private void setMoreLikeThisAdapter(RecyclerView rvMoreLikeThis, ArrayList<Movie.ResultsBean> moreMoviesList) {
        moviesAdapter = new MoviesAdapter(context, moreMoviesList);
        rvMoreLikeThis.setAdapter(moviesAdapter);
    }

    private void setTrailersAdapter(RecyclerView rvTrailers, ArrayList<Trailers.ResultsBean> trailersList) {
        trailersAdapter = new TrailersAdapter(context, trailersList);
        rvTrailers.setAdapter(trailersAdapter);
    }

    /**
     * Sorts the shared cast list in place by ascending order value before binding, so entries with
     * orders 2, 0 and 1 are shown as 0, 1, 2.
     */
    private void setCastAdapter(RecyclerView rvCast, ArrayList<Cast.ResultsBean> castList) {
        Collections.sort(castList, Comparator.comparingInt(Cast.ResultsBean::getOrder));
        castAdapter = new CastAdapter(context, castList);
        rvCast.setAdapter(castAdapter);
    }

    /**
     * The banner is placed into the ad_banner frame through the shared WortiseManager instance,
     * whose mBannerAd the lifecycle methods below act on.
     */
    private void showBannerAd() {
        FrameLayout frameLayout = findViewById(R.id.ad_banner);
        WortiseManager.getInstance().showBanner(MoviesDetailActivity.this, frameLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner lives on a shared singleton, so it is paused only if one has been created.
        if (WortiseManager.getInstance().mBannerAd != null)
            WortiseManager.getInstance().mBannerAd.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WortiseManager.getInstance().mBannerAd != null)
            WortiseManager.getInstance().mBannerAd.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
         // Destroys the singleton's banner, when one exists, along with this screen.
         if (WortiseManager.getInstance().mBannerAd != null)
            WortiseManager.getInstance().mBannerAd.destroy();
    }

    /**
     * Picks the interstitial for the platform named in HelperUtils.currentAdsPlatform; a value
     * matching none of the four cases shows nothing.
     */
    public void ShowInter() {
        switch (HelperUtils.currentAdsPlatform) {
            case "admob":
                AdmobManager.Companion.getInstance().loadAdmobInters(MoviesDetailActivity.this);
                break;
            case "max":
                // The "max" case shows a Facebook interstitial and needs context to be this
                // AppCompatActivity, which initUI guarantees.
                FBAddUtility.INSTANCE.showFacebookInterstitial((AppCompatActivity) context);
                break;
            case "top":
                TopOnManager.getInstance().loadToponIntersAd(MoviesDetailActivity.this);
                break;
            case "wortise":
                WortiseManager.getInstance().loadInterstitial(MoviesDetailActivity.this);
                break;
        }
    }

}
