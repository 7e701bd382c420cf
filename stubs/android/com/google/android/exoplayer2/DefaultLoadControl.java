// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): the buffering policy given to
// ExoPlayerFactory; this player buffers nothing, so it has no settings.
package com.google.android.exoplayer2;

public class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}
