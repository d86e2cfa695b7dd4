// Stand-in for ExoPlayer 2.5's LoadControl: a type for ExoPlayerFactory's argument.
package com.google.android.exoplayer2;

/**
 * Decides how much media the player buffers.
 */
public interface LoadControl {
}
