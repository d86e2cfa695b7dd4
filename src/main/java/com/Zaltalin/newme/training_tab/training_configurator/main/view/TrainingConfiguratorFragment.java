/*
 * Shows the training configurator screen and forwards user actions to
 * TrainingConfiguratorPresenterImpl. onViewCreated first sets up the slider, then builds the
 * presenter and calls create, which pushes goal, feeling state and minutes into the view methods
 * below. The four-step slider maps positions to 15, 30, 45 or 60 minutes in both directions. Text
 * labels under its tick marks are built once after the first layout and recoloured on each move.
 * The goal chooser is started for a result that comes back through onActivityResult, and
 * onDestroyView destroys the presenter.
 */
package com.Zaltalin.newme.training_tab.training_configurator.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;
import com.Zaltalin.newme.common.view.NewMeSelectableButton;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.ChooseEquipmentActivity;
import com.Zaltalin.newme.training_tab.training_configurator.choose_goal.ChooseGoalActivity;
import com.Zaltalin.newme.training_tab.training_configurator.main.presenter.TrainingConfiguratorPresenter;
import com.Zaltalin.newme.training_tab.training_configurator.main.presenter.TrainingConfiguratorPresenterImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.etiennelawlor.discreteslider.library.utilities.DisplayUtility;

public class TrainingConfiguratorFragment extends NewMeBaseFragment implements TrainingConfiguratorView {
    /**
     * Request code for the goal chooser; onActivityResult acts only on results that carry it.
     */
    private static final int CHOOSE_GOAL_REQUEST_CODE = 3248;

    /**
     * Bound fields are package-private so the binding class in the same package can assign and
     * clear them.
     */
    @BindView(R.id.fragment_root_layout)
    View fragment_root_layout;
    @BindView(R.id.ds_newme_training_availble_time_slider)
    DiscreteSlider availbleTimeSlider;
    @BindView(R.id.snb_newme_training_goal_button)
    NewMeSelectableButton goalButton;
    @BindView(R.id.tick_mark_labels_rl)
    RelativeLayout tickMarkLabelsRelativeLayout;
    @BindView(R.id.btn_newme_training_training_suggestions)
    Button btn_newme_training_training_suggestions;

    /**
     * Assigned in initializePresenter; the slider listener, setAvailableTime and the click
     * handlers all call it.
     */
    private TrainingConfiguratorPresenter presenter;

    public static TrainingConfiguratorFragment newInstance() {
        return new TrainingConfiguratorFragment();
    }

    /**
     * The slider is set up first so its change listener is already installed when create pushes
     * the stored minutes into the slider.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
        initializePresenter();
    }

    /**
     * The field is assigned before create runs, because create calls setAvailableTime, whose
     * below-15 branch calls presenter.
     */
    private void initializePresenter() {
        presenter = new TrainingConfiguratorPresenterImpl(this,
                NewMeInjector.provideTrainingLifeCycleInteractor(getContext()),
                NewMeInjector.provideTrainingConfiguratorInteractor());
        presenter.create();
    }

    /**
     * A cancelled chooser or any other request code leaves the goal unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHOOSE_GOAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int idChosenGoal = ChooseGoalActivity.extractGoalIdFromResultData(data);
            presenter.onChosenGoal(idChosenGoal);
        }
    }

    /**
     * Destroying the presenter first nulls its view and interactor, so a callback that arrives
     * later is dropped by the presenter's null checks.
     */
    @Override
    public void onDestroyView() {
        presenter.destroy();
        super.onDestroyView();
    }

    private void setupView() {
        setupSlider();
    }

