/* Stand-in for Wortise's AdError: no network; why a load failed. */
package com.wortise.ads;

public enum AdError {
    INVALID_PARAMS
}
