/*
 * Binds a VideoPlayerActivity's view fields to views looked up by resource id in a source
 * hierarchy. It also wires five clickable views to the activity's handler methods and resolves one
 * color into an int field. The constructor does the lookups, the casts and the listener setup in
 * one pass. Any id that is absent, or whose view has the wrong type, throws at once, so the layout
 * must be in place before binding. unbind must be called once: it clears the target's fields and
 * removes the five listeners through the view references this binder keeps.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.training_tab.common.multiple_progress_bar.MultipleProgressBar;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written. It becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private VideoPlayerActivity target;

    /**
     * These five fields keep the clickable views so unbind can detach their listeners. They are
     * assigned in the constructor's order (play, next, prev, exit, tip), not in the order declared
     * here.
     */
    private View view2131231020;
    private View view2131230816;
    private View view2131230818;
    private View view2131230817;
    private View view2131230811;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the window's decor view as the search root, so this must run after the activity's
        // content view is set; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not a FrameLayout. The quoted description is used only in that error message.
        target.wrapperPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view_videoplayer, "field 'wrapperPlayerView'", FrameLayout.class);
        target.multipleProgressBar = Utils.findRequiredViewAsType(source, R.id.multiple_progressbar, "field 'multipleProgressBar'", MultipleProgressBar.class);
        // The view is fetched untyped first, so the same instance can be cast for the field and
        // also given a click listener.
        view = Utils.findRequiredView(source, R.id.button_player_play, "field 'button_player_play' and method 'onPlayButtonClicked'");
        target.button_player_play = Utils.castView(view, R.id.button_player_play, "field 'button_player_play'", ImageView.class);
        view2131230817 = view;
        // The debouncing listener drops a click while an earlier debounced click's reset is still
        // pending. That window is shared, so a quick tap on play and then next can lose the second
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_player_next, "field 'button_player_next' and method 'onNextButtonClicked'");
        target.button_player_next = Utils.castView(view, R.id.button_player_next, "field 'button_player_next'", ImageView.class);
        view2131230816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_player_prev, "field 'button_player_prev' and method 'onPreviousButtonClicked'");
        target.button_player_prev = Utils.castView(view, R.id.button_player_prev, "field 'button_player_prev'", ImageView.class);
        view2131230818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousButtonClicked();
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.blurred_background_player_controls = Utils.findRequiredView(source, R.id.blurred_background_player_controls, "field 'blurred_background_player_controls'");
        target.tv_videoplayer_loading = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_loading, "field 'tv_videoplayer_loading'", TextView.class);
        target.tv_videoplayer_touch_to_start = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_touch_to_start, "field 'tv_videoplayer_touch_to_start'", TextView.class);
        target.view_videoplayer_loading_circle = Utils.findRequiredView(source, R.id.view_videoplayer_loading_circle, "field 'view_videoplayer_loading_circle'");
        target.view_doubletap_gesture_container_detector = Utils.findRequiredView(source, R.id.view_doubletap_gesture_container_detector, "field 'view_doubletap_gesture_container_detector'");
        target.tv_player_next = Utils.findRequiredViewAsType(source, R.id.tv_player_next, "field 'tv_player_next'", TextView.class);
        target.tv_player_prev = Utils.findRequiredViewAsType(source, R.id.tv_player_prev, "field 'tv_player_prev'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_videoplayer_exit, "field 'btn_videoplayer_exit' and method 'onExitButtonClicked'");
        target.btn_videoplayer_exit = Utils.castView(view, R.id.btn_videoplayer_exit, "field 'btn_videoplayer_exit'", Button.class);
        view2131230811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitButtonClicked();
            }
        });
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_videoplayer_tip, "field 'iv_videoplayer_tip' and method 'onTipButtonClicked'");
        target.iv_videoplayer_tip = Utils.castView(view, R.id.iv_videoplayer_tip, "field 'iv_videoplayer_tip'", ImageView.class);
        view2131231020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipButtonClicked();
            }
        });
        target.tv_videoplayer_preview_time = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_preview_time, "field 'tv_videoplayer_preview_time'", TextView.class);
        target.tv_videoplayer_video_time = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_video_time, "field 'tv_videoplayer_video_time'", TextView.class);
        target.tv_videoplayer_countdown_time = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_countdown_time, "field 'tv_videoplayer_countdown_time'", TextView.class);
        target.videoPlayerErrorView = Utils.findRequiredViewAsType(source, R.id.video_player_error, "field 'videoPlayerErrorView'", VideoPlayerErrorView.class);
        target.view_videoplayer_preview_background = Utils.findRequiredView(source, R.id.view_videoplayer_preview_background, "field 'view_videoplayer_preview_background'");
        target.tv_videoplayer_preview_text = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_preview_text, "field 'tv_videoplayer_preview_text'", TextView.class);
        target.tv_videoplayer_break_info_message = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_break_info_message, "field 'tv_videoplayer_break_info_message'", TextView.class);
        target.tv_videoplayer_break_time = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_break_time, "field 'tv_videoplayer_break_time'", TextView.class);
        // Once a ViewStub is inflated it is removed from its parent, so this field still points to
        // the stub, not to the inflated layout.
        target.stub_tutorial = Utils.findRequiredViewAsType(source, R.id.stub_tutorial, "field 'stub_tutorial'", ViewStub.class);

        // The color is resolved through the source view's context.
        Context context = source.getContext();
        // Stores the resolved ARGB color value, not the resource id. ContextCompat picks the
        // correct lookup on API levels that predate Context.getColor(int).
        target.backgroundPlayerControls = ContextCompat.getColor(context, R.color.newme_color_player_buttons);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind throws, so each binder may be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so the binder already counts as unbound
        // while the teardown below runs.
        this.target = null;

        // After this point every bound field on the activity reads null, so activity code that
        // runs after unbind must not touch these views.
        target.wrapperPlayerView = null;
        target.multipleProgressBar = null;
        target.button_player_play = null;
        target.button_player_next = null;
        target.button_player_prev = null;
        target.blurred_background_player_controls = null;
        target.tv_videoplayer_loading = null;
        target.tv_videoplayer_touch_to_start = null;
        target.view_videoplayer_loading_circle = null;
        target.view_doubletap_gesture_container_detector = null;
        target.tv_player_next = null;
        target.tv_player_prev = null;
        target.btn_videoplayer_exit = null;
        target.root_layout = null;
        target.iv_videoplayer_tip = null;
        target.tv_videoplayer_preview_time = null;
        target.tv_videoplayer_video_time = null;
        target.tv_videoplayer_countdown_time = null;
        target.videoPlayerErrorView = null;
        target.view_videoplayer_preview_background = null;
        target.tv_videoplayer_preview_text = null;
        target.tv_videoplayer_break_info_message = null;
        target.tv_videoplayer_break_time = null;
        target.stub_tutorial = null;

        // Removing the listeners stops each view from holding an anonymous listener that captures
        // the target activity.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131230816.setOnClickListener(null);
        view2131230816 = null;
        view2131230818.setOnClickListener(null);
        view2131230818 = null;
        view2131230811.setOnClickListener(null);
        view2131230811 = null;
        view2131231020.setOnClickListener(null);
        view2131231020 = null;
    }
}
