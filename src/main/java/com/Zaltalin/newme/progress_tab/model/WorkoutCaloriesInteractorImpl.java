/*
 * Supplies calorie data from the shared repository. The fetched per-day map is reshaped into a
 * fixed seven-day window ending today before it is passed on. Errors are forwarded unchanged, and
 * destroy passes straight through to the repository.
 */
package com.Zaltalin.newme.progress_tab.model;

import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.util.Calendar;
import java.util.SortedMap;
import java.util.TreeMap;

public class WorkoutCaloriesInteractorImpl implements WorkoutCaloriesInteractor {
    private final UserFeaturesRepository repository;


    public WorkoutCaloriesInteractorImpl(UserFeaturesRepository repository) {
        this.repository = repository;
    }


    @Override
    public void destroy() {
        repository.destroy();
    }


    @Override
    public int getCurrentCalories() {
        return repository.getProperties().getCalories();
    }

    @Override
    public void getWorkoutCalories(final GetWorkoutCaloriesCallback callback) {
        repository.getWorkoutCalories(new UserFeaturesRepository.GetWorkoutCaloriesCallback() {
            @Override
            public void onGetSuccess(SortedMap<CalendarDay, Integer> calories) {
                // A new TreeMap orders the days by CalendarDay's natural ordering. Days from the
                // repository that fall outside the window are dropped.
                SortedMap<CalendarDay, Integer> calendarsWeek = new TreeMap<>();

                for (int i = 0; i < 7; i++) {
                    // Each pass takes a fresh Calendar moved back i days from now, so i = 0 is
                    // today and i = 6 is six days ago. A day missing from the fetched map is
                    // filled with 0, so the result always has seven entries.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -i);
                    CalendarDay calendarDay = CalendarDay.buildFromCalendar(calendar);
                    if (calories.containsKey(calendarDay)) {
                        calendarsWeek.put(calendarDay, calories.get(calendarDay));
                    } else {
                        calendarsWeek.put(calendarDay, 0);
                    }
                }

                callback.onGetSuccess(calendarsWeek);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }
}
