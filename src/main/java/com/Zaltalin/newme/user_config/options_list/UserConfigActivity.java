/*
 * Shows the settings menu as a list and passes each user action to a UserConfigPresenterImpl. The
 * presenter calls back into this activity through UserConfigView to show loading, show a logout
 * error, close the screen or open one of the settings screens. onCreate fills the RecyclerView
 * from ConfigOptionsFactory before it creates the presenter. Back presses and option taps both go
 * to the presenter rather than being handled here. The presenter is destroyed before the
 * activity's own teardown runs.
 */
package com.Zaltalin.newme.user_config.options_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.devices.main.SelectMainDataSourceActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.user_config.about_newme.faq.FaqActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateBirthdateActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateGenderActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateGoalActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateHeightActivity;
import com.Zaltalin.newme.user_config.about_user.config_units.ConfigUnitsActivity;
import com.Zaltalin.newme.user_config.about_user.update_user_data.UpdateUserDataActivity;
import com.Zaltalin.newme.user_config.options_list.model.ConfigOptionsFactory;
import com.Zaltalin.newme.user_config.options_list.presenter.UserConfigPresenter;
import com.Zaltalin.newme.user_config.options_list.presenter.UserConfigPresenterImpl;
import com.Zaltalin.newme.user_config.options_list.view.UserConfigView;
import com.Zaltalin.newme.user_config.options_list.view.adapter.ListItem;
import com.Zaltalin.newme.user_config.options_list.view.adapter.UserConfigAdapter;

import java.util.List;

public class UserConfigActivity extends NewMeBaseToolbarTextActivity
    implements
    UserConfigView,
    UserConfigAdapter.OnOptionsClickListener {

  @BindView(R.id.newme_user_config_list)
  RecyclerView newme_user_config_list;
  @BindView(R.id.container_newme_loading)
  View container_newme_loading;
  @BindView(R.id.rootLayout)
  View rootLayout;

  private UserConfigPresenter presenter;

  /**
   * Launches the screen with an explicit intent that carries no extras.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, UserConfigActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupRecyclerView();
    // The adapter's click listener is this activity, which forwards to presenter; no tap can reach
    // it before onCreate returns, so creating the presenter after the list is enough.
    initializePresenter();
  }

  @Override
  protected void onDestroy() {
    // presenter is set in onCreate, and it is released before the base class tears down.
    presenter.destroy();
    super.onDestroy();
  }

  @Override
  public void showLoading() {
    NewMeLoadingFunctions.showLoading(this, container_newme_loading);
  }

  @Override
  public void hideLoading() {
    NewMeLoadingFunctions.hideLoading(container_newme_loading);
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.newme_user_config_toolbar_title);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is never called, so back does not close the screen by itself; it closes
    // only when the presenter calls navigateToFinish or navigateToSplashScreen.
    presenter.onBackClick();
  }

  @Override
  public int getLayoutId() {
    return R.layout.newme_activity_user_config;
  }

  private void initializePresenter() {
    presenter = new UserConfigPresenterImpl(this);
    presenter.create();
  }

  private void setupRecyclerView() {
    // The header and option rows are built once here and are not rebuilt while the screen is open.
    List<ListItem> listItem = ConfigOptionsFactory.buildOptionsList(this);
    UserConfigAdapter adapter = new UserConfigAdapter(this, listItem);
    adapter.setOnOptionsClickListener(this);
    LinearLayoutManager llm = new LinearLayoutManager(this);
    newme_user_config_list.setLayoutManager(llm);
    newme_user_config_list.addItemDecoration(new NewMeListDividerItemDecoration(this));
    newme_user_config_list.setAdapter(adapter);
    // Tells RecyclerView that adapter changes do not alter the list view's own size, so it can
    // skip resizing itself on updates.
    newme_user_config_list.setHasFixedSize(true);
  }

  @Override
  public void onOptionsClicked(int optionId) {
    // The id is forwarded unchanged; choosing which navigateTo method follows is the presenter's
    // job.
    presenter.onOptionClick(optionId);
  }

  @Override
  public void navigateToConfigUserData() {
    UpdateUserDataActivity.start(this);
  }

  @Override
  public void navigateToConfigGoal() {
    UpdateGoalActivity.start(this);
  }

  @Override
  public void navigateToConfigBirthdate() {
    UpdateBirthdateActivity.start(this);
  }

  @Override
  public void navigateToConfigGender() {
    UpdateGenderActivity.start(this);
  }

  @Override
  public void navigateToConfigHeight() {
    UpdateHeightActivity.start(this);
  }

  @Override
  public void navigateToConfigUnits() {
    ConfigUnitsActivity.start(this);
  }

  @Override
  public void navigateToFaq() {
    FaqActivity.start(this);
  }

  @Override
  public void navigateToConfigDevices() {
    SelectMainDataSourceActivity.start(this);
  }

  @Override
  public void showLogoutErrorMsg() {
    // The snackbar is anchored on rootLayout, the view bound for that purpose.
    showSnackbarMessage(rootLayout, R.string.newme_logout_error, Snackbar.LENGTH_LONG);
  }

  @Override
  public void navigateToFinish() {
    finish();
  }

  @Override
  public void navigateToSplashScreen() {
    SplashScreen.startNew(this);
    // finish runs after the start so the settings screen is not left on the back stack behind the
    // splash screen.
    finish();
  }
}
