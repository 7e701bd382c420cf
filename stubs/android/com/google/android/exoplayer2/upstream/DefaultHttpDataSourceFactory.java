// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream): reads over HTTP with the
// given user agent; this stand-in reads nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
