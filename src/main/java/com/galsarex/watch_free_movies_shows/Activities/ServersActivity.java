/*
 * Shows a picker of six playback servers plus a cast option for one movie, identified by the
 * integer id passed in the launching intent. Each server row opens PlayMovieActivity with that id,
 * a base URL read from a static field of SplashScreenActivity, and the server's number as text.
 * The cast row builds a full stream URL and hands it to onCastButtonClick, which may first show a
 * rewarded ad and then calls openWebVideoCast. When the launching intent sets showIntersOnBtn,
 * every row also calls ShowInter after its own action has started.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galsarex.watch_free_movies_shows.Network.FBAddUtility;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.admob.AdmobManager;
import com.galsarex.watch_free_movies_shows.toponads.TopOnManager;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

public class ServersActivity extends AppCompatActivity {
    /**
     * Movie id read once in onCreate and used by every click handler, both as an extra and inside
     * the cast URL.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        // A missing "id" extra gives 0, so the URLs and extras are then built with 0 rather than
        // failing.
        id = getIntent().getIntExtra("id", 0);
        // Final so the click lambdas below can capture it; when false, no row ever requests an
        // interstitial.
        final boolean showIntersOnBtn = getIntent().getBooleanExtra("showIntersOnBtn", false);

        ImageView ivClose = findViewById(R.id.iv_close);
        LinearLayout llCast = findViewById(R.id.ll_cast);
        LinearLayout llServer1 = findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = findViewById(R.id.ll_server_4);
        LinearLayout llServer5 = findViewById(R.id.ll_server_5);
        LinearLayout llServer6 = findViewById(R.id.ll_server_6);

        // Set listeners
        ivClose.setOnClickListener(v -> finish());
        llCast.setOnClickListener(v -> {
            // The cast URL is prefix + id + suffix; for id 42 it becomes mv1 followed by "42" and
            // then sfx1, the int being turned into text by string concatenation.
            onCastButtonClick(SplashScreenActivity.mv1 + id + SplashScreenActivity.sfx1);

            // Runs right after onCastButtonClick returns, so the interstitial request is made
            // while any rewarded-ad flow it started may still be in progress.
            if (showIntersOnBtn) {
                ShowInter();
            }
        });
        llServer1.setOnClickListener(v -> {
            // Only the base URL and the id are passed, not a built URL, so PlayMovieActivity
            // receives the two pieces separately. The interstitial request follows startActivity,
            // so the player is launched first.
            startActivity(new Intent(this, PlayMovieActivity.class).putExtra("id", id).putExtra("send_server_url", SplashScreenActivity.mv1).putExtra("send_type", "movies").putExtra("send_server_number", "1")
            );
            if (showIntersOnBtn) {
                ShowInter();
            }
        });

        // Servers 2 to 6 repeat the server 1 handler, changing only the base URL field and the
        // server number string.
        llServer2.setOnClickListener(v -> {
            startActivity(new Intent(this, PlayMovieActivity.class).putExtra("id", id).putExtra("send_server_url", SplashScreenActivity.mv2).putExtra("send_type", "movies").putExtra("send_server_number", "2"));
            if (showIntersOnBtn) {
                ShowInter();
            }
        });

        llServer3.setOnClickListener(v -> {
            startActivity(new Intent(this, PlayMovieActivity.class).putExtra("id", id).putExtra("send_server_url", SplashScreenActivity.mv3).putExtra("send_type", "movies").putExtra("send_server_number", "3"));
            if (showIntersOnBtn) {
                ShowInter();
            }
        });

        llServer4.setOnClickListener(v -> {
            startActivity(new Intent(this, PlayMovieActivity.class).putExtra("id", id).putExtra("send_server_url", SplashScreenActivity.mv4).putExtra("send_type", "movies").putExtra("send_server_number", "4"));
            if (showIntersOnBtn) {
                ShowInter();
            }
        });

        llServer5.setOnClickListener(v -> {
            startActivity(new Intent(this, PlayMovieActivity.class).putExtra("id", id).putExtra("send_server_url", SplashScreenActivity.mv5).putExtra("send_type", "movies").putExtra("send_server_number", "5"));
            if (showIntersOnBtn) {
                ShowInter();
            }
        });

        llServer6.setOnClickListener(v -> {
            startActivity(new Intent(this, PlayMovieActivity.class).putExtra("id", id).putExtra("send_server_url", SplashScreenActivity.mv6).putExtra("send_type", "movies").putExtra("send_server_number", "6"));
            if (showIntersOnBtn) {
                ShowInter();
            }
        });

    }

    /**
     * Opens the stream URL as video in one specific external cast app. If that app is missing, a
     * dialog offers its store page instead.
     */
    private void openWebVideoCast(String videoUrl) {
        Log.d("MyApp", "openWebVideoCast called with url: " + videoUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        // Fixing the package stops Android from showing a chooser; if that package is not
        // installed, startActivity throws ActivityNotFoundException, which is caught below.
        intent.setPackage("com.instantbits.cast.webvideo");
        intent.putExtra("title", getResources().getString(R.string.app_name));
        intent.putExtra("secure_uri", true);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            new AlertDialog.Builder(ServersActivity.this, R.style.Theme_AppCompat)
                    .setTitle("Web Video Cast App")
                    .setMessage("Please install Web Video Cast App from Play Store to cast this stream to your devices!")
                    .setPositiveButton("Download", (dialog, which) -> {
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                        // The market: scheme is resolved by whatever store app is installed; with
                        // none, this call also throws, and the user only sees a toast.
                        storeIntent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"));
                        try {
                            startActivity(storeIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Chooses what happens before casting from HelperUtils.currentAdsPlatform; whichever branch
     * runs, the dialog is dismissed before openWebVideoCast is called.
     */
    public void onCastButtonClick(final String videoUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        switch (HelperUtils.currentAdsPlatform) {
            case "max":
                progressDialog.show();
                // The dialog is shown and then dismissed on both paths here, so it is visible only
                // very briefly; casting waits for the ad only when an ad is ready.
                if (FBAddUtility.INSTANCE.isRewardedAdReady()) {
                    progressDialog.dismiss();
                    FBAddUtility.INSTANCE.showRewardedAd();
                    // The close listener is registered after showRewardedAd is called and is the
                    // only path to casting in this branch.
                    FBAddUtility.INSTANCE.setOnAdCloseListener(() -> {
                        progressDialog.dismiss();
                        openWebVideoCast(videoUrl); // Start casting when ad closes
                        // The listener lambda has to return a value, so it returns null.
                        return null;
                    });
                } else {
                    progressDialog.dismiss();
                    openWebVideoCast(videoUrl);
                }
                break;

            case "wortise":
                progressDialog.show();
                // Both callbacks dismiss the progress dialog. Finishing or failing the ad casts at
                // once, while dismissing it asks the user to confirm casting first.
                WortiseManager.getInstance().loadAndShowRewarded(this, new WortiseManager.RewardAdCallback() {
                    @Override
                    public void onCompletedOrError() {
                        progressDialog.dismiss();
                        openWebVideoCast(videoUrl); // Proceed with casting on ad finish or error
                    }

                    @Override
                    public void onRewardedDismissed() {
                        progressDialog.dismiss();
                        new AlertDialog.Builder(ServersActivity.this)
                                .setTitle("Do you want to cast the video on TV?")
                                .setPositiveButton("Yes", (dialog, which) -> openWebVideoCast(videoUrl))
                                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                                .create()
                                .show();
                    }
                });
                break;

            default:
                // No rewarded ad on the other platforms: casting starts at once.
                openWebVideoCast(videoUrl);
                break;
        }
    }


    /**
     * Requests an interstitial from the ad manager matching the current platform string; a value
     * matching no case does nothing.
     */
    public void ShowInter() {
        switch (HelperUtils.currentAdsPlatform) {

            case "admob":
                AdmobManager.Companion.getInstance().loadAdmobInters(this);
                break;
            case "max":
                FBAddUtility.INSTANCE.showFacebookInterstitial(this);
                break;
            case "wortise":
                WortiseManager.getInstance().loadInterstitial(this);
                break;
            case "top":
                TopOnManager.getInstance().loadToponIntersAd(this);
                break;
        }
    }
}
