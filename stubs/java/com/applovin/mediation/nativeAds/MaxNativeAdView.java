/* Stand-in for AppLovin MAX's MaxNativeAdView: no network; a plain template view that shows the local ad's title, text and call to action. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import standins.LocalAd;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
    }

    public MaxNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Renders the loaded ad into this view (the loader calls it before handing the view on). */
    void render() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(LocalAd.TITLE);
        title.setTextColor(Color.WHITE);
        TextView body = new TextView(getContext());
        body.setText(LocalAd.TEXT);
        body.setTextColor(Color.LTGRAY);
        Button callToAction = new Button(getContext());
        callToAction.setText(LocalAd.CALL_TO_ACTION);
        column.addView(title);
        column.addView(body);
        column.addView(callToAction);
        removeAllViews();
        addView(column);
    }
}
