// Stand-in for ExoPlayer 2.5's DefaultTrackSelector: the stand-in player exposes no tracks, so
// there is nothing to select.
package com.google.android.exoplayer2.trackselection;

/**
 * The default track selector, making adaptive selections with the given factory.
 */
public class DefaultTrackSelector extends TrackSelector {

    /**
     * Factory ignored, unlike ExoPlayer.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
