/*
 * Contract for reading the main data source and its daily data and for syncing that source.
 * Results come back through the two nested callback interfaces rather than as return values.
 * destroy releases whatever an implementation holds.
 */
package com.Zaltalin.newme.devices.main.model;

import android.support.annotation.Nullable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;

import java.util.SortedMap;

public interface DevicesInteractor {

  interface SyncDataSourceCallback {

    void onSyncSuccess();

    /**
     * message may be null when no error text is available.
     */
    void onSyncError(@Nullable String message);
  }

  interface GetDataSourceDataCallback {

    /**
     * Days arrive keyed and ordered by CalendarDay.
     */
    void onGetSuccess(SortedMap<CalendarDay, DataSourceDataEntry> dataSourceData);

    void onGetError();
  }

  DataSource getMainDataSource();

  boolean hasDataSourceSettings(DataSource dataSource);

  int getSelectedLengthUnit();

  void syncMainDataSourceDataIfNeeded(SyncDataSourceCallback callback);

  void syncMainDataSourceData(SyncDataSourceCallback callback);

  void getMainDataSourceData(GetDataSourceDataCallback callback);

  void destroy();
}
