/*
 * Declares what a sync settings screen needs for Google Fit and TGBand: starting, watching,
 * forcing and undoing Google Fit sync, choosing which Google Fit app sources are synced, and
 * undoing TGBand sync. Google Fit sync results come back through the nested callback as progress
 * and then an error or a finish.
 */
package com.Zaltalin.Common.Devices.Model;

import java.util.Map;

public interface ISyncSettingsInteractor {

    void destroy();

    // GoogleFit
    void syncGoogleFit(ISyncProcessCallback callback);
    @SuppressWarnings("UnusedDeclaration")
    void listenSyncGoogleFitProcess(ISyncProcessCallback callback);
    void forceRefreshSyncGoogleFit(ISyncProcessCallback callback);
    boolean isGoogleFitSynced();
    boolean isGoogleFitSyncing();
    void unsyncGoogleFit();
    Map<String, Boolean> getGoogleFitAppSources();
    void syncGoogleFitAppSource(String appSource);
    void unsyncGoogleFitAppSource(String appSource);

    // TGBand
    boolean isTGBandSync();
    void unsyncTGBand();

    // Callback para conocer el progreso de sincronizacion
    interface ISyncProcessCallback {
        void notifySyncProgress(float progress);
        void notifySyncError();
        void notifySyncFinish();
    }
}
