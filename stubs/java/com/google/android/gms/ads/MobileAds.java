/* Stand-in for Google Mobile Ads' MobileAds: no network; initialisation answers on the main looper with one adapter status, this stand-in, and the time it took. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

import standins.LocalAd;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long started = SystemClock.uptimeMillis();
        LocalAd.post(() -> {
            int latency = (int) (SystemClock.uptimeMillis() - started);
            AdapterStatus status = new AdapterStatus() {
                @Override
                public String getDescription() {
                    return "Local stand-in, no network";
                }

                @Override
                public int getLatency() {
                    return latency;
                }
            };
            Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), status);
            listener.onInitializationComplete(() -> map);
        });
    }
}
