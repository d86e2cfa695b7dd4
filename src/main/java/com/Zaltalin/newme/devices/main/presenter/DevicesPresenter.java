/*
 * The screen events the devices view forwards: lifecycle, source selection, day navigation, swipe
 * refresh and a tap on each metric.
 */
package com.Zaltalin.newme.devices.main.presenter;

public interface DevicesPresenter {
    void onCreate();
    void onResume();
    void onDestroy();
    void onDataSourceSettingsClick();
    void onSelectMainDataSourceClick();
    void onLoadPreviousDayClick();
    void onLoadNextDayClick();
    void onRefreshDataSwipe();
    void onStepsClick();
    void onHeartRateClick();
    void onCaloriesClick();
    void onDistanceClick();
    void onSleepClick();
}
