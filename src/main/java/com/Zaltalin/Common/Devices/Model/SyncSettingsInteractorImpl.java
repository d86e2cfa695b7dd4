/*
 * Implements the sync settings operations on top of the Google Fit and TGBand preference stores
 * and their sync services. Each unsync first clears the main data source if it points at what is
 * being removed, then clears that device's preferences and starts an asynchronous purge. Google
 * Fit progress is read by polling: a watcher on a Handler checks the stored Google Fit state every
 * half second and turns it into callbacks. destroy only stops that polling and leaves stored state
 * as it is.
 */
package com.Zaltalin.Common.Devices.Model;

import android.os.Handler;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.Data.DevicesPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Service.SyncGoogleFitService;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.Service.SyncTGBandService;
import com.Zaltalin.newme.NewMeApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SyncSettingsInteractorImpl implements ISyncSettingsInteractor {

    private static final long SYNC_WATCHER_DELAY_MILLIS = 500;

    /**
     * Bound to the Looper of the thread that builds the interactor, so every watcher run and every
     * callback happens on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Set by destroy and read by each watcher run; once true, a watcher stops rescheduling itself.
     */
    private boolean destroyed = false;

    public SyncSettingsInteractorImpl() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public void unsyncGoogleFit() {
        DataSource mainDataSource = DevicesPreferences.getMainDataSource();
        // 300: Google Fit data source type
        if (mainDataSource != null && mainDataSource.type == DataSource.Type.GOOGLE_FIT_APP) {
            DevicesPreferences.setMainDataSource(DataSource.NO_DATA_SOURCE);
        }

        GoogleFitPreferences.clear();
        SyncGoogleFitService.purgeDataAsync(NewMeApp.CONTEXT);
    }

    @Override
    public boolean isGoogleFitSynced() {
        return GoogleFitPreferences.isSynchronized();
    }

    @Override
    public boolean isGoogleFitSyncing() {
        return GoogleFitPreferences.isSynchronizing();
    }

    @Override
    public void forceRefreshSyncGoogleFit(ISyncProcessCallback callback) {
        // Resetting the synced flag first means the watcher's final check reflects only this new
        // run: if the flag is not set again, the callback gets notifySyncError instead of a
        // finish.
        GoogleFitPreferences.clearLastSyncTime();
        GoogleFitPreferences.setSynchronized(false);
        syncGoogleFit(callback);
    }

    @Override
    public Map<String, Boolean> getGoogleFitAppSources() {
        // Keys are all available apps and each value says whether that app is also synced, e.g.
        // available {a, b} and synced {b} give {a=false, b=true}; synced apps that are not
        // available are left out.
        Map<String, Boolean> appSources = new HashMap<>();
        Set<String> availableApps = GoogleFitPreferences.getAvailableApps();
        Set<String> syncedApps = GoogleFitPreferences.getSyncedApps();
        for (String appSource: availableApps) {
            appSources.put(appSource, syncedApps.contains(appSource));
        }
        return appSources;
    }

    @Override
    public void syncGoogleFitAppSource(String appSource) {
        GoogleFitPreferences.addSyncedApp(appSource);
    }

    @Override
    public void unsyncGoogleFitAppSource(String appSource) {
        // Clears the main source only when it is Google Fit and this exact app, so removing one
        // app keeps another app as main source.
        DataSource mainDataSource = DevicesPreferences.getMainDataSource();
        if (mainDataSource != null
                && mainDataSource.type == DataSource.Type.GOOGLE_FIT_APP
                && mainDataSource.source.equals(appSource)) {
            DevicesPreferences.setMainDataSource(DataSource.NO_DATA_SOURCE);
        }

        GoogleFitPreferences.removeSyncedApp(appSource);
    }

    @Override
    public void unsyncTGBand() {
        DataSource mainDataSource = DevicesPreferences.getMainDataSource();
        // 100: TGBand data source type
        if (mainDataSource != null && mainDataSource.type == DataSource.Type.WEARABLE) {
            DevicesPreferences.setMainDataSource(DataSource.NO_DATA_SOURCE);
        }

        TGBandPreferences.clear();
        SyncTGBandService.purgeDataAsync(NewMeApp.CONTEXT);
    }

    @Override
    public boolean isTGBandSync() {
        return TGBandPreferences.isSynchronized();
    }

    @Override
    public void syncGoogleFit(ISyncProcessCallback callback) {
        // syncAsync marks Google Fit synchronizing before it starts the service, so the watcher's
        // first run already sees the flag.
        SyncGoogleFitService.syncAsync(NewMeApp.CONTEXT);
        handler.post(new SyncProcessWatcher(callback));
    }

    @Override
    public void listenSyncGoogleFitProcess(ISyncProcessCallback callback) {
        // Attaches a watcher without starting a sync; if none is running, the first poll reports
        // finish or error at once.
        handler.post(new SyncProcessWatcher(callback));
    }

    /**
     * While Google Fit is synchronizing, the watcher reports progress and reposts itself after
     * SYNC_WATCHER_DELAY_MILLIS; at the first poll that finds no sync running, it reports finish
     * if synced, else error, and stops. A 1.2 s sync gives progress at about 0, 500 and 1000 ms
     * and finish at 1500 ms.
     */
    private class SyncProcessWatcher implements Runnable {

        private final ISyncProcessCallback callback;

        public SyncProcessWatcher(ISyncProcessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (GoogleFitPreferences.isSynchronizing()) {
                if (destroyed) { return; }

                callback.notifySyncProgress(GoogleFitPreferences.getSynchronizingProgress());
                handler.postDelayed(this, SYNC_WATCHER_DELAY_MILLIS);

            } else if (GoogleFitPreferences.isSynchronized()) {
                callback.notifySyncFinish();
            } else {
                callback.notifySyncError();
            }
        }
    }
}
