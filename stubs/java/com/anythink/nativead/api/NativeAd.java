/* Stand-in for TopOn's NativeAd: no network; a self-rendered local ad: renderAdContainer puts the code's view into the ATNativeAdView, prepare wires the registered click and close views and reports the impression. */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import standins.LocalAd;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final ATNativeMaterial material = new ATNativeMaterial();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    NativeAd(String placementId) {
        adInfo = new ATAdInfo(placementId);
    }

    /**
     * This stub always gives false, unlike the real SDK, which reports whether the loaded ad is an
     * express ad.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        adView.removeAllViews();
        if (selfRenderView != null) {
            if (selfRenderView.getParent() != null) {
                ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
            }
            adView.addView(selfRenderView);
        }
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareInfo info) {
        if (info != null) {
            for (View view : info.clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null && !destroyed) eventListener.onAdClicked(adView, adInfo);
                });
            }
            if (info.closeView != null) {
                info.closeView.setOnClickListener(v -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
                });
            }
        }
        LocalAd.post(() -> {
            if (eventListener != null && !destroyed) eventListener.onAdImpressed(adView, adInfo);
        });
    }

    /**
     * This stub only sets a flag, unlike the real SDK, which also releases the ad.
     */
    public void destory() {
        destroyed = true;
    }
}
