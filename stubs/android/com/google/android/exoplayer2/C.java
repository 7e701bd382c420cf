// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): its constants that the app uses.
package com.google.android.exoplayer2;

public final class C {

    /** An unset window or period index. */
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
