/* Stand-in for TopOn's ATNativeMaterial: no network; the plain local ad's assets (title, text, call to action, source); it has no images, media or logo to download. */
package com.anythink.nativead.api;

import android.view.View;

import standins.LocalAd;

public class ATNativeMaterial {

    public String getTitle() {
        return LocalAd.TITLE;
    }

    public String getDescriptionText() {
        return LocalAd.TEXT;
    }

    public String getCallToActionText() {
        return LocalAd.CALL_TO_ACTION;
    }

    public String getAdFrom() {
        return "Ad";
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public View getAdMediaView(Object... params) {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public String getDomain() {
        return null;
    }

    public String getWarning() {
        return null;
    }
}
