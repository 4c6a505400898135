/*
 * Shows details of one TV show passed in by intent, then lets the user pick one of six servers to
 * start playback in PlayMovieActivity. initUI finds the views, fills them from the intent extras
 * and wires the listeners, in that order, because the fill step writes into the found views. Glide
 * loads the backdrop and the poster from TMDB image paths. The poster's bitmap is fed to Palette,
 * whose dark muted colour tints a colour strip and also the collapsing toolbar when there is no
 * backdrop. The player receives the chosen server's base address and number, the show id, season 1
 * and episode 1.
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
import android.widget.Toast;

import androidx.annotation.ColorInt;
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
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

public class SearchTVShowsActivity extends BaseActivity2 {
    Toolbar toolbar;
    RecyclerView rvMoreLikeThis, rvTrailers, rvCast;
    TextView tvMovieName, tvYear, tvDuration, tvRating, tvOverView, tvOriginalTitle, tvLanguage, tvReleaseDate;
    Button btnWatchNow;
    ImageView ivMovieImg, ivPosterImg;
    Context context;
    /**
     * These are filled from intent extras in getIntentValues. A null backDropPath later decides
     * whether the poster colour replaces the backdrop.
     */
    String backDropPath, posterPath, overView, releaseDate, originalLanguage, name;
    double voteAverage;
    LinearLayout llTrailers, llCast, llMore, llOverView, llColor;
    /**
     * Kept as text and parsed to an int only when a server row is tapped.
     */
    String tvShowId;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_t_v_shows);


        initUI();
    }

    /**
     * viewsInit must run before getIntentValues, which sets text on those views. The listeners
     * read name and tvShowId only when they fire.
     */
    private void initUI() {
        context = this;
        viewsInit();
        getIntentValues();
        clickListeners();

        Toast.makeText(context, "ok", Toast.LENGTH_SHORT).show();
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
        llTrailers = findViewById(R.id.ll_trailers);
        llCast = findViewById(R.id.ll_cast);
        llMore = findViewById(R.id.ll_more);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        llColor = findViewById(R.id.ll_color);
    }

    private void getIntentValues() {

        // The keys, spelled as here, must match the ones the launching screen puts. Absent string
        // extras come back null, and vote_average defaults to 0.
        tvShowId = getIntent().getStringExtra("tv_show_id");
        name = getIntent().getStringExtra("title");
        backDropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        overView = getIntent().getStringExtra("overView");
        releaseDate = getIntent().getStringExtra("first_air_date");
        originalLanguage = getIntent().getStringExtra("orignal_language");
        voteAverage = getIntent().getDoubleExtra("vote_average", 0);

        tvMovieName.setText(name);
        // The original-title view shows the same name, because no separate original title is read.
        tvOriginalTitle.setText(name);
        toolbar.setTitle(name);


        // A null overview and an empty one both hide the whole overview section.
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

        // Formats to one decimal in the default locale, so 7.456 shows as 7.5 and a missing rating
        // shows as 0.0. Some locales use a comma instead of a point.
        tvRating.setText(String.format("%.1f", voteAverage));

        // Without a language, the view keeps whatever text the layout gives it.
        if (originalLanguage != null) {
            tvLanguage.setText(originalLanguage.toUpperCase());
        }

        // A date such as 2019-04-07 shows as Apr 7, 2019 through Functions.changeDateFormat. The
        // text before its first hyphen, 2019, becomes the year.
        if (releaseDate != null) {
            if (!releaseDate.isEmpty()) {
                tvReleaseDate.setText(Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy"));

                String[] parts = releaseDate.split("-");
                String year = parts[0];

                tvYear.setText(year);
            }
        }


        // The full-size backdrop goes into ivPosterImg. Either outcome hides the loading
        // animation, and returning false leaves Glide's own handling of the result in place.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backDropPath)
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

        // The w500 poster goes into ivMovieImg, and once it is ready its bitmap sets the colour
        // strip.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + posterPath)
                .placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // The cast fails for drawables that are not BitmapDrawable. The
                            // exception is caught, so the colouring is simply skipped.
                            Bitmap bitMap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitMap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }

                        return false;
                    }
                })
                .into(ivMovieImg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showAppOpen() {
        WortiseManager.getInstance().showAppOpen(this);
    }

    private void paintTextBackground(Bitmap bitMap) {

        // generate with a listener works in the background and calls back on the main thread,
        // where the views can be updated.
        Palette.from(bitMap).generate(palette -> {
            if (palette != null) {

                // When there is no dark muted swatch, 0x000000 is used. Masking drops the alpha,
                // and %06X gives six hex digits, so 0xFF334455 becomes #334455, which parseColor
                // reads back as fully opaque.
                @ColorInt int darkMutedColor = palette.getDarkMutedColor(0x000000);
                int color = darkMutedColor & 0x00FFFFFF;
                String hexColor = String.format("#%06X", color);

                llColor.setBackgroundColor(Color.parseColor(hexColor));

                // With no backdrop path, the backdrop view is hidden and the collapsing toolbar
                // takes the poster colour instead.
                if (backDropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(hexColor));
                }
            }
        });
    }

    private void clickListeners() {

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The bar counts as fully collapsed when the offset equals the toolbar height minus
            // the collapsing height; for example, heights of 600 and 150 give -450. Only then is
            // the name shown as the title. Otherwise a single space is set, which keeps the
            // expanded title blank.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(name);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });

        btnWatchNow.setOnClickListener(v -> selectServersDialog());
    }

    //Dialog for Servers
    private void selectServersDialog() {
        Dialog dialog = new Dialog(context);
        // The window animation and the transparent, full-width window are set on the dialog's own
        // window, so they shape how the layout appears and opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // The views are looked up after show. These ids must exist in movies_servers_dialog, or
        // the listener setup below throws.
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llServer1, llServer2, llServer3, llServer4, llServer5, llServer6;
        llServer1 = dialog.findViewById(R.id.ll_server_1);
        llServer2 = dialog.findViewById(R.id.ll_server_2);
        llServer3 = dialog.findViewById(R.id.ll_server_3);
        llServer4 = dialog.findViewById(R.id.ll_server_4);
        llServer5 = dialog.findViewById(R.id.ll_server_5);
        llServer6 = dialog.findViewById(R.id.ll_server_6);

        ivClose.setOnClickListener(v -> dialog.dismiss());

        // Each row sends its server's show prefix and number, with the first episode of the first
        // season. parseInt throws if tvShowId is null or not numeric.
        llServer1.setOnClickListener(v -> {
            // The dialog is dismissed before the player starts, so it is gone when the user comes
            // back to this screen.
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_type", "seasons").putExtra("send_season_no", 1).putExtra("send_episode_no", 1)
                    .putExtra("send_server_url", SplashScreenActivity.shw1).putExtra("send_server_number", "1"));
        });
        // The rows differ only in the shw field and the server number string. PlayMovieActivity
        // uses that number to choose which address pieces to join.
        llServer2.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_type", "seasons").putExtra("send_season_no", 1).putExtra("send_episode_no", 1)
                    .putExtra("send_server_url", SplashScreenActivity.shw2).putExtra("send_server_number", "2"));
        });
        llServer3.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_type", "seasons").putExtra("send_season_no", 1).putExtra("send_episode_no", 1)
                    .putExtra("send_server_url", SplashScreenActivity.shw3).putExtra("send_server_number", "3"));
        });
        llServer4.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_type", "seasons").putExtra("send_season_no", 1).putExtra("send_episode_no", 1)
                    .putExtra("send_server_url", SplashScreenActivity.shw4).putExtra("send_server_number", "4"));
        });
        llServer5.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_type", "seasons").putExtra("send_season_no", 1).putExtra("send_episode_no", 1)
                    .putExtra("send_server_url", SplashScreenActivity.shw5).putExtra("send_server_number", "5"));
        });
        llServer6.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_type", "seasons").putExtra("send_season_no", 1).putExtra("send_episode_no", 1)
                    .putExtra("send_server_url", SplashScreenActivity.shw6).putExtra("send_server_number", "6"));
        });

    }
}
