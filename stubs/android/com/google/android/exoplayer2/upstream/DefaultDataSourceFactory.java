// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream): reads local files, content
// and (with the user agent) HTTP; this stand-in reads nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
