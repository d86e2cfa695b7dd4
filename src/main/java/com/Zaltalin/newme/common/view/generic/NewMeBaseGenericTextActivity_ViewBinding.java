/*
 * Connects NewMeBaseGenericTextActivity to its layout. It finds each annotated view in a source
 * view, casts it and stores it on the activity's package-private fields, which this class can
 * reach because it shares their package. It also wires the single button to onButtonClick. unbind
 * clears all of this and works only once.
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

public class NewMeBaseGenericTextActivity_ViewBinding implements Unbinder {
  private NewMeBaseGenericTextActivity target;

  /**
   * Keeps the button so that unbind can remove its listener after the activity's field has been
   * cleared.
   */
  private View view2131230773;

  @UiThread
  public NewMeBaseGenericTextActivity_ViewBinding(NewMeBaseGenericTextActivity target) {
    // The decor view covers the whole window, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMeBaseGenericTextActivity_ViewBinding(final NewMeBaseGenericTextActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // requested type.
    target.tv_newme_header_message = Utils.findRequiredViewAsType(source, R.id.tv_newme_header_message, "field 'tv_newme_header_message'", TextView.class);
    target.tv_newme_text_message = Utils.findRequiredViewAsType(source, R.id.tv_newme_text_message, "field 'tv_newme_text_message'", TextView.class);
    target.ic_newme_message_icon = Utils.findRequiredViewAsType(source, R.id.ic_newme_message_icon, "field 'ic_newme_message_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_newme_button, "field 'btn_newme_button' and method 'onButtonClick'");
    target.btn_newme_button = Utils.castView(view, R.id.btn_newme_button, "field 'btn_newme_button'", Button.class);
    view2131230773 = view;
    // The debounced listener ignores rapid repeat taps before forwarding to onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMeBaseGenericTextActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_header_message = null;
    target.tv_newme_text_message = null;
    target.ic_newme_message_icon = null;
    target.btn_newme_button = null;
    target.container_newme_loading = null;
    target.rootLayout = null;

    // Detaching the listener frees the anonymous class's reference to the activity.
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
