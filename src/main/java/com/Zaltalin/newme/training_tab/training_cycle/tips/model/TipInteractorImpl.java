/*
 * Adapts a VideoPlayer for the tip screen by delegating each call to it. It registers itself as
 * the player's listener so that loaded tracks can be reported as a ready tip. Only onTracksLoaded
 * is acted on; end of playback, track changes and player errors are ignored. destroyPlayer drops
 * the player reference, so it has to be the last call made on this object.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.model;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.training_tab.common.videoplayer.InvalidSampleListException;
import com.Zaltalin.newme.training_tab.common.videoplayer.VideoPlayer;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public class TipInteractorImpl implements TipInteractor, VideoPlayer.VideoPlayerListener {

    private VideoPlayer videoPlayer;
    private TipReadyListener listener;

    public TipInteractorImpl(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void setOnTipReadyListener(@Nullable TipReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void initializePlayer(List<VideoSample> videoSampleList, boolean playWhenReady) throws InvalidSampleListException {
        // The listener is attached before initializing so the track-loaded callback has a
        // receiver.
        videoPlayer.setVideoPlayerListener(this);
        videoPlayer.initializePlayer(videoSampleList, playWhenReady, 0, 0L);
    }

    @Override
    public void releasePlayer() {
        videoPlayer.releasePlayer();
    }

    @Override
    public void playSample() {
        videoPlayer.playCurrentSample();
    }

    @Override
    public void pauseSample() {
        videoPlayer.pauseCurrentSample();
    }

    @Override
    public boolean isPlayerInstanced() {
        return videoPlayer.isPlayerInstanced();
    }

    @Override
    public void destroyPlayer() {
        // Unlike releasePlayer, which the presenter follows with a fresh initializePlayer, this
        // also discards the wrapper.
        videoPlayer.releasePlayer();
        videoPlayer = null;
    }

    // region Callbacks from [TGPlayer]
    @Override
    public void onTracksLoaded(List<VideoSample> sourceList) {
        // The listener is @Nullable, and when none is set the ready event is simply dropped.
        if (listener != null) {
            listener.onTipReady();
        }
    }

    @Override
    public void endOfPlayBack() {
    }

    @Override
    public void onTrackChanged(int currentPlayedSamplePosition) {
    }

    @Override
    public void onPlayerError() {
    }
    // endregion

    @Override
    public SimpleExoPlayer getPlayer() {
        // A null player passes through the cast unchanged, and the presenter checks for that. A
        // non-SimpleExoPlayer instance would throw ClassCastException.
        return (SimpleExoPlayer) videoPlayer.getPlayer();
    }
}
