// Stand-in for AndExoPlayer's com.potyvideo.library.globalInterfaces.AndExoPlayerListener (not served by any
// registry here): the player events AndExoPlayerView reports.
package com.potyvideo.library.globalInterfaces;

public interface AndExoPlayerListener {

    void onExoReady();

    void onExoPlayerStart();

    void onExoPlayerLoading();

    void onExoPlayerError(String error);

    void onExoBuffering();

    void onExoIdle();

    void onExoEnded();

    void onExoPlayerFinished();
}
