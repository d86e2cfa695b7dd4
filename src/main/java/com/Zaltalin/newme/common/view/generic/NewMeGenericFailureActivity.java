/*
 * Concrete failure screen that takes its description from an intent extra. start puts the text
 * under a fixed key, and getFailureDescription reads it back. A missing intent, a missing extra or
 * a null value becomes an empty string, so the sub-header shows blank.
 */
package com.Zaltalin.newme.common.view.generic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

public class NewMeGenericFailureActivity extends
    NewMeBaseGenericFailureActivity {

  private static final String ERROR_DESCRIPTION_EXTRA = "error_description";

  public static void start(Context context, String errorDescription) {
    Intent intent = new Intent(context, NewMeGenericFailureActivity.class);
    intent.putExtra(ERROR_DESCRIPTION_EXTRA, errorDescription);
    context.startActivity(intent);
  }

  @Override
  public String getFailureDescription() {
    return readDescriptionFromIntent(getIntent());
  }

  /**
   * The intent is marked nullable, so the check covers a null intent as well as a missing extra.
   */
  private String readDescriptionFromIntent(@Nullable  Intent intent) {
    if (intent != null && intent.hasExtra(ERROR_DESCRIPTION_EXTRA)) {
      String errorDescription = intent.getStringExtra(ERROR_DESCRIPTION_EXTRA);
      return errorDescription != null ? errorDescription : "";
    } else {
      return "";
    }
  }

}
