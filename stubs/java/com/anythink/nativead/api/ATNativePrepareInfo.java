/* Stand-in for TopOn's ATNativePrepareInfo: no network; the views a self-rendered native ad registers (prepare uses the click views and the close view). */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View titleView, descView, ctaView, iconView, mainImageView, adFromView, adLogoView, domainView, warningView;
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    View closeView;
    List<View> clickViews = new ArrayList<>();

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setDescView(View view) {
        descView = view;
    }

    public void setCtaView(View view) {
        ctaView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMainImageView(View view) {
        mainImageView = view;
    }

    public void setAdFromView(View view) {
        adFromView = view;
    }

    public void setAdLogoView(View view) {
        adLogoView = view;
    }

    public void setDomainView(View view) {
        domainView = view;
    }

    public void setWarningView(View view) {
        warningView = view;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
        choiceViewLayoutParams = params;
    }

    public void setCloseView(View view) {
        closeView = view;
    }

    public void setClickViewList(List<View> views) {
        clickViews = views;
    }
}
