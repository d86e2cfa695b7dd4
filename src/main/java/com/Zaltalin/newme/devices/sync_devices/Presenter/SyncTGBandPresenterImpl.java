/*
 * Runs a band sync through the injected interactor, which reports the outcome through the callback
 * methods here. onCreate stores the registration flag and starts a sync. If Bluetooth or location
 * is disabled, the matching settings screen opens; its result either restarts the sync or leads to
 * an error screen. Error screens receive the registration flag. On success the device becomes the
 * main data source. onDestroy destroys persistence and interactor and drops every reference.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.repository.persistence.DevicesPersistence;
import com.Zaltalin.newme.devices.sync_devices.Model.ISyncTGBandInteractor;
import com.Zaltalin.newme.devices.sync_devices.View.ISyncTGBand;

/**
 * After a successful sync it goes on to the devices tab, in the registration flow too.
 */
public class SyncTGBandPresenterImpl implements
        ISyncTGBandPresenter,
        ISyncTGBandInteractor.ISyncCallback {

    // region Variables
    private ISyncTGBand view;
    private ISyncTGBandInteractor interactor;
    private DevicesPersistence devicesPersistence;
    /**
     * Stored only in onCreate and passed to each error navigation.
     */
    private boolean registerProcess;
    // endregion Variables


    // region Life Cycle

    public SyncTGBandPresenterImpl(ISyncTGBand view,
                                   ISyncTGBandInteractor interactor,
                                   DevicesPersistence devicesPersistence) {
        this.view = view;
        this.interactor = interactor;
        this.devicesPersistence = devicesPersistence;
    }

    @Override
    public void onCreate(boolean registerProcess) {
        if (view != null && interactor != null) {
            this.registerProcess = registerProcess;
            // The presenter passes itself as the callback, so results arrive through the on...
            // methods below.
            interactor.syncTGBand(this);
        }
    }

    @Override
    public void onDestroy() {
        if (devicesPersistence != null) {
            // Persistence is destroyed along with the interactor, so this presenter cannot be used
            // after onDestroy.
            devicesPersistence.destroy();
            devicesPersistence = null;
        }
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.resumeAnimations();
        }
    }

    @Override
    public void onPause() {
        if (view != null) {
            view.pauseAnimations();
        }
    }
    // endregion Life Cycle

    @Override
    public void onLocationSettingsResult() {
        if (view != null && interactor != null) {
            // The settings result carries no value, so location state is queried from the
            // interactor before retrying.
            if (interactor.isLocationEnabled()) {
                interactor.syncTGBand(this);
            } else {
                view.navigateToLocationError(registerProcess);
            }
        }
    }

    @Override
    public void onBluetoothSettingsResult(boolean result) {
        if (view != null && interactor != null) {
            if (result) {
                // Retries with this presenter as the callback, just as onCreate does.
                interactor.syncTGBand(this);
            } else {
                view.navigateToBluetoothError(registerProcess);
            }
        }
    }

    @Override
    public void onSyncSuccess(String deviceId) {
        if (view != null) {
            // Persistence is nulled only in onDestroy, together with the view, so a non-null view
            // means it is still available. The wearable built from the reported id is stored
            // before navigating.
            devicesPersistence.setMainDataSource(DataSource.buildWearable(deviceId));
            view.navigateToDevices();
        }
    }

    @Override
    public void onSyncError() {
        if (view != null) {
            view.navigateToSyncError(registerProcess);
        }
    }

    @Override
    public void onTGBandNotFound() {
        if (view != null) {
            view.navigateToTGBandNotFound(registerProcess);
        }
    }

    @Override
    public void onDisabledBluetooth() {
        if (view != null) {
            // Unlike the error screens, the settings screens receive no registration flag.
            view.navigateToBluetoothSettings();
        }
    }

    @Override
    public void onDisabledLocation() {
        if (view != null) {
            view.navigateToLocationSettings();
        }
    }

    @Override
    public void onLeBluetoothNotSupported() {
        if (view != null) {
            view.navigateToLeBluetoothNotSupported();
        }
    }

    @Override
    public void onNotRequiredPermissions() {
        if (view != null) {
            view.navigateToNotRequiredPermissions();
        }
    }

}
