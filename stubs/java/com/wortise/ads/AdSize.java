/* Stand-in for Wortise's AdSize: no network; a banner's height in dp. */
package com.wortise.ads;

public class AdSize {
    public static final AdSize HEIGHT_50 = new AdSize(50);
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
