// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer: keeps the prepared media source
// and the play-when-ready flag; it decodes and renders nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Drops the prepared source; the player can be prepared again. */
    public void stop() {
        mediaSource = null;
    }

    /** Drops the source and the play state; the player is not used again. */
    public void release() {
        mediaSource = null;
        playWhenReady = false;
    }

    /** The source last given to prepare, until stop or release (stand-in only: lets a caller see what would play). */
    public MediaSource getMediaSource() {
        return mediaSource;
    }
}
