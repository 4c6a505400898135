/* Stand-in for TopOn's ATBannerView: no network; a load shows the plain local ad as one line and reports loaded and shown (failed for an empty placement id). */
package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standins.LocalAd;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public ATBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(placementId)) {
                if (listener != null) listener.onBannerFailed(AdError.noPlacement());
                return;
            }
            removeAllViews();
            addView(LocalAd.banner(getContext()));
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo(placementId));
            }
        });
    }
}
