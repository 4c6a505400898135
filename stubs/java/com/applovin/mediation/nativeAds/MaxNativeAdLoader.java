/* Stand-in for AppLovin MAX's MaxNativeAdLoader: no network; a load renders the plain local ad into a MaxNativeAdView and hands it to onNativeAdLoaded (onNativeAdLoadFailed for an empty ad unit id). */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

import standins.LocalAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
                return;
            }
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.render();
            listener.onNativeAdLoaded(view, new MaxAd(adUnitId, MaxAdFormat.NATIVE));
        });
    }

    /** A local ad holds nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
