// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): the renderers given to
// ExoPlayerFactory; this player renders nothing, so it only takes the context.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
