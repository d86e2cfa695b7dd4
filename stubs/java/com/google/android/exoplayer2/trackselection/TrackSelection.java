// Stand-in for ExoPlayer 2.5's TrackSelection: only its Factory type.
package com.google.android.exoplayer2.trackselection;

/**
 * A choice among the tracks of one track group.
 */
public interface TrackSelection {

    /**
     * Makes track selections.
     */
    interface Factory {
    }
}
