/* Stand-in for Wortise's InterstitialAd: no network; a load answers onInterstitialLoaded with a plain local ad (onInterstitialFailed for an empty ad unit id); a show reports shown, then dismissed. */
package com.wortise.ads.interstitial;

import android.content.Context;

import com.wortise.ads.AdError;

import standins.LocalAd;

public class InterstitialAd {
    private final String adUnitId;
    private Listener listener;
    private boolean available;
    private boolean showing;

    public interface Listener {
        void onInterstitialLoaded(InterstitialAd ad);

        void onInterstitialFailed(InterstitialAd ad, AdError error);

        void onInterstitialClicked(InterstitialAd ad);

        void onInterstitialDismissed(InterstitialAd ad);

        void onInterstitialShown(InterstitialAd ad);
    }

    public InterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                if (listener != null) listener.onInterstitialFailed(this, AdError.INVALID_PARAMS);
                return;
            }
            available = true;
            if (listener != null) listener.onInterstitialLoaded(this);
        });
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * No ad appears: dismissed follows shown at once, while Wortise keeps the ad full screen until
     * the user closes it.
     */
    public void showAd() {
        if (!available) {
            return;
        }
        available = false;
        showing = true;
        LocalAd.post(() -> {
            if (listener != null) listener.onInterstitialShown(this);
            LocalAd.post(() -> {
                showing = false;
                if (listener != null) listener.onInterstitialDismissed(this);
            });
        });
    }
}
