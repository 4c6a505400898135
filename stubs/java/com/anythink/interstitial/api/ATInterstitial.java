/* Stand-in for TopOn's ATInterstitial: no network; a load answers onInterstitialAdLoaded with a plain local ad (onInterstitialAdLoadFail for an empty placement id); a show reports shown, then closed. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standins.LocalAd;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Records that the user reached a scenario where an ad may show. */
    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i("anythink", "entryAdScenario: " + placementId + " / " + scenarioId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(placementId)) {
                if (listener != null) listener.onInterstitialAdLoadFail(AdError.noPlacement());
                return;
            }
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        LocalAd.post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
