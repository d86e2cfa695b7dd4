package com.Zaltalin.newme.devices.sync_devices.View;

import com.Zaltalin.Common.Devices.View.ISyncSettingsView;
import com.Zaltalin.newme.devices.sync_devices.Data.GoogleFitSource;

import java.util.ArrayList;

/**
 * View contract of the Google Fit sync screen: the sync settings view plus the sync progress, the
 * list of source apps to choose from and the next button.
 */
public interface ISyncGoogleFit extends ISyncSettingsView {

    void enableNextButton();

    void disableNextButton();

    void setGoogleFitSources(ArrayList<GoogleFitSource> sources);

    /**
     * The package name must match one of the sources last passed to setGoogleFitSources.
     */
    void setSourceChecked(String packageName);

    void navigateToFinish();

    void navigateToDevices();

    /**
     * Used when Google Fit offers no source app to choose from.
     */
    void navigateToNoDataSources();

    void showDataSources(boolean show);

    void showNoDataMsg(boolean show);

    void setDataMsg(String message);

    void setProgressBarSynchronization(float progress);
}