    public void setupSlider() {
        // mutate gives the wrapped drawable its own state, so the tint does not change other users
        // of the same thumb drawable.
        Drawable myIcon = getResources().getDrawable(R.drawable.newme_slider_thumb);
        Drawable wrappedDrawable = DrawableCompat.wrap(myIcon);
        Drawable mutableDrawable = wrappedDrawable.mutate();
        DrawableCompat.setTint(mutableDrawable, getResources().getColor(R.color.colorAccent));
        availbleTimeSlider.setThumb(mutableDrawable);

        availbleTimeSlider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
            @Override
            public void onPositionChanged(int position) {
                // Labels are recoloured before the minutes are stored. Positions 0 to 3 become 15,
                // 30, 45 and 60 minutes, and any other position becomes 15.
                updateTickMarkTextLabels(position);
                switch (position) {
                    case 0:
                        presenter.onAvailableTimeChanged(15);
                        break;
                    case 1:
                        presenter.onAvailableTimeChanged(30);
                        break;
                    case 2:
                        presenter.onAvailableTimeChanged(45);
                        break;
                    case 3:
                        presenter.onAvailableTimeChanged(60);
                        break;
                    default:
                        presenter.onAvailableTimeChanged(15);
                }
            }
        });

        // Placing the labels needs the row's measured width, which is known only after layout.
        tickMarkLabelsRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the labels are added exactly once; adding them causes new
                // layout passes that would otherwise run this again.
                tickMarkLabelsRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupTickMarkTextLabels();
            }
        });
    }

    /**
     * A null translation falls back to the generic target string; the icon is chosen from
     * goalIndex, separately from the text.
     */
    @Override
    public void setGoal(GoalsTranslation goalsTranslation, int goalIndex) {
        if (goalsTranslation != null)
            goalButton.setText(goalsTranslation.getTranslation());
        else
            goalButton.setText(getString(R.string.newme_general_target));

        // goalIndex is the goal's list index. Indices 0 to 3 get their own icon; anything else shows
        // the warning icon.
        switch (goalIndex) {
            case 0:
                goalButton.setImageResource(R.drawable.newme_ic_scale);
                break;
            case 1:
                goalButton.setImageResource(R.drawable.newme_ic_muscle);
                break;
            case 2:
                goalButton.setImageResource(R.drawable.newme_ic_floating_guru);
                break;
            case 3:
                goalButton.setImageResource(R.drawable.newme_ic_heart_health);
                break;
            default:
                goalButton.setImageResource(R.drawable.newme_ic_warning);
                break;
        }
    }

    @Override
    public void setFeelingState(int feelingState) {
    }

    /**
     * Rounds down to the nearest step: 50 minutes gives position 2 (45'), and 120 gives position
     * 3. Below 15, including 0 or negative values, the slider goes to 30' and 30 is written back
     * through the presenter so the stored value matches what is shown.
     */
    @Override
    public void setAvailableTime(int availableTimeMinutes) {
        if (availableTimeMinutes >= 60) {
            availbleTimeSlider.setPosition(3);
        } else if (availableTimeMinutes >= 45) {
            availbleTimeSlider.setPosition(2);
        } else if (availableTimeMinutes >= 30) {
            availbleTimeSlider.setPosition(1);
        } else if (availableTimeMinutes >= 15) {
            availbleTimeSlider.setPosition(0);
        } else { // Cualquier otro valor
            availbleTimeSlider.setPosition(1);
            presenter.onAvailableTimeChanged(30);
        }
    }

    /**
     * Returns true unconditionally, so the presenter enables the suggest button and takes its
     * navigate branch.
     */
    @Override
    public boolean isFeelingStateSelected() {
        return true;
    }

    @Override
    public void showNoFeelingStateError() {
        NewMeBaseActivity.showSnackbarMessage(fragment_root_layout, R.string.newme_training_configuration_no_feeling_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void enableSuggestButton() {
        btn_newme_training_training_suggestions.setEnabled(true);
    }

    @Override
    public void disableSuggestButton() {
        btn_newme_training_training_suggestions.setEnabled(false);
    }

    /**
     * Started with the request code so the pick returns to onActivityResult; the enter transition
     * is overridden only when the host is a NewMeBaseActivity.
     */
    @Override
    public void navigateToChooseGoal(int idGoalSelected) {
        ChooseGoalActivity.start(this, CHOOSE_GOAL_REQUEST_CODE, idGoalSelected);

        FragmentActivity activity = getActivity();
        if (activity instanceof NewMeBaseActivity)
            ((NewMeBaseActivity) activity).overridePendingTransitionEnter();
    }

    @Override
    public void navigateToChooseEquipment() {
        ChooseEquipmentActivity.start(getActivity());
    }

    @Override
    public void navigateToGenerateTraining() {
        GenerateTrainingActivity.start(getActivity());
    }

    /**
     * The binding class attaches these handlers through a debouncing listener; each one only
     * forwards to the presenter.
     */
    @OnClick(R.id.snb_newme_training_goal_button)
    public void onGoalButtonClick() {
        presenter.onChooseGoalClick();
    }

    @OnClick(R.id.snb_newme_training_equipment_button)
    public void onChooseEquipmentButtonClicked() {
        presenter.onChooseEquipmentClick();
    }

    @OnClick(R.id.btn_newme_training_training_suggestions)
    public void onSuggestTrainingClicked() {
        presenter.onSuggestTrainingClick();
    }

    /**
     * Generates the rigth label texts (according custom slider logic) to be set on
     * the slider mark labels
     */
    private void setupTickMarkTextLabels() {
        int tickmarkCount = availbleTimeSlider.getTickMarkCount();
        float tickmarkRadius = availbleTimeSlider.getTickMarkRadius();
        int labelsParentLayoutWidth = tickMarkLabelsRelativeLayout.getMeasuredWidth();

        // Returns early when the fragment is detached, since dp2px below needs a context.
        if (getContext() == null)
            return;

        // Get the minimum margin space that is needed at the right and left
        // sides of the labels relative layout
        int minimumMarginSpace = DisplayUtility.dp2px(getContext(), 32);

        // Total horizontal allowance is 64dp plus one tick diameter; the remaining width is split
        // into tickmarkCount - 1 equal segments.
        int layoutRightLeftAllowance = DisplayUtility.dp2px(getContext(), 32);
        int allowance = layoutRightLeftAllowance + minimumMarginSpace;
        int effectiveLayoutWidth = labelsParentLayoutWidth - allowance - (int) (tickmarkRadius + tickmarkRadius);
        // Example at density 3 with 4 tick marks, a 12px radius and a 1080px row: allowance is 96
        // + 96 = 192, effective width is 1080 - 192 - 24 = 864, and each segment is 288.
        int segmentWidth = effectiveLayoutWidth / (tickmarkCount - 1);
        // One label per slider step, in slider order, so a child's index later equals its slider
        // position.
        String[] labelsArray = new String[]{"15'", "30'", "45'", "60'"};
        int lblWidth = DisplayUtility.dp2px(getContext(), 40);

        for (int i = 0; i < tickmarkCount; i++) {
            TextView tv = new TextView(getContext());
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lblWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv.setText(labelsArray[i]);
            tv.setGravity(Gravity.CENTER);

            // The label at the current position starts in the primary colour, matching what
            // updateTickMarkTextLabels does on later moves.
            if (i == availbleTimeSlider.getPosition())
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            else
                tv.setTextColor(getResources().getColor(R.color.newme_color_general_black_alpha_92));

            // The left margin puts the label's centre on tick i: radius + 32dp + i segments, minus
            // half the 40dp label width. With the numbers above, i = 1 gives 12 + 96 + 288 - 60 =
            // 336px.
            rlp.setMargins((int) tickmarkRadius + minimumMarginSpace
                    + (segmentWidth * i) - lblWidth / 2, 0, 0, 0);
            tv.setLayoutParams(rlp);

            tickMarkLabelsRelativeLayout.addView(tv);
        }
    }

    /**
     * Updates the color of the text labels located below the slider's tick marks.
     *
     * @param position The current position of the slider. Deafult value is 0.
     */
    private void updateTickMarkTextLabels(int position) {
        // Before the labels are built there are no children, so nothing is coloured. Every child
        // is taken to be a TextView, in tick order.
        int childCount = tickMarkLabelsRelativeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) tickMarkLabelsRelativeLayout.getChildAt(i);
            if (i == position)
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            else
                textView.setTextColor(getResources().getColor(R.color.newme_color_general_black_alpha_92));
        }
    }

    /**
     * This layout must contain every id the binding class looks up, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_training;
    }
}
