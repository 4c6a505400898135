/*
 * Wraps the Wortise ad SDK for native, interstitial, banner, rewarded and app-open ads, and each
 * load or show-banner call does nothing unless HelperUtils.currentAdsPlatform is "wortise". Each
 * load call builds a fresh SDK object, stores it in the shared singleton and attaches a listener.
 * Interstitial and rewarded ads are shown from their own load callbacks, so loading and showing
 * happen in one step. App-open and interstitial ads read each other's showing state so that one is
 * not shown over the other. Native ads are drawn by AdmobManager, and rewarded outcomes go back
 * through RewardAdCallback.
 */
package com.galsarex.watch_free_movies_shows.wortiseads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.admob.AdmobManager;
import com.wortise.ads.AdError;
import com.wortise.ads.AdSize;
import com.wortise.ads.appopen.AppOpenAd;
import com.wortise.ads.banner.BannerAd;
import com.wortise.ads.interstitial.InterstitialAd;
import com.wortise.ads.natives.GoogleNativeAd;
import com.wortise.ads.rewarded.RewardedAd;
import com.wortise.ads.rewarded.models.Reward;

/**
 * One shared instance holds the most recently created ad of each format, so the show methods and
 * the overlap checks act on the ad from the latest load call.
 */
public class WortiseManager {
    public AppOpenAd mAppOpenAd;
    public BannerAd mBannerAd;
    private InterstitialAd mInterstitial;
    public RewardedAd mRewarded;

    private static WortiseManager wortiseManager;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WortiseManager getInstance() {
        if (wortiseManager == null) {
            wortiseManager = new WortiseManager();
        }
        return wortiseManager;
    }

    public static String appId = "";

    //------------NATIVE ------------------------------
    public static String nativeAdId = ""; //wortise native
    /**
     * A new GoogleNativeAd is built on each call, and its listener carries the target holder and
     * layout until the SDK answers; on any other platform the holder is left untouched.
     */
    public void loadAndShowNative(Context context, FrameLayout nativeAdHolder, int adLayout) {
        if ("wortise".equals(HelperUtils.currentAdsPlatform)) {
            new GoogleNativeAd(context, nativeAdId, new MyNativeAdListener(context, nativeAdHolder, adLayout)).load();
        }
    }
    /**
     * The SDK reports back later through this listener, so it keeps the context, holder and layout
     * from the request for use in onNativeLoaded.
     */
    static class MyNativeAdListener implements GoogleNativeAd.Listener {
        Context context;
        FrameLayout nativeAdHolder;
        int adLayout;

        MyNativeAdListener(Context context, FrameLayout nativeAdHolder, int adLayout) {
            this.context = context;
            this.nativeAdHolder = nativeAdHolder;
            this.adLayout = adLayout;
        }

        @Override
        public void onNativeClicked(GoogleNativeAd ad) {
        }

        @Override
        public void onNativeFailed(GoogleNativeAd ad, AdError error) {
            Log.d("wtag", "wortise native failed to load: " + error.name());
        }

        @Override
        public void onNativeImpression(GoogleNativeAd ad) {

        }

        @Override
        public void onNativeLoaded(GoogleNativeAd ad,  NativeAd nativeAd) {
            Log.d("wtag", "wortise native loaded!");
            // Drawing is shared with the AdMob path: the Google NativeAd delivered by Wortise goes
            // to AdmobManager, which fills the holder with adLayout and crops images to fill their
            // views.
            AdmobManager.Companion.getInstance().displayMyNativeAd(context,
                    nativeAdHolder, adLayout, nativeAd, ImageView.ScaleType.CENTER_CROP);
        }
    }

    //------------ INTERSTITIAL ---------------------------------
    public static String intersId = ""; //wortise interstitial
    /**
     * Each call replaces mInterstitial with a new ad, and the listener shows it as soon as it
     * loads; a failed load only logs.
     */
    public void loadInterstitial(Context context) {
        if ("wortise".equals(HelperUtils.currentAdsPlatform)) {
            mInterstitial = new InterstitialAd(context, intersId);
            mInterstitial.setListener(new InterstitialAd.Listener() {
                @Override
                public void onInterstitialLoaded(InterstitialAd ad) {
                    Log.d("wtag", "wortise inters loaded!");
                    // Points the field at the ad the SDK reported as loaded, since
                    // showInterstitial reads the field rather than this argument.
                    mInterstitial = ad;
                    showInterstitial();
                }
                @Override
                public void onInterstitialFailed(InterstitialAd ad, AdError error) {
                    Log.d("wtag", "wortise failed to load: " + error.name());
                }

                @Override
                public void onInterstitialClicked(InterstitialAd ad) { }
                @Override
                public void onInterstitialDismissed(InterstitialAd ad) { }
                @Override
                public void onInterstitialShown(InterstitialAd ad) { }
            });
            mInterstitial.loadAd();
        }
    }
    private void showInterstitial() {
        // The ad is shown only if it is ready and no app-open ad is on screen; if the app-open ad
        // is showing, this loaded interstitial is not shown, because nothing else calls
        // showInterstitial.
        if (mInterstitial != null && mInterstitial.isAvailable() &&
                (mAppOpenAd == null || !mAppOpenAd.isShowing())) {
            mInterstitial.showAd();
        }
    }

