/*
 * Thin presenter for the devices panel. onResume asks the view to build itself and onBackClick
 * closes it. onDestroy drops the view, so both become no-ops afterwards.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import com.Zaltalin.newme.devices.sync_devices.View.IDevicesPanel;

public class DevicePanelPresenterImpl implements IDevicesPanelPresenter {
    // region Variables
    private IDevicesPanel iDevicesPanel;
    // endregion Variables

    // region Life Cycle
    public DevicePanelPresenterImpl(IDevicesPanel iDevicesPanel) {
        this.iDevicesPanel = iDevicesPanel;
    }

    @Override
    public void onResume() {
        if (iDevicesPanel != null) {
            // Runs on every resume, not only the first, so the view is set up again each time the
            // screen returns.
            iDevicesPanel.setupView();
        }
    }

    @Override
    public void onDestroy() {
        if (iDevicesPanel != null) {
            iDevicesPanel = null;
        }
    }
    // endregion Life Cycle

    @Override
    public void onBackClick() {
        if (iDevicesPanel != null) {
            iDevicesPanel.navigateToFinish();
        }
    }
}
