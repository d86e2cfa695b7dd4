/*
 * Model-side contract for a tip video: build playback from a sample list, then play, pause,
 * release or destroy it. It also exposes the underlying ExoPlayer and tells an optional listener
 * when the tip is ready.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.model;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.training_tab.common.videoplayer.InvalidSampleListException;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public interface TipInteractor {

    void setOnTipReadyListener(@Nullable TipReadyListener listener);

    void initializePlayer(List<VideoSample> videoSampleList, boolean playWhenReady) throws InvalidSampleListException;

    void releasePlayer();

    void playSample();

    void pauseSample();

    boolean isPlayerInstanced();

    void destroyPlayer();

    SimpleExoPlayer getPlayer();

    interface TipReadyListener {
        void onTipReady();
    }
}
