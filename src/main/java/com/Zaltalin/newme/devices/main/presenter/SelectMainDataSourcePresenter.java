/*
 * The actions the main-data-source selection screen reports: lifecycle, saving the choice, and
 * adding a new source.
 */
package com.Zaltalin.newme.devices.main.presenter;

public interface SelectMainDataSourcePresenter
{
    void onCreate();
    void onResume();
    void onDestroy();
    void onSaveSelectionClick();
    void onChangeDataSourceClick();
}