    //-------------- BANNER ---------------------------------------------
    public static String bannerId = ""; //wortise banner
    public void showBanner(Context context, FrameLayout bannerHolder) {
        if ("wortise".equals(HelperUtils.currentAdsPlatform)) {
            // Each call builds a new banner, destroying the one it replaces; clearing the holder
            // first keeps at most one banner view in it.
            if (mBannerAd != null) {
                mBannerAd.destroy();
            }
            mBannerAd = new BannerAd(context);
            // Every banner uses the fixed 50-height size, whatever the width of the holder.
            mBannerAd.setAdSize(AdSize.HEIGHT_50);
            mBannerAd.setAdUnitId(bannerId);
            bannerHolder.removeAllViews();
            bannerHolder.addView(mBannerAd);
            mBannerAd.loadAd();

            mBannerAd.setListener(new BannerAd.Listener() {
                @Override
                public void onBannerLoaded(BannerAd ad) {
                    Log.d("wtag", "Wortise banner loaded!");
                }

                @Override
                public void onBannerFailed(BannerAd ad, AdError error) {
                    Log.d("wtag", "Wortise banner failed to load: " + error.name());
                }

                @Override
                public void onBannerClicked(BannerAd ad) {

                }
            });
        }
    }

    //------------ REWARDED ------------------------
    public static String rewardedId = ""; //wortise rewarded
    /**
     * Follows the same load-then-show pattern as the interstitial; the caller hears about a failed
     * load or a full view through onCompletedOrError, and about a view closed before completion
     * through onRewardedDismissed.
     */
    public void loadAndShowRewarded(Context context, final RewardAdCallback callback) {
        if ("wortise".equals(HelperUtils.currentAdsPlatform)) {
            mRewarded = new RewardedAd(context, rewardedId);
            mRewarded.loadAd();
            mRewarded.setListener(new RewardedAd.Listener() {
                // Each call builds its own listener, so this flag belongs to a single request; it
                // is set on completion and read when the ad is dismissed.
                private boolean completed;
                @Override
                public void onRewardedCompleted(RewardedAd ad, Reward reward) {
                    completed = true;
                    callback.onCompletedOrError();
                }
                @Override
                public void onRewardedLoaded(RewardedAd rewardedLoaded) {
                    Log.d("wtag", "wortise rewarded loaded!");
                    // The field is updated before showRewarded runs, because showRewarded checks
                    // the field and not this argument.
                    mRewarded = rewardedLoaded;
                    showRewarded();
                }
                @Override
                public void onRewardedFailed(RewardedAd ad, AdError error) {
                    callback.onCompletedOrError();
                }
                @Override
                public void onRewardedShown(RewardedAd ad) {

                }
                @Override
                public void onRewardedClicked(RewardedAd ad) {

                }
                @Override
                public void onRewardedDismissed(RewardedAd ad) {
                    // A finished ad has already gone on to onCompletedOrError; only one closed early asks.
                    if (!completed) callback.onRewardedDismissed();
                }
            });
        }
    }

    public void showRewarded() {
        // Does nothing when no rewarded ad was created or the current one is not available yet.
        if (mRewarded != null && mRewarded.isAvailable()) {
            mRewarded.showAd();
        }
    }


    //-------- APP OPEN --------------------------------------
    public static String appOpenId = "YOUR_WORTISE_APP_OPEN_ID"; //wortise app_open

    /**
     * Unlike the interstitial and rewarded ads, the app-open ad is only loaded here and is never
     * shown on load; showAppOpen must be called later with an Activity.
     */
    public void loadAppOpen(Context context) {
        if ("wortise".equals(HelperUtils.currentAdsPlatform)) {
            mAppOpenAd = new AppOpenAd(context, appOpenId);
            // Auto reload is switched on and the orientation is fixed to portrait before the first
            // load.
            mAppOpenAd.setAutoReload(true);
            mAppOpenAd.setOrientation(AppOpenAd.Orientation.PORTRAIT);
            mAppOpenAd.loadAd();

            mAppOpenAd.setListener(new AppOpenAd.Listener() {
                @Override
                public void onAppOpenLoaded(AppOpenAd ad) {
                    Log.d("wtag", "app open loaded!");
                    mAppOpenAd = ad;
                }
                @Override
                public void onAppOpenFailed(AppOpenAd ad, AdError adError) {
                    Log.d("wtag", "app open failed to load: "+adError.name());
                }
                @Override
                public void onAppOpenShown(AppOpenAd ad) {

                }
                @Override
                public void onAppOpenClicked(AppOpenAd ad) {

                }
                @Override
                public void onAppOpenDismissed(AppOpenAd ad) {

                }
            });
        }
    }

    public void showAppOpen(Activity activity) {
        // This mirrors the check in showInterstitial: the app-open ad is not shown while an
        // interstitial is on screen, and nothing happens if it has not finished loading.
        if (mAppOpenAd != null && mAppOpenAd.isAvailable() &&
                (mInterstitial == null || !mInterstitial.isShowing()) ) {
            mAppOpenAd.showAd(activity);
        }
    }


    //---------------------------------------------------------------------------------------
    public interface RewardAdCallback {
        void onRewardedDismissed();
        void onCompletedOrError();
    }



}
