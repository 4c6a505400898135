/* Stand-in for Wortise's ConsentManager: no network; there is no consent form to fetch, so a request asks nothing. */
package com.wortise.ads.consent;

import android.app.Activity;

public class ConsentManager {

    public static void requestOnce(Activity activity) {
    }
}
