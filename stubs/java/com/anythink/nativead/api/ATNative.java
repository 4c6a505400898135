/* Stand-in for TopOn's ATNative: no network; a request answers onNativeAdLoaded with a plain local NativeAd, then getNativeAd hands it out once (onNativeAdLoadFail for an empty placement id). */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

import standins.LocalAd;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(placementId)) {
                listener.onNativeAdLoadFail(AdError.noPlacement());
                return;
            }
            loaded = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
