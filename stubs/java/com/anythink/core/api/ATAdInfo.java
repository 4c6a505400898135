/* Stand-in for TopOn's ATAdInfo: no network; which placement an event belongs to. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", network=local stand-in}";
    }
}
