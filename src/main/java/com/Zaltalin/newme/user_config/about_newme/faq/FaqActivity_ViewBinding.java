/*
 * Runs the toolbar binding first, then fills the activity's two fields from the given root,
 * failing at once if either id is missing; unbind clears them and then the base fields, and throws
 * if called twice.
 */
package com.Zaltalin.newme.user_config.about_newme.faq;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the question container and the loading overlay of FaqActivity.
 */
public class FaqActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private FaqActivity target;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    super(target, source);

    this.target = target;

    target.newme_faq_container = Utils.findRequiredViewAsType(source, R.id.newme_faq_container, "field 'newme_faq_container'", LinearLayout.class);
    // The loading overlay is used only as a plain View, so no type check is made.
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.newme_faq_container = null;
    target.container_newme_loading = null;

    // The toolbar fields of the base binding are cleared last.
    super.unbind();
  }
}
