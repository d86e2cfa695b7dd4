/*
 * Connects SelectMainDataSourceActivity to its layout. The constructor looks up the RecyclerView
 * into the activity's field and puts a debouncing click listener on the save button that calls
 * onSaveSelectionClick. unbind undoes both steps and may run only once; a second call throws
 * IllegalStateException.
 */
package com.Zaltalin.newme.devices.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class SelectMainDataSourceActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private SelectMainDataSourceActivity target;

  private View view2131230796;

  @UiThread
  public SelectMainDataSourceActivity_ViewBinding(SelectMainDataSourceActivity target) {
    // With no explicit source view, lookups run against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMainDataSourceActivity_ViewBinding(final SelectMainDataSourceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout, and the description
    // string names the field in that error.
    target.rv_newme_data_sources = Utils.findRequiredViewAsType(source, R.id.rv_newme_data_sources, "field 'rv_newme_data_sources'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_newme_save_main_data_source, "method 'onSaveSelectionClick'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveSelectionClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMainDataSourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the check above.
    this.target = null;

    target.rv_newme_data_sources = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;

    super.unbind();
  }
}
