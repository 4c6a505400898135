/* Stand-in for AppLovin's AppLovinSdk (com.applovin:applovin-sdk): no network; initialisation answers at once, on the main looper. */
package com.applovin.sdk;

import android.content.Context;

import standins.LocalAd;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        LocalAd.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
