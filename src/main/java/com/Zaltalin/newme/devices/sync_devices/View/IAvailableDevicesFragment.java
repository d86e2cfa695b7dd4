package com.Zaltalin.newme.devices.sync_devices.View;

import android.view.View;

/**
 * View contract of the list of devices that can be synced (Google Fit or the band).
 */
public interface IAvailableDevicesFragment {

    void initializePresenter();

    void setupClickListeners();

    /**
     * Marks the card with the given view id as the selected one.
     */
    void setCardViewSelected(int id, View v);

    /**
     * The registerProcess flag goes on unchanged to the sync screen reached from here.
     */
    void navigateToSyncGoogleFit(boolean registerProcess);

    void navigateToSyncTGBand(boolean registerProcess);
}
