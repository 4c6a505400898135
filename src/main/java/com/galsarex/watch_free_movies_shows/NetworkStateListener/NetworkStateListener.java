/*
 * Reacts to each broadcast it receives by checking whether the system reports an active network,
 * and passes that yes-or-no result to HomeFragment.showNetworkMessage.
 */
package com.galsarex.watch_free_movies_shows.NetworkStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galsarex.watch_free_movies_shows.Fragments.HomeFragment;

public class NetworkStateListener extends BroadcastReceiver {
    boolean isConnAvailable;
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Only the presence of active network info is tested, so any non-null info counts as
        // available.
        if(networkInfo!=null)
        {
            isConnAvailable = true;
        }else {
            isConnAvailable = false;
        }

        HomeFragment.showNetworkMessage(isConnAvailable);
    }
}
