/*
 * Keeps the user's equipment changes in memory and sends them to the user features repository only
 * when saving. Select and unselect calls cancel each other out across two pending sets, so
 * toggling an item twice leaves nothing to send. Saving makes up to two repository requests that
 * share one counting callback. That callback reports a single success or error to the caller once
 * every request has answered. Loading and destroying simply forward to the repository.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.model;

import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ChooseEquipmentInteractorImpl implements ChooseEquipmentInteractor {

  private final UserFeaturesRepository userFeaturesRepository;
  private final Set<Equipment> equipmentToSelect;
  private final Set<Equipment> equipmentToUnselect;

  public ChooseEquipmentInteractorImpl(UserFeaturesRepository userFeaturesRepository) {
    this.userFeaturesRepository = userFeaturesRepository;
    equipmentToSelect = new HashSet<>();
    equipmentToUnselect = new HashSet<>();
  }

  @Override
  public void destroy() {
    userFeaturesRepository.destroy();
  }

  @Override
  public void getEquipment(final GetEquipmentCallback callback) {
    userFeaturesRepository.getEquipments(new UserFeaturesRepository.GetEquipmentsCallback() {
      @Override
      public void onGetSuccess(List<Equipment> equipment) {
        callback.onGetEquipmentSuccess(equipment);
      }

      @Override
      public void onGetError() {
        callback.onGetEquipmentError();
      }
    });
  }

  @Override
  public void selectEquipment(Equipment equipment) {
    // A pending removal is undone instead of queuing a selection. Example: unselect A, then select
    // A, leaves both sets empty.
    if (!equipmentToUnselect.remove(equipment)) {
      equipmentToSelect.add(equipment);
    }
  }

  @Override
  public void unselectEquipment(Equipment equipment) {
    // This mirrors selectEquipment: a pending selection is cancelled instead of queuing a removal.
    if (!equipmentToSelect.remove(equipment)) {
      equipmentToUnselect.add(equipment);
    }
  }

  @Override
  public void saveChanges(SaveCallback callback) {
    boolean thereIsEquipmentToSelect = !equipmentToSelect.isEmpty();
    boolean thereIsEquipmentToUnselect = !equipmentToUnselect.isEmpty();

    // When both sets have entries, one callback expecting two responses is shared, so the caller
    // hears back once, after both requests finish.
    if (thereIsEquipmentToSelect && thereIsEquipmentToUnselect) {
      SaveChangesCallback saveCallback = new SaveChangesCallback(2, callback);
      userFeaturesRepository.selectEquipments(equipmentToSelect, saveCallback);
      userFeaturesRepository.unselectEquipments(equipmentToUnselect, saveCallback);
    }
    else if (thereIsEquipmentToSelect) {
      userFeaturesRepository.selectEquipments(equipmentToSelect, new SaveChangesCallback(1, callback));
    }
    else if (thereIsEquipmentToUnselect) {
      userFeaturesRepository.unselectEquipments(equipmentToUnselect, new SaveChangesCallback(1, callback));
    }
    else {
      // With nothing pending, no request is made and success is reported at once.
      callback.onSaveSuccess();
    }
  }

  /**
   * Counts repository responses and calls the save callback once the count reaches the expected
   * number; an error in any of them makes the final result an error.
   */
  private static class SaveChangesCallback implements UserFeaturesRepository.ChangeSelectionCallback {

    private final ChooseEquipmentInteractor.SaveCallback callback;
    private final int responsesCount;
    private final AtomicInteger responsesCounter;
    private boolean anyError;

    public SaveChangesCallback(int responsesCount, ChooseEquipmentInteractor.SaveCallback callback) {
      responsesCounter = new AtomicInteger(0);
      this.callback = callback;
      this.responsesCount = responsesCount;
      anyError = false;
    }

    @Override
    public void onChangeSuccess() {
      handleResponse();
    }

    @Override
    public void onChangeError() {
      // The flag is set before counting, so the error is seen even when this is the final
      // response.
      anyError = true;
      handleResponse();
    }

    private void handleResponse() {
      // incrementAndGet gives each response its own count, so only the response that reaches
      // responsesCount notifies. Example: with 2 expected, the first response yields 1 and waits,
      // and the second yields 2 and reports.
      if (responsesCounter.incrementAndGet() == responsesCount) {
        notifyResult();
      }
    }

    private void notifyResult() {
      if (anyError) {
        callback.onSaveError();
      }
      else {
        callback.onSaveSuccess();
      }
    }
  }
}
