/*
 * Google Fit sync screen: it lists the sources the presenter supplies, lets the user tick them and
 * moves on with a Next button. A presenter owns the flow; this activity draws what it asks for and
 * hands user input, permission results and the Google sign-in result back to it. Several view
 * callbacks that arrive here, such as loading progress, source maps and error messages, are sent
 * back into the presenter rather than drawn directly. The static launchGoogleFitClient requests
 * read access to seven aggregate fitness data types and reports success to the given presenter.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.Common.Devices.GoogleFit.Utils.GoogleFitPermissionsHelper;
import com.Zaltalin.Common.Devices.Presenter.ISyncSettingsPresenter;
import com.Zaltalin.Common.Devices.View.ISyncSettingsView;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.sync_devices.Adapter.SyncGoogleFitAdapter;
import com.Zaltalin.newme.devices.sync_devices.Data.GoogleFitSource;
import com.Zaltalin.newme.devices.sync_devices.Presenter.ISyncGoogleFitPresenter;
import com.Zaltalin.newme.devices.sync_devices.Presenter.SyncGoogleFitPresenterImpl;
import com.Zaltalin.newme.devices.sync_devices.View.ISyncGoogleFit;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Map;

public class SyncGoogleFitActivity extends NewMeBaseToolbarTextActivity implements ISyncGoogleFit,
                                                                                   ISyncSettingsView, SyncGoogleFitAdapter.AdapterListener {

    /**
     * Request code for the Google Fit permission flow; onActivityResult matches on it.
     */
    public static final int GOOGLE_FIT_REQUEST_CODE = 9537;
    private static final String REGISTER_PROCESS_FLAG = "register_process";

    @BindView(R.id.lv_data_font)
    ListView lv_data_font;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.tv_header)
    TextView tv_header;

    @BindView(R.id.tv_no_data_msg)
    TextView tv_no_data_msg;

    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;

    private SyncGoogleFitAdapter adapter;
    private ISyncGoogleFitPresenter presenter;

    private GoogleFitPermissionsHelper permissionsHelper;

    public static void start(Context context, boolean registerProcess) {
        // Any failure to start the activity is printed and swallowed, so callers get no error.
        try {
            Intent starter = new Intent(context, SyncGoogleFitActivity.class);
            starter.putExtra(REGISTER_PROCESS_FLAG, registerProcess);
            context.startActivity(starter);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_sync_google_fit;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_sync);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header text is upper-cased in code with the default locale.
        tv_header.setText(getString(R.string.newme_select_data_font_googlefit_title).toUpperCase());
        adapter = new SyncGoogleFitAdapter(this);
        // Row ticks reach this activity through onSourceChecked and are passed on to the
        // presenter.
        adapter.setListener(this);
        lv_data_font.setAdapter(adapter);

        // Order matters here. The helper wraps the presenter, so the presenter is created first,
        // and presenter.onCreate runs last, once the adapter and the helper are ready.
        presenter = new SyncGoogleFitPresenterImpl(this);
        this.permissionsHelper = new GoogleFitPermissionsHelper(presenter, this);
        presenter.onCreate(readRegisterProcessFromIntent(getIntent()));
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean readRegisterProcessFromIntent(Intent intent) {
        // A null intent and a missing extra both mean the screen is not part of the register
        // process.
        if ( intent != null )
            return intent.getBooleanExtra(REGISTER_PROCESS_FLAG, false);
        else
            return false;
    }

    /**
     * Bound to the Next button by the view-binding step; the presenter decides what Next does.
     */
    @OnClick(R.id.btn_next)
    public void onNextClick()
    {
        presenter.onNextClick();
    }

    @Override
    public void enableNextButton() {
        btn_next.setEnabled(true);
    }

    @Override
    public void disableNextButton() {
        btn_next.setEnabled(false);
    }

    @Override
    public void setGoogleFitSources(ArrayList<GoogleFitSource> sources) {
        // The presenter pushes the source list, and this only hands it to the adapter.
        adapter.setSources(sources);
    }

    @Override
    public void setSourceChecked(String packageName) {
        adapter.setSourceChecked(packageName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's onResume runs on every return to the foreground, unlike its onCreate,
        // which runs once.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void askGoogleFitPermissions() {
        this.permissionsHelper.askPermissions();
    }

    /**
     * Band permissions are ignored on this screen.
     */
    @Override
    public void askTGBandPermissions() {

    }

    @Override
    public void showLoadingGoogleFit(float progress) {
        // Progress is not drawn here. The presenter receives it and may call
        // setProgressBarSynchronization back.
        presenter.setProgressBarSynchronization(progress);
    }

    @Override
    public void showGoogleFitSources(Map<String, Boolean> sources) {
        presenter.showGoogleFitSources(sources);
    }

    @Override
    public void showGoogleFitError(int msg) {
        // The string resource id is resolved to text before it reaches the presenter.
        presenter.onConnectionMessage(getString(msg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the Google Fit request code is handled here, and any non-OK result, including a
        // cancelled dialog, counts as no connection. Other codes go to the superclass.
        if (requestCode == SyncGoogleFitActivity.GOOGLE_FIT_REQUEST_CODE) {
            if (resultCode == RESULT_OK)
                presenter.onGoogleFitConnected();
            else
                presenter.onGoogleFitNoConnection();
        }
        else
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void launchGoogleFitClient() {
        launchGoogleFitClient(this, presenter);
    }

    /**
     * Connects the Google Fit client for the activity (this screen and SyncSettingsActivity): the
     * account's answer comes back in the activity's onActivityResult under GOOGLE_FIT_REQUEST_CODE.
     */
    static void launchGoogleFitClient(Activity activity, ISyncSettingsPresenter presenter) {
        // Read-only access to seven aggregate data types; the same options are both checked and
        // requested.
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.AGGREGATE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.AGGREGATE_HYDRATION, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.AGGREGATE_WEIGHT_SUMMARY, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.AGGREGATE_ACTIVITY_SUMMARY, FitnessOptions.ACCESS_READ)
                        .build();

        // When every scope is already granted, no dialog appears and the presenter hears of the
        // connection synchronously. Otherwise the consent flow starts and the presenter waits for
        // the activity result.
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(activity),
                fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(activity),
                    fitnessOptions);
        } else {
            presenter.onGoogleFitConnected();
        }
    }

    /**
     * The settings-view callbacks with empty bodies do nothing on this screen.
     */
    @Override
    public void checkedStateGoogleFit(boolean checked) {

    }

    @Override
    public void checkedStateTGBand(boolean checked) {

    }

    @Override
    public void disableRefresh() {

    }

    @Override
    public void enableRefresh() {

    }

    @Override
    public void navigateToFinish() {
        // Tells the presenter that Google Fit is switched off before closing, so leaving through
        // navigateToFinish always clears that state.
        presenter.onChangeGoogleFit(false);
        finish();
    }

    @Override
    public void navigateToConfigurationTGBand() {

    }

    @Override
    public void navigateToDevices() {

        // Opens the main screen on its devices tab.
        NewMeMainActivity.startNew(this, NewMeMainView.TAG_TAB_FRAGMENT_DEVICES);
    }

    @Override
    public void navigateToNoDataSources() {
        // This screen is closed before the failure screen's pop-up transition is applied, so going
        // back from the failure screen does not return here.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_wizard_google_fit_no_data));
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void showTGBandPermissionsError() {

    }

    @Override
    public void showDataSources(boolean show) {
        // Uses INVISIBLE rather than GONE, so the list keeps its space in the layout while hidden.
        lv_data_font.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showNoDataMsg(boolean show) {
        tv_no_data_msg.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setDataMsg(String message) {
        tv_no_data_msg.setText(message);
    }

    @Override
    public void setProgressBarSynchronization(float progress) {
        try {
            // Floors the value, then casts it to int, so 42.7 shows as 42. If setting the progress
            // throws, the bar is reset to 0 instead.
            this.pb_progress.setProgress((int) Math.floor(progress));
        } catch (Exception e) {
            this.pb_progress.setProgress(0);
        }
    }

    @Override
    public void onSourceChecked(String packageName) {
        // A tick in the adapter goes to the presenter, which may push the checked state back
        // through setSourceChecked.
        presenter.onSourceChecked(packageName);
    }
}
