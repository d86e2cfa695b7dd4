/*
 * Contract for the confirm-sync step: the interactor stores the device origin and produces
 * per-device screen data, reporting both through onFinishedListener.
 */
package com.Zaltalin.newme.devices.sync_devices.Model;

import com.Zaltalin.newme.devices.sync_devices.Data.InfoViewDataSelectDevices;

public interface IConfirmSyncInteractor {

    void setDevicesOrigin(String devices_origin);

    String getDevicesOrigin();

    void setViewData(String devices_origin);

    InfoViewDataSelectDevices dataSyncGoogleFit();

    InfoViewDataSelectDevices dataSyncBand();

    /**
     * Implemented by the caller; each method answers one of the two setter calls above.
     */
    interface onFinishedListener {

        void onSuccessSetDevicesOrigin();

        void onSuccessSetDataView(InfoViewDataSelectDevices data);
    }
}
