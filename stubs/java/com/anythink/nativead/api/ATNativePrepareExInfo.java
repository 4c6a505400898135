/* Stand-in for TopOn's ATNativePrepareExInfo: no network; prepare info that also names the creative click views. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViews;

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViews = views;
    }
}
