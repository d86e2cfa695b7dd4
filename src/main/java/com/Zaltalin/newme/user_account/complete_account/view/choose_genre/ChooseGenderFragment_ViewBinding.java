/*
 * Finds the male and female container views, assigns them to the fragment's fields, and attaches a
 * debouncing click listener to each that calls the matching choose method. Both views are kept
 * here so unbind can remove the listeners after the fragment fields are set to null.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_genre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseGenderFragment_ViewBinding implements Unbinder {
  private ChooseGenderFragment target;

  private View manButtonView;
  private View womanButtonView;

  @UiThread
  public ChooseGenderFragment_ViewBinding(final ChooseGenderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. castView then throws if the
    // view is not a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.sb_newme_choose_genre_man_container_button, "field 'sb_newme_choose_genre_man_container_button' and method 'chooseMaleGender'");
    target.sb_newme_choose_genre_man_container_button = Utils.castView(view, R.id.sb_newme_choose_genre_man_container_button, "field 'sb_newme_choose_genre_man_container_button'", ConstraintLayout.class);
    manButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseMaleGender();
      }
    });
    // The local view variable is reused for the second lookup. The first view is already held in
    // manButtonView.
    view = Utils.findRequiredView(source, R.id.sb_newme_choose_genre_woman_container_button, "field 'cl_newme_choose_genre_woman_container_button' and method 'chooseFemaleGender'");
    // The field name in the message follows the field, not the id, so an error points at the field
    // as written.
    target.cl_newme_choose_genre_woman_container_button = Utils.castView(view, R.id.sb_newme_choose_genre_woman_container_button, "field 'cl_newme_choose_genre_woman_container_button'", ConstraintLayout.class);
    womanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFemaleGender();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGenderFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_newme_choose_genre_man_container_button = null;
    target.cl_newme_choose_genre_woman_container_button = null;

    // Both listeners are removed so neither container calls back into the released fragment.
    manButtonView.setOnClickListener(null);
    manButtonView = null;
    womanButtonView.setOnClickListener(null);
    womanButtonView = null;
  }
}
