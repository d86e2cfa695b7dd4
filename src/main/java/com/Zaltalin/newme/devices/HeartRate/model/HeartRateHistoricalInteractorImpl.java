/*
 * Implements the day loader by filling a TreeMap with a pulse for each minute from 0 to 1439. It
 * reports the map to the callback synchronously, with bounds 200 and 65; destroy passes straight
 * through to the repository.
 */
package com.Zaltalin.newme.devices.HeartRate.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.repository.DevicesRepository;

import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

public class HeartRateHistoricalInteractorImpl implements HeartRateHistoricalInteractor {

	private DevicesRepository repository;

	public HeartRateHistoricalInteractorImpl(DevicesRepository repository) {
		this.repository = repository;
	}

	@Override
	public void destroy() {
		repository.destroy();
	}

	@Override
	public void getDataPerMinute(CalendarDay day, DataSource dataSource, GetDayDataCallback callback) {

		// generates random sample pulse values for every minute of the day
		Random random = new Random();

		SortedMap<Integer, Integer> data = new TreeMap<>();
		for (int i = 0; i < 24 * 60; i++) {
			int pulse;
			// Minutes 481–959 and 1081–1439 get 80–109, minutes 961–1079 get 150–199, and the rest
			// (0–480, 960 and 1080) get 65–79.
			if ((i > 8 * 60 && i < 16 * 60) || (i > 18 * 60 && i < 24 * 60)) {
				pulse = 80 + random.nextInt(30);
			} else if (i > 16 * 60 && i < 18 * 60) {
				pulse = 150 + random.nextInt(50);
			} else {
				pulse = 65 + random.nextInt(15);
			}
			data.put(i, pulse);
		}

		// These bounds cover every generated value, since the highest possible pulse is 199 and
		// the lowest is 65.
		callback.onGetSuccess(data, 200, 65);
	}
}
