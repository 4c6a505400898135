/*
 * Keeps the ad platform name in a static field that any code can read or change. Each instance
 * holds a Context, which it uses to check for a VPN and to show a blocking warning dialog.
 */
package com.galsarex.watch_free_movies_shows.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class HelperUtils {

    /** The ad platform the backend config names: "max", "top", "admob" or "wortise". */
    public static String currentAdsPlatform = "";

    private final Context context;

    public HelperUtils(Context context) {
        this.context = context;
    }

    /** True while the active network runs over a VPN transport. */
    public boolean isVpnConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null capabilities result, as when no network is known, yields false instead of an
        // error.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public void showWarningDialog(Activity activity, String title, String message) {
        // The dialog is not cancelable, so neither the back key nor a tap outside closes it; only
        // OK does.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
