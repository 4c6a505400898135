/*
 * Shows a TV show's detail screen. Values passed in the launching Intent fill the header, title,
 * overview, rating, year and two images at once. Three asynchronous Retrofit calls keyed by the
 * same show id then fill the cast, similar-shows and seasons/details sections, in whatever order
 * their responses arrive. Each response clears and refills an activity-owned list before handing
 * it to a new adapter. A favourite toggle keeps the saved-shows list in PrefConfig in step with
 * the isAdded flag, matching entries by id, while a WortiseManager banner follows the activity's
 * pause, resume and destroy callbacks.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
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
import com.galsarex.watch_free_movies_shows.Adapters.MoreTVShowsAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.SeasonsAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.TVShowsCastAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Genre;
import com.galsarex.watch_free_movies_shows.Models.ModelTV;
import com.galsarex.watch_free_movies_shows.Models.SavedTVShows;
import com.galsarex.watch_free_movies_shows.Models.Season;
import com.galsarex.watch_free_movies_shows.Models.TVDetails;
import com.galsarex.watch_free_movies_shows.Models.TVShowsCast;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.PrefConfig;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TVShowsActivity extends BaseActivity2 {

    LinearLayout llCast;
    LinearLayout llMore;
    LinearLayout llSeasons;

    RecyclerView rvMoreLikeThis;
    RecyclerView rvTVCast;
    RecyclerView rvSeasons;
    TextView tvMovieName;
    TextView tvYear;
    TextView tvDuration;
    TextView tvRating;
    TextView tvOverView;
    TextView tvOriginalTitle;
    TextView tvLanguage;
    TextView tvStatus;
    TextView tvFirstEpDate;
    TextView tvLastAirDate;
    TextView tvHomePage;
    TextView tvGenre;
    LottieAnimationView animationView;
    Button btnWatchNow;
    ImageView ivMovieImg;
    ImageView ivPosterImg;
    ImageView ivShare;
    ImageView ivFav;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    Context context;
    TVShowsCastAdapter tvShowsCastAdapter;
    /**
     * Backing list for the cast adapter; getTVShowsCast clears and refills it, so the adapter sees
     * the same list instance each time.
     */
    ArrayList<TVShowsCast.ResultsBean> tvCastList = new ArrayList<>();
    MoreTVShowsAdapter moreTVShowsAdapter;
    ArrayList<ModelTV.ResultsBean> moreTVShowsList = new ArrayList<>();
    SeasonsAdapter seasonsAdapter;
    ArrayList<Season> seasonsList = new ArrayList<>();
    String title;
    String overView;
    String language;
    String firstAirDate;
    /**
     * Show id from the Intent, 0 when the extra is missing; every request, the favourite matching
     * and the seasons adapter use it.
     */
    int id;
    double rating;
    String backdropPath;
    String posterPath;
    /**
     * Snapshot of the show built from the Intent values; this exact object is what the favourite
     * toggle adds to the saved list.
     */
    SavedTVShows savedTVShows;
    /**
     * Working copy of the saved shows; it is replaced by a fresh read from PrefConfig before each
     * use, so it never holds stale entries across clicks.
     */
    ArrayList<SavedTVShows> savedTVShowsList = new ArrayList<>();
    ApiInterface apiInterface;
    /**
     * True while this show's id is in the saved list; set once in getIntentValues and flipped by
     * each favourite click, it decides both the icon and whether a click adds or removes.
     */
    boolean isAdded;
    LinearLayout llOverView;
    LinearLayout llColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tvshows);

        initUI();

        showBannerAd();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The banner may not exist yet, for example before showBanner has produced one, so each
        // lifecycle call is guarded by a null check.
        if (WortiseManager.getInstance().mBannerAd != null) {
            WortiseManager.getInstance().mBannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (WortiseManager.getInstance().mBannerAd != null) {
            WortiseManager.getInstance().mBannerAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }

        if (WortiseManager.getInstance().mBannerAd != null) {
            WortiseManager.getInstance().mBannerAd.destroy();
        }
    }

    /**
     * Order matters: viewsInit must run first because getIntentValues writes into the views, and
     * getIntentValues must run before the three requests because it sets id. The three calls then
     * run concurrently and each updates only its own section.
     */
    private void initUI() {
        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit();
        getIntentValues();
        clickListeners();
        getTVShowsCast(id);
        getTVShowsMoreLikeThis(id);
        getTVDetails(id);
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        rvMoreLikeThis = findViewById(R.id.rv_more);
        rvTVCast = findViewById(R.id.rv_tv_cast);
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
        llCast = findViewById(R.id.ll_cast);
        llMore = findViewById(R.id.ll_more);
        llSeasons = findViewById(R.id.ll_seasons);
        rvSeasons = findViewById(R.id.rv_seasons);
        tvStatus = findViewById(R.id.tv_status);
        tvFirstEpDate = findViewById(R.id.tv_first_ep_date);
        tvLastAirDate = findViewById(R.id.tv_last_ep_date);
        tvHomePage = findViewById(R.id.tv_home_page);
        tvGenre = findViewById(R.id.tv_genre);
        ivFav = findViewById(R.id.iv_favourite);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        ivShare = findViewById(R.id.iv_share);
        llColor = findViewById(R.id.ll_color);

        // A comparison against the literal "1", ignoring case; when it fails only the seasons
        // RecyclerView is hidden, while its container llSeasons is still toggled later by
        // getTVDetails.
        if (!SplashScreenActivity.check.equalsIgnoreCase("1")) {
            rvSeasons.setVisibility(View.GONE);
        }
    }

    private void getIntentValues() {
        id = getIntent().getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        // The language value is read from the extra named "en-US", as the key stands.
        language = getIntent().getStringExtra("en-US");
        firstAirDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0);

        // With no title only the main label gets "-"; the original-title label and toolbar keep
        // their layout text.
        if (title != null) {
            tvMovieName.setText(title);
            tvOriginalTitle.setText(title);
            toolbar.setTitle(title);
        } else {
            tvMovieName.setText("-");
        }

        if (overView != null) {
            llOverView.setVisibility(View.VISIBLE);
            tvOverView.setText(overView);
        } else {
            llOverView.setVisibility(View.GONE);
        }

        // One decimal place in the default locale, so a rating of 7.46 shows as "7.5" and a
        // missing extra shows "0.0".
        tvRating.setText(String.format("%.1f", rating));

        if (language != null) {
            tvLanguage.setText(language.toUpperCase());
        }

        // Keeps the text before the first dash, so a "year-month-day" string shows only its year
        // part; a null or empty value shows "-".
        if (firstAirDate != null) {
            if (!firstAirDate.isEmpty()) {
                tvYear.setText(firstAirDate.split("-")[0]);
            } else {
                tvYear.setText("-");
            }
        } else {
            tvYear.setText("-");
        }

        // The backdrop loads at full size into ivPosterImg; the listener hides the Lottie loading
        // animation whether the load succeeds or fails, and returning false lets Glide still set
        // the image or error drawable itself.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black)
                .listener(new RequestListener<Drawable>() {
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
                })
                .into(ivPosterImg);

        // The poster loads at width 500 into ivMovieImg; once it is ready its bitmap drives the
        // colour of the text background.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + posterPath)
                .placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // The cast only works when Glide hands back a BitmapDrawable; any
                            // other drawable type throws here, is caught, and the background
                            // simply keeps its layout colour.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        // Returning false leaves Glide to put the drawable into ivMovieImg as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivMovieImg);

        // Built after all extras are read so the saved entry carries the same values the screen
        // shows.
        savedTVShows = new SavedTVShows(title, overView, language, firstAirDate, backdropPath, posterPath, id, rating);
        savedTVShowsList.clear();
        // Clearing first empties only the list being replaced; PrefConfig may return null, which
        // is swapped for an empty list below so later clicks can add to it.
        savedTVShowsList = PrefConfig.getTVShowsList(context);
        if (savedTVShowsList != null) {
            for (int i = 0; i < savedTVShowsList.size(); i++) {
                // Presence is decided by id alone, so an entry saved with different titles or
                // paths still counts as this show.
                if (savedTVShowsList.get(i).getId() == (savedTVShows.getId())) {
                    isAdded = true;
                    break;
                }
            }
        } else {
            savedTVShowsList = new ArrayList<>();
        }

        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Palette works asynchronously and calls back on the main thread, so the view changes inside
     * the lambda run after the poster has already been shown.
     */
    private void paintTextBackground(Bitmap bitmap) {

        Palette.from(bitmap)
                .generate(palette -> {
                    if (palette != null) {
                        // Falls back to 0 when no dark muted swatch exists; the mask then drops
                        // the alpha byte, so 0xFF1A2B3C becomes "#1A2B3C" and parseColor returns
                        // an opaque colour, and the fallback 0 becomes opaque black rather than
                        // transparent.
                        int rgb = palette.getDarkMutedColor(0x000000);
                        String hexColor = String.format("#%06X", (0xFFFFFF & rgb));
                        llColor.setBackgroundColor(Color.parseColor(hexColor));

                        // Without a backdrop the backdrop view is hidden and the collapsing header
                        // takes the same poster-derived colour so the header is not left empty.
                        if (backdropPath == null) {
                            ivPosterImg.setVisibility(View.GONE);
                            collapsingToolbar.setBackgroundColor(Color.parseColor(hexColor));
                        }
                    }
                });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // The app bar is fully collapsed when its offset equals minus the difference of the
            // two heights, for example -450 for a 600 px collapsing layout and a 150 px toolbar;
            // only then is the title shown, and a single space hides it otherwise.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {//when collapsed
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });

        // Each click rereads the saved list from PrefConfig, so removals or additions made
        // elsewhere are kept, then writes the whole list back once at the end.
        ivFav.setOnClickListener(v -> {
            savedTVShowsList.clear();
            savedTVShowsList = PrefConfig.getTVShowsList(context);
            if (savedTVShowsList == null) {
                savedTVShowsList = new ArrayList<>();
            }
            if (isAdded) {
                isAdded = false;
                ivFav.setBackgroundResource(R.drawable.ic_favorite);
                if (savedTVShowsList != null) {
                    for (int i = 0; i < savedTVShowsList.size(); i++) {
                        // Removes only the first entry with a matching id, then stops, which also
                        // keeps the index loop from skipping elements after a removal.
                        if (savedTVShowsList.get(i).getId() == (savedTVShows.getId())) {
                            savedTVShowsList.remove(i);
                            break;
                        }
                    }
                } else {
                    savedTVShowsList = new ArrayList<>();
                }
            } else {
                isAdded = true;
                ivFav.setBackgroundResource(R.drawable.ic_like);
                // Adds the snapshot without checking for an existing id; isAdded being false is
                // taken to mean the show is absent.
                savedTVShowsList.add(savedTVShows);
            }
            PrefConfig.saveTVShowsList(context, savedTVShowsList);
        });

        ivShare.setOnClickListener(v -> {
            // The share text is plain concatenation, so the current title is inserted exactly as
            // received from the Intent.
            String body = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies, & TV Shows. Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, body);
        });
    }

    private void getTVShowsCast(int id) {
        // The id is passed as a string built by concatenation, with the language fixed to "en-US"
        // and the key from Const.
        Call<TVShowsCast> call = apiInterface.getTVShowsCast("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVShowsCast>() {
            @Override
            public void onResponse(@NotNull Call<TVShowsCast> call, @NotNull Response<TVShowsCast> response) {
                TVShowsCast tvShowsCast = response.body();
                // A missing body or cast list leaves the section untouched, keeping whatever
                // visibility the layout gave it.
                if (tvShowsCast != null && tvShowsCast.getCast() != null) {

                    tvCastList.clear();
                    for (int i = 0; i < tvShowsCast.getCast().size(); i++) {
                        TVShowsCast.ResultsBean resultsBean = tvShowsCast.getCast().get(i);
                        tvCastList.add(resultsBean);
                    }

                    // An empty cast hides the whole cast section instead of showing an empty list.
                    if (tvCastList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setTVShowsCastAdapter(rvTVCast, tvCastList);
                    } else {
                        llCast.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored, so on a network error the section keeps its layout state and
            // no retry happens.
            @Override
            public void onFailure(@NotNull Call<TVShowsCast> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * A new adapter is created for every response instead of notifying an existing one.
     */
    private void setTVShowsCastAdapter(RecyclerView recyclerView, ArrayList<TVShowsCast.ResultsBean> list) {
        tvShowsCastAdapter = new TVShowsCastAdapter(context, list);
        recyclerView.setAdapter(tvShowsCastAdapter);
    }

    private void getTVShowsMoreLikeThis(int id) {
        // Same request shape as the cast call; the similar-shows section is shown only when at
        // least one result comes back.
        Call<ModelTV> call = apiInterface.getMoreTVShows("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<ModelTV>() {
            @Override
            public void onResponse(@NotNull Call<ModelTV> call, @NotNull Response<ModelTV> response) {
                ModelTV modelTV = response.body();
                if (modelTV != null && modelTV.getResults() != null) {

                    moreTVShowsList.clear();
                    for (int i = 0; i < modelTV.getResults().size(); i++) {
                        ModelTV.ResultsBean resultsBean = modelTV.getResults().get(i);
                        moreTVShowsList.add(resultsBean);
                    }

                    if (moreTVShowsList.size() > 0) {
                        llMore.setVisibility(View.VISIBLE);
                        setMoreTVShowsAdapter(rvMoreLikeThis, moreTVShowsList);
                    } else {
                        llMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<ModelTV> call, @NotNull Throwable t) {
            }
        });
    }

    private void showBannerAd() {
        // The container with id ad_banner must exist in activity_tvshows, since showBanner is
        // given this view to place the banner into.
        FrameLayout bannerContainer = findViewById(R.id.ad_banner);
        WortiseManager.getInstance().showBanner(this, bannerContainer);
    }

    private void setMoreTVShowsAdapter(RecyclerView recyclerView, ArrayList<ModelTV.ResultsBean> list) {
        moreTVShowsAdapter = new MoreTVShowsAdapter(context, list);
        recyclerView.setAdapter(moreTVShowsAdapter);
    }

    /**
     * Fills seasons, dates, homepage, status, season count and genres from one response; the
     * header fields filled from the Intent are not overwritten here.
     */
    private void getTVDetails(int id) {
        Call<TVDetails> call = apiInterface.getTVDetail("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVDetails>() {
            @Override
            public void onResponse(@NotNull Call<TVDetails> call, @NotNull Response<TVDetails> response) {
                TVDetails tvDetails = response.body();
                if (tvDetails != null) {
                    seasonsList.clear();
                    // The seasons list is copied element by element into the activity-owned list
                    // that the seasons adapter reads.
                    for (int i = 0; i < tvDetails.getSeasons().size(); i++) {
                        Season season = tvDetails.getSeasons().get(i);
                        seasonsList.add(season);
                    }

                    if (seasonsList.size() > 0) {
                        llSeasons.setVisibility(View.VISIBLE);
                        setSeasonsAdapter();
                    } else {
                        llSeasons.setVisibility(View.GONE);
                    }

                    tvFirstEpDate.setText(tvDetails.getFirst_air_date());
                    tvLastAirDate.setText(tvDetails.getLast_air_date());
                    tvHomePage.setText(tvDetails.getHomepage());
                    tvStatus.setText(tvDetails.getStatus());
                    // Counts above one use the plural, so 3 gives "3 Seasons" while 1 and 0 give
                    // "1 Season" and "0 Season".
                    if (tvDetails.number_of_seasons > 1) {
                        tvDuration.setText(tvDetails.number_of_seasons + " Seasons");
                    } else {
                        tvDuration.setText(tvDetails.number_of_seasons + " Season");
                    }

                    List<Genre> list = tvDetails.getGenres();
                    // Names are joined with commas and the trailing comma removed, so Drama and
                    // Comedy give "Drama,Comedy"; the size check keeps deleteCharAt from running
                    // on an empty builder, and an empty list leaves the genre label unchanged.
                    if (list.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (Genre genre : list) {
                            builder.append(genre.getName()).append(",");
                        }
                        builder.deleteCharAt(builder.length() - 1);
                        tvGenre.setText(builder.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<TVDetails> call, @NotNull Throwable t) {
            }
        });
    }

    private void setSeasonsAdapter() {
        // The adapter also receives the show id, which is already set by getIntentValues before
        // this response can arrive.
        seasonsAdapter = new SeasonsAdapter(context, seasonsList, id);
        rvSeasons.setAdapter(seasonsAdapter);
    }
}
