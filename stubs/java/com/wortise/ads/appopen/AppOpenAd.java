/* Stand-in for Wortise's AppOpenAd: no network; a load answers onAppOpenLoaded (onAppOpenFailed for an empty ad unit id); a show reports shown, then dismissed, and with auto-reload on loads the next ad. */
package com.wortise.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.wortise.ads.AdError;

import standins.LocalAd;

public class AppOpenAd {
    private final String adUnitId;
    private Listener listener;
    private boolean autoReload;
    private boolean available;
    private boolean showing;

    public enum Orientation {
        PORTRAIT
    }

    public interface Listener {
        void onAppOpenLoaded(AppOpenAd ad);

        void onAppOpenFailed(AppOpenAd ad, AdError error);

        void onAppOpenShown(AppOpenAd ad);

        void onAppOpenClicked(AppOpenAd ad);

        void onAppOpenDismissed(AppOpenAd ad);
    }

    public AppOpenAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    /**
     * Ignored here; Wortise uses the orientation for the ad it requests.
     */
    public void setOrientation(Orientation orientation) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                if (listener != null) listener.onAppOpenFailed(this, AdError.INVALID_PARAMS);
                return;
            }
            available = true;
            if (listener != null) listener.onAppOpenLoaded(this);
        });
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Nothing appears: dismissed follows shown at once, while Wortise shows the ad full screen
     * until it is closed.
     */
    public void showAd(Activity activity) {
        if (!available) {
            return;
        }
        available = false;
        showing = true;
        LocalAd.post(() -> {
            if (listener != null) listener.onAppOpenShown(this);
            LocalAd.post(() -> {
                showing = false;
                if (listener != null) listener.onAppOpenDismissed(this);
                if (autoReload) loadAd();
            });
        });
    }
}
