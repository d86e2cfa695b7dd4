/*
 * Hosts a goal-picking fragment on a screen started for a result, and hands the chosen goal id
 * back to the caller. An optional goal id in the starting intent is passed to the fragment as the
 * preselected goal, and -1 is passed when there is none. The save button forwards to the
 * presenter. Through this view, the presenter can read the fragment's response, show an error
 * snackbar, or set RESULT_OK with the goal id and finish.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_goal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarImageActivity;
import com.Zaltalin.newme.training_tab.training_configurator.choose_goal.presenter.ChooseGoalPresenter;
import com.Zaltalin.newme.training_tab.training_configurator.choose_goal.presenter.ChooseGoalPresenterImpl;
import com.Zaltalin.newme.training_tab.training_configurator.choose_goal.view.ChooseGoalView;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_goal.ChooseGoalFragment;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;

public class ChooseGoalActivity extends NewMeBaseToolbarImageActivity implements ChooseGoalView {

  /**
   * The same extra key carries the preselected id in and the chosen id back out.
   */
  private static final String GOAL_ID_EXTRA = "goal_id";

  @BindView(R.id.rootLayout) CoordinatorLayout rootLayout;

  private WizardFormResponseFragment fragment;
  private ChooseGoalPresenter presenter;

  /**
   * Starts with no preselected goal, so the fragment receives -1.
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, ChooseGoalActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void start(Fragment fragment, int requestCode, int selectedGoalId) {
    Intent intent = new Intent(fragment.getActivity(), ChooseGoalActivity.class);
    intent.putExtra(GOAL_ID_EXTRA, selectedGoalId);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Returns 0 when the result intent carries no goal id.
   */
  public static int extractGoalIdFromResultData(Intent data) {
    return data.getIntExtra(GOAL_ID_EXTRA, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupView();
    initializePresenter();
  }

  @Override
  protected void onDestroy() {
    // The presenter is torn down before the superclass destroys the activity.
    presenter.destroy();
    super.onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.newme_activity_choose_goal;
  }

  private void setupView() {
    // The fragment is placed before the presenter is created, so getResponse has a fragment to
    // ask.
    fragment = ChooseGoalFragment.newInstance(readSelectedGoalIdFromIntent(getIntent()));
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_placeholder, fragment);
    transaction.commit();
  }

  @Override
  protected boolean shouldShowBackButton() {
    return false;
  }

  @Override
  public void showErrorMessage(String errorMessage) {
    showSnackbarMessage(rootLayout, errorMessage, Snackbar.LENGTH_SHORT);
  }

  @Override
  public ResultResponse getResponse() {
    return fragment.getResponse();
  }

  @Override
  public void navigateToResult(int selectedGoalId) {
    Intent resultData = new Intent();
    resultData.putExtra(GOAL_ID_EXTRA, selectedGoalId);
    setResult(Activity.RESULT_OK, resultData);
    finish();
  }

  @OnClick(R.id.btn_newme_chooose_goal_save_goal)
  public void onSaveButtonClick() {
    presenter.selectGoalClick();
  }

  private void initializePresenter() {
    presenter = new ChooseGoalPresenterImpl(this);
    presenter.create();
  }

  /**
   * Gives -1 both when there is no intent and when the extra is absent.
   */
  private int readSelectedGoalIdFromIntent(Intent intent) {
    if (intent != null && intent.hasExtra(GOAL_ID_EXTRA)) {
      return intent.getIntExtra(GOAL_ID_EXTRA, -1);
    }
    return -1;
  }
}
