/*
 * Sits between the sync settings view and the interactor: it sets the switches and refresh state
 * from stored sync state, turns toggle and refresh actions into interactor calls, and receives
 * sync progress as the interactor's callback. Turning Google Fit on goes from a permission request
 * to a client launch, then onGoogleFitConnected starts the sync, and its progress, error and
 * finish reach the view. After onDestroy both references are null; the permission, connection and
 * sync callbacks check for null before using them.
 */
package com.Zaltalin.Common.Devices.Presenter;

import com.Zaltalin.Common.Devices.Model.ISyncSettingsInteractor;
import com.Zaltalin.Common.Devices.Model.SyncSettingsInteractorImpl;
import com.Zaltalin.Common.Devices.View.ISyncSettingsView;
import com.Zaltalin.newme.R;

public class SyncSettingsPresenterImpl implements ISyncSettingsPresenter, ISyncSettingsInteractor.ISyncProcessCallback {

    private ISyncSettingsView view;
    private ISyncSettingsInteractor interactor;

    /**
     * True after the user turns Google Fit off and false again when they turn it on; while it is
     * true, sync errors are not shown.
     */
    private boolean synchronizationAborted;
    private boolean wasResumed;

    public SyncSettingsPresenterImpl(ISyncSettingsView view) {
        this.view = view;
        this.interactor = new SyncSettingsInteractorImpl();
        this.synchronizationAborted = false;
        this.wasResumed = false;
    }

    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void onResume() {
        /**
         * El metodo 'onResume' es invocado en pantalla de creacion por primera vez. Para evitar
         * redundancia en la invocaion 'init' evitamos su invocacion.
         */
        if (wasResumed) { init(); }
        wasResumed = true;
    }

    /**
     * The Google Fit switch shows on while synced or syncing, refresh is enabled only when synced,
     * and a sync already running gets a new watcher so the view keeps receiving its progress.
     */
    private void init() {
        view.checkedStateTGBand(interactor.isTGBandSync());
        boolean googleFitSynced = interactor.isGoogleFitSynced();
        boolean googleFitSyncing = interactor.isGoogleFitSyncing();
        view.checkedStateGoogleFit(googleFitSynced || googleFitSyncing);

        if (googleFitSynced) {
            view.enableRefresh();
            view.showGoogleFitSources(interactor.getGoogleFitAppSources());
        } else if (googleFitSyncing) {
            view.disableRefresh();
            interactor.listenSyncGoogleFitProcess(this);
        } else {
            view.disableRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) { view = null; }
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
    }

    // GoogleFit
    @Override
    public void onChangeGoogleFit(boolean checked) {
        boolean googleFitSynced = interactor.isGoogleFitSynced();
        boolean googleFitSyncing = interactor.isGoogleFitSyncing();
        // Acts only when turning off, or when turning on with no sync done or running; e.g.
        // checked=true while already synced does nothing.
        if ((!googleFitSynced && !googleFitSyncing) || !checked) {
            if (checked) {
                this.synchronizationAborted = false;
                view.disableRefresh();
                view.askGoogleFitPermissions();
            } else {
                // Set before unsyncGoogleFit so that an error reported by a watcher that is still
                // running after the unsync is not shown.
                this.synchronizationAborted = true;
                view.disableRefresh();
                interactor.unsyncGoogleFit();
                view.checkedStateGoogleFit(false);
            }
        }
    }

    @Override
    public void onChangeGoogleFitSource(String googleFitSource, boolean checked) {
        if (checked) {
            interactor.syncGoogleFitAppSource(googleFitSource);
        } else {
            interactor.unsyncGoogleFitAppSource(googleFitSource);
        }
    }

    @Override
    public void onGoogleFitConnected() {
        // interactor is null after onDestroy, so a late connection result does not start a sync
        // here.
        if (interactor == null) { return; }

        // Shows zero progress at once, before the watcher's first poll reports.
        if (view != null) { view.showLoadingGoogleFit(0.0f); }
        interactor.syncGoogleFit(this);
    }

    @Override
    public void onGoogleFitNoConnection() {
        if (view != null) { view.showGoogleFitError(R.string.txt_google_fit_connection_error); }
    }

    @Override
    public void onRefresh() {
        // Watches the sync with this presenter as onGoogleFitConnected does, but without first
        // showing zero progress.
        interactor.forceRefreshSyncGoogleFit(this);
    }

    @Override
    public void onUnsyncGoogleFit() {
        interactor.unsyncGoogleFit();
    }

    @Override
    public void permissionsGrantedGoogleFit() {
        if (view != null) { view.launchGoogleFitClient(); }
    }

    @Override
    public void permissionsDeniedGoogleFit() {
        if (view != null) { view.showGoogleFitError(R.string.txt_google_fit_denied_permissions); }
    }

    @Override
    public void notifySyncProgress(float progress) {
        if (view != null) { view.showLoadingGoogleFit(progress); }
    }

    @Override
    public void notifySyncError() {
        if (view != null && !synchronizationAborted) { view.showGoogleFitError(R.string.txt_google_fit_sync_error); }
    }

    @Override
    public void notifySyncFinish() {
        // interactor is needed here to read the app sources shown to the view.
        if (interactor != null && view != null) {
            view.enableRefresh();
            view.showGoogleFitSources(interactor.getGoogleFitAppSources());
        }
    }

    // TGBand
    @Override
    public void onChangeTGBand(boolean checked) {
        // Checking only asks for permissions, and a grant leads to navigateToConfigurationTGBand;
        // unchecking unsyncs at once.
        if (interactor == null || view == null) { return; }

        if (checked) {
            view.askTGBandPermissions();
        } else {
            interactor.unsyncTGBand();
        }
    }

    @Override
    public void permissionsGrantedTGBand() {
        if (view != null) { view.navigateToConfigurationTGBand(); }
    }

    @Override
    public void permissionsDeniedTGBand() {
        if (view != null) { view.showTGBandPermissionsError(); }
    }
}
