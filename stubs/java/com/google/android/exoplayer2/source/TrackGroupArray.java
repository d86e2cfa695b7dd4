// Stand-in for ExoPlayer 2.5's TrackGroupArray: the stand-in exposes no tracks, so only the empty
// array exists.
package com.google.android.exoplayer2.source;

/**
 * The groups of tracks of the prepared media.
 */
public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /** Number of track groups. */
    public final int length = 0;

    private TrackGroupArray() {
    }
}
