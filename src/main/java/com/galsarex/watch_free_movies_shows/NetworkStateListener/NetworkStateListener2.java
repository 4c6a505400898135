/*
 * Receives broadcasts and, only when the system reports no active network, sends an in-app local
 * broadcast with a fixed action so a receiver registered for it can show a Snackbar; it does
 * nothing when a network is active.
 */
package com.galsarex.watch_free_movies_shows.NetworkStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkStateListener2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if(networkInfo == null) {
            // Send a broadcast to show the Snackbar
            Intent snackbarIntent = new Intent("com.galsarex.watch_free_movies_shows.SHOW_SNACKBAR");
            // LocalBroadcastManager delivers this only to receivers registered with it inside this
            // app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(snackbarIntent);


        }
    }
}
