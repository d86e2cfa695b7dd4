/*
 * Presenter actions for the equipment screen: startup, item taps, saving and teardown.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.presenter;

import com.Zaltalin.newme.common.model.domain.training.Equipment;

public interface ChooseEquipmentPresenter {

  void create();

  void onTapInEquipment(Equipment equipment);

  void onSaveEquipmentClick();

  void destroy();
}
