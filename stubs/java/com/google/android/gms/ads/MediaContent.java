/* Stand-in for Google Mobile Ads' MediaContent: no network; a native ad's media, here a plain image with no video. */
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    VideoController getVideoController();

    Drawable getMainImage();
}
