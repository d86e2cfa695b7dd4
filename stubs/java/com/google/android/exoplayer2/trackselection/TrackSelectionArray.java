// Stand-in for ExoPlayer 2.5's TrackSelectionArray: the stand-in exposes no tracks, so only the
// empty array exists.
package com.google.android.exoplayer2.trackselection;

/**
 * The track selections of the renderers.
 */
public final class TrackSelectionArray {

    public static final TrackSelectionArray EMPTY = new TrackSelectionArray();

    /** Number of selections. */
    public final int length = 0;

    private TrackSelectionArray() {
    }
}
