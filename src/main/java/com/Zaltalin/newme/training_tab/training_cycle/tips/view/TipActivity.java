/*
 * Full-screen activity that plays the single tip video passed in its intent. In onCreate it builds
 * the TGPlayer, interactor and presenter itself, and it forwards every lifecycle callback to the
 * presenter. As the TipView, it hosts an EPlayerView inside the SimpleExoPlayerView container.
 * Loading shows from creation until the presenter reports the tip ready, and both back routes open
 * the video player activity and finish.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.training_tab.common.videoplayer.TGPlayer;
import com.Zaltalin.newme.training_tab.training_cycle.tips.model.TipInteractorImpl;
import com.Zaltalin.newme.training_tab.training_cycle.tips.presenter.TipPresenter;
import com.Zaltalin.newme.training_tab.training_cycle.tips.presenter.TipPresenterImpl;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.daasuu.epf.EPlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class TipActivity extends NewMeBaseActivity implements TipView {

    /**
     * Intent extra key: startNew stores the Parcelable sample under it and getVideoFromIntent
     * reads it back.
     */
    public static final String SAMPLE_KEY = "SAMPLE_KEY";

    @BindView(R.id.video_view_tips)
    SimpleExoPlayerView simpleExoPlayerView;

    private TipPresenter presenter;
    /**
     * Created lazily by initializePlayerView and nulled by releasePlayerView, so a non-null value
     * means a surface is attached.
     */
    private EPlayerView ePlayerView;

    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    public static void startNew(Context context, VideoSample videoSample) {
        Intent intent = new Intent(context, TipActivity.class);
        // NEW_TASK allows a non-activity context to start it, and CLEAR_TASK makes this the only
        // activity in the new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(SAMPLE_KEY, videoSample);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Loading is shown before the presenter exists and stays visible until onTipReady hides
        // it.
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);

        initializePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_tip;
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy, so the player is released while the
        // activity is still intact.
        presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System UI is hidden again on every focus gain, as well as on each presenter onResume.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    // region TipView
    @Override
    public void navigateToBack() {
        // Back always opens the video player activity instead of popping the stack, because
        // startNew cleared the task.
        VideoPlayerActivity.startNewFromTip(this);
        finish();
    }

    @Override
    public void setupPlayerView(SimpleExoPlayer exoPlayer) {
        initializePlayerView();
        // Any EPlayerView that is already attached is reused; the new player is bound to it and
        // its rendering resumes.
        ePlayerView.setSimpleExoPlayer(exoPlayer);
        ePlayerView.onResume();
    }

    @Override
    public void releasePlayerView() {
        if (ePlayerView != null) {
            // Removes the hosted view and pauses it. A second call does nothing because the field
            // is then null.
            simpleExoPlayerView.removeAllViews();
            ePlayerView.onPause();
            ePlayerView = null;
        }
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }
    // endregion

    @OnClick(R.id.btn_tips_back)
    public void onBackButton() {
        presenter.onBackClick();
    }

    // region Help Methods
    @Override
    public void onBackPressed() {
        // The system back key follows the same presenter path as the on-screen button.
        presenter.onBackClick();
    }

    private void initializePresenter() {
        TGPlayer tgPlayer = new TGPlayer(this);
        TipInteractorImpl tipInteractor = new TipInteractorImpl(tgPlayer);
        presenter = new TipPresenterImpl(this, tipInteractor);
        // A missing intent or extra yields null, and the presenter then navigates back at once.
        presenter.onCreate(getVideoFromIntent(getIntent()));
    }

    private VideoSample getVideoFromIntent(Intent intent) {
        VideoSample videoSample = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(SAMPLE_KEY)) {
                videoSample = bundle.getParcelable(SAMPLE_KEY);
            }
        }
        return videoSample;
    }

    private void initializePlayerView() {
        if (ePlayerView == null) {
            ePlayerView = new EPlayerView(this);
            ePlayerView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            simpleExoPlayerView.addView(ePlayerView);
        }
    }
    // endregion
}
