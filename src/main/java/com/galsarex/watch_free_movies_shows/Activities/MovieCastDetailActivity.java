/*
 * Builds a movie detail screen from values passed in the launching Intent and then fills in the
 * rest from four asynchronous API calls: full details, trailers, cast and similar movies. initUI
 * fixes the order: views are bound first, then Intent values are read and shown, then listeners
 * are attached, then the list requests are sent. Each Retrofit callback fills its own list field
 * and shows or hides its section. Favourite state is kept in a persisted list read through
 * PrefConfig, and the isAdded flag mirrors whether the current id is in it. The poster bitmap's
 * dark muted Palette colour tints the header.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieCastDetailActivity extends BaseActivity2 {
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    RecyclerView rvTrailers, rvCast, rvMoreLikeThis;
    TrailersAdapter trailersAdapter;
    CastAdapter castAdapter;
    MoviesAdapter moviesAdapter;
    TextView tvGenre, tvMovieName,tvDuration, tvRating, tvOverView, tvOriginalTitle, tvLanguage, tvReleaseDate, tvYear, tvBudget, tvRevenue, tvHomePage;
    LottieAnimationView animationView;
    Button btnWatchNow;
    ImageView ivMovieImg, ivPosterImg,ivFav,ivShare;
    /**
     * Movie id from the Intent extra "tv_show_id". It stays 0 when the extra is absent, and 0 then
     * means no id: the detail request and favourite matching both depend on it.
     */
    int id;
    String language, overView, posterPath, backdropPath, releaseDate, title;
    double rating;
    /**
     * These three lists are cleared and refilled by their callbacks and handed by reference to the
     * adapters. A later refill therefore changes the data an adapter already holds.
     */
    ArrayList<Trailers.ResultsBean> trailersList = new ArrayList<>();
    ArrayList<Cast.ResultsBean> castList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moreMoviesList = new ArrayList<>();
    LinearLayout llTrailers, llCast, llMore, llOverView, llColor;
    ApiInterface apiInterface;
    Context context;
    SavedMovies savedMovies;
    /**
     * True while the persisted favourites list holds an entry with this id. It starts false and is
     * set only in getIntentValues and the favourite click listener.
     */
    boolean isAdded;
    /**
     * Reassigned from PrefConfig on every read rather than kept in sync, so it is only valid right
     * after a reload.
     */
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_cast_detail);

        initUI();
    }


    /**
     * Binding views must come before getIntentValues, which writes into them. getIntentValues must
     * come before the three fetches, which read id.
     */
    private void initUI() {
        context = MovieCastDetailActivity.this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();
        getIntentValues();
        clickListeners();
        getTrailers();
        getCasts();
        getMoreMovies();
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

        animationView = findViewById(R.id.animationView);

        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);

        llOverView = findViewById(R.id.ll_overview);

        llColor = findViewById(R.id.ll_color);

    }

    /**
     * Reads the Intent extras under the exact keys shown, so callers must use the same keys.
     * Missing strings come back null and a missing rating comes back 0.
     */
    private void getIntentValues() {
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
        // The overview section is shown only for a non-null, non-empty string; a null or empty
        // string hides it.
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
        // Formats with one decimal in the default locale, e.g. a rating of 7.26 shows as "7.3" and
        // a missing rating as "0.0".
        tvRating.setText(String.format("%.1f", rating));
        if (language != null) {
            tvLanguage.setText(language.toUpperCase());
        }
        // Expects an ISO "yyyy-MM-dd" date. For "2019-05-24" the year label gets "2019" (the text
        // before the first '-'), and the full date is reformatted to the "MMM d, yyyy" pattern.
        if (releaseDate != null && !releaseDate.isEmpty()) {
            tvReleaseDate.setText(Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy"));
            String year = releaseDate.split("-")[0];
            tvYear.setText(year);
        }

        // The backdrop loads at full size into the header image. The loading animation is hidden
        // whether the load succeeds or fails. Returning false lets Glide still set the image or
        // error state on the target itself.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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

        // The poster loads at width 500. When it is ready its bitmap feeds paintTextBackground.
        // The cast to BitmapDrawable throws for other drawable types; that is caught so the tint
        // is skipped and the poster is still shown.
        Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/w500" + posterPath).placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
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

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivMovieImg);

        // Captures the Intent values once as the object saved on "add to favourites". Details
        // fetched later are not part of it.
        savedMovies = new SavedMovies(title, overView, language, releaseDate, backdropPath, posterPath, id, rating);

        // The full-detail request runs only for a non-zero id. The trailer, cast and similar-movie
        // requests run whatever the id is.
        if (id != 0) {
            getMovieDetails();
        }

        // Scans the stored favourites for the first entry with this id. A null list from storage
        // is replaced by an empty one so later add and remove calls have a list to work on.
        savedMoviesList.clear();
        savedMoviesList = PrefConfig.getMoviesList(context);
        if (savedMoviesList != null) {
            for (int i = 0; i < savedMoviesList.size(); i++) {
                if (savedMoviesList.get(i).getId() == id) {
                    isAdded = true;
                    break;
                }
            }
        } else {
            savedMoviesList = new ArrayList<>();
        }

        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Palette.generate works off the main thread and calls back later, so the tint can arrive
     * after the other views are filled.
     */
    private void paintTextBackground(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {
            if (palette != null) {
                // getDarkMutedColor(0) returns 0 when there is no such swatch, which gives
                // "#000000". Masking with 0xFFFFFF drops alpha, e.g. 0xFF2A3B4C becomes "#2A3B4C",
                // so parseColor yields an opaque colour.
                String hex = String.format("#%06X", 0xFFFFFF & palette.getDarkMutedColor(0));
                llColor.setBackgroundColor(Color.parseColor(hex));
                // With no backdrop path, the empty header image is hidden and the collapsing
                // toolbar takes the poster colour instead.
                if (backdropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(hex));
                }
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        // AppBarLayout reports offsets from 0 (fully expanded) down to a negative value. The title
        // is shown only at the exact fully collapsed offset, e.g. collapsing height 600 and
        // toolbar height 150 give -450. At any other offset a blank title is set.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });

        // Reloads the stored list before each toggle so that entries saved on other screens are
        // not overwritten. Removal drops only the first entry whose id matches. Adding appends
        // savedMovies, with isAdded keeping the same screen from adding twice. The whole list is
        // saved back after either branch.
        ivFav.setOnClickListener(view -> {
            savedMoviesList.clear();
            savedMoviesList = PrefConfig.getMoviesList(context);
            if (savedMoviesList == null) {
                savedMoviesList = new ArrayList<>();
            }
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
                } else {
                    savedMoviesList = new ArrayList<>();
                }
            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);
                savedMoviesList.add(savedMovies);
                isAdded = true;
            }
            PrefConfig.saveMoviesList(context, savedMoviesList);
        });

        ivShare.setOnClickListener(view -> {
            // The share text ends with the store URL prefix and nothing follows it in the string,
            // so it carries no package id.
            String shareText = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies, & TV Shows. Download it now from" + " https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, shareText);
        });

        // ServersActivity gets only the numeric id and a flag to show an interstitial when its
        // button is pressed; the title and other values are not passed.
        btnWatchNow.setOnClickListener(view -> {
            Intent intent = new Intent(MovieCastDetailActivity.this, ServersActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("showIntersOnBtn", true);
            startActivity(intent);
        });

    }

    /**
     * The id is sent as a string. A null body or a failed call leaves the budget, revenue,
     * homepage, duration and genre views as they are.
     */
    private void getMovieDetails() {
        apiInterface.getMovieDetail("" + id, Const.API_KEY).enqueue(new Callback<MovieDetail>() {
            @Override
            public void onResponse(Call<MovieDetail> call, Response<MovieDetail> response) {
                MovieDetail movieDetail = response.body();
                if (movieDetail != null) {
                    // If either value is 0, both show "N/A". Otherwise each is printed raw after
                    // "$" with no grouping, e.g. "$150000000".
                    if (movieDetail.getBudget() == 0 || movieDetail.getRevenue() == 0) {
                        tvBudget.setText("N/A");
                        tvRevenue.setText("N/A");
                    } else {
                        tvBudget.setText("$" + movieDetail.getBudget());
                        tvRevenue.setText("$" + movieDetail.getRevenue());
                    }
                    tvHomePage.setText(movieDetail.getHomepage());

                    // Splits runtime in minutes into hours and remainder, e.g. 135 becomes "2 hr
                    // 15 mins". A runtime of 0 shows "0 hr 0 mins".
                    int totalMinutes = movieDetail.getRuntime();
                    int hour = totalMinutes / 60;
                    int minutes = totalMinutes % 60;
                    tvDuration.setText(hour + " hr " + minutes + " mins");

                    List<Genre> genres = movieDetail.getGenres();
                    if (genres.size() > 0) {
                        // Joins the genre names with commas and then removes the trailing comma,
                        // e.g. Action and Drama become "Action,Drama". An empty list leaves the
                        // label unchanged.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Genre genre : genres) {
                            stringBuilder.append(genre.getName());
                            stringBuilder.append(",");
                        }
                        String allGenres = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                        tvGenre.setText(allGenres);
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieDetail> call, Throwable t) {

            }
        });
    }

    //get All trailers
    private void getTrailers() {
        Call<Trailers> trailersCall = apiInterface.getTrailers("" + id, "en-US", Const.API_KEY);
        trailersCall.enqueue(new Callback<Trailers>() {
            @Override
            public void onResponse(Call<Trailers> call, Response<Trailers> response) {
                // Only a non-null body updates the list. The section is shown with an adapter when
                // at least one trailer came back and hidden otherwise. A null body or a failure
                // leaves the section's visibility untouched.
                if (response.body() != null) {
                    Trailers trailers = response.body();
                    trailersList.clear();
                    for (int i = 0; i < trailers.getResults().size(); i++) {
                        Trailers.ResultsBean trailersBean = trailers.getResults().get(i);
                        trailersList.add(trailersBean);
                    }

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

    //get all cast
    private void getCasts() {
        Call<Cast> castCall = apiInterface.getCast("" + id, "en-US", Const.API_KEY);
        castCall.enqueue(new Callback<Cast>() {
            @Override
            public void onResponse(Call<Cast> call, Response<Cast> response) {
                // Cast entries come from getCast() on the body. The same non-empty rule decides
                // whether the cast section is shown.
                if (response.body() != null) {
                    Cast cast = response.body();
                    castList.clear();
                    for (int i = 0; i < cast.getCast().size(); i++) {
                        Cast.ResultsBean castBean = cast.getCast().get(i);
                        castList.add(castBean);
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

    //get More like this
    private void getMoreMovies() {
        // Requests the first results page only. A body whose total_results is 0 is skipped
        // entirely, so the section keeps whatever visibility the layout gave it.
        Call<Movie> moreLikeThisCall = apiInterface.getMoreMovies("" + id, "en-US", Const.API_KEY, 1);
        moreLikeThisCall.enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    Movie movie = response.body();
                    moreMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean moreLikeThisBean = movie.getResults().get(i);
                        moreMoviesList.add(moreLikeThisBean);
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
     * Each call builds a new adapter rather than updating an existing one, so a repeated response
     * replaces the adapter.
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
        // Sorts castList in place by ascending order value, the same list object the field holds.
        // Collections.sort is stable, so equal orders keep their response order.
        Collections.sort(castList, Comparator.comparingInt(Cast.ResultsBean::getOrder)); //sort in ascending order
        castAdapter = new CastAdapter(context, castList);
        rvCast.setAdapter(castAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses Glide requests for this context only when isDestroyed() reports false.
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }


    /**
     * Chooses an interstitial loader from the global platform key in HelperUtils. A key matching
     * none of the four cases shows nothing.
     */
    public   void ShowInter()
    {
        switch (HelperUtils.currentAdsPlatform)
        {
            case "admob":
                AdmobManager.Companion.getInstance().loadAdmobInters(MovieCastDetailActivity.this);
                break;
            case "top":
                TopOnManager.getInstance().loadToponIntersAd(MovieCastDetailActivity.this);
                break;
            case "wortise":
                WortiseManager.getInstance().loadInterstitial(MovieCastDetailActivity.this);
                break;
            case "max":
                FBAddUtility.INSTANCE.showFacebookInterstitial(this);
                break;
        }
    }
}
