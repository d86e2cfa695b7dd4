/*
 * Model contract for the equipment-choice screen: it loads the equipment list through a callback,
 * records select and unselect changes, and saves them later with a success or error callback.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.model;

import com.Zaltalin.newme.common.model.domain.training.Equipment;

import java.util.List;

public interface ChooseEquipmentInteractor {

  interface GetEquipmentCallback {
    void onGetEquipmentSuccess(List<Equipment> equipment);

    void onGetEquipmentError();
  }

  interface SaveCallback {
    void onSaveSuccess();

    void onSaveError();
  }

  void getEquipment(GetEquipmentCallback callback);

  void selectEquipment(Equipment equipment);

  void unselectEquipment(Equipment equipment);

  void saveChanges(SaveCallback callback);

  void destroy();
}
