// Stand-in for ExoPlayer 2.5's AdaptiveTrackSelection: only its Factory. The stand-in player has
// no tracks to choose between, so the bandwidth meter is not consulted.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * A selection that adapts the track to the measured bandwidth.
 */
public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    /**
     * Makes adaptive selections driven by a bandwidth meter.
     */
    public static final class Factory implements TrackSelection.Factory {

        /**
         * Ignores bandwidthMeter, which ExoPlayer's factory uses.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
