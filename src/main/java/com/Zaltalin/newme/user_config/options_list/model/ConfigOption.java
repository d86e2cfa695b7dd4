/*
 * One settings menu entry: a numeric id, its display label, and a mutable flag marking a final
 * entry, which starts out false.
 */
package com.Zaltalin.newme.user_config.options_list.model;

import android.content.Context;
import android.support.annotation.StringRes;

public class ConfigOption {
  public final int id;
  public final String label;
  private boolean isTheLastOne;

  /**
   * The string resource id doubles as the option id, and the label is read from resources once,
   * here.
   */
  public static ConfigOption buildFromStringRes(Context context, @StringRes int optionId) {
    return new ConfigOption(optionId, context.getString(optionId));
  }

  public ConfigOption(int id, String label) {
    this.id = id;
    this.label = label;
    this.isTheLastOne = false;
  }

  public void setIsTheLastOne(boolean value) {
    isTheLastOne = value;
  }

  public boolean isTheLastOne() {
    return isTheLastOne;
  }
}
