/* Stand-in for AppLovin MAX's MaxInterstitialAd: no network; a load answers onAdLoaded with a plain local ad (onAdLoadFailed for an empty ad unit id); a show reports displayed, then hidden. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standins.LocalAd;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
            } else {
                ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        LocalAd.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL), new MaxError(-23, "No ad ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            listener.onAdHidden(shown);
        });
    }
}
