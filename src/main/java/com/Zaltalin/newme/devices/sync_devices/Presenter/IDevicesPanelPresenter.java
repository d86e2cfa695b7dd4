/*
 * Lifecycle and back-navigation events the devices panel forwards to its presenter.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

public interface IDevicesPanelPresenter {
    void onResume();

    void onDestroy();

    void onBackClick();
}
