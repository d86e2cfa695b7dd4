/*
 * Finds the birth date text view, assigns it to the fragment, and attaches a debouncing click
 * listener that calls onShowCalendarClick. It keeps its own reference to the view so unbind can
 * detach that listener once the fragment field is cleared.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseBirthDateFragment_ViewBinding implements Unbinder {
  private ChooseBirthDateFragment target;

  private View selectedDateView;

  @UiThread
  public ChooseBirthDateFragment_ViewBinding(final ChooseBirthDateFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, because a missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_newme_choose_birthdate_selected_date, "field 'tv_newme_choose_birthdate_selected_date' and method 'onShowCalendarClick'");
    target.tv_newme_choose_birthdate_selected_date = Utils.castView(view, R.id.tv_newme_choose_birthdate_selected_date, "field 'tv_newme_choose_birthdate_selected_date'", TextView.class);
    // This reference is kept because the fragment's field is set to null in unbind before the
    // listener is removed.
    selectedDateView = view;
    // The debouncing listener drops a repeated click that arrives before it re-arms, so a quick
    // double tap does not ask for the calendar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowCalendarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBirthDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_choose_birthdate_selected_date = null;

    // Detaching the listener stops the view from calling back into a fragment whose bindings are
    // gone.
    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
  }
}
