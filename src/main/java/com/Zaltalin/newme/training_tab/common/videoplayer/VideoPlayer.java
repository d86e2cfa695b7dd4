package com.Zaltalin.newme.training_tab.common.videoplayer;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;

import java.util.List;

/**
 * Player abstraction for playing a list of video samples, with T the wrapped engine type that
 * getPlayer exposes.
 */
public interface VideoPlayer<T> {

    /**
     * videoIndex set to INDEX_UNSET means no resume point; otherwise playback starts at
     * videoPosition in that sample. Throws when the list is null or empty.
     */
    void initializePlayer(List<VideoSample> videoSamples, boolean playWhenReady, int videoIndex, long videoPosition) throws InvalidSampleListException;

    void releasePlayer();

    T getPlayer();

    // VideoPlayer's Listener
    void setVideoPlayerListener(VideoPlayerListener videoPlayerListener);

    //Progress (Time) current video
    long getProgress();

    //Position/index video
    int getCurrentTrackIndex();

    boolean isPlayerInstanced();

    void playCurrentSample();

    void pauseCurrentSample();

    void nextSample();

    void previousSample();

    void resetVideos();

    void seekTo(long position);

    /**
     * Interface definition for a callback to be notified
     * of event player: end-play, track-change, error-play
     */
    public interface VideoPlayerListener {
        void endOfPlayBack();

        /**
         * trackRes is the index of the new sample in the loaded list.
         */
        void onTrackChanged(int trackRes);

        void onPlayerError();

        /**
         * Called once the first sample is ready, after durations from the manifests may have been
         * filled in.
         */
        void onTracksLoaded(List<VideoSample> sampleList);
    }

}
