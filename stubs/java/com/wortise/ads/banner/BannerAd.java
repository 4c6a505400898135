/* Stand-in for Wortise's BannerAd: no network; a load shows the plain local ad as one line at the set height and calls onBannerLoaded (onBannerFailed for an empty ad unit id). */
package com.wortise.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wortise.ads.AdError;
import com.wortise.ads.AdSize;

import standins.LocalAd;

public class BannerAd extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.HEIGHT_50;
    private Listener listener;
    private boolean destroyed;

    public interface Listener {
        void onBannerLoaded(BannerAd ad);

        void onBannerFailed(BannerAd ad, AdError error);

        void onBannerClicked(BannerAd ad);
    }

    public BannerAd(Context context) {
        super(context);
    }

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (LocalAd.noAdUnit(adUnitId)) {
                if (listener != null) listener.onBannerFailed(this, AdError.INVALID_PARAMS);
                return;
            }
            int height = (int) (adSize.getHeight() * getResources().getDisplayMetrics().density + 0.5f);
            removeAllViews();
            addView(LocalAd.banner(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(this);
            });
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    /** A local banner has no refresh to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
