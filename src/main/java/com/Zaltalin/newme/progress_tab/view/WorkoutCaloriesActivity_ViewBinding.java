/*
 * The one-argument constructor searches the window's decor view, which holds both the toolbar and
 * the content; the two-argument form accepts any root view. Each lookup fails at once when a
 * required id is missing, and the error names the field. unbind may run only once per binding: a
 * second call throws, and this class clears its own fields before the base binding clears the
 * toolbar.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Binds the current value, the chart and the loading overlay of WorkoutCaloriesActivity (after the
 * toolbar views of its base class) and clears them on unbind.
 */
public class WorkoutCaloriesActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private WorkoutCaloriesActivity target;

    @UiThread
    public WorkoutCaloriesActivity_ViewBinding(WorkoutCaloriesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkoutCaloriesActivity_ViewBinding(WorkoutCaloriesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is absent or the view is not a TextView, so a layout change surfaces at
        // bind time rather than as a null later.
        target.tv_newme_workout_calories_current_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_workout_calories_current_value, "field 'tv_newme_workout_calories_current_value'", TextView.class);
        target.bc_newme_workout_calories = Utils.findRequiredViewAsType(source, R.id.bc_newme_workout_calories, "field 'bc_newme_workout_calories'", BarChart.class);
        // Only the plain View is needed, so no type check is done.
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        WorkoutCaloriesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops the activity before clearing its fields, so a repeated unbind hits the
        // check above.
        this.target = null;

        target.tv_newme_workout_calories_current_value = null;
        target.bc_newme_workout_calories = null;
        target.container_newme_loading = null;

        // The base binding is cleared last, after the fields it does not know about.
        super.unbind();
    }
}
