/*
 * Forwards hourly data requests to a DevicesRepository and relays its success or error through the
 * interactor's own callback type, so callers depend only on this interface. destroy passes
 * straight through to the repository.
 */
package com.Zaltalin.newme.devices.historical.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.repository.DevicesRepository;

import java.util.SortedMap;

public class DevicesDayHistoricalInteractorImpl implements DevicesDayHistoricalInteractor {

    private final DevicesRepository repository;

    public DevicesDayHistoricalInteractorImpl(DevicesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void destroy() {
        // Destroying the interactor also destroys the repository handed to the constructor.
        repository.destroy();
    }

    @Override
    public void getDataPerHour(CalendarDay day, DataSource dataSource, final GetDayDataCallback callback) {
        // The repository takes the data source first and the day second, the reverse of this
        // method's parameters.
        repository.getDataSourceDataPerHour(dataSource, day, new DevicesRepository.GetDataSourceDataPerHourCallback() {
            @Override
            public void onGetSuccess(SortedMap<Integer, DataSourceDataEntry> dataPerHour) {
                // The map is passed on unchanged, and any filtering happens in the presenter.
                callback.onGetSuccess(dataPerHour);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }
}
