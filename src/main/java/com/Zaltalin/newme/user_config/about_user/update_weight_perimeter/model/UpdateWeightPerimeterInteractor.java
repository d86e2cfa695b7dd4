/*
 * Contract for loading the user's weight or perimeter history as a date-sorted map in the user's
 * unit, together with its latest value and unit label.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model;

import com.Zaltalin.newme.common.model.domain.CalendarDay;

import java.util.SortedMap;

public interface UpdateWeightPerimeterInteractor
{
	void destroy();
	void getWeightData(GetDataCallback callback);
	void getPerimeterData(GetDataCallback callback);


	interface GetDataCallback
	{
		void onGetSuccess(int lastValue, String valuesUnit, SortedMap<CalendarDay, Integer> data);
		void onGetError();
	}
}
