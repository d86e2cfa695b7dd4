/*
 * Connects ChooseEquipmentActivity to its inflated views. The constructor looks up the root
 * layout, the grid, the loading container and the save button by id, and stores them in the
 * activity's fields; unbind reverses this. The base class binds first and unbinds last, wrapping
 * this class's own work.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class ChooseEquipmentActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding
{
  private ChooseEquipmentActivity target;
  private View saveEquipmentButton;

  @UiThread public ChooseEquipmentActivity_ViewBinding(ChooseEquipmentActivity activity)
  {
    // Given only an activity, the window's decor view is the root searched for every id.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChooseEquipmentActivity_ViewBinding(final ChooseEquipmentActivity target, View source)
  {
    super(target, source);

    this.target = target;

    View view = source;
    target.rootLayout = Utils
        .findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'",
            CoordinatorLayout.class);
    target.rv_newme_choose_equipment = Utils
        .findRequiredViewAsType(source, R.id.rv_newme_choose_equipment,
            "field 'rv_newme_choose_equipment'", RecyclerView.class);
    target.container_newme_loading = Utils
        .findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    // The save button is kept only so its listener can be detached in unbind; the debouncing
    // listener drops rapid repeat clicks before forwarding to onSaveEquipmentClick.
    view = Utils
        .findRequiredView(source, R.id.btn_newme_choose_equipment_save, "method 'onSaveEquipmentClick'");
    saveEquipmentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onSaveEquipmentClick();
      }
    });
  }

  @Override public void unbind()
  {
    ChooseEquipmentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.rv_newme_choose_equipment = null;
    target.container_newme_loading = null;

    // Detaching the listener drops its reference to the activity held through the anonymous class.
    saveEquipmentButton.setOnClickListener(null);
    saveEquipmentButton = null;

    super.unbind();
  }
}
