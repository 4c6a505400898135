/*
 * Loads and displays AdMob ads: interstitials are shown the moment they finish loading, and native
 * ads are inflated into a caller-supplied layout and placed in a holder frame. Loading is
 * asynchronous. Each SDK callback carries the result back into this class, where display methods
 * bind the ad's assets to views looked up by fixed ids. One shared instance from getInstance keeps
 * the last interstitial and the currently displayed native ad, so a later native ad can destroy
 * the one it replaces. initAdmob starts the SDK and logs each adapter's status.
 */
package com.galsarex.watch_free_movies_shows.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.galsarex.watch_free_movies_shows.R

class AdmobManager {

    private val TAG = "admtag"
    private val intersId = "ca-app-pub-3940256099942544/1033173712"
    private val nativeId = "ca-app-pub-3940256099942544/2247696110"

    /**
     * Set by the load callback and cleared to null when a load fails.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * The native ad currently attached to a holder; kept only so the next displayMyNativeAd call
     * can destroy it.
     */
    private var mNativeAd: NativeAd? = null

    /**
     * Starts an asynchronous request and returns at once; showing happens later in onAdLoaded with
     * the same activity. A null activity throws at the `!!` before any request is made.
     */
    fun loadAdmobInters(activity: Activity?) {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            activity!!,
            intersId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.i(TAG, "onAdLoaded")

                    // The interstitial is shown as soon as it has loaded
                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.show(activity)
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    }
                }
            })

    }

    /**
     * GONE rather than INVISIBLE, so the hidden asset takes no space in the ad layout; a null view
     * is a no-op.
     */
    fun hideMyView(view: View?) {
        view?.visibility = View.GONE
    }

    fun makeTextEmpty(tv: TextView) {
        tv.text = ""
    }

    /**
     * Each native ad the loader delivers is passed to displayMyNativeAd with its default
     * CENTER_CROP media scale, so every successful load replaces whatever the holder showed.
     */
    fun firstLoadAndSendNativeAd(
        context: Context,
        nativeAdHolder: FrameLayout, adLayout: Int
    ) {
        val builder = AdLoader.Builder(context, nativeId)
        builder.forNativeAd { ad ->
            displayMyNativeAd(context, nativeAdHolder, adLayout, ad)
        }

        // Video assets in native ads begin playing without sound.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            }
        )
            .build()
        // Returns immediately; the forNativeAd callback above runs later, only if an ad is
        // delivered.
        adLoader.loadAd(AdRequest.Builder().build())


    }

    /**
     * The context must be an Activity, because its layout inflater is taken through a cast that
     * throws otherwise.
     */
    fun displayMyNativeAd(
        context: Context,
        nativeAdHolder: FrameLayout, adLayout: Int, nativeAd: NativeAd,
        mediaScale: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP
    ) {
        val inflater = (context as Activity).layoutInflater
        // Inflated without a parent so the view can be added to nativeAdHolder below; the layout's
        // root must be a NativeAdView.
        val adView = inflater.inflate(adLayout, null, false) as NativeAdView
        showNativeAdWidgets(nativeAd, adView, mediaScale)
        // Clearing first means repeated calls replace the shown ad instead of stacking views in
        // the holder; the replaced ad is destroyed.
        mNativeAd?.destroy()
        mNativeAd = nativeAd
        nativeAdHolder.removeAllViews()
        nativeAdHolder.addView(adView)
    }

    /**
     * Requires adLayout to contain a MediaView, a TextView headline, a Button call-to-action, an
     * ImageView icon and a RatingBar under the ids used here, or the casts fail.
     */
    private fun showNativeAdWidgets(
        nativeAd: NativeAd,
        adView: NativeAdView,
        mediaScale: ImageView.ScaleType?,
    ) {
        // Set the media view.
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media_view)

        // Set other ad assets.
        adView.headlineView = adView.findViewById<View>(R.id.native_headline)
        // Registering asset views before setNativeAd lets the SDK treat clicks on them as ad
        // clicks.
        adView.callToActionView = adView.findViewById<View>(R.id.btn_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.native_app_icon)

        // Hand the ad's media content to the media view and apply the scale type
        val mediaContent = nativeAd.mediaContent
        // The scale type is applied only when the ad has media and the layout has a media view; a
        // null mediaScale keeps the layout's own setting.
        if (mediaContent != null) {
            val mediaView: MediaView? = adView.mediaView
            if (mediaView != null) {
                mediaView.mediaContent = mediaContent
                if (mediaScale != null) {
                    mediaView.imageScaleType = mediaScale
                }
            }
        }

        // Headline
        if (nativeAd.headline != null) {
            (adView.headlineView as TextView).text = nativeAd.headline
        } else {
            // A missing headline blanks the text instead of hiding the view, so the layout keeps
            // its shape.
            makeTextEmpty(adView.headlineView as TextView)
        }


        // App Icon
        val icon: NativeAd.Image? = nativeAd.icon
        // The icon view is hidden both when the ad has no icon and when the layout lacks an icon
        // view.
        if (icon != null) {
            val iconView: ImageView? = adView.iconView as ImageView?
            if (iconView != null) {
                iconView.setImageDrawable(icon.drawable)
            } else {
                hideMyView(adView.iconView)
            }
        } else {
            hideMyView(adView.iconView)
        }


        // Call To Action
        val callToAction: String? = nativeAd.callToAction
        if (callToAction != null) {
            (adView.callToActionView as Button).text = callToAction
        } else {
            hideMyView(adView.callToActionView)
        }
        val ratingBar = adView.findViewById<RatingBar>(R.id.ad_rating)
        val starRating: Double? = nativeAd.starRating
        // A null rating leaves the bar untouched; zero or less hides it; for example 4.5 is shown
        // as 4.5f stars.
        if (starRating != null) {
            if (starRating > 0) {
                ratingBar.setRating(starRating.toFloat())
            } else {
                hideMyView(ratingBar)
            }
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
        // Lifecycle callbacks are attached only when the media carries video; the override just
        // defers to the base behaviour.
        val vc = nativeAd.mediaContent?.videoController
        if (vc != null && vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }

    }

    companion object {
        private var admobManager: AdmobManager? = null

        /**
         * Lazily creates the shared instance on the first call; later calls return that same
         * object and its stored ads.
         */
        fun getInstance(): AdmobManager {
            if (admobManager == null) {
                admobManager = AdmobManager()
            }
            return admobManager!!
        }

        /**
         * The lambda runs once the SDK finishes initializing and logs each adapter's description
         * and latency.
         */
        fun initAdmob(context: Context?) {
            MobileAds.initialize(context!!) { initializationStatus ->
                val statusMap: Map<String?, AdapterStatus?> = initializationStatus.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    val status: AdapterStatus? = statusMap[adapterClass]
                    Log.d("MyApp", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status!!.description, status.latency
                    ))
                }
            }

        }
    }
}
