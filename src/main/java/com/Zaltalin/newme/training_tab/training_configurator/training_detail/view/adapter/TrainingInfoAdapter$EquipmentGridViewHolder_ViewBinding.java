/*
 * Finds the equipment grid inside an inflated row and stores it on the holder's
 * equipmentGridLayout field, then clears that field again on unbind. It implements ButterKnife's
 * Unbinder, so each binding can be cleared only once, and a second unbind call throws.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class TrainingInfoAdapter$EquipmentGridViewHolder_ViewBinding implements Unbinder {
  private TrainingInfoAdapter.EquipmentGridViewHolder target;

  @UiThread
  public TrainingInfoAdapter$EquipmentGridViewHolder_ViewBinding(
      TrainingInfoAdapter.EquipmentGridViewHolder target, View source) {
    this.target = target;

    // This throws an exception that names the field if source has no view with this id, or if the
    // view is not a GridLayout.
    target.equipmentGridLayout = Utils.findRequiredViewAsType(source, R.id.gl_newme_training_info_equipment_root_container, "field 'equipmentGridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingInfoAdapter.EquipmentGridViewHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.equipmentGridLayout = null;
  }
}
