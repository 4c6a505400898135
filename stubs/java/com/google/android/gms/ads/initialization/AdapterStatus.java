/* Stand-in for Google Mobile Ads' AdapterStatus: no network; one adapter's description and start-up latency. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
