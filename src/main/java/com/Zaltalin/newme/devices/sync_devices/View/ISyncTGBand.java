package com.Zaltalin.newme.devices.sync_devices.View;

/**
 * View contract of the band sync screen: its waiting animation, the settings it asks to turn on
 * and where each result leads.
 */
public interface ISyncTGBand {

    void resumeAnimations();

    void pauseAnimations();

    /**
     * The error screens that take registerProcess receive the flag of the sync that failed.
     */
    void navigateToLocationError(boolean registerProcess);

    void navigateToBluetoothError(boolean registerProcess);

    void navigateToNotRequiredPermissions();

    void navigateToLeBluetoothNotSupported();

    void navigateToBluetoothSettings();

    void navigateToLocationSettings();

    void navigateToSyncError(boolean registerProcess);

    void navigateToTGBandNotFound(boolean registerProcess);

    void navigateToDevices();
}
