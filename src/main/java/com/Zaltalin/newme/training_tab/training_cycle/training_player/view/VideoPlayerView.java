/*
 * Contract for a video player screen: it takes a SimpleExoPlayer to display, sets up a segmented
 * progress bar from a list of VideoSample, and shows or hides preview, training, countdown, break,
 * loading, error and tutorial states. It also covers time and progress updates, the control
 * overlay and the double-tap listener, and navigation to tips, survey, training generator and an
 * exit confirmation. The boolean methods let callers ask about the current UI state before
 * changing it.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.view;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public interface VideoPlayerView {

    /**
     * Receives the player whose output this view shows; releasePlayerView is the matching
     * teardown.
     */
    void setupPlayerView(SimpleExoPlayer player);

    void releasePlayerView();

    void setupMissingNetView();

    /**
     * The list given here is the VideoSample data the progress bar is built from.
     */
    void setupMultipleProgressBarWith(List<VideoSample> videoSampleList);

    void showPlayerControls();

    void hidePlayerControls();

    /**
     * Reports the current overlay state so a caller can toggle between showPlayerControls and
     * hidePlayerControls.
     */
    boolean arePlayerControlsVisible();

    void enableDoubleTapControlListener();

    void disableDoubleTapControlListener();

    /**
     * This takes int seconds, while setCountDownVideoTime takes long.
     */
    void setVideoTime(int seconds);

    /**
     * The argument is a long count of seconds.
     */
    void setCountDownVideoTime(long seconds);

    void showPreviewMode();

    void showTrainingMode();

    /**
     * Like the other time setters, this one takes whole seconds.
     */
    void setPreviewTime(int seconds);

    void navigateToTipScreen(VideoSample videoSample);

    void showCountDownMode();

    /**
     * Takes a status text, unlike the error view's own showLoading, which takes no arguments.
     */
    void showLoading(String status);

    /**
     * Lets a caller check whether the loading state is already showing before calling showLoading
     * or hideLoading.
     */
    boolean isLoading();

    void hidePreviewMode();

    void hideTrainingMode();

    void hideCountDownMode();

    void hideLoading();

    void setBreakTimeProgress(int seconds);

    /**
     * The only setter here that takes a progress value rather than seconds; its unit is not stated
     * by this interface.
     */
    void setCurrentProgress(long progress);

    void showBreakPeriodView();

    void hideBreakPeriodView();

    void enableBlurOverVideo();

    void disableBlurOverVideo();

    void showTouchToStartView();

    void hideTouchToStartView();

    /**
     * Switches the progress bar to the given trackIndex; resetProgressBar is the separate call
     * that resets it.
     */
    void changeProgressBarTo(int trackIndex);

    void resetProgressBar();

    void askIfUserWantsAddNewStretchingExercises();

    void goToSurvey();

    void goToTrainingGenerator();

    void showVideoPlayerTutorial();

    void hideVideoPlayerTutorial();

    /**
     * Query counterpart to showVideoPlayerTutorial and hideVideoPlayerTutorial.
     */
    boolean showingTutorial();

    /**
     * showLoading picks whether the error view first shows its loading state.
     */
    void showPlayerError(boolean showLoading);

    void hidePlayerError();

    void showConfirmExitDialog();

    /**
     * Hides the system UI; it takes no arguments and returns nothing.
     */
    void hideSystemUi();
}
