/*
 * Turns a map keyed by app package name into labelled Google Fit sources and reports either that
 * list or a no-data message to the listener. Only the map keys are used; the Boolean values are
 * ignored. selectDataSourceGoogleFit stores a chosen package as the main data source in
 * DevicesPersistence. destroy releases that persistence.
 */
package com.Zaltalin.newme.devices.sync_devices.Model;

import android.text.TextUtils;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.repository.persistence.DevicesPersistence;
import com.Zaltalin.newme.devices.sync_devices.Data.GoogleFitSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SyncGoogleFitInteractorImpl implements ISyncGoogleFitInteractor {

    private final FinishedListener listener;
    private final DevicesPersistence persistence;

    public SyncGoogleFitInteractorImpl(FinishedListener listener, DevicesPersistence persistence) {
        this.listener = listener;
        this.persistence = persistence;
    }

    /**
     * Builds one source per key, in the map's iteration order; an empty map yields an empty list.
     */
    private ArrayList<GoogleFitSource> buildGoogleFitSources(Map<String, Boolean> result) {
        ArrayList<GoogleFitSource> sources = new ArrayList<>();
        Set<Map.Entry<String, Boolean>> entries = result.entrySet();
        for (Iterator<Map.Entry<String, Boolean>> it = entries.iterator() ; it.hasNext() ;) {
            Map.Entry<String, Boolean> entry = it.next();
            String appPackage = entry.getKey();
            //Returns a String corresponding to the application package-name of the data source.
            String label = DataSource.getLabelFromAppPackage(NewMeApp.CONTEXT, appPackage);
            // When no label can be found (null or empty), the raw package name is shown instead,
            // e.g. a key with no label is listed under its own package name.
            if (TextUtils.isEmpty(label)) {
                label = appPackage;
            }
            sources.add(new GoogleFitSource(label, appPackage));
        }
        return sources;
    }

    @Override
    public void destroy() {
        persistence.destroy();
    }

    @Override
    public void processSources(Map<String, Boolean> result) {
        ArrayList<GoogleFitSource> sources = buildGoogleFitSources(result);
        // The null check cannot trigger since buildGoogleFitSources always returns a list; the empty
        // case covers an empty input map.
        if (sources == null || sources.isEmpty()) {
            listener.onNoSourcesMessage(NewMeApp.CONTEXT.getString(R.string.txt_google_fit_no_data));
            return;
        }
        listener.onSuccessProcessedSources(sources);
    }

    @Override
    public void selectDataSourceGoogleFit(String appPackage) {
        // A null persistence or package is silently ignored, so nothing is stored and no callback
        // fires.
        if (persistence == null || appPackage == null) {
            return;
        }
        persistence.setMainDataSource(DataSource.buildGoogleFitApp(appPackage));
    }
}
