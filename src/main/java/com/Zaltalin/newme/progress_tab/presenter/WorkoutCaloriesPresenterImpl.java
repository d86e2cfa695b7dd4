/*
 * Drives the workout-calories view. create shows the current total at once, shows a loading state,
 * and requests the seven-day calorie map, acting as its own callback. Success fills the graph
 * immediately. An error navigates away only after a one-second delay posted on a Handler. destroy
 * releases the interactor and drops the view, so any late result is ignored.
 */
package com.Zaltalin.newme.progress_tab.presenter;

import android.os.Handler;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.progress_tab.model.WorkoutCaloriesInteractor;
import com.Zaltalin.newme.progress_tab.view.WorkoutCaloriesView;

import java.util.SortedMap;

public class WorkoutCaloriesPresenterImpl implements WorkoutCaloriesPresenter,
        WorkoutCaloriesInteractor.GetWorkoutCaloriesCallback {
    private WorkoutCaloriesView view;
    private WorkoutCaloriesInteractor interactor;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter.
     */
    private final Handler handler = new Handler();
    private static final long FAKE_LOADING_TIME_MILLIS = 1000; // Para parecer que se carga mas lento


    public WorkoutCaloriesPresenterImpl(WorkoutCaloriesView view, WorkoutCaloriesInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void create() {
        if (view != null && interactor != null) {
            // The calorie number and the unit label are concatenated with no separator between
            // them.
            view.setCurrentValue(interactor.getCurrentCalories() +
                    NewMeApp.CONTEXT.getString(R.string.newme_unit_calories_short));

            view.showLoading();

            interactor.getWorkoutCalories(this);
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }


    @Override
    public void onGetSuccess(final SortedMap<CalendarDay, Integer> calories) {
        if (view != null) {
            view.hideLoading();
            view.setGraphContent(calories);
        }
    }

    @Override
    public void onGetError() {
        // The delayed task reads view only when it runs. If destroy happens within the delay, the
        // task still runs but finds a null view and does nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.navigateToGetCaloriesError();
                }
            }
        }, FAKE_LOADING_TIME_MILLIS);
    }
}
