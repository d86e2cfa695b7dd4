/*
 * The presenter pushes a ready-to-show current value and a map of calories sorted by day.
 * setGraphContent turns that map into bars placed at index positions, plus a list of labels that
 * the x-axis formatter reads back by the same index. The chart is styled in onCreate before the
 * presenter starts, and the presenter is destroyed before the activity. Loading shows a shared
 * overlay through NewMeLoadingFunctions.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.progress_tab.presenter.WorkoutCaloriesPresenter;
import com.Zaltalin.newme.progress_tab.presenter.WorkoutCaloriesPresenterImpl;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Workout calories screen: the user's current calories and a bar per day for the last seven days,
 * loaded by WorkoutCaloriesPresenterImpl. A load error opens the generic failure screen in place
 * of this one.
 */
public class WorkoutCaloriesActivity extends NewMeBaseToolbarTextActivity implements WorkoutCaloriesView {

    /**
     * Day label under each bar, e.g. "Mon 12".
     */
    private static final String DAY_LABEL_PATTERN = "EEE d";

    @BindView(R.id.tv_newme_workout_calories_current_value)
    TextView tv_newme_workout_calories_current_value;
    @BindView(R.id.bc_newme_workout_calories)
    BarChart bc_newme_workout_calories;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    private WorkoutCaloriesPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkoutCaloriesActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_workout_calories;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_workout_calories_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styling comes first, so any data the presenter sets, even during create, is drawn with
        // it.
        setupChart();

        presenter = new WorkoutCaloriesPresenterImpl(this, NewMeInjector.provideWorkoutCaloriesInteractor());
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Granularity 1 keeps x-axis ticks on whole numbers, one per bar index; the left axis starts
     * at 0 so bar heights are measured from zero; the right axis, description, legend and zoom are
     * turned off.
     */
    private void setupChart() {
        bc_newme_workout_calories.getDescription().setEnabled(false);
        bc_newme_workout_calories.getLegend().setEnabled(false);
        bc_newme_workout_calories.setScaleEnabled(false);
        bc_newme_workout_calories.getXAxis().setGranularity(1f);
        bc_newme_workout_calories.getAxisLeft().setAxisMinimum(0f);
        bc_newme_workout_calories.getAxisRight().setEnabled(false);
    }

    @Override
    public void showLoading() {
        // Passes the activity and the overlay view to the shared loading helper; hideLoading needs
        // only the view.
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    /**
     * One bar per day, in the map's (day) order; the x axis shows each bar's day.
     */
    @Override
    public void setGraphContent(SortedMap<CalendarDay, Integer> daysCalories) {
        // Each bar's x value is its position: for three days the entries get x 0, 1 and 2, and
        // dayLabels holds the three labels at the same indexes.
        List<BarEntry> entries = new ArrayList<>();
        final List<String> dayLabels = new ArrayList<>();
        for (Map.Entry<CalendarDay, Integer> day : daysCalories.entrySet()) {
            entries.add(new BarEntry(entries.size(), day.getValue()));
            dayLabels.add(DateFunctions.getDateBy(day.getKey().getDate(), DAY_LABEL_PATTERN));
        }

        // A new formatter is set on each call and captures this call's labels, so an update
        // replaces the old labels.
        bc_newme_workout_calories.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis passes floats, and rounding maps a value such as 1.9999 to index 2; any
                // tick outside the list, such as -1 or 7 when there are seven days, gets an empty
                // label.
                int index = Math.round(value);
                return index >= 0 && index < dayLabels.size() ? dayLabels.get(index) : "";
            }
        });
        // The data set label never shows because the legend is off; invalidate then redraws the
        // chart with the new bars.
        bc_newme_workout_calories.setData(new BarData(
                new BarDataSet(entries, getString(R.string.newme_workout_calories_graph_label))));
        bc_newme_workout_calories.invalidate();
    }

    @Override
    public void navigateToGetCaloriesError() {
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        // Closed so that back from the failure screen does not return to an empty chart.
        finish();
        // Applied right after start and finish, where Android takes a pending transition into
        // account.
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void setCurrentValue(String currentCalories) {
        tv_newme_workout_calories_current_value.setText(currentCalories);
    }
}
