/*
 * Presenter contract for the sync confirmation screen; band permission results also arrive through
 * the inherited helper callback.
 */
package com.Zaltalin.newme.devices.sync_devices.Presenter;

import com.Zaltalin.Common.Devices.TGBand.Utils.TGBandPermissionsHelper;

public interface IConfirmSyncPresenter extends TGBandPermissionsHelper.ICallback {
    void onResume(String deviceOrigin, boolean registerProcess);

    void onDestroy();

    void onBackClick();

    void onClickListener(int id);

}
