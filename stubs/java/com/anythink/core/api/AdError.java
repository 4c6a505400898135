/* Stand-in for TopOn's AdError: no network; why a load failed. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }

    /** The error every stand-in reports for a request without a placement id. */
    public static AdError noPlacement() {
        return new AdError("3001", "placementId is empty");
    }
}
