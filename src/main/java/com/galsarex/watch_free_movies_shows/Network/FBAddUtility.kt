/*
 * Wraps the AppLovin MAX SDK in one object that loads banner, MREC, interstitial, native and
 * rewarded ads. initialiseSdk must run first. Until its callback sets isInitialised, loadBanner,
 * showFacebookInterstitial and inflateNative queue a closure that repeats the same call, and the
 * callback runs and then clears that queue. The rewarded ad follows its own path: createRewardedAd
 * builds and loads it, and showRewardedAd shows it when ready. Its close or failure is reported
 * through the one listener set by setOnAdCloseListener.
 */
package com.galsarex.watch_free_movies_shows.Network

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk

object FBAddUtility {

    /**
     * Set only inside the SDK init callback, and until then every request through the three
     * queueing methods is deferred into cachedTasks.
     */
    var isInitialised = false

    // Requests made before the SDK is initialised, run once it is
    var cachedTasks = mutableListOf<() -> Unit>()


    /**
     * These ad unit IDs are read when a request actually runs, so queued calls use whatever value
     * is assigned by the time init completes.
     */
    var maxInter: String = "test"
    var maxBanner: String = "test"
    var maxNative: String = "test"
    var maxMRec: String = "test"
    var maxReward: String = "test"



    /**
     * One shared slot for every rewarded-ad outcome, so a later setOnAdCloseListener call replaces
     * the earlier listener, and while it is null nothing is called.
     */
    private var adCloseListener: (() -> Unit)? = null
    fun setOnAdCloseListener(listener: () -> Unit) {
        adCloseListener = listener
    }

    fun initialiseSdk(activity: Activity) {
        AppLovinSdk.initializeSdk(activity) {
            isInitialised = true
            // Each queued closure calls its ad function again, and because isInitialised is
            // already true it now takes the load path instead of queueing itself once more.
            cachedTasks.forEach { v ->
                v.invoke()
            }
            // Cleared after the replay so the same requests can't run a second time.
            cachedTasks.clear()
        }
    }


    /**
     * Hands the view to handler right after loadAd starts, before any ad has arrived, and the
     * caller adds it to its layout. For example, mrec true gives maxMRec with the MREC format, and
     * false gives maxBanner with BANNER.
     */
    fun loadBanner(handler: (MaxAdView) -> Unit, activity: Activity,mrec:Boolean = false) {
        if (!isInitialised) {
            cachedTasks.add {
                loadBanner(handler, activity, mrec)
            }
        } else {
            val adview =
                MaxAdView(/* adUnitId = */  if(mrec)maxMRec else maxBanner, /* adFormat = */ if(mrec)MaxAdFormat.MREC else MaxAdFormat.BANNER, /* cx = */
                    activity
                )
            adview.loadAd()
            handler.invoke(adview)
        }
    }

    /**
     * Builds a new interstitial on every call and shows it as soon as it loads. closeHandler runs
     * when the ad is hidden or fails to load or display, so the caller can go on whether or not an
     * ad was seen.
     */
    fun showFacebookInterstitial(activity: Activity, closeHandler: (() -> Unit)? = null) {
        if (!isInitialised) {
            cachedTasks.add {
                showFacebookInterstitial(activity, closeHandler)
            }
        } else {
            // Posted to the main looper so the ad is built and loaded on the main thread whatever
            // thread called in.
            Handler(Looper.getMainLooper()).post {
                val interstitialAd = MaxInterstitialAd(maxInter, activity)
                interstitialAd.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        interstitialAd.showAd()
                        Log.d("maxtag", "max inters loaded")
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        Log.d("maxtag", "max inters displayed")
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        closeHandler?.invoke()
                    }

                    override fun onAdClicked(ad: MaxAd) {}
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        closeHandler?.invoke()
                        Log.d("FBAddUtility", "didFailToLoad: $error")
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        closeHandler?.invoke()
                        Log.d("FBAddUtility", "didFailToLoad: $error")
                    }


                })
                interstitialAd.loadAd()
            }

        }
    }

    fun showFacebookInterstitial(activity: Activity) {
        showFacebookInterstitial(activity, null)
    }

    /**
     * Every native view that loads replaces all children of linearLayout.
     */
    fun inflateNative(activity: Activity, linearLayout: LinearLayout) {
        Log.d("FBAddUtility", "inflateNative: native request is called")
        if (!isInitialised) {
            cachedTasks.add {
                inflateNative(activity, linearLayout)
            }
        } else {
            val nativeAdLoader = MaxNativeAdLoader(maxNative, activity);
            // Captured by the listener so each newly loaded ad destroys the one it replaces; it is
            // null before the first load.
            var nativeAd: MaxAd? = null
            nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    super.onNativeAdLoaded(nativeAdView, ad)
                    nativeAdLoader.destroy(nativeAd);
                    nativeAd = ad
                    linearLayout.removeAllViews();
                    linearLayout.addView(nativeAdView);
                    Log.d("maxtag", "max native loaded")
                }


                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    super.onNativeAdLoadFailed(adUnitId, error)
                    Log.d("FBAddUtility", "onNativeAdLoadFailed: $error")
                }
            })
            nativeAdLoader.loadAd()


        }
    }
    /**
     * Set by createRewardedAd, and showRewardedAd needs it set first or reading this lateinit
     * property throws.
     */
    private lateinit var rewardedAd: MaxRewardedAd
    private var retryAttempt = 0.0

    /**
     * Takes MAX's rewarded instance for maxReward, attaches the listener and starts the first
     * load; after each close the listener loads the next ad so one is ready for the next
     * showRewardedAd.
     */
    fun createRewardedAd(activity: Activity) {

        rewardedAd = MaxRewardedAd.getInstance( maxReward, activity )
        rewardedAd.setListener( object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                retryAttempt = 0.0

            }

            // A failed load also calls the close listener, so a caller waiting on it goes on
            // without an ad.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                adCloseListener?.invoke() }

            override fun onAdDisplayed(maxAd: MaxAd) {
            }

            override fun onAdHidden(maxAd: MaxAd) {
                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
                // The close is reported after the next load has started.
                adCloseListener?.invoke()
            }

            override fun onAdClicked(maxAd: MaxAd) { }

            override fun onUserRewarded(maxAd: MaxAd, reward: MaxReward) {
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                adCloseListener?.invoke() }

            override fun onRewardedVideoStarted(maxAd: MaxAd) {}
            override fun onRewardedVideoCompleted(maxAd: MaxAd) {}

        } );

// Load the first ad
        rewardedAd.loadAd();
    }



    /**
     * Checks the lateinit state first, so before createRewardedAd has run this returns false
     * instead of throwing.
     */
    fun isRewardedAdReady(): Boolean {
        return ::rewardedAd.isInitialized && rewardedAd.isReady }

    /**
     * Does nothing when no ad is loaded, and isRewardedAdReady tells callers beforehand whether an
     * ad will show.
     */
    fun showRewardedAd(){
        rewardedAd.apply {
            if (isReady) showAd()
        }
    }

}
