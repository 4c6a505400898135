/*
 * Shows one person's profile page. The person id from the launching intent starts three
 * independent asynchronous requests: one for the profile details and one each for the movie and TV
 * credits. Each callback fills only its own part of the layout when it arrives, so the sections
 * can appear in any order. The profile callback also stores its result in personDetail, which the
 * app-bar offset listener reads later to restore the collapsed title. Until that response arrives,
 * the listener has no name to show.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CastDetailActivity extends BaseActivity2 {

    Context context;
    ApiInterface apiInterface;
    /**
     * Set by the profile callback. It stays null until that response arrives, and also when the
     * response body is empty, which is why the offset listener checks it before use.
     */
    PersonDetail personDetail;
    MovieCastAdapter movieCastAdapter;
    TVCastAdapter tvCastAdapter;
    /**
     * Cleared and refilled by the movie-credits callback before it is passed to a new
     * MovieCastAdapter; tvCastList below follows the same pattern for TV credits.
     */
    ArrayList<MovieCast.ResultsBean> movieCastList = new ArrayList<>();
    ArrayList<TVCast.ResultsBean> tvCastList = new ArrayList<>();


    // Widgets
    Toolbar toolbar;
    RecyclerView rvMovieCast, rvTVCast;
    TextView tvCastName, tvAge, tvBirthPlace, tvBiography;
    AppBarLayout appBarLayout;
    CircleImageView ivDp;
    CollapsingToolbarLayout collapsingToolbar;
    LinearLayout llBiography,llCast,llMovieCast;
    LottieAnimationView animationView;

    // Vars
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_detail);

        initUI();
    }

    /**
     * The API interface and the views must exist before getIntentValues runs, because the request
     * callbacks write straight into those views.
     */
    private void initUI() {
        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit();
        getIntentValues();
        clickListeners();
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvMovieCast = findViewById(R.id.rv_movie_cast);
        // With nested scrolling off, the list scrolls with the surrounding page rather than on its
        // own; the TV list below is set up the same way.
        rvMovieCast.setNestedScrollingEnabled(false);

        rvTVCast = findViewById(R.id.rv_tv_cast);
        rvTVCast.setNestedScrollingEnabled(false);

        tvCastName = findViewById(R.id.tv_cast_name);
        tvAge = findViewById(R.id.tv_age);
        tvBirthPlace = findViewById(R.id.tv_birthplace);
        ivDp = findViewById(R.id.civ_dp);
        tvBiography = findViewById(R.id.tv_biography);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        llBiography = findViewById(R.id.ll_biography);
        llCast = findViewById(R.id.ll_cast);
        llMovieCast = findViewById(R.id.ll_movie_cast);
        animationView = findViewById(R.id.animationView);
    }

    /**
     * All three requests start at once and none waits for another. They share only the id and the
     * views they update.
     */
    private void getIntentValues() {
        id = getIntent().getIntExtra("id", 0);
        getPersonData(id);
        getMovieCast(id);
        getTVCast(id);
    }


    private void getPersonData(int id) {
        // The id is turned into a string by concatenation and sent together with a fixed language
        // code and the API key.
        Call<PersonDetail> call = apiInterface.getPerson("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<PersonDetail>() {
            @Override
            public void onResponse(Call<PersonDetail> call, Response<PersonDetail> response) {
                personDetail = response.body();
                if (personDetail != null) {

                    if (personDetail.getName() != null) {
                        tvCastName.setText(personDetail.getName());
                        collapsingToolbar.setTitle(personDetail.getName());
                    }

                    // A null or empty birthday shows "-". Otherwise the text is split on '-' and
                    // its first three parts are parsed as integers in the order year, month and
                    // day.
                    if (personDetail.getBirthday() != null) {
                        if (personDetail.getBirthday().isEmpty()) {
                            tvAge.setText("-");
                        } else {
                            String birthday = personDetail.getBirthday();
                            String[] separated = birthday.split("-");

                            String year = separated[0];
                            String month = separated[1];

                            String day = separated[2];

                            // The age comes from Functions.getAge applied to the three parsed
                            // parts and is shown as plain text.
                            int age = Functions.getAge(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                            tvAge.setText("" + age);
                        }
                    } else {
                        tvAge.setText("-");
                    }

                    // A null or empty place of birth shows "-", the same as the age field.
                    if (personDetail.getPlace_of_birth() != null) {
                        if (personDetail.getPlace_of_birth().isEmpty()) {
                            tvBirthPlace.setText("-");
                        } else {
                            tvBirthPlace.setText(personDetail.getPlace_of_birth());
                        }
                    } else {
                        tvBirthPlace.setText("-");
                    }

                    // The whole biography block is hidden when the text is missing or empty.
                    // Otherwise it is shown and passed to Functions.makeTextViewResizable with the
                    // arguments 7 and a "... Read More" label.
                    if (personDetail.getBiography() == null || personDetail.getBiography().isEmpty()) {
                        llBiography.setVisibility(View.GONE);

                    } else {
                        llBiography.setVisibility(View.VISIBLE);
                        tvBiography.setText(personDetail.getBiography());
                        Functions.makeTextViewResizable(tvBiography, 7, "... Read More", true);
                    }

                    // The profile picture address is the fixed image prefix followed by the
                    // profile path. The placeholder drawable is shown while the image loads.
                    Glide.with(getApplicationContext())
                            .load("https://image.tmdb.org/t/p/w500" + personDetail.getProfile_path())
                            .placeholder(R.drawable.place_holder)
                            .listener(new RequestListener<Drawable>() {
                                // Both the failure and the success callbacks hide the loading
                                // animation, so it goes away whatever the outcome. Returning false
                                // leaves Glide to put the image or the error result into ivDp
                                // itself.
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
                            .into(ivDp);

                }
            }

            @Override
            public void onFailure(Call<PersonDetail> call, Throwable t) {
                animationView.setVisibility(View.GONE);
                Functions.showSnackBar(CastDetailActivity.this, getString(R.string.load_failed));
            }
        });
    }

    private void clickListeners() {

        // The toolbar's navigation icon acts as a back press.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Show the title only when the toolbar is fully collapsed
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The layout counts as fully collapsed when the offset equals the toolbar height minus
            // the collapsing layout's height. For example, a 600 px collapsing layout with a 150
            // px toolbar shows the name only at offset -450. At every other offset the title is
            // set to a single space.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                if (personDetail != null) {
                    collapsingToolbar.setTitle(personDetail.getName());
                }
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });
    }

    private void getMovieCast(int id) {
        Call<MovieCast> call = apiInterface.getMovieCast(""+id,"en-US",Const.API_KEY);
        call.enqueue(new Callback<MovieCast>() {
            @Override
            public void onResponse(Call<MovieCast> call, Response<MovieCast> response) {
                MovieCast movieCast = response.body();
                // When the body or its cast list is missing, the section keeps whatever visibility
                // it already had. Otherwise the list is rebuilt from the response.
                if(movieCast !=null && movieCast.getCast()!=null){

                    // The list is cleared first so that entries from an earlier response are not
                    // kept alongside the new ones.
                    movieCastList.clear();
                    for(int i=0;i<movieCast.getCast().size();i++){
                        MovieCast.ResultsBean itemCast= movieCast.getCast().get(i);
                        movieCastList.add(itemCast);
                    }
                    // The section is shown with a fresh adapter only when there is at least one
                    // credit. An empty list hides the section.
                    if(movieCastList.size()>0){
                        llMovieCast.setVisibility(View.VISIBLE);
                        setMovieCastAdapter(rvMovieCast,movieCastList);
                    }else {
                        llMovieCast.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieCast> call, Throwable t) {

            }
        });
    }
    /**
     * Mirrors getMovieCast for TV credits, using tvCastList, rvTVCast and the llCast section.
     */
    private void getTVCast(int id) {
        Call<TVCast> call = apiInterface.getTVCast(""+id,"en-US",Const.API_KEY);
        call.enqueue(new Callback<TVCast>() {
            @Override
            public void onResponse(Call<TVCast> call, Response<TVCast> response) {
                TVCast tvCast = response.body();
                if(tvCast !=null && tvCast.getCast()!=null){

                    tvCastList.clear();
                    for(int i=0;i<tvCast.getCast().size();i++){
                        TVCast.ResultsBean itemCast= tvCast.getCast().get(i);
                        tvCastList.add(itemCast);
                    }
                    if(tvCastList.size()>0){
                        llCast.setVisibility(View.VISIBLE);
                        setTVCastAdapter(rvTVCast,tvCastList);
                    }else {
                        llCast.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TVCast> call, Throwable t) {

            }
        });
    }
    /**
     * Each call builds a new adapter over the given list and attaches it, replacing any adapter
     * the view already had.
     */
    private void setMovieCastAdapter(RecyclerView rvMovieCast, ArrayList<MovieCast.ResultsBean> movieCastList) {
        movieCastAdapter = new MovieCastAdapter(context, movieCastList);
        rvMovieCast.setAdapter(movieCastAdapter);
    }

    private void setTVCastAdapter(RecyclerView rvTVCast, ArrayList<TVCast.ResultsBean> tvCastList) {
        tvCastAdapter = new TVCastAdapter(context, tvCastList);
        rvTVCast.setAdapter(tvCastAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }
}
