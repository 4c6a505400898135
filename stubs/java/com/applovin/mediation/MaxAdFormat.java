/* Stand-in for AppLovin MAX's MaxAdFormat: no network; the formats the code asks for. */
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC, INTERSTITIAL, REWARDED, NATIVE
}
