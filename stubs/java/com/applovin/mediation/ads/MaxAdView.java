/* Stand-in for AppLovin MAX's MaxAdView (banner / MREC): no network; a load shows the plain local ad as one line, an empty ad unit id shows nothing. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;

import standins.LocalAd;

public class MaxAdView extends FrameLayout {
    private String adUnitId;

    public MaxAdView(Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (!LocalAd.noAdUnit(adUnitId)) {
                removeAllViews();
                addView(LocalAd.banner(getContext()));
            }
        });
    }
}
