/*
 * Assigns an equipment cell's TextView into its view holder from the cell's view, and clears it
 * again on unbind.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseEquipmentAdapter$EquipmentViewHolder_ViewBinding implements Unbinder {
  private ChooseEquipmentAdapter.EquipmentViewHolder target;

  @UiThread public ChooseEquipmentAdapter$EquipmentViewHolder_ViewBinding(ChooseEquipmentAdapter.EquipmentViewHolder target, View source) {
    this.target = target;

    target.tv_newme_grid_item_equipment = Utils.findRequiredViewAsType(source, R.id.tv_newme_grid_item_equipment, "field 'tv_newme_grid_item_equipment'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    ChooseEquipmentAdapter.EquipmentViewHolder target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_grid_item_equipment = null;
  }
}
