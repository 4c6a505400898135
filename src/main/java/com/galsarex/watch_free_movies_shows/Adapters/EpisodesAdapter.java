/*
 * Shows one show's episodes as rows with a season and episode label, air date, overview and still
 * image, and opens a full-screen server picker when a row is tapped. Opening the picker first runs
 * an interstitial through the ad platform named by HelperUtils.currentAdsPlatform. Each server row
 * then starts PlayMovieActivity with the show id, season, episode, a server base from
 * SplashScreenActivity and a server number. The cast row builds a stream link from
 * SplashScreenActivity parts and, on some platforms, runs a rewarded ad before handing the link to
 * an external cast app. The list, show id and both contexts are fixed at construction.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsarex.watch_free_movies_shows.Activities.PlayMovieActivity;
import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;
import com.galsarex.watch_free_movies_shows.Models.Episode;
import com.galsarex.watch_free_movies_shows.Network.FBAddUtility;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.admob.AdmobManager;
import com.galsarex.watch_free_movies_shows.toponads.TopOnManager;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

import java.util.ArrayList;

public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.VH> {


    /**
     * Used to inflate rows, load images, build dialogs and start PlayMovieActivity. ShowInter
     * casts it to AppCompatActivity on the "max" platform, so on that platform it must be one.
     */
    Context context;
    /**
     * Held by reference, not copied. getItemCount reads its size directly and every bind indexes
     * into it.
     */
    ArrayList<Episode> arrayList;
    /**
     * The same id for every row; it goes into each server intent and into the cast link.
     */
    int tvShowId;
    /**
     * Starts the cast intents, supplies the app name used as the cast title, and is passed to the
     * admob, wortise and top interstitial loaders.
     */
    Activity activity;

    public EpisodesAdapter(Activity activity, Context context, ArrayList<Episode> arrayList, int tvShowId) {
        this.context = context;
        this.activity = activity;
        this.arrayList = arrayList;
        this.tvShowId = tvShowId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with parent but attachToRoot false, so the RecyclerView supplies
        // layout params and adds the view itself.
        View view=LayoutInflater.from(context).inflate(R.layout.item_episodes,parent,false);
        return new EpisodesAdapter.VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // Numbers below 10 get a leading zero, and the episode is padded only while the season is
        // below 10. Season 3 episode 7 gives "S03 | E07 : Name", season 3 episode 12 gives "S03 |
        // E12 : Name", and season 12 episode 5 gives "S12 | E5 : Name".
        if (arrayList.get(position).getSeason_number()<10) {
            if (arrayList.get(position).getEpisode_number()<10) {
                holder.tvEpisodeName.setText("S0"+arrayList.get(position).getSeason_number()+" | E0"+arrayList.get(position).getEpisode_number()+" : "+arrayList.get(position).getName());
            }else {
                holder.tvEpisodeName.setText("S0"+arrayList.get(position).getSeason_number()+" | E"+arrayList.get(position).getEpisode_number()+" : "+arrayList.get(position).getName());
            }

        }else {
            holder.tvEpisodeName.setText("S"+arrayList.get(position).getSeason_number()+" | E"+arrayList.get(position).getEpisode_number()+" : "+arrayList.get(position).getName());
        }

        // A missing date shows none. Input is read as yyyy-MM-dd, so "2020-05-01" shows as
        // "01 May 2020".
        if (arrayList.get(position).getAir_date()!=null&&!arrayList.get(position).getAir_date().isEmpty())
        holder.tvDate.setText(Functions.changeDateFormat(arrayList.get(position).getAir_date(),"yyyy-MM-dd", "dd MMMM yyyy"));
        else
        holder.tvDate.setText("");

        // Null and empty overviews both show "N/A", so a recycled row never keeps an earlier
        // episode's text.
        if (arrayList.get(position).getOverview()!=null){
            if (!arrayList.get(position).getOverview().isEmpty()) {
                holder.tvOverView.setText(arrayList.get(position).getOverview());
            }else {
                holder.tvOverView.setText("N/A");
            }
        }else {
            holder.tvOverView.setText("N/A");
        }

        // The still path is appended to a fixed w500 image prefix. The placeholder shows until the
        // image loads. The application context means the request is not tied to the activity's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500"+arrayList.get(position).getStill_path())
                .placeholder(R.drawable.place_holder_black)
                .into(holder.ivImg);

        // The position is captured at bind time, and selectServersDialog reads arrayList at that
        // index when tapped.
        holder.itemView.setOnClickListener(v -> {

            selectServersDialog(context,position);

        });

    }

    /**
     * Runs ShowInter before building the dialog, so the interstitial request starts first. The six
     * server rows differ only in their base (shw1 to shw6) and their server number string "1" to
     * "6". All of them pass the same id, season, episode and send_type "seasons". Only ivClose
     * dismisses the dialog; choosing a server leaves it open behind the new activity.
     */
    private void selectServersDialog(Context context, int position) {
        ShowInter();

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The scale animation style is set before show so that it applies to the dialog's
        // entrance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        // The transparent window background lets the layout's own background show through, and
        // MATCH_PARENT makes the dialog cover the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llCast = dialog.findViewById(R.id.ll_cast);
        LinearLayout llServer1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = dialog.findViewById(R.id.ll_server_4);
        LinearLayout llServer5 = dialog.findViewById(R.id.ll_server_5);
        LinearLayout llServer6 = dialog.findViewById(R.id.ll_server_6);

        ivClose.setOnClickListener(v -> dialog.dismiss());
        // Concatenates shw1, show id, s1, season, ep1 and episode in that order, with no padding.
        // For show 42, season 2, episode 5 this gives shw1 + "42" + s1 + "2" + ep1 + "5".
        llCast.setOnClickListener(v -> onCastButtonClick(SplashScreenActivity.shw1+tvShowId+
                SplashScreenActivity.s1+arrayList.get(position).getSeason_number()+SplashScreenActivity.ep1+
                arrayList.get(position).getEpisode_number()));

        // PlayMovieActivity is started from the dialog's context; the base URL and server number
        // are the only extras that change between the six rows.
        llServer1.setOnClickListener(v -> context.startActivity(new Intent(context, PlayMovieActivity.class)
                .putExtra("id",tvShowId)
                .putExtra("send_server_url", SplashScreenActivity.shw1)
                .putExtra("send_season_no",arrayList.get(position).getSeason_number())
                .putExtra("send_episode_no",arrayList.get(position).getEpisode_number())
                .putExtra("send_type","seasons")
                .putExtra("send_server_number","1")
        ));

        llServer2.setOnClickListener(v -> context.startActivity(new Intent(context, PlayMovieActivity.class)
                .putExtra("id",tvShowId)
                .putExtra("send_server_url", SplashScreenActivity.shw2)
                .putExtra("send_season_no",arrayList.get(position).getSeason_number())
                .putExtra("send_episode_no",arrayList.get(position).getEpisode_number())
                .putExtra("send_type","seasons")
                .putExtra("send_server_number","2")
        ));

        llServer3.setOnClickListener(v -> context.startActivity(new Intent(context, PlayMovieActivity.class)
                .putExtra("id",tvShowId)
                .putExtra("send_server_url", SplashScreenActivity.shw3)
                .putExtra("send_season_no",arrayList.get(position).getSeason_number())
                .putExtra("send_episode_no",arrayList.get(position).getEpisode_number())
                .putExtra("send_type","seasons")
                .putExtra("send_server_number","3")
        ));

        llServer4.setOnClickListener(v -> context.startActivity(new Intent(context, PlayMovieActivity.class)
                .putExtra("id",tvShowId)
                .putExtra("send_server_url", SplashScreenActivity.shw4)
                .putExtra("send_season_no",arrayList.get(position).getSeason_number())
                .putExtra("send_episode_no",arrayList.get(position).getEpisode_number())
                .putExtra("send_type","seasons")
                .putExtra("send_server_number","4")
        ));

        llServer5.setOnClickListener(v -> context.startActivity(new Intent(context, PlayMovieActivity.class)
                .putExtra("id",tvShowId)
                .putExtra("send_server_url", SplashScreenActivity.shw5)
                .putExtra("send_season_no",arrayList.get(position).getSeason_number())
                .putExtra("send_episode_no",arrayList.get(position).getEpisode_number())
                .putExtra("send_type","seasons")
                .putExtra("send_server_number","5")
        ));

        llServer6.setOnClickListener(v -> context.startActivity(new Intent(context, PlayMovieActivity.class)
                .putExtra("id",tvShowId)
                .putExtra("send_server_url", SplashScreenActivity.shw6)
                .putExtra("send_season_no",arrayList.get(position).getSeason_number())
                .putExtra("send_episode_no",arrayList.get(position).getEpisode_number())
                .putExtra("send_type","seasons")
                .putExtra("send_server_number","6")
        ));


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the four row views once per holder, so binding only sets their content.
     */
    public static class VH extends RecyclerView.ViewHolder {

        TextView tvEpisodeName,tvDate,tvOverView;
        ImageView ivImg;

        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvEpisodeName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvOverView = itemView.findViewById(R.id.tv_overview);

        }
    }


    private void openWebVideoCast(String videoUrl) {

        Log.d("MyApp", "openWebVideoCast called with url: " + videoUrl);

        Intent castIntent = new Intent(Intent.ACTION_VIEW);
        castIntent.setDataAndType(Uri.parse(videoUrl), "video/*");
        castIntent.setPackage("com.instantbits.cast.webvideo");
        castIntent.putExtra("title", activity.getResources().getString(R.string.app_name));
        castIntent.putExtra("secure_uri", true);

        try {
            activity.startActivity(castIntent);
        } catch (ActivityNotFoundException e) {

            new AlertDialog.Builder(context, R.style.Theme_AppCompat)
                    .setTitle("Web Video Cast App")
                    .setMessage("Please install Web Video Cast App from Play Store to cast this stream to your devices!")
                    .setPositiveButton("Download", (dialogInterface, i) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .create()
                    .show();

        }

    }

    /**
     * Chooses its path by HelperUtils.currentAdsPlatform. With "max", a ready rewarded ad is shown
     * and the cast opens from its close listener; without a ready ad, the cast opens at once. With
     * "wortise", the progress dialog stays up while WortiseManager loads a rewarded ad. Completion
     * or error then opens the cast directly, while dismissal asks the user whether to cast.
     */
    public void onCastButtonClick(String streamLink) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot back out of the loading indicator while the rewarded
        // ad loads.
        progressDialog.setCancelable(false);

        switch (HelperUtils.currentAdsPlatform) {
            case "admob":
                break;

            case "max":
                progressDialog.show();

                if (FBAddUtility.INSTANCE.isRewardedAdReady()) {
                    progressDialog.dismiss();
                    FBAddUtility.INSTANCE.showRewardedAd();
                    // The close listener opens the cast only after the ad closes. It returns null
                    // because the listener type expects a return value.
                    FBAddUtility.INSTANCE.setOnAdCloseListener(() -> {
                        progressDialog.dismiss();

                        openWebVideoCast(streamLink);
                        return null;
                    });
                } else {
                    progressDialog.dismiss();
                    openWebVideoCast(streamLink);
                }
                break;

            case "wortise":

                progressDialog.show();

                // Use the singleton for WortiseManager
                WortiseManager.getInstance().loadAndShowRewarded(context, new WortiseManager.RewardAdCallback() {
                    @Override
                    public void onCompletedOrError() {
                        progressDialog.dismiss();
                        openWebVideoCast(streamLink);
                    }

                    @Override
                    public void onRewardedDismissed() {
                        progressDialog.dismiss();
                        new AlertDialog.Builder(context)
                                .setTitle("Do you want to cast the video on TV?")
                                .setPositiveButton("Yes", (dialog, which) -> {
                                    openWebVideoCast(streamLink);
                                })
                                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                                .create()
                                .show();
                    }
                });
                break;

            case "top":
                break;

        }


    }

    /**
     * Starts the interstitial for the current platform. The admob, wortise and top platforms
     * receive the activity, while max receives the context cast to AppCompatActivity. A platform
     * string matching none of the four cases does nothing.
     */
    public void ShowInter() {

        switch (HelperUtils.currentAdsPlatform) {
            case "admob":
                AdmobManager.Companion.getInstance().loadAdmobInters(activity);

                break;

            case "max":
                FBAddUtility.INSTANCE.showFacebookInterstitial((AppCompatActivity) context);

                break;

            case "wortise":
                WortiseManager.getInstance().loadInterstitial(activity);
                break;

            case "top":
                TopOnManager.getInstance().loadToponIntersAd(activity);

                break;

        }


    }
}
