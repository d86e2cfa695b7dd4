/*
 * Contract for loading one day's pulse per minute; results come back through GetDayDataCallback as
 * a minute-keyed map with bounds, or as an error.
 */
package com.Zaltalin.newme.devices.HeartRate.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;

import java.util.SortedMap;

public interface HeartRateHistoricalInteractor {
	void destroy();

	interface GetDayDataCallback {
		void onGetSuccess(SortedMap<Integer, Integer> pulsePerMinute, int maxHeartRate, int minHeartRate);

		void onGetError();
	}

	void getDataPerMinute(CalendarDay day, DataSource dataSource, GetDayDataCallback callback);
}
