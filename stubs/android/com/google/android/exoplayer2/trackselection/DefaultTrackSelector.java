// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.trackselection): the track choice given
// to ExoPlayerFactory; this player plays no tracks, so it has no settings.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector() {
    }
}
