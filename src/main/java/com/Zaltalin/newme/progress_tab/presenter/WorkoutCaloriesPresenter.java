/*
 * Lifecycle calls the workout-calories screen makes on its presenter: create starts loading and
 * destroy releases resources.
 */
package com.Zaltalin.newme.progress_tab.presenter;

public interface WorkoutCaloriesPresenter {
    void create();

    void destroy();
}
