/* Stand-in for Wortise's GoogleNativeAd: no network; a load hands the plain local Google Mobile Ads NativeAd to onNativeLoaded (onNativeFailed for an empty ad unit id). */
package com.wortise.ads.natives;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.wortise.ads.AdError;

import standins.LocalAd;

public class GoogleNativeAd {
    private final String adUnitId;
    private final Listener listener;

    public interface Listener {
        void onNativeClicked(GoogleNativeAd ad);

        void onNativeFailed(GoogleNativeAd ad, AdError error);

        void onNativeImpression(GoogleNativeAd ad);

        void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd);
    }

    public GoogleNativeAd(Context context, String adUnitId, Listener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void load() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                listener.onNativeFailed(this, AdError.INVALID_PARAMS);
            } else {
                listener.onNativeLoaded(this, new NativeAd());
            }
        });
    }
}
