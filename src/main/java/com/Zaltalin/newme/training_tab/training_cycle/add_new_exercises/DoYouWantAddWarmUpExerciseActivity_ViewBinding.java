/*
 * Binds the warm-up question screen to its layout. The add button and root layout go into the
 * activity's fields, and clicks on the add and cancel buttons call onPositiveClick and
 * onNegativeClick. Both button views are remembered so unbind can detach their listeners after
 * nulling the activity fields.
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

public class DoYouWantAddWarmUpExerciseActivity_ViewBinding implements Unbinder {
    private DoYouWantAddWarmUpExerciseActivity target;

    private View view7f080058;
    private View view7f080057;

    @UiThread
    public DoYouWantAddWarmUpExerciseActivity_ViewBinding(DoYouWantAddWarmUpExerciseActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoYouWantAddWarmUpExerciseActivity_ViewBinding(DoYouWantAddWarmUpExerciseActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.btn_videoplayer_add_warm_up_exercises_add, "field 'btn_videoplayer_add_warm_up_exercises_add' and method 'onPositiveClick'");
        target.btn_videoplayer_add_warm_up_exercises_add = Utils.castView(view, R.id.btn_videoplayer_add_warm_up_exercises_add, "field 'btn_videoplayer_add_warm_up_exercises_add'", Button.class);
        view7f080058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClick();
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        // Cancel is looked up only for its click handler; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_videoplayer_add_warm_up_exercise_cancel, "method 'onNegativeClick'");
        view7f080057 = view;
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
        DoYouWantAddWarmUpExerciseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.btn_videoplayer_add_warm_up_exercises_add = null;
        target.rootLayout = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view7f080058.setOnClickListener(null);
        view7f080058 = null;
        view7f080057.setOnClickListener(null);
        view7f080057 = null;
    }
}
