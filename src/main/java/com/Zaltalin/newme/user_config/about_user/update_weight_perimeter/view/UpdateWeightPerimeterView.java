/*
 * Contract the weight-and-perimeter screen offers its caller: toggle loading, show the latest
 * value, unit and dated history for weight and perimeter, navigate, and show range or record
 * errors.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view;

import com.Zaltalin.newme.common.model.domain.CalendarDay;

import java.util.SortedMap;

public interface UpdateWeightPerimeterView {
  void showLoading();

  void hideLoading();

  void setWeightData(int lastValue, String unit, SortedMap<CalendarDay, Integer> historicalData);

  void setAbdominalPerimeterData(int lastValue, String unit, SortedMap<CalendarDay, Integer> historicalData);

  void navigateToRecordWeight();

  void navigateToRecordPerimeter();

  void navigateToGetDataError();

  void showInvalidRangeMsg(String message);

  void showRecordErrorMsg();
}
