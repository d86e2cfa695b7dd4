/*
 * Binds the views of the Google Fit sync screen to the fields of a SyncGoogleFitActivity and
 * routes clicks on the next button to its onNextClick, on top of the toolbar binding done by the
 * superclass. The constructor looks up each required view under the given root, and ButterKnife's
 * Utils throws if a view is missing or has the wrong type. unbind clears the fields and the click
 * listener and then calls the superclass. It may run only once per binding.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class SyncGoogleFitActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private SyncGoogleFitActivity target;

  private View view2131230801;

  @UiThread
  public SyncGoogleFitActivity_ViewBinding(SyncGoogleFitActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncGoogleFitActivity_ViewBinding(final SyncGoogleFitActivity target, View source) {
    // The superclass binds its own views first, so those fields are already set when this class
    // binds the rest.
    super(target, source);

    this.target = target;

    View view;
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.lv_data_font = Utils.findRequiredViewAsType(source, R.id.lv_data_font, "field 'lv_data_font'", ListView.class);
    target.tv_no_data_msg = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'tv_no_data_msg'", TextView.class);
    // findRequiredView is used here instead of the typed lookup because the same view also needs a
    // listener. The untyped view is then cast for the field and kept in view2131230801, so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230801 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so onNextClick is not fired
    // several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    SyncGoogleFitActivity target = this.target;
    // The target is cleared below, so a second call to unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_progress = null;
    target.tv_header = null;
    target.lv_data_font = null;
    target.tv_no_data_msg = null;
    target.btn_next = null;

    // Removing the listener drops the anonymous class's reference to the old target before the
    // super unbind runs.
    view2131230801.setOnClickListener(null);
    view2131230801 = null;

    super.unbind();
  }
}
