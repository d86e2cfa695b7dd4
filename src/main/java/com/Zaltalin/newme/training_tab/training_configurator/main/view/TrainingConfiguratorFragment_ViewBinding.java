/*
 * Binds TrainingConfiguratorFragment to its inflated layout with ButterKnife. The constructor
 * finds each view by id, casts it into the fragment's fields and installs click listeners that
 * call the fragment's handlers. unbind reverses all of this and may run only once per instance.
 */
package com.Zaltalin.newme.training_tab.training_configurator.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeSelectableButton;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

public class TrainingConfiguratorFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private TrainingConfiguratorFragment target;

    /**
     * Kept so that unbind can detach the listeners installed here.
     */
    private View goalButtonView;
    private View suggestButtonView;
    private View equipmentButtonView;

    @UiThread
    public TrainingConfiguratorFragment_ViewBinding(final TrainingConfiguratorFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView lookups throw IllegalStateException, naming the quoted field or method,
        // when the id is missing. castView throws the same exception when the view has another
        // type.
        target.availbleTimeSlider = Utils.findRequiredViewAsType(source, R.id.ds_newme_training_availble_time_slider, "field 'availbleTimeSlider'", DiscreteSlider.class);
        target.tickMarkLabelsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tick_mark_labels_rl, "field 'tickMarkLabelsRelativeLayout'", RelativeLayout.class);
        // The goal button is both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.snb_newme_training_goal_button, "field 'goalButton' and method 'onGoalButtonClick'");
        target.goalButton = Utils.castView(view, R.id.snb_newme_training_goal_button, "field 'goalButton'", NewMeSelectableButton.class);
        goalButtonView = view;
        // ButterKnife's debouncing listener: after a click, further clicks on any debounced view
        // are ignored until a reset posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGoalButtonClick();
            }
        });
        target.fragment_root_layout = Utils.findRequiredView(source, R.id.fragment_root_layout, "field 'fragment_root_layout'");
        view = Utils.findRequiredView(source, R.id.btn_newme_training_training_suggestions, "field 'btn_newme_training_training_suggestions' and method 'onSuggestTrainingClicked'");
        target.btn_newme_training_training_suggestions = Utils.castView(view, R.id.btn_newme_training_training_suggestions, "field 'btn_newme_training_training_suggestions'", Button.class);
        suggestButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSuggestTrainingClicked();
            }
        });
        // The equipment button is only a click source, so no field receives it.
        view = Utils.findRequiredView(source, R.id.snb_newme_training_equipment_button, "method 'onChooseEquipmentButtonClicked'");
        equipmentButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChooseEquipmentButtonClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TrainingConfiguratorFragment target = this.target;
        // A second unbind throws instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are dropped so the fragment holds no views after unbind.
        target.availbleTimeSlider = null;
        target.tickMarkLabelsRelativeLayout = null;
        target.goalButton = null;
        target.fragment_root_layout = null;
        target.btn_newme_training_training_suggestions = null;

        // Listeners are removed because they capture target and would keep the fragment reachable
        // from the views.
        goalButtonView.setOnClickListener(null);
        goalButtonView = null;
        suggestButtonView.setOnClickListener(null);
        suggestButtonView = null;
        equipmentButtonView.setOnClickListener(null);
        equipmentButtonView = null;
    }
}
