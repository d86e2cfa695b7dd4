/*
 * Devices panel screen that shows the available-devices list inside a fragment slot. Its presenter
 * is created in onCreate and told to resume, and it calls setupView and navigateToFinish back on
 * this activity. Back presses are routed to the presenter as well.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.devices.sync_devices.Fragment.AvailableDevicesFragment;
import com.Zaltalin.newme.devices.sync_devices.Presenter.DevicePanelPresenterImpl;
import com.Zaltalin.newme.devices.sync_devices.Presenter.IDevicesPanelPresenter;
import com.Zaltalin.newme.devices.sync_devices.View.IDevicesPanel;

public class DevicesPanelActivity extends NewMeBaseToolbarTextActivity implements IDevicesPanel {

    private IDevicesPanelPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, DevicesPanelActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.newme_activity_devices_panel;
    }

    @Override
    protected String getToolbarTitle()
    {
        return getString(R.string.newme_devices_panel_toolbar_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's onResume runs once per creation here, not on each Android onResume.
        initializePresenter();
    }

    @Override
    public void initializePresenter() {
        presenter = new DevicePanelPresenterImpl(this);
        presenter.onResume();
    }

    @Override
    public void setupView() {

        try
        {
            AvailableDevicesFragment availableDevicesFragment = AvailableDevicesFragment.newInstance(true);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Uses replace rather than add, so a second call to setupView swaps in a fresh
            // fragment instead of stacking another one.
            transaction.replace(R.id.fragment_placeholder, availableDevicesFragment);
            transaction.commit();
        }
        catch(Exception e)
        {
            // Any failure while building or committing the fragment is only printed, which leaves
            // the slot empty.
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen by itself; the presenter decides and calls
        // navigateToFinish.
        presenter.onBackClick();
    }

    @Override
    public void navigateToFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
