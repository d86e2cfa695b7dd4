/*
 * Screen asking whether to sync a device, driven by a presenter that picks the icon, the text and
 * the button label and decides where each tap leads. onCreate reads the origin and the register
 * flag from the launching intent, creates the presenter and calls its onResume with them at once.
 * It then wires the two buttons and builds the band permission helper around the presenter.
 * Clicks, back presses and permission results are all forwarded, and the presenter answers through
 * setupView and the navigate methods.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.Common.Devices.TGBand.Utils.TGBandPermissionsHelper;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.sync_devices.Data.InfoViewDataSelectDevices;
import com.Zaltalin.newme.devices.sync_devices.Presenter.ConfirmSyncPresenterImpl;
import com.Zaltalin.newme.devices.sync_devices.Presenter.IConfirmSyncPresenter;
import com.Zaltalin.newme.devices.sync_devices.View.ISelectDeviceToSync;

public class ConfirmSyncActivity extends NewMeBaseToolbarTextActivity implements ISelectDeviceToSync, View.OnClickListener {

    /**
     * Extra keys shared by start and onCreate, so both must use the same strings.
     */
    private static final String REGISTER_PROCESS_FLAG = "register_process";
    private static final String TAG_DEVICES_ORIGIN = "DEVICES_ORIGIN";

    @BindView(R.id.ic_ask_for_sync_device)
    ImageView ic_ask_for_sync_device;

    @BindView(R.id.tv_ask_for_sync_device)
    TextView tv_ask_for_sync_device;

    @BindView(R.id.btn_ask_for_sync_device_choose_device)
    Button btn_ask_for_sync_device_choose_device;

    @BindView(R.id.btn_ask_for_sync_device_not_sync)
    Button btn_ask_for_sync_device_not_sync;

    private IConfirmSyncPresenter presenter;

    /**
     * Defaults used when the activity is launched without extras.
     */
    private String devices_origin = "";
    private boolean registerProcess = false;

    private TGBandPermissionsHelper tgbandPermissionsHelper;

    /**
     * Preferred way to open this screen, since it writes both extras that onCreate reads.
     */
    public static void start(Context context, String devices_origin, boolean registerProcess) {
        Intent starter = new Intent(context, ConfirmSyncActivity.class);
        starter.putExtra(TAG_DEVICES_ORIGIN, devices_origin);
        starter.putExtra(REGISTER_PROCESS_FLAG, registerProcess);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_select_device_to_sync;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras exist but lack this key, getString gives null, which replaces the
            // empty default.
            devices_origin = bundle.getString(TAG_DEVICES_ORIGIN);
            registerProcess = bundle.getBoolean(REGISTER_PROCESS_FLAG, false);
        }
        // The presenter's onResume runs here, once per creation, before the click listeners and
        // the permission helper exist.
        initializePresenter(devices_origin, registerProcess);
        setupClickListeners();
        // The helper takes the presenter, so it can only be built after initializePresenter has
        // assigned it.
        tgbandPermissionsHelper = new TGBandPermissionsHelper(presenter, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives every result; nothing is filtered by request code here.
        tgbandPermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initializePresenter(String devices_origin, boolean registerProcess) {
        presenter = new ConfirmSyncPresenterImpl(this);
        presenter.onResume(devices_origin, registerProcess);
    }

    @Override
    public void askTGBandPermissions() {
        tgbandPermissionsHelper.askPermissions();
    }

    @Override
    public void setupClickListeners() {
        btn_ask_for_sync_device_choose_device.setOnClickListener(this);
        btn_ask_for_sync_device_not_sync.setOnClickListener(this);
    }

    @Override
    public void setupView(InfoViewDataSelectDevices infoViewDataSelectDevices) {

        ic_ask_for_sync_device.setImageResource(infoViewDataSelectDevices.getIcon());
        tv_ask_for_sync_device.setText(infoViewDataSelectDevices.getTitle());
        btn_ask_for_sync_device_choose_device.setText(infoViewDataSelectDevices.getTitleButton());

    }

    @Override
    public void onClick(View v) {
        // Passes only the view id; the presenter tells the two buttons apart by it.
        presenter.onClickListener(v.getId());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour; the presenter decides whether to close through
        // navigateToFinish.
        presenter.onBackClick();
    }

    @Override
    public void navigateToFinish() {
        finish();
    }

    @Override
    public void navigateToSyncGoogleFit(boolean registerProcess) {
        SyncGoogleFitActivity.start(this, registerProcess);
    }

    @Override
    public void navigateToSyncBand(boolean registerProcess) {
        SyncTGBandActivity.start(this, registerProcess);
    }

    @Override
    public void navigateToDeniedTGBandPermissions() {

        NewMeGenericFailureActivity.start(this, getString(R.string.newme_sync_permissions_error));
        // Applied right after the failure screen is started so that it opens with the pop-up
        // animation; this screen stays in the back stack.
        overridePendingTransitionEnterPopUp();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
