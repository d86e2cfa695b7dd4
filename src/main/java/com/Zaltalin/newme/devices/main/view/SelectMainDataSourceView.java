/*
 * Contract for a screen that shows a list of data sources, reports the chosen one and navigates
 * away.
 */
package com.Zaltalin.newme.devices.main.view;

import com.Zaltalin.Common.Devices.Data.DataSource;

import java.util.List;

public interface SelectMainDataSourceView {

    DataSource getCurrentSelection();
    void setContent(List<DataSource> dataSources, DataSource selectedDataSource, String headerText);
    void navigateToFinish();
    void navigateToSyncNewDataSource();
}
