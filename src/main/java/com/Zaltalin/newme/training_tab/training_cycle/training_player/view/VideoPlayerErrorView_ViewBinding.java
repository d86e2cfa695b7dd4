/*
 * Binds VideoPlayerErrorView's retry button and loading view from a source hierarchy. A debounced
 * click listener on the retry button calls onRetryPlaying. Because the target is itself a View,
 * the single-argument constructor uses it as its own source. unbind clears both fields and the
 * listener, and a second call throws.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class VideoPlayerErrorView_ViewBinding implements Unbinder {
    private VideoPlayerErrorView target;

    /**
     * Kept so unbind can detach the retry button's listener.
     */
    private View view2131230812;

    @UiThread
    public VideoPlayerErrorView_ViewBinding(VideoPlayerErrorView target) {
        // The error view searches its own children, which init has already inflated before
        // binding.
        this(target, target);
    }

    @UiThread
    public VideoPlayerErrorView_ViewBinding(final VideoPlayerErrorView target, View source) {
        this.target = target;

        View view;
        // Throws if the retry id is missing, naming both the field and the click method in the
        // message.
        view = Utils.findRequiredView(source, R.id.btn_videoplayererror_retry, "field 'btn_videoplayererror_retry' and method 'onRetryPlaying'");
        target.btn_videoplayererror_retry = Utils.castView(view, R.id.btn_videoplayererror_retry, "field 'btn_videoplayererror_retry'", Button.class);
        view2131230812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryPlaying();
            }
        });
        // Bound as a plain View, so no cast check applies.
        target.view_videoplayererror_loading = Utils.findRequiredView(source, R.id.view_videoplayererror_loading, "field 'view_videoplayererror_loading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerErrorView target = this.target;
        // VideoPlayerCustomView sets its unbinder to null after unbinding, so it never calls this
        // twice on the same binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_videoplayererror_retry = null;
        target.view_videoplayererror_loading = null;

        // Detaching the listener drops the anonymous listener's reference to the error view.
        view2131230812.setOnClickListener(null);
        view2131230812 = null;
    }
}
