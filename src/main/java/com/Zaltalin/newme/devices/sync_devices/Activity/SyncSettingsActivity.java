/*
 * Runs the sync settings screen as a passive view of SyncSettingsPresenterImpl. onCreate builds
 * the presenter, then the two permission helpers around it, then starts the presenter; onResume
 * and onDestroy forward the lifecycle. Taps on the switches and the refresh button go to the
 * presenter. It answers through the view methods to set the switch states, show progress, list
 * Google Fit source apps, ask for permissions or report errors. Permission results go to both
 * helpers, and the Google Fit connection result comes back through onActivityResult under
 * SyncGoogleFitActivity's request code.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.GoogleFit.Utils.GoogleFitPermissionsHelper;
import com.Zaltalin.Common.Devices.Presenter.ISyncSettingsPresenter;
import com.Zaltalin.Common.Devices.Presenter.SyncSettingsPresenterImpl;
import com.Zaltalin.Common.Devices.TGBand.Utils.TGBandPermissionsHelper;
import com.Zaltalin.Common.Devices.View.ISyncSettingsView;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sync settings, opened by the data source settings button of the devices tab: Google Fit and the
 * band switched on or off, the Google Fit apps whose data is synced, and a refresh of Google Fit.
 * Switching the band on leads to its pairing; the Google Fit client is connected as on
 * SyncGoogleFitActivity.
 */
public class SyncSettingsActivity extends NewMeBaseToolbarTextActivity implements ISyncSettingsView {

    /**
     * Assigned by SyncSettingsActivity_ViewBinding, which also attaches the click handlers of the
     * two switches and the button.
     */
    @BindView(R.id.sw_newme_sync_settings_google_fit)
    SwitchCompat sw_newme_sync_settings_google_fit;

    @BindView(R.id.pb_newme_sync_settings_google_fit)
    ProgressBar pb_newme_sync_settings_google_fit;

    @BindView(R.id.container_newme_sync_settings_google_fit_sources)
    LinearLayout container_newme_sync_settings_google_fit_sources;

    @BindView(R.id.btn_newme_sync_settings_refresh)
    Button btn_newme_sync_settings_refresh;

    @BindView(R.id.sw_newme_sync_settings_band)
    SwitchCompat sw_newme_sync_settings_band;

    /**
     * The same presenter is handed to both helpers and to
     * SyncGoogleFitActivity.launchGoogleFitClient, so all their results reach one place.
     */
    private ISyncSettingsPresenter presenter;
    private GoogleFitPermissionsHelper googleFitPermissionsHelper;
    private TGBandPermissionsHelper tgBandPermissionsHelper;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SyncSettingsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_sync_settings;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_sync_settings_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers need the presenter, so it is built first. presenter.onCreate runs last, once
        // everything it may call back into exists.
        presenter = new SyncSettingsPresenterImpl(this);
        googleFitPermissionsHelper = new GoogleFitPermissionsHelper(presenter, this);
        tgBandPermissionsHelper = new TGBandPermissionsHelper(presenter, this);
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The switches report clicks, not changes, so that the presenter setting them does not act.
     */
    @OnClick(R.id.sw_newme_sync_settings_google_fit)
    void onGoogleFitClick() {
        // isChecked already holds the new position, because a switch toggles itself before its
        // click listener runs.
        presenter.onChangeGoogleFit(sw_newme_sync_settings_google_fit.isChecked());
    }

    @OnClick(R.id.sw_newme_sync_settings_band)
    void onBandClick() {
        presenter.onChangeTGBand(sw_newme_sync_settings_band.isChecked());
    }

    @OnClick(R.id.btn_newme_sync_settings_refresh)
    void onRefreshClick() {
        presenter.onRefresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both helpers see every permission result, whichever of them made the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        googleFitPermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        tgBandPermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Google Fit client's result is handled here. Any result code other than
        // RESULT_OK, a cancel included, counts as no connection. Other request codes go to the
        // base class.
        if (requestCode == SyncGoogleFitActivity.GOOGLE_FIT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                presenter.onGoogleFitConnected();
            } else {
                presenter.onGoogleFitNoConnection();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Google Fit off has no source apps to show.
     */
    @Override
    public void checkedStateGoogleFit(boolean state) {
        sw_newme_sync_settings_google_fit.setChecked(state);
        if (!state) {
            container_newme_sync_settings_google_fit_sources.removeAllViews();
        }
    }

    @Override
    public void checkedStateTGBand(boolean state) {
        sw_newme_sync_settings_band.setChecked(state);
    }

    /**
     * Google Fit did not connect or sync, so its switch goes back off.
     */
    @Override
    public void showGoogleFitError(int errorMessage) {
        checkedStateGoogleFit(false);
        showSnackbarMessage(sw_newme_sync_settings_google_fit, errorMessage, Snackbar.LENGTH_LONG);
    }

    @Override
    public void launchGoogleFitClient() {
        // The result of this connection returns through onActivityResult above.
        SyncGoogleFitActivity.launchGoogleFitClient(this, presenter);
    }

    @Override
    public void showLoadingGoogleFit(float relativeProgress) {
        // Math.floor truncates before the cast, so a progress of 42.7 sets the bar to 42.
        pb_newme_sync_settings_google_fit.setProgress((int) Math.floor(relativeProgress));
    }

    @Override
    public void navigateToConfigurationTGBand() {
        // As the devices panel does, the band is paired as a "register process".
        SyncTGBandActivity.start(this, true);
    }

    @Override
    public void askGoogleFitPermissions() {
        googleFitPermissionsHelper.askPermissions();
    }

    @Override
    public void askTGBandPermissions() {
        tgBandPermissionsHelper.askPermissions();
    }

    /**
     * The band was not switched on, so its switch goes back off.
     */
    @Override
    public void showTGBandPermissionsError() {
        sw_newme_sync_settings_band.setChecked(false);
        showSnackbarMessage(sw_newme_sync_settings_band, R.string.newme_sync_permissions_error, Snackbar.LENGTH_LONG);
    }

    /**
     * One check box per app, by package name, ticked when its data is synced.
     */
    @Override
    public void showGoogleFitSources(Map<String, Boolean> map) {
        // Old boxes are removed first, so a repeated call replaces the list instead of appending
        // to it.
        container_newme_sync_settings_google_fit_sources.removeAllViews();
        // Copying into a TreeMap orders the boxes by package name, whatever order the given map
        // has.
        for (final Map.Entry<String, Boolean> source : new TreeMap<>(map).entrySet()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(DataSource.getPrettyName(this, DataSource.buildGoogleFitApp(source.getKey())));
            // The initial state is set before the listener is attached, so filling the list
            // reports no change to the presenter.
            checkBox.setChecked(source.getValue());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // The entry is final so the listener keeps the package name of its own box.
                    presenter.onChangeGoogleFitSource(source.getKey(), checked);
                }
            });
            container_newme_sync_settings_google_fit_sources.addView(checkBox);
        }
    }

    @Override
    public void enableRefresh() {
        btn_newme_sync_settings_refresh.setEnabled(true);
    }

    @Override
    public void disableRefresh() {
        btn_newme_sync_settings_refresh.setEnabled(false);
    }
}
