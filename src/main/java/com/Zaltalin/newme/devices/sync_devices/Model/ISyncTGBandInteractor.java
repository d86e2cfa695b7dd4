/*
 * Contract for finding and syncing a band; syncTGBand reports every precondition failure, success
 * or error through ISyncCallback.
 */
package com.Zaltalin.newme.devices.sync_devices.Model;

public interface ISyncTGBandInteractor {

    void destroy();

    boolean isLocationEnabled();

    void syncTGBand(ISyncCallback callback);

    interface ISyncCallback {

        void onDisabledBluetooth();

        void onDisabledLocation();

        void onLeBluetoothNotSupported();

        void onNotRequiredPermissions();

        void onTGBandNotFound();

        /**
         * Receives the address of the device that was synced.
         */
        void onSyncSuccess(String clientAddress);

        void onSyncError();
    }
}
