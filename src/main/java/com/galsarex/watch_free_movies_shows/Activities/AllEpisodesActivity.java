/*
 * Shows the episodes of one season of a show in a vertical list. onCreate inflates the layout and
 * runs initUI, which binds the views, reads the show id, season number and title from the
 * launching intent, and then requests that season from the API. The asynchronous callback copies
 * the returned episodes into allEpisodesList and then either attaches an EpisodesAdapter or
 * reveals the empty-message layout. A loading animation stays visible while the request is in
 * flight.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galsarex.watch_free_movies_shows.Adapters.EpisodesAdapter;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Episode;
import com.galsarex.watch_free_movies_shows.Models.Seasons;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllEpisodesActivity extends BaseActivity2 {
    Context context;
    int id, seasonNo;
    Toolbar toolbar;
    RecyclerView rvEpisodes;
    EpisodesAdapter adapter;
    ApiInterface apiInterface;
    LottieAnimationView animationView;
    LinearLayout llMsg;
    /**
     * Filled from the season response, and handed as-is to the adapter, so the adapter shows
     * exactly what this list holds.
     */
    ArrayList<Episode> allEpisodesList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_episodes);

        initUI();
    }

    private void initUI() {
        context = this;
        Functions.changeStatusBarColor(this,R.color.cardTrending);


        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);


        // viewsInit must run before getIntentValues, because that method sets the toolbar title
        // and starts the request whose callback touches animationView, llMsg and rvEpisodes.
        viewsInit();
        getIntentValues();
        clickListeners();
    }

    private void getIntentValues() {
        // If either extra is missing, its value defaults to 0.
        id = getIntent().getIntExtra("id", 0);
        seasonNo = getIntent().getIntExtra("send_season_no", 0);
        String seasonName = getIntent().getStringExtra("send_name");
        toolbar.setTitle(seasonName);

        // Started only here, so the request always uses the id and season number just read from
        // the intent.
        getSeasonEpisodes(id, seasonNo);

    }


    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        rvEpisodes = findViewById(R.id.rv_episodes);
        animationView = findViewById(R.id.animationView);
        llMsg = findViewById(R.id.ll_msg);
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

    }


    private void getSeasonEpisodes(int id, int seasonNo) {
        animationView.setVisibility(View.VISIBLE);
        // Both numbers are sent as strings, so id 1399 and season 2 become "1399" and "2". On
        // Android, Retrofit runs the callback on the main thread, so the views can be changed
        // directly inside it.
        apiInterface.getSeasons(id + "", seasonNo + "", Const.API_KEY, "en-US").enqueue(new Callback<Seasons>() {
            @Override
            public void onResponse(Call<Seasons> call, Response<Seasons> response) {
                Seasons seasons = response.body();
                if (seasons != null) {
                    // Cleared first, so the list holds only the episodes from this response.
                    allEpisodesList.clear();
                    for (int i = 0; i < seasons.getEpisodes().size(); i++) {
                        Episode episode = seasons.getEpisodes().get(i);
                        allEpisodesList.add(episode);
                    }
                    // A season with no episodes shows llMsg instead of the list. The animation is
                    // hidden in both branches, because setEpisodesAdapter also hides it.
                    if (allEpisodesList.size() > 0) {
                        setEpisodesAdapter();
                    } else {
                        llMsg.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Seasons> call, Throwable t) {
                // Only the animation is hidden here; neither the list nor the message layout is
                // shown.
                animationView.setVisibility(View.GONE);
            }
        });
    }


    private void setEpisodesAdapter() {
        rvEpisodes.setLayoutManager(new LinearLayoutManager(context));
        // The show id is passed along with the episodes.
        adapter = new EpisodesAdapter(this, context, allEpisodesList, id);
        rvEpisodes.setAdapter(adapter);
        animationView.setVisibility(View.GONE);
    }




}
