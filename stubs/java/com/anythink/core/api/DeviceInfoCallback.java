/* Stand-in for TopOn's DeviceInfoCallback: no network; receives the test device's information. */
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
