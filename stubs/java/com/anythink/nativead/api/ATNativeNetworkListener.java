/* Stand-in for TopOn's ATNativeNetworkListener: no network; the calls a native ad request makes. */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
