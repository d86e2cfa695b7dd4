/*
 * Contract for the workout-calories screen: a synchronous read of the current calorie total, and
 * an asynchronous per-day calorie fetch answered by a success or error callback.
 */
package com.Zaltalin.newme.progress_tab.model;

import com.Zaltalin.newme.common.model.domain.CalendarDay;

import java.util.SortedMap;

public interface WorkoutCaloriesInteractor {
    void destroy();


    int getCurrentCalories();

    void getWorkoutCalories(GetWorkoutCaloriesCallback callback);

    interface GetWorkoutCaloriesCallback {
        void onGetSuccess(SortedMap<CalendarDay, Integer> calories);
        void onGetError();
    }
}
