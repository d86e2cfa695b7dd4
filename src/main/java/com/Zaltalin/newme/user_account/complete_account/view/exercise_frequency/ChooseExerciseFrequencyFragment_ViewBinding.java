/*
 * Connects the exercise frequency fragment's slider and label fields to the views with matching
 * ids, and clears them on unbind. Each lookup fails at bind time if the id is missing from the
 * layout or the view has a different type, so a bound fragment has both fields set.
 */
package com.Zaltalin.newme.user_account.complete_account.view.exercise_frequency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

public class ChooseExerciseFrequencyFragment_ViewBinding implements Unbinder {

    private ChooseExerciseFrequencyFragment target;

    @UiThread
    public ChooseExerciseFrequencyFragment_ViewBinding(ChooseExerciseFrequencyFragment target,
                                                       View source) {
        this.target = target;

        // The quoted field name only feeds the error message when the lookup fails.
        target.slider = Utils.findRequiredViewAsType(source,
                R.id.sb_newme_choose_exercise_frequency, "field 'slider'",
                DiscreteSlider.class);
        target.tv_newme_choose_exercise_frequency_amount = Utils.findRequiredViewAsType(source,
                R.id.tv_newme_choose_exercise_frequency_amount, "field " +
                        "'tv_newme_choose_exercise_frequency_amount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseExerciseFrequencyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of running twice.
        this.target = null;

        target.slider = null;
        target.tv_newme_choose_exercise_frequency_amount = null;
    }
}
