// Stand-in for ExoPlayer 2.5's Player interface: the playback states, repeat modes and the
// 2.5-era EventListener (exactly its eight callbacks, as the app overrides them).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A media player: its playback states, repeat modes and listener.
 */
public interface Player {

    /** No media is prepared, or loading it failed. */
    int STATE_IDLE = 1;
    /** The media is being loaded and cannot play yet. */
    int STATE_BUFFERING = 2;
    /** The media is loaded; the position advances while playWhenReady is true. */
    int STATE_READY = 3;
    /** The last window has played to its end. */
    int STATE_ENDED = 4;

    /** Play the windows once, in order. */
    int REPEAT_MODE_OFF = 0;
    /** Repeat the current window forever. */
    int REPEAT_MODE_ONE = 1;
    /** Repeat the whole list of windows forever. */
    int REPEAT_MODE_ALL = 2;

    /**
     * Receives the player's changes of state, on the thread that created the player.
     */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onPlayerError(ExoPlaybackException error);

        /** Called after a seek and when playback moves on to another window by itself. */
        void onPositionDiscontinuity();

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }
}
