/* Stand-in for Google Mobile Ads' NativeAd: no network; the plain local ad (headline, call to action, rating, a solid icon and image, no video). Wortise's GoogleNativeAd stand-in hands one on too. */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

import standins.LocalAd;

public class NativeAd {
    private final VideoController videoController = new VideoController();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public String getHeadline() {
        return LocalAd.TITLE;
    }

    public String getCallToAction() {
        return LocalAd.CALL_TO_ACTION;
    }

    public Double getStarRating() {
        return 4.0;
    }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5));
            }
        };
    }

    /** A local ad holds no resources to free. */
    public void destroy() {
    }

    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public VideoController getVideoController() {
                return videoController;
            }

            @Override
            public Drawable getMainImage() {
                return new ColorDrawable(Color.GRAY);
            }
        };
    }
}
