/*
 * Stand-in helper shared by the ad SDK stand-ins (com.applovin, com.google.android.gms.ads,
 * com.anythink, com.wortise): no network; it holds the plain local ad every load answers with
 * (a title, a line of text, a call to action) and posts the SDK callbacks to the main looper,
 * as the real SDKs answer asynchronously.
 */
package standins;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class LocalAd {
    public static final String TITLE = "Local stand-in ad";
    public static final String TEXT = "A plain ad served on this device, with no network.";
    public static final String CALL_TO_ACTION = "Learn more";

    private LocalAd() {
    }

    /** Runs the callback later on the main thread, the way the SDKs deliver their answers. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A request without an ad unit id cannot be served: the SDKs answer it with an error. */
    public static boolean noAdUnit(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty();
    }

    /** A one-line rendering of the ad, for banners. */
    public static TextView banner(Context context) {
        TextView line = new TextView(context);
        line.setText(TITLE + " · " + CALL_TO_ACTION);
        line.setSingleLine(true);
        line.setBackgroundColor(Color.WHITE);
        line.setTextColor(Color.BLACK);
        return line;
    }
}
