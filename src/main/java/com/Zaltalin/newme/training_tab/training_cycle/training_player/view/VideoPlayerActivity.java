/*
 * Full-screen training video screen that acts as the passive view of a presenter. Lifecycle
 * callbacks, button clicks, tap gestures, back presses and error retries are all forwarded to the
 * presenter, which calls back into the show and hide methods to switch between the preview,
 * countdown, training, break, loading, error, tutorial and controls overlays. Several overlays
 * share the blurred background view and the exit button, so most show methods first hide the
 * overlays that would conflict. An EPlayerView added to a frame layout renders the ExoPlayer that
 * the presenter supplies, with an optional Gaussian blur filter. Tap handling stays inactive until
 * hideLoading attaches the touch listeners.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.TimeFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.common.multiple_progress_bar.MultipleProgressBar;
import com.Zaltalin.newme.training_tab.common.videoplayer.TGPlayer;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;
import com.Zaltalin.newme.training_tab.training_cycle.tips.view.TipActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.presenter.IVideoPlayerPresenter;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.presenter.VideoPlayerPresenterImpl;
import com.daasuu.epf.EPlayerView;
import com.daasuu.epf.PlayerScaleType;
import com.daasuu.epf.filter.GlGaussianBlurFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Field;
import java.util.List;

public class VideoPlayerActivity extends NewMeBaseActivity implements VideoPlayerView,
        VideoPlayerErrorView.RetryPlayListener {

    /**
     * Intent extra key. When it is true, readComingFromTipFlag returns true and
     * initializePresenter calls presenter.whenComingFromTipScreen right after building the
     * presenter.
     */
    private static final String COMING_FROM_TIP_FLAG = "coming_from_tip";

    /**
     * Threshold compared against the display's width divided by its height. A 2160x1080 window
     * gives 2.0, which is at or above 1.76, so the video fits the height. A 1920x1200 window gives
     * 1.6, so the video fits the width.
     */
    private static final float VIDEO_ASPECT_RATIO = 1.76f;

    /**
     * Passed to GlGaussianBlurFilter in enableBlurOverVideo. The texel offset below is applied to
     * both the horizontal and the vertical axis.
     */
    private static final float BLUR_SIZE = 1.5f;
    private static final float BLUR_TEXEL_SIZE_OFFSET = 0.0025f;

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_video_player;
    }

    /**
     * Color resolved by the ButterKnife binding. setupColorControls uses it to tint the play, next
     * and previous icons and their labels.
     */
    @BindColor(R.color.newme_color_player_buttons)
    int backgroundPlayerControls;

    /**
     * Listener objects are created along with the activity. The detectors that wrap them are built
     * later, in initializeGesturesDetector. Both listeners read the presenter only when a gesture
     * fires, so by then it already exists.
     */
    private final GestureSingleTap gestureSingleTap = new GestureSingleTap();
    private final GestureDoubleTap gestureDoubleTap = new GestureDoubleTap();

    private Animation scaleAnimation;

    private EPlayerView ePlayerView;

    private IVideoPlayerPresenter presenter;

    private GestureDetectorCompat gestureDoubleDetector;
    private GestureDetectorCompat gestureSingleDetector;

    /**
     * Last track index reported through changeProgressBarTo. It starts at 0, so the previous
     * button stays hidden until a later track is reached. showPlayerControls reads it to decide
     * whether the previous controls appear.
     */
    private int currentTrackPosition;

    /**
     * Built lazily on the first showConfirmExitDialog and reused on later calls.
     */
    private Dialog exitDialog;

    @BindView(R.id.root_layout)
    ConstraintLayout root_layout;

    @BindView(R.id.multiple_progressbar)
    MultipleProgressBar multipleProgressBar;

    @BindView(R.id.button_player_prev)
    ImageView button_player_prev;

    @BindView(R.id.button_player_play)
    ImageView button_player_play;

    @BindView(R.id.button_player_next)
    ImageView button_player_next;

    @BindView(R.id.tv_player_prev)
    TextView tv_player_prev;

    @BindView(R.id.tv_player_next)
    TextView tv_player_next;

    @BindView(R.id.view_videoplayer_loading_circle)
    View view_videoplayer_loading_circle;

    @BindView(R.id.tv_videoplayer_loading)
    TextView tv_videoplayer_loading;

    @BindView(R.id.video_view_videoplayer)
    FrameLayout wrapperPlayerView;

    @BindView(R.id.tv_videoplayer_preview_time)
    TextView tv_videoplayer_preview_time;

    @BindView(R.id.tv_videoplayer_video_time)
    TextView tv_videoplayer_video_time;

    @BindView(R.id.tv_videoplayer_preview_text)
    TextView tv_videoplayer_preview_text;

    @BindView(R.id.tv_videoplayer_countdown_time)
    TextView tv_videoplayer_countdown_time;

    @BindView(R.id.tv_videoplayer_touch_to_start)
    TextView tv_videoplayer_touch_to_start;

    @BindView(R.id.btn_videoplayer_exit)
    Button btn_videoplayer_exit;

    @BindView(R.id.tv_videoplayer_break_info_message)
    TextView tv_videoplayer_break_info_message;

    @BindView(R.id.tv_videoplayer_break_time)
    TextView tv_videoplayer_break_time;

    @BindView(R.id.iv_videoplayer_tip)
    ImageView iv_videoplayer_tip;

    @BindView(R.id.blurred_background_player_controls)
    View blurred_background_player_controls;

    @BindView(R.id.view_doubletap_gesture_container_detector)
    View view_doubletap_gesture_container_detector;

    @BindView(R.id.view_videoplayer_preview_background)
    View view_videoplayer_preview_background;

    @BindView(R.id.stub_tutorial)
    ViewStub stub_tutorial;

    @BindView(R.id.video_player_error)
    VideoPlayerErrorView videoPlayerErrorView;

    /**
     * Stays null until showVideoPlayerTutorial inflates the stub. showingTutorial and
     * hideVideoPlayerTutorial check for null before touching it.
     */
    View container_videoplayer_tutorial;

    /**
     * NEW_TASK combined with CLEAR_TASK clears any existing task, so this screen becomes its root.
     * NEW_TASK also allows starting from a context that is not an activity. The extra tells the
     * new instance it was opened from the tip screen.
     */
    public static void startNewFromTip(Context context) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(COMING_FROM_TIP_FLAG, true);
        context.startActivity(intent);
    }

    /**
     * Same flags as startNewFromTip but without the extra, so readComingFromTipFlag returns false.
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown, so the screen does not
        // sleep during a workout video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        scaleAnimation = AnimationUtils.loadAnimation(VideoPlayerActivity.this, R.anim.newme_scale);

        // The player view is created before the presenter exists. setupPlayerView later reuses
        // this view unless releasePlayerView has cleared it.
        initializePlayerView();
        initializePresenter(readComingFromTipFlag());

        setupColorControls();
        initializeGesturesDetector();
        setupMissingNetView();
    }

    /**
     * Returns false when there is no intent or the extra is absent. Otherwise it returns the
     * stored boolean value.
     */
    private boolean readComingFromTipFlag() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(COMING_FROM_TIP_FLAG)) {
            return intent.getBooleanExtra(COMING_FROM_TIP_FLAG, false);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen by itself. The presenter
        // decides what happens, for example showing the exit dialog.
        presenter.onBackClick();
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
        // Restores the system bars hidden in onWindowFocusChanged before the presenter is torn
        // down.
        showSystemUi();
        presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Hides the system bars again whenever the window regains focus, for example after the
        // exit dialog closes.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @OnClick(R.id.button_player_play)
    public void onPlayButtonClicked() {
        presenter.onPlayButtonClick();
    }

    @OnClick(R.id.button_player_next)
    public void onNextButtonClicked() {
        presenter.onNextButtonClick();
    }

    @OnClick(R.id.button_player_prev)
    public void onPreviousButtonClicked() {
        presenter.onPreviousButtonClick();
    }

    @OnClick(R.id.iv_videoplayer_tip)
    public void onTipButtonClicked() {
        presenter.onTipButtonClick();
    }

    @OnClick(R.id.btn_videoplayer_exit)
    public void onExitButtonClicked() {
        presenter.onExitButtonClick();
    }

    @Override
    public void setupPlayerView(SimpleExoPlayer exoPlayer) {
        // Recreates the view if releasePlayerView has nulled it, then attaches the player.
        // onResume is called on the view after attaching so it resumes rendering.
        initializePlayerView();
        ePlayerView.setSimpleExoPlayer(exoPlayer);
        ePlayerView.onResume();
    }

    @Override
    public void setupMissingNetView() {
        videoPlayerErrorView.setRetryPlayingTrackListener(this);
    }

    @Override
    public void enableDoubleTapControlListener() {
        // performClick keeps accessibility click handling intact. The touch listener on the
        // blurred background is cleared so background taps no longer trigger the single-tap start
        // once double-tap control is active. The method returns whatever the double-tap detector
        // returns, which decides whether the event is consumed.
        view_doubletap_gesture_container_detector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                blurred_background_player_controls.setOnTouchListener(null);
                return gestureDoubleDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void disableDoubleTapControlListener() {
        view_doubletap_gesture_container_detector.setOnTouchListener(null);
    }

    @Override
    public void setVideoTime(int seconds) {
        // Builds the remaining-time text from minutes and seconds through the TimeFunctions
        // builder. For example, 125 seconds is passed in and both the minute and the second parts
        // are requested.
        String videoTimeLeft = TimeFunctions
                .with(seconds)
                .showMinute()
                .showSecond()
                .create();

        tv_videoplayer_video_time.setText(videoTimeLeft);
    }

    @Override
    public void setPreviewTime(int seconds) {
    }

    @Override
    public void setCountDownVideoTime(long seconds) {
        // Shows the raw number of seconds with no formatting.
        tv_videoplayer_countdown_time.setText(String.valueOf(seconds));
    }

    @Override
    public void showPreviewMode() {
        // Preview hides every other overlay and removes the double-tap listener, so taps during
        // the preview cannot toggle the controls.
        hidePlayerError();
        hideTouchToStartView();
        hidePlayerControls();
        hideTrainingMode();
        hideCountDownMode();
        hideBreakPeriodView();

        disableDoubleTapControlListener();
    }

    @Override
    public void hidePreviewMode() {
    }

    @Override
    public void showTrainingMode() {
        hidePlayerError();
        // Training is the mode that turns double-tap control on. The presenter can then toggle the
        // controls with onDoubleTap.
        enableDoubleTapControlListener();
        hidePreviewMode();
        hideCountDownMode();
        hideBreakPeriodView();

        multipleProgressBar.setVisibility(View.VISIBLE);
        tv_videoplayer_video_time.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTrainingMode() {
        multipleProgressBar.setVisibility(View.GONE);
        tv_videoplayer_video_time.setVisibility(View.GONE);
    }

    @Override
    public void showCountDownMode() {
        hidePlayerError();
        hidePreviewMode();
        hideTrainingMode();
        hideBreakPeriodView();

        // Countdown shares the progress bar with training mode, so the bar is shown again after
        // hideTrainingMode has hidden it.
        multipleProgressBar.setVisibility(View.VISIBLE);
        tv_videoplayer_countdown_time.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCountDownMode() {
        multipleProgressBar.setVisibility(View.GONE);
        tv_videoplayer_countdown_time.setVisibility(View.GONE);
    }

    @Override
    public void showPlayerError(boolean showLoading) {
        // The error view replaces every other overlay. showLoading picks between the view's
        // loading and non-loading states.
        hideTouchToStartView();
        hidePlayerControls();
        hidePreviewMode();
        hideTrainingMode();
        hideCountDownMode();

        videoPlayerErrorView.setVisibility(View.VISIBLE);
        if (showLoading) {
            videoPlayerErrorView.showLoading();
        } else {
            videoPlayerErrorView.hideLoading();
        }
    }

    @Override
    public void hidePlayerError() {
        videoPlayerErrorView.setVisibility(View.GONE);
    }

    @Override
    public void askIfUserWantsAddNewStretchingExercises() {
        // Each navigation method follows the same pattern: start the next screen, finish this one,
        // then apply the enter transition.
        DoYoWantAddStretchingUpExerciseActivity.startNew(VideoPlayerActivity.this);
        finish();
        overridePendingTransitionEnter();
    }

    @Override
    public void goToSurvey() {
        TrainingSurveyActivity.startNew(VideoPlayerActivity.this);
        finish();
        overridePendingTransitionEnter();
    }

    @Override
    public void resetProgressBar() {
        multipleProgressBar.resetProgressBar();
    }

    @Override
    public void showBreakPeriodView() {
        hideTouchToStartView();
        hidePlayerControls();
        hidePreviewMode();
        hideTrainingMode();
        hideCountDownMode();

        // During a break the background touch listener is removed, so tapping the blurred
        // background cannot trigger onTouchScreenToStart.
        blurred_background_player_controls.setOnTouchListener(null);
        blurred_background_player_controls.setVisibility(View.VISIBLE);
        tv_videoplayer_break_info_message.setVisibility(View.VISIBLE);
        tv_videoplayer_break_time.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBreakPeriodView() {
        blurred_background_player_controls.setVisibility(View.GONE);
        tv_videoplayer_break_info_message.setVisibility(View.GONE);
        tv_videoplayer_break_time.setVisibility(View.GONE);
    }

    @Override
    public void setBreakTimeProgress(int seconds) {
        tv_videoplayer_break_time.setText(String.valueOf(seconds));
    }

    @Override
    public void enableBlurOverVideo() {
        // ePlayerView is null after releasePlayerView, and in that case the call does nothing.
        // disableBlurOverVideo applies the same guard.
        if (ePlayerView != null) {
            GlGaussianBlurFilter filter = new GlGaussianBlurFilter();
            filter.setBlurSize(BLUR_SIZE);
            filter.setTexelHeightOffset(BLUR_TEXEL_SIZE_OFFSET);
            filter.setTexelWidthOffset(BLUR_TEXEL_SIZE_OFFSET);
            ePlayerView.setGlFilter(filter);
        }
    }

    @Override
    public void disableBlurOverVideo() {
        if (ePlayerView != null) {
            ePlayerView.setGlFilter(null);
        }
    }

    @Override
    public void releasePlayerView() {
        if (ePlayerView != null) {
            // The view is detached and paused, then the field is nulled. The next
            // initializePlayerView call therefore builds and adds a fresh view.
            wrapperPlayerView.removeAllViews();
            ePlayerView.onPause();
            ePlayerView = null;
        }
    }


    @Override
    public void goToTrainingGenerator() {
        NewMeMainActivity.startNew(this);
        finish();
        overridePendingTransitionEnter();
    }

    @Override
    public boolean arePlayerControlsVisible() {
        // The play button's visibility stands for the whole controls group, because
        // showPlayerControls and hidePlayerControls always toggle it together with the others.
        return button_player_play.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showPlayerControls() {
        hideTrainingMode();
        hideCountDownMode();

        btn_videoplayer_exit.setVisibility(View.VISIBLE);
        tv_player_next.setVisibility(View.VISIBLE);
        button_player_play.setVisibility(View.VISIBLE);
        button_player_next.setVisibility(View.VISIBLE);

        // The previous controls appear only after the first track. INVISIBLE keeps their layout
        // space, so the other buttons do not shift.
        if (currentTrackPosition > 0) {
            button_player_prev.setVisibility(View.VISIBLE);
            tv_player_prev.setVisibility(View.VISIBLE);
        } else {
            button_player_prev.setVisibility(View.INVISIBLE);
            tv_player_prev.setVisibility(View.INVISIBLE);
        }
        blurred_background_player_controls.setVisibility(View.VISIBLE);
        multipleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayerControls() {
        btn_videoplayer_exit.setVisibility(View.GONE);
        tv_player_prev.setVisibility(View.GONE);
        tv_player_next.setVisibility(View.GONE);
        button_player_play.setVisibility(View.GONE);
        button_player_next.setVisibility(View.GONE);
        button_player_prev.setVisibility(View.GONE);

        blurred_background_player_controls.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        hidePreviewMode();
        hideCountDownMode();
        hideTrainingMode();
        hideTouchToStartView();
        hidePlayerControls();
        hideBreakPeriodView();

        // Loading paints the shared background plain white. hideLoading restores the blurred
        // drawable.
        blurred_background_player_controls.setBackgroundColor(Color.WHITE);

        blurred_background_player_controls.setVisibility(View.VISIBLE);
        view_videoplayer_loading_circle.setVisibility(View.VISIBLE);
        view_videoplayer_loading_circle.startAnimation(scaleAnimation);

        tv_videoplayer_loading.setVisibility(View.VISIBLE);
        tv_videoplayer_loading.setText(message);

        btn_videoplayer_exit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Tap listeners are attached here, so single and double taps have no effect until the
        // first loading phase has ended.
        setupTapListeners();
        blurred_background_player_controls.setBackground(ContextCompat.getDrawable(this, R.drawable.newme_background_controls_blurred));

        blurred_background_player_controls.setVisibility(View.GONE);
        view_videoplayer_loading_circle.setVisibility(View.GONE);
        view_videoplayer_loading_circle.clearAnimation();

        tv_videoplayer_loading.setVisibility(View.GONE);

        btn_videoplayer_exit.setVisibility(View.GONE);
    }

    @Override
    public boolean isLoading() {
        // Only GONE counts as not loading, so a circle that is VISIBLE or INVISIBLE reports true.
        return view_videoplayer_loading_circle.getVisibility() != View.GONE;
    }

    @Override
    public void showTouchToStartView() {
        hidePlayerError();

        btn_videoplayer_exit.setVisibility(View.VISIBLE);

        blurred_background_player_controls.setVisibility(View.VISIBLE);
        tv_videoplayer_touch_to_start.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTouchToStartView() {
        btn_videoplayer_exit.setVisibility(View.GONE);

        blurred_background_player_controls.setVisibility(View.GONE);
        tv_videoplayer_touch_to_start.setVisibility(View.GONE);
    }

    @Override
    public void showVideoPlayerTutorial() {
        // A ViewStub can be inflated only once, so the inflated container is cached and reused.
        // bringToFront puts it above the player overlays. The close listener is set again on each
        // call and replaces the previous one.
        if (container_videoplayer_tutorial == null) {
            container_videoplayer_tutorial = this.stub_tutorial.inflate();
        }
        container_videoplayer_tutorial.setVisibility(View.VISIBLE);
        container_videoplayer_tutorial.bringToFront();
        container_videoplayer_tutorial
                .findViewById(R.id.newme_btn_videoplayer_tutorial_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onCloseTutorialClick();
                    }
                });
    }

    @Override
    public boolean showingTutorial() {
        // Returns false before the first inflation and whenever the container is hidden.
        return container_videoplayer_tutorial != null && container_videoplayer_tutorial.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideVideoPlayerTutorial() {
        if (container_videoplayer_tutorial != null) {
            container_videoplayer_tutorial.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentProgress(long progress) {
        // The long value is cast to int. Values outside the int range are truncated by the cast.
        multipleProgressBar.setCurrentProgress((int) progress);
    }

    @Override
    public void setupMultipleProgressBarWith(List<VideoSample> videos) {
        multipleProgressBar.setupMultipleProgressBarWith(videos);
    }

    @Override
    public void changeProgressBarTo(int currentIndexTrack) {
        // The index is stored even while the controls are hidden, so the next showPlayerControls
        // can still apply the correct previous-button state.
        currentTrackPosition = currentIndexTrack;
        multipleProgressBar.changeProgressBarTo(currentIndexTrack);

        // The next button is used as a marker that the controls are on screen. The previous
        // controls are adjusted immediately only in that case.
        if (button_player_next.getVisibility() == View.VISIBLE) {
            if (currentIndexTrack > 0) {
                button_player_prev.setVisibility(View.VISIBLE);
                tv_player_prev.setVisibility(View.VISIBLE);
            } else {
                button_player_prev.setVisibility(View.INVISIBLE);
                tv_player_prev.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showConfirmExitDialog() {
        // Hides the progress bar while the dialog is up. Neither dialog button restores it here.
        multipleProgressBar.setVisibility(View.GONE);

        if (exitDialog == null) {
            // Built once and made non-cancelable, so the dialog can only close through its two
            // buttons, each of which reports to the presenter.
            exitDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.newme_videoplayer_exit_dialog_title)
                    .setMessage(R.string.newme_videoplayer_exit_dialog_message)
                    .setPositiveButton(R.string.newme_videoplayer_exit_dialog_positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.onContinueInExitDialogClick();
                        }
                    })
                    .setNegativeButton(R.string.newme_videoplayer_exit_dialog_negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.onLeaveInExitDialogClick();
                        }
                    })
                    .setCancelable(false)
                    .create();
            exitDialog.show();
        } else if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void navigateToTipScreen(VideoSample video) {
        TipActivity.startNew(this, video);
        finish();
        overridePendingTransitionEnter();
    }

    @Override
    public void onRetryPlayVideo() {
        presenter.onRetryPlayVideoAfterErrorClick();
    }

    private void initializePresenter(boolean comingFromTipFlag) {
        // A new TGPlayer bound to this activity is created each time. The interactors are obtained
        // from NewMeInjector with the application context, and the player is passed to the video
        // player interactor.
        TGPlayer player = new TGPlayer(this);

        presenter = new VideoPlayerPresenterImpl(this,
                NewMeInjector.provideVideoPlayerInteractor(getApplicationContext(),
                        player),
                NewMeInjector.provideTrainingLifeCycleInteractor(getApplicationContext()));

        // The tip flag is forwarded only after construction, so the presenter is fully built
        // before it receives the call.
        if (comingFromTipFlag) {
            presenter.whenComingFromTipScreen();
        }
    }

    private void setupTapListeners() {
        setupOnTouchToStartListener();
        setupDoubleTapControlsListener();
    }

    /**
     * Installs the same double-tap handling as enableDoubleTapControlListener. It is called from
     * hideLoading through setupTapListeners.
     */
    private void setupDoubleTapControlsListener() {
        view_doubletap_gesture_container_detector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                blurred_background_player_controls.setOnTouchListener(null);
                return gestureDoubleDetector.onTouchEvent(event);
            }
        });
    }

    private void setupOnTouchToStartListener() {
        // Feeds background touches to the single-tap detector. A confirmed single tap then asks
        // the presenter to start.
        blurred_background_player_controls.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return gestureSingleDetector.onTouchEvent(event);
            }
        });
    }

    private void initializeGesturesDetector() {
        // Each detector wraps one of the listener objects created with the activity. Both must
        // exist before hideLoading attaches the touch listeners.
        gestureSingleDetector = new GestureDetectorCompat(this, gestureSingleTap);
        gestureDoubleDetector = new GestureDetectorCompat(this, gestureDoubleTap);
    }

    private class GestureDoubleTap extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown makes the touch listener consume ACTION_DOWN. The view then
         * keeps delivering the rest of the gesture, which the detector needs to recognize a double
         * tap.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            presenter.onDoubleTap();
            return true;
        }

        /**
         * Consumes every event inside the double-tap sequence, so none of them reaches other
         * handlers.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    private class GestureSingleTap extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // As in the double-tap listener, consuming ACTION_DOWN is required for the confirmed
            // single tap to ever be reported.
            return true;
        }

        /**
         * A single tap is confirmed only once the double-tap timeout passes with no second tap, so
         * the start request comes slightly after the touch.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            presenter.onTouchScreenToStart();
            return true;
        }
    }

    private void setupColorControls() {
        // SRC_IN keeps each icon's shape but replaces its pixels with the bound color.
        button_player_play.setColorFilter(backgroundPlayerControls, PorterDuff.Mode.SRC_IN);
        button_player_next.setColorFilter(backgroundPlayerControls, PorterDuff.Mode.SRC_IN);
        button_player_prev.setColorFilter(backgroundPlayerControls, PorterDuff.Mode.SRC_IN);

        tv_player_next.setTextColor(backgroundPlayerControls);
        tv_player_prev.setTextColor(backgroundPlayerControls);
    }

    private void initializePlayerView() {
        // Does nothing if a view already exists, so calling it again from setupPlayerView does not
        // add a second view. A new view fills the wrapper and is centered within it.
        if (ePlayerView == null) {
            ePlayerView = new EPlayerView(VideoPlayerActivity.this);
            setAspectRatio(ePlayerView);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ePlayerView.setLayoutParams(layoutParams);
            wrapperPlayerView.addView(ePlayerView);
        }
    }

    // The scale type field is private in EPlayerView, so it is set through reflection
    private void setAspectRatio(EPlayerView ePlayerView) {
        try {
            // The field is looked up by the name playerScaleType. Any failure, such as the field
            // being absent, is caught and printed, and the view keeps its default scale type.
            Field field = ePlayerView.getClass().getDeclaredField("playerScaleType");
            field.setAccessible(true);
            field.set(ePlayerView, getAspectRatioOfDisplay() >= VIDEO_ASPECT_RATIO ?
                    PlayerScaleType.RESIZE_FIT_HEIGHT : PlayerScaleType.RESIZE_FIT_WIDTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float getAspectRatioOfDisplay() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Uses the window's current orientation. A portrait 1080x2160 window gives 0.5, which is
        // below 1.76, so setAspectRatio picks fit width.
        return ((float) metrics.widthPixels) / metrics.heightPixels;
    }
}
