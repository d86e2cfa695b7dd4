/*
 * Declares what the workout calories screen offers: loading state, a graph of calories per day in
 * key order, an error route and the current value text.
 */
package com.Zaltalin.newme.progress_tab.view;

import com.Zaltalin.newme.common.model.domain.CalendarDay;

import java.util.SortedMap;

public interface WorkoutCaloriesView {
    void showLoading();
    void hideLoading();
    void setGraphContent(SortedMap<CalendarDay, Integer> daysCalories);
    void navigateToGetCaloriesError();

    void setCurrentValue(String currentCalories);
}
