package com.Zaltalin.newme.devices.SleepControl.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.repository.DevicesRepository;

import java.util.SortedMap;

/**
 * Reads the day's entry of the data source from the devices repository and passes on its light
 * and deep sleep.
 */
public class SleepControlHistoricalInteractorImpl implements SleepControlHistoricalInteractor {

    /**
     * Owned by this interactor and destroyed with it.
     */
    private final DevicesRepository repository;

    public SleepControlHistoricalInteractorImpl(DevicesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void destroy() {
        // Destroying the interactor also destroys the repository it owns.
        repository.destroy();
    }

    @Override
    public void getSleepData(final CalendarDay day, DataSource dataSource, final GetSleepDataCallback callback) {
        // The same day as first and last asks for that one day only.
        repository.getDataSourceDataPerDay(dataSource, day, day, new DevicesRepository.GetDataSourceDataPerDayCallback() {
            @Override
            public void onGetSuccess(SortedMap<CalendarDay, DataSourceDataEntry> dataSourceDataPerDay) {
                // The repository may also return the neighbouring days; only the asked one counts.
                DataSourceDataEntry entry = dataSourceDataPerDay.get(day);
                // A day with no entry is a success with zero times, not an error.
                if (entry == null) {
                    callback.onGetSuccess(0L, 0L);
                } else {
                    callback.onGetSuccess(entry.lightSleepMillis, entry.deepSleepMillis);
                }
            }

            @Override
            public void onGetError() {
                // Repository errors are passed on as they are.
                callback.onGetError();
            }
        });
    }
}
