/* Stand-in for TopOn's ATSDKInitListener: no network; the calls ATSDK.init makes. */
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
