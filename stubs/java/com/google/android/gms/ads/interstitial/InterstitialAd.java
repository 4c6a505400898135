/* Stand-in for Google Mobile Ads' InterstitialAd: no network; load answers onAdLoaded with a plain local ad (onAdFailedToLoad for an empty ad unit id); show opens and closes it at once, each ad once. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standins.LocalAd;

public class InterstitialAd {
    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void show(Activity activity) {
        if (shown) {
            Log.w("InterstitialAd", "The ad has already been shown: " + adUnitId);
            return;
        }
        shown = true;
        Log.i("InterstitialAd", "Shown and closed: " + LocalAd.TITLE + " (" + adUnitId + ")");
    }
}
