/*
 * Looks up the fragment's value and unit text fields by id in the inflated layout and assigns
 * them, then clears both on unbind. The constructor fails if either view is missing or is not an
 * EditText.
 */
package com.Zaltalin.newme.user_account.complete_account.view.abdominal_perimeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseAbdominalPerimeterFragment_ViewBinding implements Unbinder {
  private ChooseAbdominalPerimeterFragment target;

  @UiThread
  public ChooseAbdominalPerimeterFragment_ViewBinding(ChooseAbdominalPerimeterFragment target,
      View source) {
    this.target = target;

    target.et_newme_value = Utils.findRequiredViewAsType(source, R.id.et_newme_value, "field 'et_newme_value'", EditText.class);
    target.et_newme_unit = Utils.findRequiredViewAsType(source, R.id.et_newme_unit, "field 'et_newme_unit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAbdominalPerimeterFragment target = this.target;
    // Target is set to null before the fields are cleared, so a second unbind throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_newme_value = null;
    target.et_newme_unit = null;
  }
}
