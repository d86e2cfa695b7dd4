/*
 * Exercise frequency step of the account wizard: a discrete slider picks a value and a label shows
 * it as a pluralised phrase. The presenter is created once in onCreate, so it outlives view
 * recreation. presenter.create runs in onViewCreated, after the label is first filled from the
 * slider. The presenter prepares the slider through setupSlider and receives each move through
 * onPositionChanged, and it also supplies the step's response.
 */
package com.Zaltalin.newme.user_account.complete_account.view.exercise_frequency;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_exercise_frequency.ChooseExerciseFrequencyPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

public class ChooseExerciseFrequencyFragment extends WizardFormResponseFragment
        implements ChooseExerciseFrequencyView, DiscreteSlider.OnDiscreteSliderChangeListener {

    @BindView(R.id.sb_newme_choose_exercise_frequency)
    DiscreteSlider slider;

    @BindView(R.id.tv_newme_choose_exercise_frequency_amount)
    TextView tv_newme_choose_exercise_frequency_amount;

    private ChooseExerciseFrequencyPresenterImpl presenter;

    public static ChooseExerciseFrequencyFragment newInstance() {
        return new ChooseExerciseFrequencyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_choose_exercise_frequency;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onViewCreated, so one presenter serves every view this
        // fragment creates.
        presenter = new ChooseExerciseFrequencyPresenterImpl(this,
                NewMeInjector.provideChooseUserFeatureInteractor()
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial slider position does not go through onPositionChanged
        setExerciseFrequency(slider.getPosition());
        presenter.create();
    }

    @Override
    public void setExerciseFrequency(int amount) {
        // The amount is both the plural quantity and the format argument, e.g. in English 1 picks
        // the singular form and 3 the plural form, each with the number inserted.
        String strFrequency = getResources().getQuantityString(
                R.plurals.newme_choose_exercise_frequency_amount, amount, amount);
        tv_newme_choose_exercise_frequency_amount.setText(strFrequency);
    }

    @Override
    public void notifyFormOngoingState() {
        // Next is enabled as soon as the step becomes current, since the slider always holds some
        // position.
        enableNextButton();
    }

    @Override
    public ResultResponse getResponse() {
        return presenter.getResponse();
    }

    @Override
    public void setupSlider(int initialPosition) {
        // mutate gives this wrapped drawable its own state, so tinting it leaves other uses of the
        // same drawable resource unchanged.
        Drawable wrappedDrawable =
                DrawableCompat.wrap(getResources().getDrawable(R.drawable.newme_slider_thumb))
                        .mutate();
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.colorAccent));
        slider.setThumb(wrappedDrawable);

        // On the first call the position is set before the listener is attached, so it does not
        // reach the presenter; the label is filled directly below instead.
        slider.setPosition(initialPosition);
        slider.setOnDiscreteSliderChangeListener(this);
        setExerciseFrequency(initialPosition);
    }

    @Override
    public void onPositionChanged(int position) {
        // Only forwards the position; the label changes only if the presenter calls
        // setExerciseFrequency.
        presenter.onSelectedExerciseFrequency(position);
    }
}
