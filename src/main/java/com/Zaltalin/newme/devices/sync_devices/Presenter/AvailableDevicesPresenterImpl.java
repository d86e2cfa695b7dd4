/*
 * Routes taps on the device cards to the matching sync screen and passes along the registration
 * flag that onResume last stored. Once onDestroy clears the fragment reference, clicks do nothing.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import android.view.View;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.sync_devices.View.IAvailableDevicesFragment;

public class AvailableDevicesPresenterImpl implements IAvailableDevicesPresenter {
    // region Variables
    private IAvailableDevicesFragment iAvailableDevicesFragment;
    /**
     * Set only by onResume and forwarded unchanged to either sync navigation. It stays false until
     * onResume runs.
     */
    private boolean registerProcess;
    // endregion Variables

    // region Life Cycle
    public AvailableDevicesPresenterImpl(IAvailableDevicesFragment iAvailableDevicesFragment) {
        this.iAvailableDevicesFragment = iAvailableDevicesFragment;
    }

    @Override
    public void onResume(boolean registerProcess) {
        this.registerProcess = registerProcess;
    }

    @Override
    public void onDestroy() {
        if (iAvailableDevicesFragment != null) {
            iAvailableDevicesFragment = null;
        }
    }
    // endregion Life Cycle

    @Override
    public void onClickListener(int viewID, View view) {
        if (iAvailableDevicesFragment != null) {
            // The tapped card is marked selected before any navigation, for every card id,
            // including ids that match neither branch below.
            iAvailableDevicesFragment.setCardViewSelected(viewID, view);
            if (viewID == R.id.cv_newme_google_fit) {
                iAvailableDevicesFragment.navigateToSyncGoogleFit(registerProcess);
            } else if (viewID == R.id.cv_newme_band) {
                iAvailableDevicesFragment.navigateToSyncTGBand(registerProcess);
            }
        }
    }
}
