/*
 * Contract for turning Google Fit source results into selectable sources and recording the one the
 * user picks as the main data source.
 */
package com.Zaltalin.newme.devices.sync_devices.Model;

import com.Zaltalin.newme.devices.sync_devices.Data.GoogleFitSource;

import java.util.ArrayList;
import java.util.Map;

public interface ISyncGoogleFitInteractor {

    void destroy();

    void processSources(Map<String, Boolean> result);

    void selectDataSourceGoogleFit(String appPackage);

    /**
     * Gets either the built source list or a ready-to-show message when there is nothing to list.
     */
    interface FinishedListener {

        void onSuccessProcessedSources(ArrayList<GoogleFitSource> sources);

        void onNoSourcesMessage(String message);
    }
}
