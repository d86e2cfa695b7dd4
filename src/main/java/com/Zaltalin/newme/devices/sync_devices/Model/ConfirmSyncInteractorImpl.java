/*
 * Holds the chosen device origin and builds the content of the sync confirmation screen for it,
 * reporting results through the listener given to the constructor. setDevicesOrigin stores the
 * origin and notifies the listener at once. setViewData compares an origin against the two
 * DevicesOrigin constants and hands the matching InfoViewDataSelectDevices to the listener. That
 * object carries the question text, the icon and the answer text.
 */
package com.Zaltalin.newme.devices.sync_devices.Model;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.sync_devices.Data.DevicesOrigin;
import com.Zaltalin.newme.devices.sync_devices.Data.InfoViewDataSelectDevices;

public class ConfirmSyncInteractorImpl implements IConfirmSyncInteractor {

    private onFinishedListener listener;

    /**
     * Starts as an empty string rather than null, so getDevicesOrigin returns "" until
     * setDevicesOrigin is called.
     */
    private String devices_origin = "";

    public ConfirmSyncInteractorImpl(onFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDevicesOrigin(String devices_origin) {
        this.devices_origin = devices_origin;
        listener.onSuccessSetDevicesOrigin();
    }

    @Override
    public String getDevicesOrigin() {
        return this.devices_origin;
    }

    @Override
    public void setViewData(String devices_origin) {
        // An origin matching neither constant produces no callback at all, and a null argument
        // throws because equals is called on it.
        if (devices_origin.equals(DevicesOrigin.ORIGIN_GOOGLE_FIT)) {
            listener.onSuccessSetDataView(dataSyncGoogleFit());
        } else if (devices_origin.equals(DevicesOrigin.ORIGIN_BAND)) {
            listener.onSuccessSetDataView(dataSyncBand());
        }
    }

    @Override
    public InfoViewDataSelectDevices dataSyncGoogleFit() {
        // Strings are resolved through the application context each time this is called, so they
        // follow the current locale.
        return new InfoViewDataSelectDevices(
                NewMeApp.CONTEXT.getString(R.string.newme_question_sync_google_fit),
                R.drawable.newme_ic_circle_google_fit,
                NewMeApp.CONTEXT.getString(R.string.newme_answer_sync));
    }

    @Override
    public InfoViewDataSelectDevices dataSyncBand() {
        return new InfoViewDataSelectDevices(
                NewMeApp.CONTEXT.getString(R.string.newme_question_sync_band),
                R.drawable.newme_ic_circle_band,
                NewMeApp.CONTEXT.getString(R.string.newme_answer_sync));
    }
}
