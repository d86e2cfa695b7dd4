/*
 * Shows up to four goal cards in a wizard step, fills their text from the goal list the presenter
 * sends and keeps one card highlighted as the current choice. onViewCreated builds the presenter
 * and hands it the goal id read from the arguments; the presenter then calls setupGoalButtons and
 * may call selectGoal. User taps arrive through onGoalClick, which updates the highlight locally
 * before telling the presenter the chosen position. Both selection paths share posSelected and the
 * viewButtons array, so setupGoalButtons must run before either of them touches a card.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_goal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_goal.ChooseGoalPresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_goal.ChooseGoalPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;

import java.util.List;

public class ChooseGoalFragment extends WizardFormResponseFragment implements ChooseGoalView {

    /**
     * Argument key for the preselected goal id; newInstance(int) writes it and
     * readSelectedGoalIdFromArgs reads it back.
     */
    private static final String GOAL_ID_EXTRA = "goal_id";

    private ChooseGoalPresenter presenter;
    /**
     * Card views indexed by goal position, filled in setupGoalButtons; both selection methods
     * index into it with posSelected and the new position.
     */
    private View[] viewButtons;

    @BindView(R.id.tv_newme_choose_goal_first_goal_text)
    TextView tv_newme_choose_goal_first_goal_text;
    @BindView(R.id.tv_newme_choose_goal_second_goal_text)
    TextView tv_newme_choose_goal_second_goal_text;
    @BindView(R.id.tv_newme_choose_goal_third_goal_text)
    TextView tv_newme_choose_goal_third_goal_text;
    @BindView(R.id.tv_newme_choose_goal_fourth_goal_text)
    TextView tv_newme_choose_goal_fourth_goal_text;
    @BindView(R.id.tv_newme_choose_goal_question_title)
    TextView tv_newme_choose_goal_question_title;

    @BindView(R.id.cv_newme_choose_goal_first_button)
    CardView cv_newme_choose_goal_first_button;
    @BindView(R.id.cv_newme_choose_goal_second_button)
    CardView cv_newme_choose_goal_second_button;
    @BindView(R.id.cv_newme_choose_goal_third_button)
    CardView cv_newme_choose_goal_third_button;
    @BindView(R.id.cv_newme_choose_goal_fourth_button)
    CardView cv_newme_choose_goal_fourth_button;

    /**
     * Position of the highlighted card, or -1 when none is highlighted; compared with the incoming
     * position to skip repeated selections.
     */
    private int posSelected = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_choose_goal;
    }

    public static ChooseGoalFragment newInstance() {
        return new ChooseGoalFragment();
    }

    /**
     * Stores goalId in the fragment arguments, which outlive view recreation, so the presenter
     * receives it as the initial selection each time the view is created.
     */
    public static ChooseGoalFragment newInstance(int goalId) {
        ChooseGoalFragment fragment = new ChooseGoalFragment();

        Bundle args = new Bundle();
        args.putInt(GOAL_ID_EXTRA, goalId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void notifyFormOngoingState() {
        presenter.notifyFormOngoingState();
    }

    @Override
    public ResultResponse getResponse() {
        return presenter.getResponse();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset because a freshly created view has no highlighted card; a stale value such as 2
        // would make selectGoal(2) return early and leave the new card unhighlighted.
        posSelected = -1;
        initializePresenter();
    }

    private void initializePresenter() {
        presenter = new ChooseGoalPresenterImpl(this, NewMeInjector.provideChooseUserFeatureInteractor(),
                NewMeInjector.provideGetLaunchDataInteractor());
        presenter.create(readSelectedGoalIdFromArgs(getArguments()));
    }

    private int readSelectedGoalIdFromArgs(Bundle args) {
        // Yields the stored id, or -1 when there are no arguments or the key is absent, as with a
        // fragment made by newInstance().
        return (args != null && args.containsKey(GOAL_ID_EXTRA)) ? args.getInt(GOAL_ID_EXTRA, -1) : -1;
    }

    @Override
    public void setupGoalButtons(List<GoalsTranslation> goals) {
        // Index 0..3 maps a goal position to its card and its text view, in the same order as the
        // goal list.
        viewButtons = new View[4];
        viewButtons[0] = cv_newme_choose_goal_first_button;
        viewButtons[1] = cv_newme_choose_goal_second_button;
        viewButtons[2] = cv_newme_choose_goal_third_button;
        viewButtons[3] = cv_newme_choose_goal_fourth_button;

        TextView[] viewTextButtons = new TextView[4];
        viewTextButtons[0] = tv_newme_choose_goal_first_goal_text;
        viewTextButtons[1] = tv_newme_choose_goal_second_goal_text;
        viewTextButtons[2] = tv_newme_choose_goal_third_goal_text;
        viewTextButtons[3] = tv_newme_choose_goal_fourth_goal_text;

        // Loop is limited to 4 buttons because that is the number of buttons present in the view
        for (int position = 0; position < goals.size() && position < 4; position++) {
            // The tag carries the position back to onGoalClick. With 2 goals only positions 0 and
            // 1 are tagged, filled and shown; with 6 goals entries 4 and 5 are ignored.
            viewButtons[position].setTag(position);
            viewTextButtons[position].setText(goals.get(position).getTranslation());
            viewButtons[position].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Presenter-driven selection with the same highlight update as onGoalClick, but it does not
     * call back into the presenter.
     */
    @Override
    public void selectGoal(int position) {
        int posPreviousSelection = this.posSelected;

        if (this.posSelected == position) {
            return;
        }
        this.posSelected = position;

        // Skips clearing when nothing was selected yet, since posSelected -1 would otherwise index
        // viewButtons[-1].
        if (posPreviousSelection >= 0) {
            viewButtons[posPreviousSelection].setSelected(false);
        }
        viewButtons[position].setSelected(true);
    }

    @OnClick({R.id.cv_newme_choose_goal_first_button, R.id.cv_newme_choose_goal_second_button,
            R.id.cv_newme_choose_goal_third_button, R.id.cv_newme_choose_goal_fourth_button})
    public void onGoalClick(View view) {
        int posPreviousSelection = this.posSelected;
        // Unboxes the Integer tag set in setupGoalButtons, so the clicked card must have been
        // tagged there.
        int selectedPosition = (int) view.getTag();
        // Tapping the already highlighted card does nothing and is not reported to the presenter.
        if (posPreviousSelection == selectedPosition) {
            return;
        }
        this.posSelected = selectedPosition;

        if (posPreviousSelection >= 0) {
            viewButtons[posPreviousSelection].setSelected(false);
        }
        viewButtons[selectedPosition].setSelected(true);
        // The presenter is told only after the highlight changes, and receives the 0-based
        // position rather than a goal id.
        presenter.onGoalClick(selectedPosition);
    }
}
