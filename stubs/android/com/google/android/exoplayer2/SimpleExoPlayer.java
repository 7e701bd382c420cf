// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): a player that keeps its state (the
// prepared media source, play-when-ready, window index and position) but decodes and plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** Takes the source to play; resetPosition starts it at window 0, position 0. A released player ignores it. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        if (resetPosition) {
            seekTo(0, 0);
        }
    }

    /** Nothing is playing here, so there is nothing to stop; the source and position are kept. */
    public void stop() {
    }

    /** Frees the player: it drops its source and can no longer be prepared. */
    public void release() {
        released = true;
        mediaSource = null;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /**
     * Stays at the last seek since nothing plays; in ExoPlayer the position moves on during
     * playback.
     */
    public long getContentPosition() {
        return positionMs;
    }

    /** The source given to the last prepare, or null before any prepare and after release. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }
}
