/* Stand-in for Google Mobile Ads' AdListener: no network; the calls an AdLoader makes when a load ends. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
