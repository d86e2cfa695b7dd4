/*
 * Fills the info screen with fixed error wording, a warning icon and a single button that closes
 * the activity. Subclasses supply only the failure description, which is shown as the sub-header.
 * The negative button gets empty text and is hidden, so its click handler does nothing.
 */
package com.Zaltalin.newme.common.view.generic;

import com.Zaltalin.newme.R;

public abstract class NewMeBaseGenericFailureActivity extends NewMeBaseGenericInfoActivity {

  @Override
  public String getHeaderMessage() {
    return getString(R.string.newme_generic_error_title);
  }

  @Override
  public String getSubHeaderMessage() {
    return getFailureDescription();
  }

  @Override
  public String getPositiveButtonText() {
    return getString(R.string.newme_generic_error_button);
  }

  @Override
  public void onPositiveButtonClick() {
    finish();
  }

  public abstract String getFailureDescription();

  @Override
  public String getNegativeButtonText() {
    return "";
  }

  @Override
  public int getResourceIconId() {
    return R.drawable.newme_ic_warning_filled;
  }

  @Override
  public void onNegativeButtonClick() {
    // do nothing
  }

  @Override
  public boolean shouldHideNegativeButton() {
    return true;
  }

  @Override public boolean shouldHideSubHeaderMessage() {
    return false;
  }

}
