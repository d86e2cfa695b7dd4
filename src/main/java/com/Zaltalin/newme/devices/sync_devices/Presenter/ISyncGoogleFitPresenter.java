/*
 * Presenter contract for the Google Fit sync screen, adding lifecycle, navigation, connection
 * progress, incoming source maps and source selection to the shared sync-settings presenter.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import com.Zaltalin.Common.Devices.Presenter.ISyncSettingsPresenter;

import java.util.Map;

public interface ISyncGoogleFitPresenter extends ISyncSettingsPresenter {
    void onCreate(boolean registerProcess);

    void onDestroy();

    void onBackClick();
    void onNextClick();

    void onConnectionMessage(String message);

    void setProgressBarSynchronization(float percentage);

    void showGoogleFitSources(Map<String, Boolean> dataSources);

    void onSourceChecked(String packageName);
}
