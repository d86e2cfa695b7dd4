/*
 * Connects the equipment screen view to its interactor. create shows a loader and requests the
 * list, taps become select or unselect changes, and the save button sends them. The presenter
 * itself serves as the callback for both loading and saving. After destroy nulls the view and
 * interactor, the callbacks and clicks check for null and do nothing.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.presenter;

import android.os.Handler;

import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.model.ChooseEquipmentInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.view.ChooseEquipmentView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseEquipmentPresenterImpl implements ChooseEquipmentPresenter,
    ChooseEquipmentInteractor.GetEquipmentCallback, ChooseEquipmentInteractor.SaveCallback {

  private ChooseEquipmentView view;
  private ChooseEquipmentInteractor interactor;

  public ChooseEquipmentPresenterImpl(ChooseEquipmentView view, ChooseEquipmentInteractor interactor) {
    this.view = view;
    this.interactor = interactor;
  }

  @Override
  public void create() {
    view.showLoading();
    interactor.getEquipment(this);
  }

  @Override
  public void destroy() {
    if (interactor != null) {
      interactor.destroy();
      interactor = null;
    }
    view = null;
  }

  @Override
  public void onTapInEquipment(Equipment equipment) {
    if (interactor != null) {
      // An item that reports itself selected is queued for selection, and any other item is queued
      // for removal.
      if (equipment.isSelected()) {
        interactor.selectEquipment(equipment);
      }
      else {
        interactor.unselectEquipment(equipment);
      }
    }
  }

  @Override
  public void onSaveEquipmentClick() {
    if (view != null && interactor != null) {
      view.showLoading();
      interactor.saveChanges(this);
    }
  }

  @Override
  public void onGetEquipmentSuccess(List<Equipment> equipment) {
    if (view != null) {
      view.hideLoading();
      view.updateEquipmentList(equipment);
    }
  }

  @Override
  public void onGetEquipmentError() {
    // The error navigation runs one second later on the Handler's looper. The null check inside
    // still skips it if the presenter was destroyed in the meantime.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (view != null) {
          view.navigateToGetEquipmentError();
        }
      }
    }, TimeUnit.SECONDS.toMillis(1));
  }

  @Override
  public void onSaveSuccess() {
    if (view != null) {
      // The loader is not hidden here; the view navigates to finish instead.
      view.navigateToFinish();
    }
  }

  @Override
  public void onSaveError() {
    if (view != null) {
      view.hideLoading();
      view.showSaveChangesError();
    }
  }
}
