/* Stand-in for Wortise's WortiseSdk: no network; initialisation calls its listener (a Kotlin Function0) on the main looper. */
package com.wortise.ads;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import standins.LocalAd;

public class WortiseSdk {

    public static void initialize(Context context, String assetKey, boolean start, Function0<Unit> listener) {
        if (listener != null) {
            LocalAd.post(listener::invoke);
        }
    }
}
