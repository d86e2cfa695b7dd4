/*
 * Connects ConfigUnitsActivity's views to its fields with ButterKnife lookups and sends taps on
 * the save button to onSaveClick. The constructor lets the toolbar base bind its views first, then
 * binds this screen's views. unbind works the other way round: it clears these fields and the save
 * listener, then lets the base clear its own.
 */
package com.Zaltalin.newme.user_config.about_user.config_units;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the units list, the loading overlay, the root layout used for snackbars and the save
 * button of ConfigUnitsActivity.
 */
public class ConfigUnitsActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private ConfigUnitsActivity target;

  private View viewSaveButton;

  @UiThread
  public ConfigUnitsActivity_ViewBinding(ConfigUnitsActivity target) {
    // With no explicit root, lookups search the whole window, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigUnitsActivity_ViewBinding(final ConfigUnitsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.newme_config_units_list = Utils.findRequiredViewAsType(source, R.id.newme_config_units_list, "field 'newme_config_units_list'", RecyclerView.class);
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    // findRequiredView fails with an exception if the id is missing from the layout; the
    // description names what the view was wanted for.
    view = Utils.findRequiredView(source, R.id.btn_newme_config_units_save, "method 'onSaveClick'");
    viewSaveButton = view;
    // The debouncing listener ignores taps that come before the first one has been handled, so a
    // quick double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigUnitsActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.newme_config_units_list = null;
    target.container_newme_loading = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;

    super.unbind();
  }
}
