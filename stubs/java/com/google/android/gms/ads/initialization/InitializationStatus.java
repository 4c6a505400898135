/* Stand-in for Google Mobile Ads' InitializationStatus: no network; the status of each adapter by class name. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
