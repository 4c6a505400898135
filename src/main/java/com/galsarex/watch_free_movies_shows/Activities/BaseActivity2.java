/*
 * Base activity for the listing screens. On creation it registers a NetworkStateListener2 for
 * system connectivity-change broadcasts and an in-app receiver that shows a snackbar for the
 * SHOW_SNACKBAR action. On destruction it unregisters both. Subclasses call super.onCreate first,
 * so the base layout set here is then replaced by their own setContentView.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galsarex.watch_free_movies_shows.NetworkStateListener.NetworkStateListener2;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

public class BaseActivity2 extends AppCompatActivity {

    NetworkStateListener2 networkStateListener;

    private BroadcastReceiver snackbarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Functions.showSnackBar(BaseActivity2.this, getString(R.string.load_failed));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base3);

        // A new listener is made for each activity instance, so each instance unregisters exactly
        // the receiver it registered.
        networkStateListener = new NetworkStateListener2();
        registerReceiver(networkStateListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Registered through LocalBroadcastManager, so only broadcasts sent in-process with this
        // action reach it. Every live instance of this class shows its own snackbar for each such
        // broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(snackbarReceiver,
                new IntentFilter("com.galsarex.watch_free_movies_shows.SHOW_SNACKBAR"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so both calls assume onCreate completed.
        unregisterReceiver(networkStateListener);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(snackbarReceiver);

    }
}
