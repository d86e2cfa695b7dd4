/*
 * Binds TipActivity's annotated fields and its back-button click handler to views found under a
 * source view, and undoes this on unbind. The one-argument constructor uses the window's decor
 * view as the source. The lookups are required, so a missing id throws. Calling unbind twice also
 * throws.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class TipActivity_ViewBinding implements Unbinder {

  private TipActivity target;

  private View btnTipsBack;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipActivity_ViewBinding(final TipActivity target, View source) {
    this.target = target;

    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view_tips, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_tips_back, "method 'onBackButton'");
    btnTipsBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onBackButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    // Clearing target first is what makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleExoPlayerView = null;
    target.container_newme_loading = null;

    // The listener is removed too, because it captures the activity.
    btnTipsBack.setOnClickListener(null);
    btnTipsBack = null;
  }
}
