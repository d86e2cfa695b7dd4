/*
 * Runs a workout video session by wrapping a VideoPlayer, receiving its track events as its
 * VideoPlayerListener and turning them into VideoPlayerInteractorListener callbacks. The playlist
 * is picked from the persisted training state (warm-up, training or stretching), and the matching
 * flag then decides which persistence bucket gets the played time. Two Handlers do the periodic
 * work: one re-posts every 50 ms while a video plays to report progress and save the position, the
 * other ticks once a second through a break between videos. initializePlayer must run first, since
 * it sets the listener and the sample list the callbacks read.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.model;

import android.os.Handler;

import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.repository.persistence.TrainingPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.videoplayer.InvalidSampleListException;
import com.Zaltalin.newme.training_tab.common.videoplayer.VideoPlayer;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoPlayerInteractorImpl implements VideoPlayerInteractor, VideoPlayer.VideoPlayerListener {

    /**
     * At 50 ms, the position is reported and saved about 20 times per second.
     */
    private static final int UPDATE_PROGRESS_TIME_MILLIS = 50;
    private static final int COUNTDOWN_LIMIT_SECONDS = 0;
    private static final int PREVIEW_TIME_SECONDS = 0;
    /**
     * One second, so each break tick removes one second from breakTime.
     */
    private static final long BREAK_PROGRESS_TIME_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private final VideoPlayerStatesPersistence persistence;
    private final TrainingPersistence trainingPersistence;
    private VideoPlayer videoPlayer;
    /**
     * Milliseconds of the current track, refreshed on load and on each track change; remaining and
     * countdown seconds are derived from it.
     */
    private long currentVideoTotalDuration;
    /**
     * Sample whose break is running; updateCurrentVideoBreakProgress reads its id and break
     * length, so it must be set before break ticks start.
     */
    private VideoSample lastVideoWithBreakPeriod;
    private VideoPlayerInteractorListener listener;
    private List<VideoSample> videoSampleList;
    private boolean shouldNotifyCountDownTimerHasStarted;
    private boolean shouldNotifyPreviewTimerHasStarted;
    /**
     * Set by nextSample so the following track change or end of playback skips the skipped video's
     * break; cleared in onTrackChanged.
     */
    private boolean userHasForcedNextSample;
    /**
     * True when a break follows the final video, so the break's end reports end of playback
     * instead of resuming.
     */
    private boolean shouldNotifyTheEndOfPlayback;
    private boolean shouldNotifyTheEndOfPreviewMode;
    /**
     * Taken from persisted state at initialization; when true, onTracksLoaded resumes an
     * interrupted break.
     */
    private boolean shouldNotifyBreakPeriod;
    /**
     * Phase flags are set only by getPlayList and are checked in the order training, warm-up,
     * stretching when played time is saved.
     */
    private boolean isTraining = false;
    /**
     * Seconds left in the current break; the break runnable counts it down to -1 and then stops.
     */
    private int breakTime;
    private boolean isWarmingUp = false;
    private boolean isStretching = false;

    /**
     * Starts with an empty list so reads before initialization do not meet null, and with the
     * one-shot start and end-of-preview notifications armed.
     */
    public VideoPlayerInteractorImpl(VideoPlayerStatesPersistence videoPlayerStatesPersistence,
                                     VideoPlayer videoPlayer, TrainingPersistence trainingPersistence) {
        persistence = videoPlayerStatesPersistence;
        this.trainingPersistence = trainingPersistence;
        this.videoPlayer = videoPlayer;
        videoSampleList = new ArrayList<>();
        shouldNotifyCountDownTimerHasStarted = true;
        shouldNotifyPreviewTimerHasStarted = true;
        userHasForcedNextSample = false;
        shouldNotifyTheEndOfPlayback = false;
        shouldNotifyTheEndOfPreviewMode = true;
    }

    /**
     * The first phase matching the persisted state sets its flag and supplies the playlist; an
     * unrecognised state gives an empty list and sets no flag.
     */
    @Override
    public List<VideoSample> getPlayList() {

        int lastState = persistence.getLastState();

        if (TrainingLifeCycle.isWarmingUp(lastState)) {

            isWarmingUp = true;
            return persistence.getWarmUpPlayList();

        } else if (TrainingLifeCycle.isTraining(lastState)) {

            isTraining = true;
            return persistence.getTrainingPlayList();

        } else if (TrainingLifeCycle.isStretching(lastState)) {

            isStretching = true;
            return persistence.getStretchingPlayList();

        } else {

            return Collections.emptyList();

        }

    }

    @Override
    public void initializePlayer(boolean shouldPlay, VideoPlayerInteractorListener listener)
            throws InvalidSampleListException {

        this.listener = listener;
        this.videoPlayer.setVideoPlayerListener(this);
        // Must be read before the player loads tracks, because onTracksLoaded checks it to resume
        // a break.
        this.shouldNotifyBreakPeriod = isBreakPeriod();
        this.videoSampleList = getPlayList();
        // Playback resumes at the persisted track index and position.
        this.videoPlayer.initializePlayer(videoSampleList, shouldPlay,
                persistence.getLastIndexVideoWatched(), persistence.getLastSecondWatched());
        if (shouldPlay) startToListenProgress();

    }

    /**
     * Both Handlers are stopped before release so no queued tick reaches a released player; the
     * reference is kept so the player can be initialized again.
     */
    @Override
    public void releasePlayer() {
        stopListeningVideoProgress();
        stopListeningBreakProgress();
        this.videoPlayer.releasePlayer();
    }

    @Override
    public boolean isPlayerInstanced() {
        return videoPlayer.isPlayerInstanced();
    }

    /**
     * Progress polling is not removed here; the progress runnable stops re-posting itself on its
     * next run once videoPlayer is null.
     */
    @Override
    public void destroyPlayer() {
        stopListeningBreakProgress();
        videoPlayer.releasePlayer();
        videoPlayer = null;
    }

    @Override
    public void pauseSample() {
        stopListeningVideoProgress();
        videoPlayer.pauseCurrentSample();
    }

    @Override
    public void playSample() {
        videoPlayer.playCurrentSample();
        startToListenProgress();
    }

    /**
     * The last track has no successor, so playback is ended directly; the flag makes endOfPlayBack
     * skip the final break.
     */
    @Override
    public void nextSample() {
        userHasForcedNextSample = true;
        if (isTheLastVideo()) {
            endOfPlayBack();
        } else {
            videoPlayer.nextSample();
        }
    }

    @Override
    public void previousSample() {
        // At index 0 the request is ignored.
        if (videoPlayer.getCurrentTrackIndex() != 0)
            videoPlayer.previousSample();
    }

    @Override
    public void startToListenProgress() {

        // Handler.post queues a message with what 0, so this stops a second polling chain from
        // starting while one is pending.
        if (!progressHandler.hasMessages(0)) {
            progressHandler.post(progressRunnable);
        }

    }

    @Override
    public long getCurrentProgress() {
        return videoPlayer != null ? getVideoProgress() : 0;
    }

    @Override
    public void startToListenBreakProgress() {
        breakProgressHandler.post(breakProgressRunnable);
    }

    private Handler breakProgressHandler = new Handler();
    /**
     * Counts down inclusively: a 3-second break reports 3, 2, 1 and 0 on four ticks, and the fifth
     * tick, at -1, ends the break.
     */
    private Runnable breakProgressRunnable = new Runnable() {
        @Override
        public void run() {

            if (breakTime >= 0) {
                notifiesBreakProgress();
                updateCurrentVideoBreakProgress();
                breakTime--;
                breakProgressHandler.postDelayed(breakProgressRunnable, BREAK_PROGRESS_TIME_MILLIS);
            } else {
                manageTheEndOfCurrentBreakPeriod();
            }

        }
    };

    private Handler progressHandler = new Handler();
    /**
     * Each tick reports the phase-specific progress, the progress-bar position and saves the
     * position, then re-posts itself.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {

            if (videoPlayer != null) {

                if (isPreviewPeriod()) {
                    if (shouldNotifyPreviewTimerHasStarted) notifiesPreviewPeriodHasStarted();
                    notifiesPreviewProgress();
                } else if (isCountDownPeriod()) {
                    if (shouldNotifyCountDownTimerHasStarted) notifiesCountDownTimerHasStarted();
                    notifiesCountdownProgress(getCountDownSecond());
                } else {

                    // Sent once per track; the flag is re-armed in onTrackChanged and
                    // endOfPlayBack.
                    if (shouldNotifyTheEndOfPreviewMode) {
                        listener.onEndOfPreviewTime();
                        shouldNotifyTheEndOfPreviewMode = false;
                    }

                    notifiesTrainingProgress();
                }

                notifiesProgressChanges();
                saveVideoTimePlayedForCurrentTrack();
                progressHandler.postDelayed(progressRunnable, UPDATE_PROGRESS_TIME_MILLIS);

            }

        }

    };

    @Override
    public void stopListeningVideoProgress() {
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public VideoSample getRelatedTipVideo() {
        // The tip video is the sample at the player's current index.
        return videoSampleList.get(videoPlayer.getCurrentTrackIndex());
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return (SimpleExoPlayer) videoPlayer.getPlayer();
    }

    @Override
    public boolean hasStretchingWorkouts() {

        List<Workout> otherSuggestions = trainingPersistence.getStretchOtherSuggestions();
        Workout stretchMainSuggestion = trainingPersistence.getStretchMainSuggestion();

        // True if a main stretch suggestion exists or the other-suggestions list is non-empty.
        return stretchMainSuggestion != null || (otherSuggestions != null && !otherSuggestions.isEmpty());

    }

    @Override
    public void onTracksLoaded(List<VideoSample> videoSampleList) {

        // The player's loaded list replaces the playlist read at initialization, and the current
        // track's duration comes from it.
        this.videoSampleList = videoSampleList;
        currentVideoTotalDuration = videoSampleList.get(videoPlayer.getCurrentTrackIndex()).getDurationInMillis();

        if (listener != null) {
            listener.onTracksLoaded(videoSampleList, videoPlayer.getCurrentTrackIndex());
            // Without a listener, no load notification is sent and no interrupted break is
            // resumed.
            if (shouldNotifyBreakPeriod) startBreakPeriod(videoSampleList);
        }

    }

    @Override
    public void onTrackChanged(int newSampleIndex) {

        if (listener != null) {

            if (!videoSampleList.isEmpty())
                currentVideoTotalDuration = getTotalDurationForCurrentVideo(newSampleIndex);

            listener.onTrackChanged(newSampleIndex);
            shouldNotifyCountDownTimerHasStarted = true;
            shouldNotifyPreviewTimerHasStarted = true;
            shouldNotifyTheEndOfPreviewMode = true;

            if (!videoSampleList.isEmpty()) {

                // A break starts only on natural forward progress, not after a user skip.
                if (!userHasForcedNextSample) {

                    if (videoPlayerIsGoingToNextSample(newSampleIndex)) {

                        // Moving forward, the previous index is the video that just finished, so
                        // its break is the one to play.
                        lastVideoWithBreakPeriod = videoSampleList.get(newSampleIndex - 1);

                        if (lastVideoWithBreakPeriod.hasBreakPeriod()) {
                            pauseSample();
                            breakTime = lastVideoWithBreakPeriod.getBreakTime();
                            notifiesBreakPeriodHasStarted();
                            startToListenBreakProgress();
                        }

                    }

                } else {
                    userHasForcedNextSample = false;
                }

            }

        }

        // These saves run even without a listener, so the new track always resumes from second 0.
        persistence.saveLastIndexVideoWatched(newSampleIndex);
        persistence.saveLastSecondWatched(0);

    }

    @Override
    public void endOfPlayBack() {

        stopListeningVideoProgress();

        if (listener != null) {

            resetLastVideoPropertiesStored();
            // C.INDEX_UNSET is -1, and the stored second is reset, so a later session does not
            // resume a finished one; the current track is the final video.
            lastVideoWithBreakPeriod = videoSampleList.get(videoPlayer.getCurrentTrackIndex());

            // A break after the final video runs first, and onEndOfPlayBack is deferred until it
            // ends.
            if (!userHasForcedNextSample && lastVideoWithBreakPeriod.hasBreakPeriod()) {
                breakTime = lastVideoWithBreakPeriod.getBreakTime();
                notifiesBreakPeriodHasStarted();
                startToListenBreakProgress();
                shouldNotifyTheEndOfPlayback = true;
            } else {
                listener.onEndOfPlayBack();
            }

            shouldNotifyTheEndOfPreviewMode = true;
        }

    }

    @Override
    public void onPlayerError() {

        if (listener != null) listener.onPlayerError();
    }

    private void notifiesBreakProgress() {
        if (listener != null) listener.onBreakPeriodProgress(breakTime);
    }

    private void updateCurrentVideoBreakProgress() {

        // Remaining seconds are saved so an interrupted break can resume, and elapsed time goes to
        // the phase's bucket: a 30-second break with 25 left gives 5000 ms, clamped to 0 if the
        // remaining time exceeds the break length.
        persistence.saveLastBreakSecondWatched(breakTime);
        long millis = (lastVideoWithBreakPeriod.getBreakTime() - breakTime) * 1000;
        if (millis < 0) millis = 0;
        if (isTraining) {

            persistence.saveTrainingBreakTimePlayed(lastVideoWithBreakPeriod.getId(), millis);

        } else if (isWarmingUp) {

            persistence.saveWarmUpBreakTimePlayed(lastVideoWithBreakPeriod.getId(), millis);

        } else if (isStretching) {

            persistence.saveStretchingBreakTimePlayed(lastVideoWithBreakPeriod.getId(), millis);

        }
    }

    /**
     * Ends the break by reporting the end of playback when it followed the final video; otherwise
     * playSample resumes the paused video and restarts progress polling.
     */
    private void manageTheEndOfCurrentBreakPeriod() {

        breakProgressHandler.removeCallbacks(breakProgressRunnable);

        if (shouldNotifyTheEndOfPlayback) {

            if (listener != null) {
                listener.onEndOfPlayBack();
                shouldNotifyTheEndOfPlayback = false;
            }

        } else {
            playSample();
        }

    }

    private void notifiesPreviewPeriodHasStarted() {
        listener.onStartPreviewTime();
        shouldNotifyPreviewTimerHasStarted = false;
    }

    private void notifiesPreviewProgress() {
        listener.onPreviewTickTime(Math.abs(getCurrentVideoTimePositionInSeconds() + PREVIEW_TIME_SECONDS));
    }

    /**
     * Uses whole seconds: 45500 ms total with 12300 ms played gives 45 - 12 = 33.
     */
    private long getCountDownSecond() {
        return (currentVideoTotalDuration / 1000) - (getVideoProgress() / 1000);
    }

    private void notifiesCountDownTimerHasStarted() {

        if (listener != null) {
            listener.onStartCountDownTimer();
            shouldNotifyCountDownTimerHasStarted = false;
        }

    }

    private void notifiesCountdownProgress(long countDownTime) {
        if (listener != null) listener.onCountDownTime(countDownTime);
    }

    private void notifiesTrainingProgress() {
        // Remaining seconds: a 45000 ms track at 12.8 s played reports 45 - 12 = 33.
        listener.onVideoProgressChanges((int) ((currentVideoTotalDuration / 1000) - getCurrentVideoTimePositionInSeconds()));
    }

    private void notifiesProgressChanges() {
        if (listener != null) listener.onProgressChangedForProgressBar(getVideoProgress());
    }

    /**
     * Saves the current index and millisecond position every tick so a session can resume, and
     * records time played under the sample id in the active phase's bucket.
     */
    private void saveVideoTimePlayedForCurrentTrack() {

        if (!videoSampleList.isEmpty()) {

            VideoSample videoPlayed = videoSampleList.get(videoPlayer.getCurrentTrackIndex());
            long videoCurrentProgress = getVideoProgress();
            long millis = videoCurrentProgress - 0;
            persistence.saveLastIndexVideoWatched(videoPlayer.getCurrentTrackIndex());
            persistence.saveLastSecondWatched(videoCurrentProgress);

            if (millis < 0) millis = 0;

            if (isTraining) {
                persistence.saveTrainingTimePlayed(videoPlayed.getId(), millis);
            } else if (isWarmingUp) {
                persistence.saveWarmUpTimePlayed(videoPlayed.getId(), millis);
            } else if (isStretching) {
                persistence.saveStretchingTimePlayed(videoPlayed.getId(), millis);
            }

        }

    }

    private boolean isPreviewPeriod() {
        return false;
    }

    private boolean isCountDownPeriod() {
        return false;
    }

    private boolean isBreakPeriod() {

        // Stored states that leave the player in the middle of a break
        int lastState = persistence.getLastState();
        return lastState == TrainingLifeCycle.State.BREAK_PERIOD_WARM_UP ||
                lastState == TrainingLifeCycle.State.BREAK_PERIOD_TRAINING ||
                lastState == TrainingLifeCycle.State.BREAK_PERIOD_STRETCHING;

    }

    private void stopListeningBreakProgress() {
        breakProgressHandler.removeCallbacks(breakProgressRunnable);
    }

    private long getVideoProgress() {
        return videoPlayer.getProgress();
    }

    private boolean isTheLastVideo() {
        return videoPlayer.getCurrentTrackIndex() == videoSampleList.size() - 1;
    }

    private int getCurrentVideoTimePositionInSeconds() {
        return (int) (videoPlayer.getProgress() / 1000);
    }

    private void notifiesBreakPeriodHasStarted() {
        if (listener != null) listener.onStartBreakPeriod();
    }

    /**
     * On resume, the player sits on the track after the one whose break was interrupted, so the
     * break belongs to index - 1. An index of -1 is taken as the break after the list's final
     * video, and end of playback is reported after it. This only pauses and notifies; ticking
     * begins when startToListenBreakProgress is called.
     */
    private void startBreakPeriod(List<VideoSample> videoSampleList) {

        int lastIndexVideoWatched = videoPlayer.getCurrentTrackIndex() - 1;

        if (lastVideoWatchedWasTheLastInTheQueue(lastIndexVideoWatched)) {
            lastIndexVideoWatched = videoSampleList.size() - 1;
            shouldNotifyTheEndOfPlayback = true;
        }

        lastVideoWithBreakPeriod = videoSampleList.get(lastIndexVideoWatched);
        pauseSample();
        breakTime = persistence.getLastBreakSecondWatched();
        notifiesBreakPeriodHasStarted();
    }

    private boolean lastVideoWatchedWasTheLastInTheQueue(int lastIndexVideoWatched) {
        return lastIndexVideoWatched == -1;
    }

    private long getTotalDurationForCurrentVideo(int newSampleIndex) {
        return videoSampleList.get(newSampleIndex).getDurationInMillis();
    }

    private boolean videoPlayerIsGoingToNextSample(int newSampleIndex) {
        // Compares against the persisted index, which still holds the previous track at this
        // point: going from 2 to 3 with 2 stored counts as forward, while going from 3 back to 2
        // does not, and index 0 has no previous video.
        return newSampleIndex > persistence.getLastIndexVideoWatched()
                && newSampleIndex > 0;
    }

    private void resetLastVideoPropertiesStored() {
        persistence.saveLastSecondWatched(0);
        persistence.saveLastIndexVideoWatched(C.INDEX_UNSET);
    }

}
