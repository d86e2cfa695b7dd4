/*
 * View contract of the device confirmation screen. Its presenter drives it through these calls,
 * from setup to either sync screen, to finishing, or to the band permission refusal.
 */
package com.Zaltalin.newme.devices.sync_devices.View;

import com.Zaltalin.newme.devices.sync_devices.Data.InfoViewDataSelectDevices;

/**
 * View contract of the screen that confirms which device to sync.
 */
public interface ISelectDeviceToSync {

    void initializePresenter(String devices_origin, boolean registerProcess);

    void askTGBandPermissions();

    void setupClickListeners();

    void setupView(InfoViewDataSelectDevices infoViewDataSelectDevices);

    void navigateToFinish();

    void navigateToSyncGoogleFit(boolean registerProcess);

    void navigateToSyncBand(boolean registerProcess);

    void navigateToDeniedTGBandPermissions();
}
