/*
 * Error overlay for the video player with a retry button and an animated loading indicator. A
 * retry tap is forwarded to a listener when one is set. showLoading and hideLoading swap between
 * the button and the loading view, starting or stopping a scale animation. The layout comes from
 * getLayout, and the views are bound through the base class's binding cycle.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;

public class VideoPlayerErrorView extends VideoPlayerCustomView {

    public interface RetryPlayListener {
        void onRetryPlayVideo();
    }

    /**
     * Populated during the superclass constructor via init. Between detach and the next attach it
     * is null.
     */
    @BindView(R.id.btn_videoplayererror_retry)
    Button btn_videoplayererror_retry;
    @BindView(R.id.view_videoplayererror_loading)
    View view_videoplayererror_loading;

    /**
     * While this is null, retry taps are ignored.
     */
    private RetryPlayListener listener;
    /**
     * Loaded lazily on the first showLoading and then reused for every later call.
     */
    private Animation scaleAnimation;


    public VideoPlayerErrorView(Context context) {
        super(context);
    }

    public VideoPlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setRetryPlayingTrackListener(RetryPlayListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_videoplayererror_retry)
    public void onRetryPlaying() {
        if (listener != null) {
            listener.onRetryPlayVideo();
        }
    }


    public void showLoading() {
        // Loading it only once avoids re-reading the animation resource on each retry.
        if (scaleAnimation == null) {
            scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.newme_scale);
        }
        // INVISIBLE keeps the button's layout space while the loading view is shown in its place.
        btn_videoplayererror_retry.setVisibility(View.INVISIBLE);
        view_videoplayererror_loading.setVisibility(View.VISIBLE);
        view_videoplayererror_loading.startAnimation(scaleAnimation);
    }

    public void hideLoading() {
        btn_videoplayererror_retry.setVisibility(View.VISIBLE);
        // GONE removes the loading view from layout entirely, unlike the INVISIBLE used for the
        // button.
        view_videoplayererror_loading.setVisibility(View.GONE);
        // Clearing the animation stops the scale, so the next showLoading starts it from the
        // beginning.
        view_videoplayererror_loading.clearAnimation();
    }

    @Override
    public int getLayout() {
        return R.layout.newme_view_video_player_error;
    }
}
