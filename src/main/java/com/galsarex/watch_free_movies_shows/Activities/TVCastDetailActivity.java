/*
 * Shows the detail screen for one TV show. It reads the show's fields from the launching Intent,
 * fills the header and loads the backdrop and poster images. It then starts three independent
 * asynchronous API requests (details with seasons, cast, and similar shows), and each callback
 * fills and reveals only its own section. Once Palette finishes with the poster, its dark muted
 * color tints a background layout. Favourite state is a list persisted through PrefConfig,
 * reloaded at startup and on every tap of the favourite icon and matched by show id, while a
 * banner ad follows the activity lifecycle.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.PrefConfig;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TVCastDetailActivity extends BaseActivity2 {

    Context context;

    ApiInterface apiInterface;

    /**
     * Show id taken from the Intent; 0 means the extra was absent, and then no network request is
     * made.
     */
    int id;

    String title, overView, language, firstAirDate, backdropPath, posterPath;
    double rating;

    LinearLayout llColor;

    ImageView ivFav, ivShare;

    Toolbar toolbar;

    ImageView ivMovieImg, ivPosterImg;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    TextView tvMovieName, tvYear, tvDuration, tvOverView, tvRating, tvOriginalTitle, tvLanguage, tvStatus, tvFirstEpDate, tvLastAirDate, tvHomePage, tvGenre;

    LinearLayout llOverView, llCast, llSeasons, llMore;
    LottieAnimationView animationView;

    RecyclerView rvTVCast, rvSeasons, rvMoreLikeThis;

    /**
     * Reused buffer that the cast callback clears and refills before handing it to a new adapter.
     */
    ArrayList<TVShowsCast.ResultsBean> tvCastList = new ArrayList<>();

    TVShowsCastAdapter tvShowsCastAdapter;

    ArrayList<ModelTV.ResultsBean> moreTVShowsList = new ArrayList<>();

    /**
     * Record built from the Intent values; it is what gets appended to the saved list, and its id
     * is what existing entries are matched against.
     */
    SavedTVShows savedTVShows;

    /**
     * Replaced by whatever PrefConfig returns; getIntentValues and the favourite tap swap a null
     * result for an empty list.
     */
    ArrayList<SavedTVShows> savedTVShowsList = new ArrayList<>();

    MoreTVShowsAdapter moreTVShowsAdapter;

    /**
     * True when an entry with this show's id is in the saved list; it picks the heart icon and
     * whether a tap removes or adds.
     */
    boolean isAdded = false;

    SeasonsAdapter seasonsAdapter;

    ArrayList< Season > seasonsList = new ArrayList<>();


    /**
     * The layout must be set before initUI, because every view is looked up by id inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvcast_detail);

        initUI();
        showBannerAd();
    }


    /**
     * The banner is held by the shared WortiseManager instance, so each lifecycle hook checks it
     * for null before forwarding pause, resume or destroy.
     */
    @Override
    public void onPause() {
        super.onPause();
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
        if (WortiseManager.getInstance().mBannerAd != null) {
            WortiseManager.getInstance().mBannerAd.destroy();
        }
    }

    /**
     * Order matters: views must be bound before getIntentValues writes into them, and
     * clickListeners relies on the toolbar, the app bar and the savedTVShows record created
     * earlier.
     */
    private void initUI() {
        context = TVCastDetailActivity.this;

        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();
        getIntentValues();

        clickListeners();
    }

    private void viewsInit() {

        toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the action bar lets its navigation click be handled in
        // clickListeners.
        setSupportActionBar(toolbar);

        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        rvMoreLikeThis = findViewById(R.id.rv_more);

        // The seasons list is hosted by the RecyclerView whose id is rv_trailers.
        rvSeasons = findViewById(R.id.rv_trailers);

        rvTVCast = findViewById(R.id.rv_tv_cast);

        tvMovieName = findViewById(R.id.tv_movie_name);
        tvYear = findViewById(R.id.tv_year);
        tvDuration = findViewById(R.id.tv_duration);
        tvRating = findViewById(R.id.tv_rating);
        tvOverView = findViewById(R.id.tv_desc);
        ivMovieImg = findViewById(R.id.iv_movie_img);
        ivPosterImg = findViewById(R.id.iv_poster_img);
        tvOriginalTitle = findViewById(R.id.tv_original_title);
        tvLanguage = findViewById(R.id.tv_language);
        tvStatus = findViewById(R.id.tv_status);
        tvGenre = findViewById(R.id.tv_genre);
        tvFirstEpDate = findViewById(R.id.tv_first_ep_date);
        tvLastAirDate = findViewById(R.id.tv_last_ep_date);
        tvHomePage = findViewById(R.id.tv_home_page);
        llCast = findViewById(R.id.ll_cast);
        llSeasons = findViewById(R.id.ll_seasons);
        llMore = findViewById(R.id.ll_more);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);
        llColor = findViewById(R.id.ll_color);
    }

    /**
     * Fills the header from Intent extras, starts both image loads and the three requests, and
     * then decides the initial favourite state.
     */
    private void getIntentValues() {

        // Defaults to 0 when the extra is missing, which later skips all network requests.
        id = getIntent().getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        language = getIntent().getStringExtra("en-US");
        firstAirDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0);

        // With no title, the name views and the toolbar keep their layout defaults.
        if (title != null)
        {
            tvMovieName.setText(title);
            tvOriginalTitle.setText(title);
            toolbar.setTitle(title);
        }

        if (!overView.isEmpty()) {
            llOverView.setVisibility(View.VISIBLE);
            tvOverView.setText(overView);
        } else {
            llOverView.setVisibility(View.GONE);
        }

        // The rating is shown with one decimal place, so 8.46 becomes "8.5".
        tvRating.setText(String.format("%.1f", rating));

        tvLanguage.setText(language.toUpperCase());

        // The year is the text before the first hyphen, so a "YYYY-MM-DD" value shows "YYYY"; a
        // null or empty date shows "-".
        String year = "";
        if (firstAirDate != null) {
            if (!firstAirDate.isEmpty()) {
                year = firstAirDate.split("-")[0];
                tvYear.setText(year);

            } else {
                tvYear.setText("-");
            }
        } else {
            tvYear.setText("-");
        }


        // The backdrop goes into ivPosterImg. Both callbacks hide the loading animation, so it
        // disappears whether the load succeeds or fails. Returning false lets Glide still apply
        // the resource or its own failure handling.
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

        // The poster goes into ivMovieImg, and once it is ready its bitmap feeds the color
        // extraction.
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

                        // Only a BitmapDrawable can be cast here; any other drawable type throws,
                        // the exception is caught, and the background tint is simply skipped.
                        try {
                            // Drawable-->Bitmap convert
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }
                })
                .into(ivMovieImg);


        // The three requests run in parallel and each writes only its own section, so the order in
        // which they complete does not matter.
        if (id != 0) {
            getTVDetails(id);
            getTVShowsCast(id);
            getTVShowsMoreLikeThis(id);

        }


        // Built even when id is 0, so the favourite toggle still has a record to store.
        savedTVShows = new SavedTVShows(title, overView, language, firstAirDate, backdropPath, posterPath, id, rating);

        savedTVShowsList.clear();

        // The list loaded here replaces the one that was just cleared, and it becomes the working
        // copy used for matching.
        savedTVShowsList = PrefConfig.getTVShowsList(context);
        if (savedTVShowsList != null) {

            // A linear scan by id; the first match marks the show as saved.
            for (int i = 0; i < savedTVShowsList.size(); i++) {
                if (savedTVShowsList.get(i).getId() == savedTVShows.getId()) {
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
     * Palette.generate works asynchronously and delivers the palette to the lambda.
     * getDarkMutedColor returns the default 0 when no such swatch exists, which gives black.
     * Masking with 0xFFFFFF drops the alpha byte, so 0xFF123456 becomes "#123456", and parseColor
     * then yields an opaque color.
     */
    private void paintTextBackground(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {
            if (palette != null) {
                int intColor = palette.getDarkMutedColor(0);
                String hexColor = String.format("#%06X", 0xFFFFFF & intColor);
                llColor.setBackgroundColor(Color.parseColor(hexColor));
                // Without a backdrop path, the backdrop view is hidden and the collapsing toolbar
                // takes the extracted color instead.
                if (backdropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(hexColor));
                }
            }
        });

    }

    /**
     * Sends the show id as a string with the fixed "en-US" language and the API key.
     */
    private void getTVDetails(int show_id) {
        Call< TVDetails > call = apiInterface.getTVDetail(show_id + "", "en-US", Const.API_KEY);

        call.enqueue(new Callback< TVDetails >() {
            @Override
            public void onResponse( Call< TVDetails > call, Response< TVDetails > response) {

                // Retrofit gives a null body for a non-success response; nothing on screen changes
                // in that case.
                final TVDetails tvDetails = response.body();
                if (tvDetails != null) {

                    // Seasons are copied into the shared list that setSeasonsAdapter binds.
                    seasonsList.clear();
                    for (int i = 0; i < tvDetails.getSeasons().size(); i++) {
                        final Season season= tvDetails.getSeasons().get(i);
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
                    // Picks the singular or plural label: 1 gives "1 Season", 3 gives "3 Seasons",
                    // and 0 falls to the singular branch as "0 Season".
                    if (tvDetails.number_of_seasons > 1)
                        tvDuration.setText(tvDetails.number_of_seasons + " Seasons");
                    else
                        tvDuration.setText(tvDetails.number_of_seasons + " Season");

                    // Genre names are joined with commas and the trailing comma is removed, so
                    // Drama and Crime become "Drama,Crime". An empty list leaves the genre text as
                    // laid out.
                    List<Genre> genres = tvDetails.getGenres();
                    if (genres.size() > 0) {
                        StringBuilder genreNames = new StringBuilder();
                        for (Genre genre : genres) {
                            genreNames.append(genre.getName()).append(",");
                        }
                        genreNames = genreNames.deleteCharAt(genreNames.length() - 1);
                        tvGenre.setText(genreNames.toString());
                    }

                }

            }

            // Failures are ignored, so the sections keep whatever visibility the layout gives
            // them.
            @Override
            public void onFailure( Call< TVDetails > call, Throwable t) {
            }
        });

    }

    /**
     * Loads the show's cast and shows the cast section only when the list is non-empty.
     */
    private void getTVShowsCast(int show_id) {
        Call< TVShowsCast > call = apiInterface.getTVShowsCast(show_id + "", "en-US", Const.API_KEY);

        call.enqueue(new Callback< TVShowsCast >() {
            @Override
            public void onResponse( Call< TVShowsCast > call, Response< TVShowsCast > response) {

                final TVShowsCast tvCast = response.body();

                // A missing body or cast list returns early and leaves llCast as laid out.
                if (tvCast == null || tvCast.getCast() == null) {
                    return;
                }


                tvCastList.clear();
                for (int i = 0; i < tvCast.getCast().size(); i++) {
                    final TVShowsCast.ResultsBean results = tvCast.getCast().get(i);
                    tvCastList.add(results);
                }

                if (tvCastList.size() > 0) {
                    llCast.setVisibility(View.VISIBLE);
                    setTVShowsCastAdapter(rvTVCast, tvCastList);
                } else {
                    llCast.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure( Call< TVShowsCast > call, Throwable t) {
            }
        });
    }

    /**
     * Loads similar shows for the id through getMoreTVShows and fills the "more" section the same
     * way as the cast section.
     */
    private void getTVShowsMoreLikeThis(int show_id) {
        Call< ModelTV > call = apiInterface.getMoreTVShows(show_id + "", "en-US", Const.API_KEY);

        call.enqueue(new Callback< ModelTV >() {
            @Override
            public void onResponse( Call< ModelTV > call, Response< ModelTV > response) {

                final ModelTV more = response.body();

                if (more == null || more.getResults() == null) {
                    return;
                }

                // Clearing before the refill keeps the shared list limited to this response's
                // results.
                moreTVShowsList.clear();
                for (int i = 0; i < more.getResults().size(); i++) {
                    final ModelTV.ResultsBean results = more.getResults().get(i);
                    moreTVShowsList.add(results);
                }

                if (moreTVShowsList.size() > 0) {
                    llMore.setVisibility(View.VISIBLE);
                    setMoreTVShowsAdapter(rvMoreLikeThis, moreTVShowsList);
                } else {
                    llMore.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure( Call< ModelTV > call, Throwable t) {
            }
        });
    }

    /**
     * The banner is placed in the ad_banner container by the shared WortiseManager.
     */
    private void showBannerAd() {
        FrameLayout bannerContainer = findViewById(R.id.ad_banner);
        WortiseManager.getInstance().showBanner(this, bannerContainer);
    }

    /**
     * Wires the back navigation, the collapsing title, the favourite toggle and sharing.
     */
    private void clickListeners() {

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Show the title only once the toolbar is fully collapsed
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is expanded and grows more negative as it
            // collapses. Full collapse is reached at minus the difference between the collapsing
            // layout's height and the toolbar's height; for heights of 600 and 150 that is -450.
            // Any other offset sets a single space as the title, which hides it.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                if (title != null) {
                    collapsingToolbar.setTitle(title);
                }
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }

        });

        // Reloads the persisted list on every tap, so the toggle works on the latest saved list
        // rather than the copy loaded at startup.
        ivFav.setOnClickListener(view -> {

            savedTVShowsList.clear();

            savedTVShowsList = PrefConfig.getTVShowsList(context);
            if (savedTVShowsList == null) {
                savedTVShowsList = new ArrayList<>();
            }

            // Removing deletes only the first entry with a matching id. Adding appends the record
            // built from the Intent. Either way, the whole list is written back afterwards.
            if (isAdded) {
                ivFav.setBackgroundResource(R.drawable.ic_favorite);

                isAdded = false;

                if (savedTVShowsList != null) {
                    for (int i = 0; i < savedTVShowsList.size(); i++) {
                        if (savedTVShowsList.get(i).getId() == savedTVShows.getId()) {
                            savedTVShowsList.remove(i);
                            break;
                        }
                    }
                } else {
                    savedTVShowsList = new ArrayList<>();
                }


            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);

                savedTVShowsList.add(savedTVShows);

                isAdded = true;
            }
            PrefConfig.saveTVShowsList(context, savedTVShowsList);
        });

        // Builds a share text around the show title and passes it to Functions.shareApp.
        ivShare.setOnClickListener(view -> {
            String shareMessage = "Hey, watch " + title +
                    " on Movies App. Movies App let's you watch FREE HD Movies, & TV Shows." +
                    " Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, shareMessage);
        });

    }

    /**
     * Each call creates a new adapter over the shared list, which the callback has just cleared
     * and refilled.
     */
    private void setTVShowsCastAdapter(RecyclerView rvCast, ArrayList< TVShowsCast.ResultsBean > tvCastList) {
        tvShowsCastAdapter = new TVShowsCastAdapter(context, tvCastList);
        rvCast.setAdapter(tvShowsCastAdapter);
    }

    /**
     * Binds similar shows to the given RecyclerView with a fresh adapter over the shared list.
     */
    private void setMoreTVShowsAdapter(RecyclerView rvMoreLikeThis, ArrayList< ModelTV.ResultsBean > moreTVShowsList) {
        moreTVShowsAdapter = new MoreTVShowsAdapter(context, moreTVShowsList);
        rvMoreLikeThis.setAdapter(moreTVShowsAdapter);
    }


    /**
     * Seasons are shown in rvSeasons, and the show id is handed to the adapter along with the
     * list.
     */
    private void setSeasonsAdapter() {
        // The adapter gets the same seasonsList object that the details callback refills, along
        // with the id read from the Intent.
        seasonsAdapter = new SeasonsAdapter(context, seasonsList, id);
        rvSeasons.setAdapter(seasonsAdapter);
    }
}
