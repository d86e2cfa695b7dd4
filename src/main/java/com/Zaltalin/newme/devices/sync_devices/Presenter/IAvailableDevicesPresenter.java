/*
 * Lifecycle and card-tap events the available-devices screen sends to its presenter.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import android.view.View;

public interface IAvailableDevicesPresenter {
    void onResume(boolean registerProcess);

    void onDestroy();

    void onClickListener(int viewID, View view);
}
