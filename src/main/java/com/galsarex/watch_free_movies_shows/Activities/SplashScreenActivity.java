/*
 * Shows a full-screen splash screen and, unless a VPN is reported, downloads a JSON config. The
 * config values are copied into public static fields and into the ad managers' static IDs, and
 * then the ad network the config names is initialised and a native ad is loaded into one of two
 * containers. Six seconds after onCreate, a posted runnable either shows a non-cancelable update
 * dialog or swaps the splash view for the main view. getStarted then fires the chosen network's
 * interstitial call and opens one of two activities based on the downloaded check and wall flags.
 * If the download has not finished, or never ran, the runnable and getStarted see the defaults.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.Adapters.MainRVadapter;
import com.galsarex.watch_free_movies_shows.Data.DataDownloadListener;
import com.galsarex.watch_free_movies_shows.Data.DataDownloader;
import com.galsarex.watch_free_movies_shows.IpActivities.IpMainActivity;
import com.galsarex.watch_free_movies_shows.Models.AppsModel;
import com.galsarex.watch_free_movies_shows.Network.FBAddUtility;
import com.galsarex.watch_free_movies_shows.Network.NotificationHelper;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.admob.AdmobManager;
import com.galsarex.watch_free_movies_shows.toponads.TopOnManager;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;
import com.wortise.ads.WortiseSdk;
import com.wortise.ads.consent.ConsentManager;

import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    private final static String TAG = "SplashScreen";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise this
     * activity's storage request.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    private final String TAG2 = "tapdaqAds";
    private RecyclerView recyclerView;
    private MainRVadapter adapter;
    private ArrayList<AppsModel> listOfAppsData;
    private Thread timer;
    private int SPLASH_TIME = 1500;
    private boolean isRestricted = false;
    private boolean isUpdate = false;
    private RelativeLayout splash;
    private RelativeLayout main;
    /**
     * Defaults of "0" stay in place until onDataDownloaded overwrites them; being public static,
     * other classes can read the downloaded values after this activity has moved on.
     */
    public static String apps = "0";
    public static String cp = "0";
    public static String redirect = "0";
    public static String redirect_link = "0";
    public static String wall = "0";
    public static String check = "0";
    public static String mv1 = "0";
    public static String mv2 = "0";
    public static String mv3 = "0";
    public static String mv4 = "0";
    public static String mv5 = "0";
    public static String mv6 = "0";
    public static String sfx1 = "0";
    public static String sfx2 = "0";
    public static String sfx3 = "0";
    public static String sfx4 = "0";
    public static String sfx5 = "0";
    public static String sfx6 = "0";
    public static String shw1 = "0";
    public static String shw2 = "0";
    public static String shw3 = "0";
    public static String shw4 = "0";
    public static String shw5 = "0";
    public static String shw6 = "0";
    public static String s1 = "0";
    public static String s2 = "0";
    public static String s3 = "0";
    public static String s4 = "0";
    public static String s5 = "0";
    public static String s6 = "0";
    public static String ep1 = "0";
    public static String ep2 = "0";
    public static String ep3 = "0";
    public static String ep4 = "0";
    public static String ep5 = "0";
    public static String ep6 = "0";
    /**
     * Defaults to "1.0", which differs from "1.2", but the update check also needs check and apps
     * to be "1", so no dialog appears unless a download has set those flags.
     */
    public static String version_name = "1.0";
    public static String update_link = "0";
    public static String tap_app = "0";
    public static String tap_key = "0";
    private LinearLayout nativeLayoutMax;

    private FrameLayout nativeAdFrame;
    private HelperUtils helperUtils;
    /**
     * Refreshed in onCreate, onStart and onResume; only onCreate uses it to decide whether the
     * config is downloaded at all.
     */
    private boolean vpnStatus = false;
    DataDownloader dataDownloader;

    @Override
    protected void onStart() {
        // Only refreshes the flag; the warning dialog is shown from onCreate and onResume.
        super.onStart();
        vpnStatus = new HelperUtils(this).isVpnConnectionAvailable();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashscreen);

        nativeLayoutMax = findViewById(R.id.native_ad_layout);
        nativeAdFrame = findViewById(R.id.native_ad_frame);

        helperUtils = new HelperUtils(SplashScreenActivity.this);
        // When a VPN is reported, loadData never runs, so every static field keeps its default;
        // the delayed runnable then reveals the main view because check is still "0".
        vpnStatus = new HelperUtils(this).isVpnConnectionAvailable();
        if (!vpnStatus) {
            loadData();
        }else {
            // vpn detected show warning dialog
            helperUtils.showWarningDialog(SplashScreenActivity.this,getString(R.string.vpn_detected), getString(R.string.close_vpn));
        }

        // Looked up here but first used six seconds later by the delayed runnable.
        splash=findViewById(R.id.splash);
        main=findViewById(R.id.main);

        // A no-argument Handler binds to the calling thread's looper, here the main thread, so the
        // runnable can touch views directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the splash before the delay ran out.
                if (isFinishing()) {
                    return;
                }
                // Worked example: a download giving version_name "1.3", check "1" and apps "1"
                // shows the dialog, while version_name "1.2" reveals the main view. The version is
                // compared exactly, while the flags ignore case.
                if (!version_name.equals("1.2") && check.equalsIgnoreCase("1") && apps.equalsIgnoreCase("1")) {




                    // With setCancelable(false) and only a positive button, back presses cannot
                    // dismiss it. AlertDialog closes itself after the button click, leaving the
                    // splash view visible behind the opened link.
                    new AlertDialog.Builder(SplashScreenActivity.this).setTitle("Update Required").setMessage("Please update the app to the newer version").setCancelable(false)
                            .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // update_link comes from the last downloaded apps entry.
                                    Uri uri = Uri.parse(update_link);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }).create().show();

                } else {

                    // Revealing the main view is the only path to whatever calls getStarted from
                    // that layout.
                    splash.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                }
            }
        }, 6000);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void loadData() {
        dataDownloader = new DataDownloader(this);
        // The URL is Const.JON_UR plus a fixed path and this package as the query parameter; the
        // callback receives the raw response body.
        dataDownloader.downloadData(Const.JON_UR + "Apps_list/movies.php?app=com.galsarex.watch_free_movies_shows", new DataDownloadListener() {
            @Override
            public void onDataDownloaded(String data) {
                Log.d(TAG, "onDataDownloaded: " + data);
                try {
                    // The body is trimmed before parsing. It must be an object with a "check"
                    // array whose first object holds "check", and an "apps" array of objects
                    // carrying every key read below. Any missing key throws a JSONException, which
                    // keeps the fields assigned so far and skips the notification and ad setup.
                    JSONObject jsonObject = new JSONObject(data.trim());
                    JSONArray checkArray = jsonObject.getJSONArray("check");
                    JSONObject checkEntry = checkArray.getJSONObject(0);
                    check = checkEntry.getString("check");
                    JSONArray appEntries = jsonObject.getJSONArray("apps");
                    // Every entry writes the same fields, so with several entries the last one
                    // wins; an empty array leaves every field and ad ID at its previous value.
                    for (int i = 0; i < appEntries.length(); i++) {
                        JSONObject entry = appEntries.getJSONObject(i);
                        Log.d(TAG, "onDataDownloaded: " + entry);
                        version_name = entry.getString("version_name");
                        update_link = entry.getString("update_link");
                        apps = entry.getString("apps");
                        cp = entry.getString("UnId");
                        redirect = entry.getString("redirect");
                        redirect_link = entry.getString("redirect_link");
                        wall = entry.getString("wall");
                        mv1 = entry.getString("movie1");
                        mv2 = entry.getString("movie2");
                        mv3 = entry.getString("movie3");
                        mv4 = entry.getString("movie4");
                        mv5 = entry.getString("movie5");
                        mv6 = entry.getString("movie6");
                        sfx1 = entry.getString("sfx1");
                        sfx2 = entry.getString("sfx2");
                        sfx3 = entry.getString("sfx3");
                        sfx4 = entry.getString("sfx4");
                        sfx5 = entry.getString("sfx5");
                        sfx6 = entry.getString("sfx6");
                        shw1 = entry.getString("show1");
                        shw2 = entry.getString("show2");
                        shw3 = entry.getString("show3");
                        shw4 = entry.getString("show4");
                        shw5 = entry.getString("show5");
                        shw6 = entry.getString("show6");
                        s1 = entry.getString("s1");
                        s2 = entry.getString("s2");
                        s3 = entry.getString("s3");
                        s4 = entry.getString("s4");
                        s5 = entry.getString("s5");
                        s6 = entry.getString("s6");
                        ep1 = entry.getString("ep1");
                        ep2 = entry.getString("ep2");
                        ep3 = entry.getString("ep3");
                        ep4 = entry.getString("ep4");
                        ep5 = entry.getString("ep5");
                        ep6 = entry.getString("ep6");
                        tap_app = entry.getString("tap_app");
                        tap_key = entry.getString("tap_key");
                        // ads id's
                        HelperUtils.currentAdsPlatform = entry.getString("ads");
                        FBAddUtility.INSTANCE.setMaxInter(entry.getString("max_inter"));
                        FBAddUtility.INSTANCE.setMaxBanner(entry.getString("max_banner"));
                        FBAddUtility.INSTANCE.setMaxNative(entry.getString("max_native"));
                        FBAddUtility.INSTANCE.setMaxReward(entry.getString("max_reward"));
                        FBAddUtility.INSTANCE.setMaxMRec(entry.getString("max_mrec"));

                        // topon
                        TopOnManager.topBanner = entry.getString("top_banner");
                        TopOnManager.topInters = entry.getString("top_inter");
                        TopOnManager.topIntersScenarioId = entry.getString("top_scenario");
                        TopOnManager.topNative = entry.getString("top_native");
                        // Wortise

                        WortiseManager.intersId = entry.getString("wortise_inter");
                        WortiseManager.bannerId = entry.getString("wortise_banner");
                        WortiseManager.nativeAdId = entry.getString("wortise_native");
                        WortiseManager.rewardedId = entry.getString("wortise_reward");
                        WortiseManager.appId = entry.getString("wortise_id");

                    }
                    // The notification service starts only when check is "1", before any ad
                    // initialisation.
                    if (check.equalsIgnoreCase("1")) {
                        NotificationHelper.Companion.startService(SplashScreenActivity.this);
                    }
                    Log.d("check1", "check1 should be one: " + check);

                    // Posted to the UI thread because the branches change view visibility and load
                    // ads into views.
                    SplashScreenActivity.this.runOnUiThread(() -> {
                        // A value matching no case initialises no network and leaves both native
                        // containers at their layout visibility.
                        switch (HelperUtils.currentAdsPlatform) {
                            // Max renders into the LinearLayout container, while the other three
                            // networks use the FrameLayout; the unused container is hidden in each
                            // branch.
                            case "max": {
                                FBAddUtility.INSTANCE.initialiseSdk(SplashScreenActivity.this);
                                nativeLayoutMax.setVisibility(View.VISIBLE);
                                nativeAdFrame.setVisibility(View.GONE);
                                loadNative();
                                FBAddUtility.INSTANCE.createRewardedAd(SplashScreenActivity.this);
                                break;
                            }
                            case "top": {
                                TopOnManager.getInstance().initTopOn(getApplicationContext(), SplashScreenActivity.this);
                                nativeLayoutMax.setVisibility(View.GONE);
                                nativeAdFrame.setVisibility(View.VISIBLE);
                                // The frame is looked up again here; it is the same view as
                                // nativeAdFrame.
                                TopOnManager.getInstance().loadNativeAd(SplashScreenActivity.this, findViewById(R.id.native_ad_frame) );
                                break;
                            }
                            case "admob": {
                                AdmobManager.Companion.initAdmob(SplashScreenActivity.this);
                                nativeLayoutMax.setVisibility(View.GONE);
                                nativeAdFrame.setVisibility(View.VISIBLE);
                                AdmobManager.Companion.getInstance().firstLoadAndSendNativeAd(SplashScreenActivity.this,nativeAdFrame,R.layout.native_ad_admob);
                                break;
                            }
                            case "wortise": {
                                nativeLayoutMax.setVisibility(View.GONE);
                                nativeAdFrame.setVisibility(View.VISIBLE);
                                // The native ad is requested only inside the initialisation
                                // callback, after the one-time consent request. Returning
                                // Unit.INSTANCE satisfies the Kotlin function type the SDK
                                // expects.
                                WortiseSdk.initialize(SplashScreenActivity.this, WortiseManager.appId, true, () -> {
                                    ConsentManager.requestOnce(SplashScreenActivity.this);
                                    Log.d("wtag", "initialization done!!!");
                                    WortiseManager.getInstance().loadAndShowNative(SplashScreenActivity.this, nativeAdFrame,
                                            R.layout.native_ad_admob);
                                    return Unit.INSTANCE;
                                });
                                break;
                            }
                        }
                    });


                } catch (JSONException e) {
                    // Parse failures are only logged; nothing retries, so the splash proceeds on
                    // whatever values were set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }



    /**
     * Called from the Max branch after initialiseSdk, so the SDK is set up before inflation; it
     * fills nativeLayoutMax, which that branch has just made visible.
     */
    public void loadNative() {
        FBAddUtility.INSTANCE.inflateNative(SplashScreenActivity.this, nativeLayoutMax);
        Log.d(TAG, "Loading Native Ad...");
    }




    /**
     * Takes a View so it can serve as a click handler. The interstitial call and the activity
     * start happen back to back, with no wait on ad callbacks here.
     */
    public void getStarted(View view) {
        switch (HelperUtils.currentAdsPlatform) {
            case "max":{
                FBAddUtility.INSTANCE.showFacebookInterstitial(SplashScreenActivity.this);
                Log.d(TAG, "showFacebookInterstitial Max");
                break;
            }
            case "top": {
              TopOnManager.getInstance().loadToponIntersAd(this);
                break;
            }

            case "admob": {
                AdmobManager.Companion.getInstance().loadAdmobInters(this);
                break;
            }
            case "wortise":{
                WortiseManager.getInstance().loadInterstitial(this);
                break;
            }
        }

        // Worked example: check "1" and wall "0" open HomeActivity. The defaults (check "0"), as
        // after a VPN block or failed parse, open IpMainActivity, as does wall "1".
        if (check.equalsIgnoreCase("1") && wall.equalsIgnoreCase("0")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, IpMainActivity.class));
        }

    }

    /**
     * Returns true only when both storage permissions are already granted, or on releases before
     * API 23. Otherwise it requests both and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which is write storage, the first entry in the
            // request array. An empty result, as when the request is interrupted, is treated as a
            // denial and closes the activity.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Please restart and allow permissions", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reuses the helper created in onCreate, which runs before onResume.
        vpnStatus = helperUtils.isVpnConnectionAvailable();
        // The warning reappears on every return to the foreground while a VPN is reported, but
        // turning the VPN off does not start loadData here.
        if (vpnStatus) {
            // vpn detected show warning dialog
            helperUtils.showWarningDialog(SplashScreenActivity.this,getString(R.string.vpn_detected), getString(R.string.close_vpn));
        }
    }
}
