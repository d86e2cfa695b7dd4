// Stand-in for ExoPlayer 2.5's DefaultBandwidthMeter: the stand-in streams no segments, so it
// measures nothing.
package com.google.android.exoplayer2.upstream;

/**
 * The default bandwidth meter, also listening to transfers.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
