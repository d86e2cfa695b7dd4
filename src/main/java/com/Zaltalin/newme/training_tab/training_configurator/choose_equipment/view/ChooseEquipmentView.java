/*
 * Screen operations the equipment presenter calls: show the list, toggle the loader, report a save
 * error, and navigate on load error or finish.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.view;

import com.Zaltalin.newme.common.model.domain.training.Equipment;

import java.util.List;

public interface ChooseEquipmentView {

  void updateEquipmentList(List<Equipment> equipmentList);

  void showLoading();

  void hideLoading();

  void showSaveChangesError();

  void navigateToGetEquipmentError();

  void navigateToFinish();
}
