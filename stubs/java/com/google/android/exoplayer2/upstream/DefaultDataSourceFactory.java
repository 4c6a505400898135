// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: keeps the
// User-Agent its sources would send; opens nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
