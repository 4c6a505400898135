/* Stand-in for TopOn's ATSDK (com.anythink.core.api): no network; init, device info and the debug switches answer locally, callbacks on the main looper. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import standins.LocalAd;

public class ATSDK {
    private static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /**
     * This stub returns fixed text, unlike the real SDK, which returns its version name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
        if (networkLogDebug) {
            Log.i("anythink", "Integration check: local stand-in, no ad networks to check");
        }
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String info = "{\"brand\":\"" + Build.BRAND + "\",\"model\":\"" + Build.MODEL + "\",\"sdk\":" + Build.VERSION.SDK_INT + "}";
        LocalAd.post(() -> callback.deviceInfo(info));
    }

    public static void init(Context context, String appId, String appKey, ATNetworkConfig config, ATSDKInitListener listener) {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(appId) || LocalAd.noAdUnit(appKey)) {
                listener.onFail("appId or appKey is empty");
            } else {
                listener.onSuccess();
            }
        });
    }
}
