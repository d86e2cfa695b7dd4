package com.Zaltalin.newme.devices.sync_devices.View;

/**
 * View contract of the devices panel, the settings screen that hosts the available devices.
 */
public interface IDevicesPanel {

    void initializePresenter();

    void setupView();

    /**
     * Closes the panel's screen.
     */
    void navigateToFinish();
}
