/*
 * Declares the operations a sync settings screen offers to whoever drives it: checked state and
 * errors for two sources, Google Fit progress and source map, permission prompts, navigation, and
 * refresh toggling.
 */
package com.Zaltalin.Common.Devices.View;

import android.support.annotation.StringRes;

import java.util.Map;

public interface ISyncSettingsView
{
    void checkedStateGoogleFit(boolean state);
    void checkedStateTGBand(boolean state);
    void showGoogleFitError(@StringRes int errorMessage);
    void launchGoogleFitClient();
    void showLoadingGoogleFit(float relativeProgress);
    void navigateToConfigurationTGBand();
    void askGoogleFitPermissions();
    void askTGBandPermissions();
    void showTGBandPermissionsError();
    void showGoogleFitSources(Map<String, Boolean> map);
    void enableRefresh();
    void disableRefresh();
}
