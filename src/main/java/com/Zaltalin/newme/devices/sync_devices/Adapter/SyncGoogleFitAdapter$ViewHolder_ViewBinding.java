/*
 * Connects a SyncGoogleFitAdapter.ViewHolder to its row views. The constructor looks up the label
 * and the check icon in the given row view by id and type and stores them in the holder's fields,
 * and unbind clears them once.
 */
package com.Zaltalin.newme.devices.sync_devices.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class SyncGoogleFitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private SyncGoogleFitAdapter.ViewHolder target;

  @UiThread
  public SyncGoogleFitAdapter$ViewHolder_ViewBinding(SyncGoogleFitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row or the view is not of the
    // requested class, and puts the quoted field name in its message.
    target.newme_tv_label = Utils.findRequiredViewAsType(source, R.id.newme_tv_label, "field 'newme_tv_label'", AppCompatTextView.class);
    target.newme_iv_check = Utils.findRequiredViewAsType(source, R.id.newme_iv_check, "field 'newme_iv_check'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncGoogleFitAdapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_tv_label = null;
    target.newme_iv_check = null;
  }
}
