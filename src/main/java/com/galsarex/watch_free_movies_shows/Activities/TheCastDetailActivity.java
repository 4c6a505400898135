/*
 * Shows a person's detail screen: it reads the person object passed in the launching intent and
 * uses its id to start three independent asynchronous requests, for profile details, movie credits
 * and TV credits. Each callback writes only to its own views, so the responses can arrive in any
 * order. A failed request leaves its section as the layout defines it, and an empty credit list
 * hides its section. The views and the API interface must exist before the requests start, which
 * sets the order of steps in initUI. A scroll listener on the app bar shows the person's name as
 * the title only while the bar is fully collapsed.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galsarex.watch_free_movies_shows.Adapters.MovieCastAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.TVCastAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.MovieCast;
import com.galsarex.watch_free_movies_shows.Models.PersonDetail;
import com.galsarex.watch_free_movies_shows.Models.TVCast;
import com.galsarex.watch_free_movies_shows.Models.TVShowsCast;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TheCastDetailActivity extends BaseActivity2 {
    Context context;
    /**
     * Person passed in the intent; its id drives all three requests and its name becomes the
     * collapsed title.
     */
    TVShowsCast.ResultsBean tvShowsCast;
    Toolbar toolbar;
    RecyclerView rvMovieCast, rvTVCast;
    /**
     * Filled from the movie-credits response and handed to the adapter, so it is cleared before
     * each refill.
     */
    ArrayList<MovieCast.ResultsBean> movieCastList = new ArrayList<>();
    ArrayList<TVCast.ResultsBean> tvCastList = new ArrayList<>();
    MovieCastAdapter movieCastAdapter;
    TVCastAdapter tvCastAdapter;
    ApiInterface apiInterface;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    TextView tvCastName, tvAge, tvBirthPlace, tvBiography;
    CircleImageView ivDp;
    /**
     * Loading animation over the profile picture, hidden once Glide reports success or failure.
     */
    LottieAnimationView animationView;
    LinearLayout llBiography, llMovieCast, llTVCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_cast_detail);

        initUI();
    }

    private void initUI() {
        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Views are bound before the intent is read because the request callbacks write into them;
        // the API interface created above must also exist before any request starts.
        viewsInit();
        getIntentValues();
        clickListeners();
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvMovieCast = findViewById(R.id.rv_movie_cast);
        // With nested scrolling turned off, the list does not take scroll gestures for itself and
        // scrolls together with its scrolling parent.
        rvMovieCast.setNestedScrollingEnabled(false);
        rvTVCast = findViewById(R.id.rv_tv_cast);
        rvTVCast.setNestedScrollingEnabled(false);

        tvCastName = findViewById(R.id.tv_cast_name);
        tvAge = findViewById(R.id.tv_age);
        tvBirthPlace = findViewById(R.id.tv_birthplace);
        ivDp = findViewById(R.id.civ_dp);
        tvBiography = findViewById(R.id.tv_biography);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        llBiography = findViewById(R.id.ll_biography);
        llMovieCast = findViewById(R.id.ll_movie_cast);
        llTVCast = findViewById(R.id.ll_tv_cast);
        animationView = findViewById(R.id.animationView);
    }

    private void getIntentValues() {
        // When the extra is missing, no request is made and the screen keeps its layout defaults.
        tvShowsCast = (TVShowsCast.ResultsBean) getIntent().getSerializableExtra("send_arraylist");
        if (tvShowsCast != null) {
            getPersonData(tvShowsCast.getId());
            getMovieCast(tvShowsCast.getId());
            getTVCast(tvShowsCast.getId());
        }
    }

    private void getPersonData(int id) {
        // The id is sent as text; a null body, as with a non-success response, skips every update
        // below.
        Call<PersonDetail> call = apiInterface.getPerson(id + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<PersonDetail>() {
            @Override
            public void onResponse(Call<PersonDetail> call, Response<PersonDetail> response) {
                PersonDetail personDetail = response.body();
                if (personDetail != null) {
                    tvCastName.setText(personDetail.getName());

                    if (personDetail.getBirthday() != null) {
                        if (!personDetail.getBirthday().isEmpty()) {
                            String birthday = personDetail.getBirthday();
                            // Expects a year-month-day date: "1980-07-04" splits into 1980, 7 and
                            // 4, which go to Functions.getAge, and its result is shown as the age.
                            String[] splitString = birthday.split("-");
                            String stringYear = splitString[0];
                            String stringMonth = splitString[1];
                            String stringDay = splitString[2];

                            int age = Functions.getAge(Integer.parseInt(stringYear),
                                    Integer.parseInt(stringMonth),
                                    Integer.parseInt(stringDay));

                            tvAge.setText(age + "");
                        } else {
                            // Both an empty and a missing birthday show a dash.
                            tvAge.setText("-");
                        }
                    } else {
                        tvAge.setText("-");
                    }

                    if (personDetail.getPlace_of_birth() != null) {
                        tvBirthPlace.setText(personDetail.getPlace_of_birth());
                    } else {
                        tvBirthPlace.setText("-");
                    }

                    // The biography section appears only when there is text; the text is then
                    // passed to Functions.makeTextViewResizable with a limit of 7 and a Read More
                    // label.
                    if (personDetail.getBiography() != null && !personDetail.getBiography().isEmpty()) {
                        llBiography.setVisibility(View.VISIBLE);
                        tvBiography.setText(personDetail.getBiography());
                        Functions.makeTextViewResizable(tvBiography, 7, "... Read More", true);
                    } else {
                        llBiography.setVisibility(View.GONE);
                    }

                    // The profile path is appended to a fixed image base address, and the
                    // placeholder shows while the image loads.
                    Glide.with(getApplicationContext())
                            .load("https://image.tmdb.org/t/p/w500" + personDetail.getProfile_path())
                            .placeholder(R.drawable.place_holder)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException glideException,
                                                            Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The animation is hidden on failure as well as on success, so
                                    // it goes away once Glide finishes either way.
                                    animationView.setVisibility(View.GONE);
                                    // Returning false lets Glide continue its default handling of
                                    // the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model,
                                                               Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    animationView.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(ivDp);
                }
            }

            @Override
            public void onFailure(Call<PersonDetail> call, Throwable t) {
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar(TheCastDetailActivity.this, getString(R.string.load_failed));
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is expanded and grows more negative as it
            // collapses; full collapse is reached at the negative of the height difference, so a
            // 600px collapsing layout with a 150px toolbar collapses at -450.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(tvShowsCast.getName());
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                // A blank title keeps the name hidden at every other offset.
                collapsingToolbar.setTitle(" ");
            }
        });
    }

    private void getMovieCast(int id) {
        Call<MovieCast> call = apiInterface.getMovieCast(id + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<MovieCast>() {
            @Override
            public void onResponse(Call<MovieCast> call, Response<MovieCast> response) {
                MovieCast movieCast = response.body();
                if (movieCast != null) {
                    if (movieCast.getCast() != null) {
                        // Clearing first keeps a repeated response from adding duplicate entries
                        // to the list the adapter uses.
                        movieCastList.clear();
                        for (int i = 0; i < movieCast.getCast().size(); i++) {
                            MovieCast.ResultsBean credit = movieCast.getCast().get(i);
                            movieCastList.add(credit);
                        }

                        // An empty credit list hides the whole section; a null cast list leaves
                        // the section's visibility unchanged.
                        if (movieCastList.size() > 0) {
                            llMovieCast.setVisibility(View.VISIBLE);
                            // A new adapter is created on each successful response, replacing any
                            // adapter the list already had.
                            setMovieCastAdapter(rvMovieCast, movieCastList);
                        } else {
                            llMovieCast.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieCast> call, Throwable t) {
            }
        });
    }

    private void getTVCast(int id) {
        Call<TVCast> call = apiInterface.getTVCast(id + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVCast>() {
            @Override
            public void onResponse(Call<TVCast> call, Response<TVCast> response) {
                // Same copy, show and hide steps as the movie credits, applied to the TV credits
                // and the TV section.
                TVCast tvCast = response.body();
                if (tvCast != null) {
                    if (tvCast.getCast() != null) {
                        tvCastList.clear();
                        for (int i = 0; i < tvCast.getCast().size(); i++) {
                            TVCast.ResultsBean credit = tvCast.getCast().get(i);
                            tvCastList.add(credit);
                        }

                        if (tvCastList.size() > 0) {
                            llTVCast.setVisibility(View.VISIBLE);
                            setTVCastAdapter(rvTVCast, tvCastList);
                        } else {
                            llTVCast.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TVCast> call, Throwable t) {
            }
        });
    }

    private void setMovieCastAdapter(RecyclerView rv, ArrayList<MovieCast.ResultsBean> list) {
        movieCastAdapter = new MovieCastAdapter(context, list);
        rv.setAdapter(movieCastAdapter);
    }

    private void setTVCastAdapter(RecyclerView rv, ArrayList<TVCast.ResultsBean> list) {
        tvCastAdapter = new TVCastAdapter(context, list);
        rv.setAdapter(tvCastAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.with throws for a destroyed activity, so pausing runs only while isDestroyed still
        // reports false.
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }
}
