/*
 * Presenter contract for band syncing: lifecycle events plus the results returning from the
 * location and Bluetooth settings screens.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

public interface ISyncTGBandPresenter {

    void onCreate(boolean registerProcess);

    void onDestroy();

    void onResume();

    void onPause();

    void onLocationSettingsResult();

    void onBluetoothSettingsResult(boolean enabled);

}
