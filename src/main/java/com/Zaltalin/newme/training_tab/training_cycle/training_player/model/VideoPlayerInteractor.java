/*
 * Declares the operations a training screen uses to run a workout video session: setting up and
 * tearing down the player, moving between samples, and starting or stopping progress and break
 * polling. Results flow back through the nested listener, which receives track loading and
 * changes, per-tick progress, the start and ticks of breaks, the end of playback and errors.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.model;

import com.Zaltalin.newme.training_tab.common.videoplayer.InvalidSampleListException;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public interface VideoPlayerInteractor {

    /**
     * The listener passed here receives every later callback, so this must be called before any
     * playback method.
     */
    void initializePlayer(boolean shouldPlay, VideoPlayerInteractorListener listener) throws InvalidSampleListException;

    void releasePlayer();

    boolean isPlayerInstanced();

    void destroyPlayer();

    void pauseSample();

    void playSample();

    void nextSample();

    void previousSample();

    void startToListenProgress();

    void startToListenBreakProgress();

    void stopListeningVideoProgress();

    long getCurrentProgress();

    VideoSample getRelatedTipVideo();

    SimpleExoPlayer getPlayer();

    List<VideoSample> getPlayList();

    boolean hasStretchingWorkouts();

    /**
     * Remaining-time callbacks carry seconds, while the progress-bar callback carries milliseconds
     * played.
     */
    interface VideoPlayerInteractorListener {

        void onTracksLoaded(List<VideoSample> videoList, int currentTrackIndex);

        void onTrackChanged(int currentTrackIndex);

        void onStartPreviewTime();

        void onPreviewTickTime(int secondsLeft);

        void onEndOfPreviewTime();

        void onStartCountDownTimer();

        void onCountDownTime(long secondsLeft);

        void onProgressChangedForProgressBar(long milliSecondsPlayed);

        void onVideoProgressChanges(int remainingSeconds);

        void onEndOfPlayBack();

        void onPlayerError();

        void onStartBreakPeriod();

        void onBreakPeriodProgress(int breakSecondsLeft);

    }

}
