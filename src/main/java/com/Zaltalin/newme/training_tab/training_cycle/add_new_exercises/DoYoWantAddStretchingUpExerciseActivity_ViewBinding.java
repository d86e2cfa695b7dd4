/*
 * Wires the stretching question screen to its layout. It finds the add button, the root layout and
 * the cancel button, keeps both buttons, and routes their clicks to onPositiveClick and
 * onNegativeClick. unbind clears the activity fields, removes both listeners and can run only
 * once.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class DoYoWantAddStretchingUpExerciseActivity_ViewBinding implements Unbinder {
    private DoYoWantAddStretchingUpExerciseActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the cancel button has no field in the
     * activity.
     */
    private View view7f080055;
    private View view7f080056;

    @UiThread
    public DoYoWantAddStretchingUpExerciseActivity_ViewBinding(DoYoWantAddStretchingUpExerciseActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoYoWantAddStretchingUpExerciseActivity_ViewBinding(DoYoWantAddStretchingUpExerciseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_videoplayer_add_stretching_exercises_add, "field 'btn_videoplayer_add_stretching_exercises_add' and method 'onPositiveClick'");
        target.btn_videoplayer_add_stretching_exercises_add = Utils.castView(view, R.id.btn_videoplayer_add_stretching_exercises_add, "field 'btn_videoplayer_add_stretching_exercises_add'", Button.class);
        view7f080055 = view;
        // The debouncing listener ignores any further debounced click until the main thread has
        // run the re-enable it posts, so a fast double tap produces one presenter call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClick();
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_videoplayer_add_stretching_exercises_cancel, "method 'onNegativeClick'");
        view7f080056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegativeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoYoWantAddStretchingUpExerciseActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_videoplayer_add_stretching_exercises_add = null;
        target.rootLayout = null;

        view7f080055.setOnClickListener(null);
        view7f080055 = null;
        view7f080056.setOnClickListener(null);
        view7f080056 = null;
    }
}
