// Stand-in for ExoPlayer 2.5's C: only the two "unset" constants the app reads.
package com.google.android.exoplayer2;

/**
 * Constants shared by the player stand-in.
 */
public final class C {

    /** An index that is not set, such as "no next window". */
    public static final int INDEX_UNSET = -1;

    /** A time that is not set; as a seek position it means the window's default position (0). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
