/*
 * Contract the data-source selection screen uses to list sources of the same type as a header
 * source, to read and set the main source, and to get the header label for that list.
 */
package com.Zaltalin.newme.devices.main.model;

import com.Zaltalin.Common.Devices.Data.DataSource;

import java.util.Set;

public interface SelectMainDataSourceInteractor {

  Set<DataSource> getAvailableDataSources(DataSource headerDataSource);

  DataSource getMainDataSource();

  void setMainDataSource(DataSource dataSource);

  String getDataSourcesHeaderLabel(DataSource headerDataSource);

  void destroy();
}
