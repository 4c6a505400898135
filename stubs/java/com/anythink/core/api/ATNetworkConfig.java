/* Stand-in for TopOn's ATNetworkConfig: no network; the (empty) per-network settings handed to init. */
package com.anythink.core.api;

public class ATNetworkConfig {

    public static class Builder {
        public ATNetworkConfig build() {
            return new ATNetworkConfig();
        }
    }
}
