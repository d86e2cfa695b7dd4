/*
 * Drives the video training screen by turning screen lifecycle and user input into calls on
 * VideoPlayerInteractor and into view updates. Playback events come back through the interactor
 * listener that this class implements. Each workout phase (warm-up, training, stretching) has
 * sub-states: touch-to-start, preview, playing, countdown and break. The phase and sub-state are
 * read from and saved to TrainingLifeCycleInteractor, so the screen can be rebuilt after a pause,
 * a tip screen or an error. initializeVideoPlayer registers this presenter as listener, and
 * onTracksLoaded then picks the view to restore. Four flags carry state between callbacks.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.presenter;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.common.videoplayer.InvalidSampleListException;
import com.Zaltalin.newme.training_tab.common.videoplayer.VideoPlayerUtils;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.VideoPlayerInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerView;

import java.util.List;

public class VideoPlayerPresenterImpl implements IVideoPlayerPresenter,
        VideoPlayerInteractor.VideoPlayerInteractorListener {

    /**
     * Set to null in onDestroy; the null checks throughout turn later calls into no-ops.
     */
    private VideoPlayerView view;
    private VideoPlayerInteractor videoPlayerInteractor;
    private TrainingLifeCycleInteractor lifeCycleInteractor;

    /**
     * Set by whenComingFromTipScreen and consumed once by onTracksLoaded, which then reopens the
     * paused controls instead of the exit dialog.
     */
    private boolean comingFromTipFlag;
    /**
     * Passed to initializePlayer; it becomes true on retry after an error and false again on
     * pause.
     */
    private boolean shouldAutoPlay;
    /**
     * True at start and after each pause. It makes onTracksLoaded show the exit dialog as a resume
     * prompt, unless the state is touch-to-start or the user is returning from a tip.
     */
    private boolean shouldShowPendingTrainingDialog;
    /**
     * Set by onPlayerError and cleared at the end of onTracksLoaded. While it is set, preview,
     * countdown and break callbacks are ignored and the continue button does nothing.
     */
    private boolean inErrorState;

    public VideoPlayerPresenterImpl(
            VideoPlayerView videoPlayerView, VideoPlayerInteractor videoPlayerInteractor,
            TrainingLifeCycleInteractor trainingLifeCycleInteractor) {
        view = videoPlayerView;
        this.videoPlayerInteractor = videoPlayerInteractor;
        lifeCycleInteractor = trainingLifeCycleInteractor;

        comingFromTipFlag = false;
        shouldAutoPlay = false;
        shouldShowPendingTrainingDialog = true;
        inErrorState = false;
    }

    @Override
    public void onStart() {
        // VideoPlayerUtils decides from the error flag whether the player is built here; the
        // loading text matches the current phase.
        if (view != null && VideoPlayerUtils.shouldInitializeVideoPlayerOnStartApp(inErrorState)) {
            view.showLoading(getLoadingTextForState());
            initializeVideoPlayer();
        }
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.hideSystemUi();
            if (VideoPlayerUtils.shouldInitializeVideoPlayerOnResumeApp(
                    videoPlayerInteractor.isPlayerInstanced(), inErrorState)) {
                view.showLoading(getLoadingTextForState());
                initializeVideoPlayer();
            }
        }
    }

    @Override
    public void onPause() {
        if (VideoPlayerUtils.shouldReleaseVideoPlayerOnPauseApp(videoPlayerInteractor.isPlayerInstanced())) {
            releaseVideoPlayer();
        }
        if (view != null) {
            if (view.arePlayerControlsVisible()) {
                view.hidePlayerControls();
                view.disableBlurOverVideo();
            }
            // Ensures the next load asks whether to continue and does not autoplay.
            shouldShowPendingTrainingDialog = true;
            shouldAutoPlay = false;
        }
    }

    @Override
    public void onStop() {
        if (VideoPlayerUtils.shouldReleaseVideoPlayerOnStopApp(videoPlayerInteractor.isPlayerInstanced())) {
            releaseVideoPlayer();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, so any listener callback arriving during or after teardown is dropped by
        // the view null checks.
        view = null;
        if (videoPlayerInteractor.isPlayerInstanced()) {
            videoPlayerInteractor.destroyPlayer();
        }
    }

    @Override
    public void onPlayButtonClick() {
        if (view != null) {
            view.hidePlayerControls();
            view.disableBlurOverVideo();
            
            // Restores the view mode of the saved sub-state before resuming, because the paused
            // controls covered it.
            manageViewState(lifeCycleInteractor.getLastState());
            videoPlayerInteractor.playSample();
        }
    }

    @Override
    public void onNextButtonClick() {
        if (view != null) {
            videoPlayerInteractor.nextSample();
        }
    }

    @Override
    public void onPreviousButtonClick() {
        if (view != null) {
            videoPlayerInteractor.previousSample();
        }
    }

    @Override
    public void onDoubleTap() {
        // Acts only while the controls are hidden, so a double tap on the paused overlay does
        // nothing.
        if (view != null && !view.arePlayerControlsVisible()) {
            videoPlayerInteractor.pauseSample();
            view.showPlayerControls();
            view.enableBlurOverVideo();
        }
    }

    @Override
    public void onTouchScreenToStart() {
        if (view != null) {
            // On a first run the tutorial is shown; closing it continues into the same preview
            // start as the else branch.
            if (lifeCycleInteractor.shouldShowTutorial()) {
                
                view.hideTouchToStartView();
                view.showVideoPlayerTutorial();
            } else {
                

                view.hideTouchToStartView();
                view.disableBlurOverVideo();

                // Saves preview as the sub-state of the current phase before playback, so a later
                // restore returns to preview mode.
                savePreviewState();
                view.showPreviewMode();
                videoPlayerInteractor.playSample();
            }
        }
    }

    @Override
    public void onCloseTutorialClick() {
        // Records the tutorial as viewed, then starts the preview exactly as the non-tutorial
        // branch of onTouchScreenToStart does.
        lifeCycleInteractor.tutorialViewed();
        

        view.hideVideoPlayerTutorial();
        view.disableBlurOverVideo();

        savePreviewState();
        view.showPreviewMode();
        videoPlayerInteractor.playSample();
    }

    @Override
    public void onExitButtonClick() {
        // The exit button behaves exactly like back.
        onBackClick();
    }

    @Override
    public void onBackClick() {
        if (view != null) {
            // Back while the tutorial is visible closes it and starts the preview instead of
            // asking to exit.
            if (view.showingTutorial()) {
                onCloseTutorialClick();
            } else {
                videoPlayerInteractor.pauseSample();
                view.showConfirmExitDialog();
            }
        }
    }

    @Override
    public void onContinueInExitDialogClick() {
        // Ignored while loading or in the error state, since there is no playable sample to
        // resume.
        if (view != null && !view.isLoading() && !inErrorState) {
            view.hidePlayerControls();
            view.hideTouchToStartView();
            view.disableBlurOverVideo();

            // States: 1x warm-up, 2x training, 3x stretching
            switch (lifeCycleInteractor.getLastState()) {
                // Touch-to-start states go back to the blurred start prompt without playing. Break
                // states resume listening to break progress instead of playing. Every other listed
                // state restores its mode and resumes the sample. Any unlisted state leaves the
                // view unblurred with controls hidden and no playback.
                case TrainingLifeCycle.State.TOUCH_TO_START_WARM_UP:
                    view.showTouchToStartView();
                    view.enableBlurOverVideo();
                    break;
                case TrainingLifeCycle.State.PREVIEW_WARM_UP:
                    view.showPreviewMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.PLAYING_WARM_UP:
                    view.showTrainingMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.COUNTDOWN_WARM_UP:
                    view.showCountDownMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.BREAK_PERIOD_WARM_UP:
                    view.showBreakPeriodView();
                    videoPlayerInteractor.startToListenBreakProgress();
                    break;

                case TrainingLifeCycle.State.TOUCH_TO_START_TRAINING:
                    view.showTouchToStartView();
                    view.enableBlurOverVideo();
                    break;
                case TrainingLifeCycle.State.PREVIEW_TRAINING:
                    view.showPreviewMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.PLAYING_TRAINING:
                    view.showTrainingMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.COUNTDOWN_TRAINING:
                    view.showCountDownMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.BREAK_PERIOD_TRAINING:
                    view.showBreakPeriodView();
                    videoPlayerInteractor.startToListenBreakProgress();
                    break;

                case TrainingLifeCycle.State.TOUCH_TO_START_STRETCHING:
                    view.showTouchToStartView();
                    view.enableBlurOverVideo();
                    break;
                case TrainingLifeCycle.State.PREVIEW_STRETCHING:
                    view.showPreviewMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.PLAYING_STRETCHING:
                    view.showTrainingMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.COUNTDOWN_STRETCHING:
                    view.showCountDownMode();
                    videoPlayerInteractor.playSample();
                    break;
                case TrainingLifeCycle.State.BREAK_PERIOD_STRETCHING:
                    view.showBreakPeriodView();
                    videoPlayerInteractor.startToListenBreakProgress();
                    break;
            }
        }
    }

    @Override
    public void onLeaveInExitDialogClick() {
        if (videoPlayerInteractor != null) {
            // Marks the exercise finished before navigating to the training generator.
            lifeCycleInteractor.finishCurrentExercise();
            view.goToTrainingGenerator();
        }
    }

    @Override
    public void onTipButtonClick() {
        if (view != null) {
            videoPlayerInteractor.pauseSample();
            // Pauses playback, then hands the interactor's related tip video to the view for
            // navigation.
            VideoSample relatedTipVideo = videoPlayerInteractor.getRelatedTipVideo();
            view.navigateToTipScreen(relatedTipVideo);
        }
    }

    @Override
    public void whenComingFromTipScreen() {
        if (view != null) {
            // Only records the flag; the view is restored later, when the player reloads and
            // onTracksLoaded consumes it.
            comingFromTipFlag = true;
        }
    }

    @Override
    public void onRetryPlayVideoAfterErrorClick() {
        if (view != null) {
            // Requests autoplay for the rebuilt player, then releases and re-initializes it; the
            // outcome arrives through onTracksLoaded or onPlayerError.
            shouldAutoPlay = true;
            view.showPlayerError(true);
            releaseVideoPlayer();
            initializeVideoPlayer();
        }
    }

    @Override
    public void onTracksLoaded(List<VideoSample> samplesList, int firstTrackIndex) {
        if (view != null) {
            view.hideLoading();
            view.setupMultipleProgressBarWith(samplesList);
            view.changeProgressBarTo(firstTrackIndex);

            // Picks one view to restore, in this priority: the touch-to-start prompt, then the
            // paused controls after a tip, then the exit dialog as a resume prompt, else the mode
            // of the saved sub-state. Example: returning from a tip while in PLAYING_TRAINING with
            // no error shows blurred controls at the interactor's current progress.
            int lastState = lifeCycleInteractor.getLastState();
            // Pending preview states for warm-up, training and stretching
            if (lastState == TrainingLifeCycle.State.TOUCH_TO_START_WARM_UP
                    || lastState == TrainingLifeCycle.State.TOUCH_TO_START_TRAINING
                    || lastState == TrainingLifeCycle.State.TOUCH_TO_START_STRETCHING) {
                view.showTouchToStartView();
                view.enableBlurOverVideo();
            } else if (comingFromTipFlag && !inErrorState) {
                comingFromTipFlag = false;
                view.enableBlurOverVideo();
                view.showPlayerControls();

                view.setCurrentProgress(videoPlayerInteractor.getCurrentProgress());
            } else if (shouldShowPendingTrainingDialog && !inErrorState) {
                view.showConfirmExitDialog();
            } else {
                
                manageViewState(lastState);
            }
        }
        // Cleared even when the view is gone, so every completed track load ends the error state.
        inErrorState = false;
    }

    @Override
    public void onProgressChangedForProgressBar(long progress) {
        if (view != null) {
            view.setCurrentProgress(progress);
        }
    }

    @Override
    public void onVideoProgressChanges(int secondLeftToFinish) {
        view.setVideoTime(secondLeftToFinish);
    }

    @Override
    public void onTrackChanged(int newTrackIndex) {
        if (view != null) {
            view.changeProgressBarTo(newTrackIndex);
        }
    }

    @Override
    public void onEndOfPlayBack() {
        if (view != null) {
            finishExerciseCycle();
        }
    }

    /**
     * Advances the workout when playback of the last sample ends. Warm-up moves to training
     * touch-to-start and reloads the player. Training moves to the stretching question if the
     * interactor has stretching workouts, otherwise to the survey. Stretching moves to the survey.
     */
    private void finishExerciseCycle() {
        // Read before resetDataForLastVideoWatched, so the branch uses the phase of the clip that
        // just ended.
        int lastState = lifeCycleInteractor.getLastState();
        lifeCycleInteractor.resetDataForLastVideoWatched();

        if (TrainingLifeCycle.isWarmingUp(lastState)) {
            // Saved before changeFromWarmUpToTraining, so both its loading text and the next
            // onTracksLoaded see the training touch-to-start state.
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.TOUCH_TO_START_TRAINING);
            changeFromWarmUpToTraining();

        } else if (TrainingLifeCycle.isTraining(lastState)) {
            if (videoPlayerInteractor.hasStretchingWorkouts()) {
                lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.ASKING_FOR_STRETCHING);
                view.askIfUserWantsAddNewStretchingExercises();
            } else {
                lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.SURVEY);
                view.goToSurvey();
            }

        } else if (TrainingLifeCycle.isStretching(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.SURVEY);
            view.goToSurvey();
        }
    }

    @Override
    public void onPreviewTickTime(int secondsLeftToFinishCurrentPreview) {
        if (view != null && !inErrorState) {
            view.setPreviewTime(secondsLeftToFinishCurrentPreview);
        }
    }

    @Override
    public void onStartPreviewTime() {
        if (view != null && !inErrorState) {
            savePreviewState();
            // While the paused controls are shown, the state is still saved but the view keeps the
            // overlay.
            if (!view.arePlayerControlsVisible()) {
                view.showPreviewMode();
            }
        }
    }

    @Override
    public void onEndOfPreviewTime() {
        if (view != null && !inErrorState) {
            // Example: if isTraining reports the saved PREVIEW_TRAINING as training, this saves
            // PLAYING_TRAINING and the view switches to training mode.
            savePlayingState();
            view.showTrainingMode();
        }
    }

    @Override
    public void onStartCountDownTimer() {
        if (view != null && !inErrorState) {
            saveCountDownState();
            view.showCountDownMode();
        }
    }

    @Override
    public void onCountDownTime(long secondsLeft) {
        if (view != null && !inErrorState) {
            view.setCountDownVideoTime(secondsLeft);
        }
    }

    @Override
    public void onPlayerError() {
        if (view != null) {
            // Later preview, countdown and break callbacks are ignored until a new track load
            // clears this.
            inErrorState = true;
            view.hideLoading();
            view.enableBlurOverVideo();
            view.showPlayerError(false);
        }
    }

    @Override
    public void onBreakPeriodProgress(int remainingSeconds) {
        if (view != null && !inErrorState) {
            view.setBreakTimeProgress(remainingSeconds);
        }
    }

    @Override
    public void onStartBreakPeriod() {
        if (view != null && !inErrorState) {
            // Saving the break sub-state lets onContinueInExitDialogClick resume break progress
            // rather than playback after a pause.
            saveBreakPeriodState();
            view.showBreakPeriodView();
        }
    }

    /**
     * Registers this presenter as the interactor's listener. A sample list the interactor rejects
     * goes to onPlayerError, so the screen shows the error instead of staying on loading.
     */
    private void initializeVideoPlayer() {
        try {
            videoPlayerInteractor.initializePlayer(shouldAutoPlay, this);

            // The view is bound only when the interactor produced a player.
            if (videoPlayerInteractor.getPlayer() != null) {
                view.setupPlayerView(videoPlayerInteractor.getPlayer());
            }
        } catch (InvalidSampleListException e) {
            e.printStackTrace();
            onPlayerError();
        }
    }

    private void releaseVideoPlayer() {
        // The interactor's player is released before the view detaches from it.
        videoPlayerInteractor.releasePlayer();
        view.releasePlayerView();
    }

    /**
     * Maps a saved sub-state to its view mode without touching playback; touch-to-start and any
     * other unlisted state leave the view unchanged.
     */
    private void manageViewState(int lastState) {
        switch (lastState) {
            case TrainingLifeCycle.State.PREVIEW_WARM_UP:
                
                view.showPreviewMode();
                break;
            case TrainingLifeCycle.State.PREVIEW_TRAINING:
                
                view.showPreviewMode();
                break;
            case TrainingLifeCycle.State.PLAYING_WARM_UP:
                
                view.showTrainingMode();
                break;
            case TrainingLifeCycle.State.PLAYING_TRAINING:
                
                view.showTrainingMode();
                break;
            case TrainingLifeCycle.State.COUNTDOWN_WARM_UP:
                
                view.showCountDownMode();
                break;
            case TrainingLifeCycle.State.COUNTDOWN_TRAINING:
                
                view.showCountDownMode();
                break;
            case TrainingLifeCycle.State.BREAK_PERIOD_WARM_UP:
                
                view.showBreakPeriodView();
                break;
            case TrainingLifeCycle.State.BREAK_PERIOD_TRAINING:
                
                view.showBreakPeriodView();
                break;
            case TrainingLifeCycle.State.BREAK_PERIOD_STRETCHING:
                
                view.showBreakPeriodView();
                break;
            case TrainingLifeCycle.State.COUNTDOWN_STRETCHING:
                
                view.showCountDownMode();
                break;
            case TrainingLifeCycle.State.PREVIEW_STRETCHING:
                
                view.showPreviewMode();
                break;
            case TrainingLifeCycle.State.PLAYING_STRETCHING:
                
                view.showTrainingMode();
                break;
        }
    }

    private void changeFromWarmUpToTraining() {
        // Shows loading with the current phase's text, clears the progress bar and rebuilds the
        // player, so tracks load again through onTracksLoaded.
        view.showLoading(getLoadingTextForState());
        view.resetProgressBar();
        view.disableBlurOverVideo();
        releaseVideoPlayer();
        initializeVideoPlayer();
    }

    /**
     * This and the next three save methods share one pattern: keep the current phase and replace
     * only the sub-state. If the stored state belongs to none of the three phases, nothing is
     * saved.
     */
    private void savePreviewState() {
        int lastState = lifeCycleInteractor.getLastState();
        if (TrainingLifeCycle.isWarmingUp(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREVIEW_WARM_UP);
        } else if (TrainingLifeCycle.isTraining(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREVIEW_TRAINING);
        } else if (TrainingLifeCycle.isStretching(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREVIEW_STRETCHING);
        }
    }

    private void savePlayingState() {
        int lastState = lifeCycleInteractor.getLastState();
        if (TrainingLifeCycle.isWarmingUp(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PLAYING_WARM_UP);
        } else if (TrainingLifeCycle.isTraining(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PLAYING_TRAINING);
        } else if (TrainingLifeCycle.isStretching(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PLAYING_STRETCHING);
        }
    }

    private void saveCountDownState() {
        int lastState = lifeCycleInteractor.getLastState();
        if (TrainingLifeCycle.isWarmingUp(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.COUNTDOWN_WARM_UP);
        } else if (TrainingLifeCycle.isTraining(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.COUNTDOWN_TRAINING);
        } else if (TrainingLifeCycle.isStretching(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.COUNTDOWN_STRETCHING);
        }
    }

    private void saveBreakPeriodState() {
        int lastState = lifeCycleInteractor.getLastState();
        if (TrainingLifeCycle.isWarmingUp(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.BREAK_PERIOD_WARM_UP);
        } else if (TrainingLifeCycle.isTraining(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.BREAK_PERIOD_TRAINING);
        } else if (TrainingLifeCycle.isStretching(lastState)) {
            lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.BREAK_PERIOD_STRETCHING);
        }
    }

    /**
     * The loading text is chosen by phase; a state in none of the three phases gets an empty
     * string.
     */
    private String getLoadingTextForState() {
        int lastState = lifeCycleInteractor.getLastState();
        if (TrainingLifeCycle.isWarmingUp(lastState)) {
            return NewMeApp.CONTEXT.getString(R.string.newme_videoplayer_loading_warm_up);
        } else {
            if (TrainingLifeCycle.isTraining(lastState)) {
                return NewMeApp.CONTEXT.getString(R.string.newme_videoplayer_loading_training);
            } else if (TrainingLifeCycle.isStretching(lastState)) {
                return NewMeApp.CONTEXT.getString(R.string.newme_videoplayer_loading_stretching);
            }
        }
        return "";
    }
}
