/*
 * Declares the lifecycle and user-action entry points of the sync settings screen; because it
 * extends both permission helper callbacks, one presenter also receives the Google Fit and TGBand
 * permission results.
 */
package com.Zaltalin.Common.Devices.Presenter;

import com.Zaltalin.Common.Devices.GoogleFit.Utils.GoogleFitPermissionsHelper;
import com.Zaltalin.Common.Devices.TGBand.Utils.TGBandPermissionsHelper;

public interface ISyncSettingsPresenter extends
        GoogleFitPermissionsHelper.ICallback,
        TGBandPermissionsHelper.ICallback {

    void onCreate();

    void onResume();

    void onDestroy();

    void onChangeGoogleFit(boolean checked);

    void onChangeGoogleFitSource(String googleFitSource, boolean checked);

    void onChangeTGBand(boolean checked);

    void onUnsyncGoogleFit();

    void onGoogleFitConnected();

    void onGoogleFitNoConnection();

    void onRefresh();
}
