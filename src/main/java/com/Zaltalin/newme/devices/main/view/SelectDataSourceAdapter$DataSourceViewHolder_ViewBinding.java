/*
 * Copies the row's label text view and check image view out of an inflated row into the
 * DataSourceViewHolder fields, and clears them on unbind. Both lookups are required, so a row
 * layout without either id fails when the binding is constructed.
 */
package com.Zaltalin.newme.devices.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class SelectDataSourceAdapter$DataSourceViewHolder_ViewBinding implements Unbinder {
  private SelectDataSourceAdapter.DataSourceViewHolder target;

  @UiThread
  public SelectDataSourceAdapter$DataSourceViewHolder_ViewBinding(SelectDataSourceAdapter.DataSourceViewHolder target,
      View source) {
    this.target = target;

    target.newme_tv_label = Utils.findRequiredViewAsType(source, R.id.newme_tv_label, "field 'newme_tv_label'", AppCompatTextView.class);
    target.newme_iv_check = Utils.findRequiredViewAsType(source, R.id.newme_iv_check, "field 'newme_iv_check'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDataSourceAdapter.DataSourceViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so any second call to unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_tv_label = null;
    target.newme_iv_check = null;
  }
}
