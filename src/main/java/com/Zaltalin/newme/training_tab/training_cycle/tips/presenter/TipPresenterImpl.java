/*
 * Coordinates the tip screen. onCreate queues the single sample and subscribes to readiness. The
 * start, resume, pause and stop hooks create or release the player as the VideoPlayerUtils rules
 * decide, and readiness hides the loading indicator. A missing sample sends the user back at once.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.presenter;

import com.Zaltalin.newme.training_tab.common.videoplayer.InvalidSampleListException;
import com.Zaltalin.newme.training_tab.common.videoplayer.VideoPlayerUtils;
import com.Zaltalin.newme.training_tab.training_cycle.tips.model.TipInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.tips.view.TipView;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;

import java.util.ArrayList;
import java.util.List;

public class TipPresenterImpl implements TipPresenter, TipInteractor.TipReadyListener {

    private TipView view;
    private final TipInteractor tipInteractor;
    private List<VideoSample> videoSampleList;

    public TipPresenterImpl(TipView tipView, TipInteractor interactor) {
        this.view = tipView;
        this.tipInteractor = interactor;
        videoSampleList = new ArrayList<>();
    }

    @Override
    public void onCreate(VideoSample videoSample) {
        if (videoSample != null) {
            // Each onCreate appends one sample. The same list is handed to every re-initialization
            // after a release.
            videoSampleList.add(videoSample);
            tipInteractor.setOnTipReadyListener(this);
        } else {
            view.navigateToBack();
        }
    }

    @Override
    public void onStart() {
        if (VideoPlayerUtils.shouldInitializeVideoPlayerOnStartApp(false)) {
            initializeVideoPlayer();
            tipInteractor.playSample();
        }
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.hideSystemUi();
            // Whether to re-create the player here depends on whether one currently exists, as
            // reported by the interactor.
            if (VideoPlayerUtils.shouldInitializeVideoPlayerOnResumeApp(tipInteractor.isPlayerInstanced(), false)) {
                initializeVideoPlayer();
                tipInteractor.playSample();
            }
        }
    }

    @Override
    public void onPause() {
        if (VideoPlayerUtils.shouldReleaseVideoPlayerOnPauseApp(tipInteractor.isPlayerInstanced())) {
            releaseVideoPlayer();
        }
    }

    @Override
    public void onStop() {
        if (VideoPlayerUtils.shouldReleaseVideoPlayerOnStopApp(tipInteractor.isPlayerInstanced())) {
            releaseVideoPlayer();
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        // Releases the player and drops the interactor's reference to it, so no lifecycle hook may
        // follow.
        tipInteractor.destroyPlayer();
    }

    @Override
    public void onBackClick() {
        if (view != null) {
            view.navigateToBack();
        }
    }

    private void initializeVideoPlayer() {
        try {
            // If this throws, the view is never attached and hideLoading is not reached, so the
            // loading indicator stays on screen.
            tipInteractor.initializePlayer(videoSampleList, true);
            if (tipInteractor.getPlayer() != null) {
                view.setupPlayerView(tipInteractor.getPlayer());
            }
        } catch (InvalidSampleListException e) {
            e.printStackTrace();
        }
    }

    private void releaseVideoPlayer() {
        tipInteractor.releasePlayer();
        // The view is detached after the player is released, so the rendering surface stops
        // together with playback.
        view.releasePlayerView();
    }

    @Override
    public void onTipReady() {
        // Readiness comes from the interactor's track-loaded callback and can arrive after
        // onDestroy, which is why the null check is here.
        if (view != null) {
            view.hideLoading();
        }
    }
}
