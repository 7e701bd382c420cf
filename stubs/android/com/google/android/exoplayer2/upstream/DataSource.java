// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream): where media bytes would be
// read from; only its Factory type is used, to pick local or HTTP reading.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
