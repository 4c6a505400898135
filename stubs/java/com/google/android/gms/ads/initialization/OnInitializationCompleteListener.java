/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener: no network; the init callback. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
