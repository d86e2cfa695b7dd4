/*
 * Lets the user choose one Google Fit data source to sync from. Source maps arrive through
 * showGoogleFitSources; a null or empty map shows a no-data message, otherwise the interactor
 * processes it and answers with onSuccessProcessedSources or onNoSourcesMessage. Tapping a source
 * toggles a single selection, and the next button is enabled only while one is selected. Next
 * hands the selection to the interactor and moves to the devices screen. onDestroy nulls view and
 * interactor, so later callbacks are ignored.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import android.text.TextUtils;

import com.Zaltalin.Common.Devices.Presenter.SyncSettingsPresenterImpl;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.devices.sync_devices.Data.GoogleFitSource;
import com.Zaltalin.newme.devices.sync_devices.Model.ISyncGoogleFitInteractor;
import com.Zaltalin.newme.devices.sync_devices.Model.SyncGoogleFitInteractorImpl;
import com.Zaltalin.newme.devices.sync_devices.View.ISyncGoogleFit;

import java.util.ArrayList;
import java.util.Map;

public class SyncGoogleFitPresenterImpl extends SyncSettingsPresenterImpl implements
        ISyncGoogleFitPresenter,
        ISyncGoogleFitInteractor.FinishedListener {

    // region Variables
    private static final int DEFAULT_PROGRESS = 0;

    private ISyncGoogleFit view;
    private ISyncGoogleFitInteractor interactor;

    /**
     * Package name of the chosen source. It is null before any tap and "" after the same source is
     * tapped twice; both count as nothing selected.
     */
    private String selectedSource;

    /**
     * Guards showGoogleFitSources, so source maps that arrive before onCreate completes are
     * dropped.
     */
    private boolean isCreated = false;
    // endregion Variables


    public SyncGoogleFitPresenterImpl(ISyncGoogleFit view) {
        super(view);
        this.view = view;
        this.interactor = new SyncGoogleFitInteractorImpl(this, NewMeInjector.provideDevicesPersistence());
    }

    @Override
    public void onCreate(boolean isRegistering) {
        // Nothing is selected yet, so the next button starts disabled.
        refreshNextButton();
        super.onCreate();
        super.onUnsyncGoogleFit();
        super.onChangeGoogleFit(true);
        // Set after the super calls, so any source map delivered while they run is still dropped.
        isCreated = true;
    }

    @Override
    public void onDestroy() {
        if (view != null) view = null;
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        super.onDestroy();
    }


    // region OnClick
    @Override
    public void onNextClick() {
        if (view != null && interactor != null) {
            interactor.selectDataSourceGoogleFit(selectedSource);
            // Navigation follows at once, without waiting for any result from the selection call.
            view.navigateToDevices();
        }
    }

    @Override
    public void onBackClick() {
        if (view != null) {
            super.onUnsyncGoogleFit();
            view.navigateToFinish();
        }
    }
    // endregion OnClick


    // region GoogleFit Callbacks
    @Override
    public void onConnectionMessage(String msg) {
        if (view != null) {
            // Every result path resets the progress bar to zero before switching between the
            // source list and the message.
            view.setProgressBarSynchronization(DEFAULT_PROGRESS);
            view.showDataSources(false);
            view.showNoDataMsg(true);
            view.setDataMsg(msg);
        }
    }

    @Override
    public void onSuccessProcessedSources(ArrayList<GoogleFitSource> dataSources) {
        if (view != null) {
            view.setProgressBarSynchronization(DEFAULT_PROGRESS);
            view.showDataSources(true);
            view.showNoDataMsg(false);
            view.setGoogleFitSources(dataSources);
        }
    }

    @Override
    public void onNoSourcesMessage(String msg) {
        onConnectionMessage(msg);
    }

    @Override
    public void setProgressBarSynchronization(float percentage) {
        if (view != null) view.setProgressBarSynchronization(percentage);
    }

    @Override
    public void showGoogleFitSources(Map<String, Boolean> items) {
        if (isCreated && view != null && interactor != null) {

            view.setProgressBarSynchronization(DEFAULT_PROGRESS);

            if (items == null || items.isEmpty()) {
                // Null and empty maps never reach the interactor.
                onNoSourcesMessage(NewMeApp.CONTEXT.getString(R.string.txt_google_fit_no_data));
            } else {
                interactor.processSources(items);
            }
        }
    }
    // endregion GoogleFit Callbacks


    @Override
    public void onSourceChecked(String packageName) {
        if (view != null) {
            // Toggle: tapping the selected source again clears it. Example: with "a" selected,
            // tapping "a" gives "" and tapping "b" gives "b".
            selectedSource = TextUtils.equals(packageName, selectedSource) ? "" : packageName;
            view.setSourceChecked(selectedSource);
            refreshNextButton();
        }
    }

    private void refreshNextButton() {
        if (view != null) {
            if (TextUtils.isEmpty(selectedSource)) {
                view.disableNextButton();
            } else {
                view.enableNextButton();
            }
        }
    }

}
