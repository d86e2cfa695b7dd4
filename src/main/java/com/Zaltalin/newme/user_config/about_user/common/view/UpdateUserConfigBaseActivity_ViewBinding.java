/*
 * Calls the toolbar binding first, then fills two fields and finds the save button under the given
 * root, attaching a listener that calls onSaveClick on the activity. unbind clears the two fields,
 * detaches the listener and finally runs the base unbind; a second call throws. Because the fields
 * and the handler are declared on the abstract activity, one binding serves all of its subclasses.
 */
package com.Zaltalin.newme.user_config.about_user.common.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the root layout, the loading overlay and the save button of UpdateUserConfigBaseActivity;
 * its subclasses (goal, birthdate, gender, height) have no binding of their own and use this one.
 */
public class UpdateUserConfigBaseActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private UpdateUserConfigBaseActivity target;

  private View viewSaveButton;

  @UiThread
  public UpdateUserConfigBaseActivity_ViewBinding(UpdateUserConfigBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserConfigBaseActivity_ViewBinding(final UpdateUserConfigBaseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both fields are plain Views, so neither lookup checks the type.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    // The description names the handler method, so a missing button reports which click binding
    // failed.
    view = Utils.findRequiredView(source, R.id.btn_newme_update_user_config_save, "method 'onSaveClick'");
    // Kept so unbind can remove the listener without a new lookup.
    viewSaveButton = view;
    // The debouncing listener swallows a rapid repeat tap, so one tap makes one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserConfigBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw.
    this.target = null;

    target.rootLayout = null;
    target.container_newme_loading = null;

    // The listener holds the activity, so it is removed before the reference is dropped.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;

    super.unbind();
  }
}
