/*
 * Connects NewMeBaseGenericInfoActivity to its layout. It looks up each annotated view by id in a
 * source view, casts it to the field's type and stores it on the activity, then hooks both buttons
 * to the activity's click methods. unbind reverses all of this and may run only once per binding.
 */
package com.Zaltalin.newme.common.view.generic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class NewMeBaseGenericInfoActivity_ViewBinding implements Unbinder {
  private NewMeBaseGenericInfoActivity target;

  /**
   * Keeps the positive button so that unbind can detach its listener even though the activity's
   * own field is cleared first.
   */
  private View view2131230786;

  /**
   * Same role for the negative button.
   */
  private View view2131230785;

  @UiThread
  public NewMeBaseGenericInfoActivity_ViewBinding(NewMeBaseGenericInfoActivity target) {
    // Binding against the window's decor view finds views anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMeBaseGenericInfoActivity_ViewBinding(final NewMeBaseGenericInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.iconImageview = Utils.findRequiredViewAsType(source, R.id.ic_newme_general_info_message_icon, "field 'iconImageview'", ImageView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.tv_newme_general_info_header_message, "field 'headerTextView'", TextView.class);
    target.subHeaderTextView = Utils.findRequiredViewAsType(source, R.id.tv_newme_general_info_subheader_message, "field 'subHeaderTextView'", TextView.class);
    // The button is fetched as a plain view first, so one reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_newme_general_info_positive_button, "field 'positiveButton' and method 'onPositiveButtonClicked'");
    target.positiveButton = Utils.castView(view, R.id.btn_newme_general_info_positive_button, "field 'positiveButton'", Button.class);
    view2131230786 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPositiveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newme_general_info_negative_button, "field 'negativeButton' and method 'onNegativeButtonClicked'");
    target.negativeButton = Utils.castView(view, R.id.btn_newme_general_info_negative_button, "field 'negativeButton'", Button.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegativeButtonClicked();
      }
    });
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMeBaseGenericInfoActivity target = this.target;
    // A second unbind fails fast here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageview = null;
    target.headerTextView = null;
    target.subHeaderTextView = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.container_newme_loading = null;
    target.rootLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
