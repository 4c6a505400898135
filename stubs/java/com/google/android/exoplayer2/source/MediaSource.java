// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource: a source a player prepares.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
