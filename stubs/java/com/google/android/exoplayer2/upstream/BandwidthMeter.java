// Stand-in for ExoPlayer 2.5's BandwidthMeter: a type for AdaptiveTrackSelection.Factory's
// argument.
package com.google.android.exoplayer2.upstream;

/**
 * Estimates the available bandwidth.
 */
public interface BandwidthMeter {
}
