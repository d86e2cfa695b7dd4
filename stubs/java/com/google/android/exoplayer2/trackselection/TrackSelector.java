// Stand-in for ExoPlayer 2.5's TrackSelector: a type for ExoPlayerFactory's argument.
package com.google.android.exoplayer2.trackselection;

/**
 * Chooses the tracks the renderers play.
 */
public abstract class TrackSelector {
}
