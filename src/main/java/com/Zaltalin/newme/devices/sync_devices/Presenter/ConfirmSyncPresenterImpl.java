/*
 * Drives the screen that asks whether to sync a device of a given origin. onResume gives the
 * origin string to the interactor, which calls back onSuccessSetDevicesOrigin; that asks the
 * interactor for view data, and onSuccessSetDataView hands the data to the screen. The confirm
 * button goes straight to Google Fit sync, or for the band first asks for permissions, whose
 * result comes back through permissionsGrantedTGBand or permissionsDeniedTGBand. onDestroy nulls
 * both view and interactor, so every later call does nothing.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.sync_devices.Data.DevicesOrigin;
import com.Zaltalin.newme.devices.sync_devices.Data.InfoViewDataSelectDevices;
import com.Zaltalin.newme.devices.sync_devices.Model.ConfirmSyncInteractorImpl;
import com.Zaltalin.newme.devices.sync_devices.Model.IConfirmSyncInteractor;
import com.Zaltalin.newme.devices.sync_devices.View.ISelectDeviceToSync;

public class ConfirmSyncPresenterImpl implements
        IConfirmSyncPresenter,
        IConfirmSyncInteractor.onFinishedListener {
    // region Variables
    private ISelectDeviceToSync iSelectDeviceToSync;
    private IConfirmSyncInteractor interactor;
    private boolean registerProcess;
    // endregion Variables

    // region Life Cycle
    public ConfirmSyncPresenterImpl(ISelectDeviceToSync iSelectDeviceToSync) {
        this.iSelectDeviceToSync = iSelectDeviceToSync;
        // The presenter registers itself as the interactor's listener, so interactor results come
        // back through the onSuccess methods below.
        interactor = new ConfirmSyncInteractorImpl(this);
    }

    @Override
    public void onResume(String devicesOrigin, boolean registerProcess) {
        this.registerProcess = registerProcess;
        if (interactor != null) {
            interactor.setDevicesOrigin(devicesOrigin);
        }
    }

    @Override
    public void onDestroy() {
        if (iSelectDeviceToSync != null) {
            iSelectDeviceToSync = null;
        }
        if (interactor != null) {
            interactor = null;
        }
    }
    // endregion Life Cycle

    @Override
    public void onBackClick() {
        if (iSelectDeviceToSync != null) {
            iSelectDeviceToSync.navigateToFinish();
        }
    }

    @Override
    public void onClickListener(int viewId) {
        if (iSelectDeviceToSync != null) {
            if (viewId == R.id.btn_ask_for_sync_device_choose_device) {
                if (interactor != null) {
                    // The stored origin is compared against the two DevicesOrigin constants; any
                    // other origin leaves the confirm button without effect.
                    if(interactor.getDevicesOrigin().equals(DevicesOrigin.ORIGIN_GOOGLE_FIT)){
                        iSelectDeviceToSync.navigateToSyncGoogleFit(registerProcess);
                    }else if(interactor.getDevicesOrigin().equals(DevicesOrigin.ORIGIN_BAND)){
                        // Nothing navigates here; the band path continues only when one of the
                        // permission callbacks below arrives.
                        iSelectDeviceToSync.askTGBandPermissions();
                    }
                }
            } else if (viewId == R.id.btn_ask_for_sync_device_not_sync) {
                iSelectDeviceToSync.navigateToFinish();
            }
        }
    }

    @Override
    public void onSuccessSetDevicesOrigin() {
        if (interactor != null) {
            // Reads back the origin that was just stored, so the view data built matches it.
            interactor.setViewData(interactor.getDevicesOrigin());
        }
    }

    @Override
    public void onSuccessSetDataView(InfoViewDataSelectDevices infoViewDataSelectDevices) {
        if (iSelectDeviceToSync != null) {
            iSelectDeviceToSync.setupView(infoViewDataSelectDevices);
        }
    }

    @Override
    public void permissionsGrantedTGBand() {
        if (iSelectDeviceToSync != null) {
            iSelectDeviceToSync.navigateToSyncBand(registerProcess);
        }
    }

    @Override
    public void permissionsDeniedTGBand() {
        if (iSelectDeviceToSync != null) {
            iSelectDeviceToSync.navigateToDeniedTGBandPermissions();
        }
    }
}
