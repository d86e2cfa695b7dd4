/*
 * Template screen for a message with an icon, a header, a sub-header and up to two buttons.
 * onCreate calls each abstract getter once and writes the result into the matching view. A getter
 * that later returns something else has no effect until the activity is created again. Button
 * clicks are forwarded to the abstract handlers. The loading and snackbar helpers act on the bound
 * container and root views.
 */
package com.Zaltalin.newme.common.view.generic;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;

public abstract class NewMeBaseGenericInfoActivity extends NewMeBaseActivity {

  @BindView(R.id.tv_newme_general_info_header_message) protected TextView headerTextView;
  @BindView(R.id.tv_newme_general_info_subheader_message) protected TextView subHeaderTextView;
  @BindView(R.id.ic_newme_general_info_message_icon) protected ImageView iconImageview;
  @BindView(R.id.btn_newme_general_info_positive_button) protected Button positiveButton;
  @BindView(R.id.btn_newme_general_info_negative_button) protected Button negativeButton;
  @BindView(R.id.container_newme_loading) protected View container_newme_loading;
  @BindView(R.id.rootLayout) protected View rootLayout;

  public abstract String getHeaderMessage();

  public abstract String getSubHeaderMessage();

  public abstract String getPositiveButtonText();

  public abstract String getNegativeButtonText();

  public abstract int getResourceIconId();

  public abstract void onPositiveButtonClick();

  public abstract void onNegativeButtonClick();

  /**
   * Return true to take the negative button out of the layout. Its text is still set but never
   * seen.
   */
  public abstract boolean shouldHideNegativeButton();

  public abstract boolean shouldHideSubHeaderMessage();

  @Override
  public int getLayoutId() {
    return R.layout.newme_activity_generic_info;
  }

  @ColorRes
  @Override
  protected int getStatusBarColor() {
    return android.R.color.white;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The views are touched right after this call, so the superclass must already have set the
    // content view and bound the fields.
    super.onCreate(savedInstanceState);
    iconImageview.setImageResource(getResourceIconId());
    headerTextView.setText(getHeaderMessage());
    subHeaderTextView.setText(getSubHeaderMessage());
    // Hiding uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the
    // layout.
    subHeaderTextView.setVisibility(shouldHideSubHeaderMessage() ? View.GONE : View.VISIBLE);
    positiveButton.setText(getPositiveButtonText());
    negativeButton.setText(getNegativeButtonText());
    negativeButton.setVisibility(shouldHideNegativeButton() ? View.GONE : View.VISIBLE);
  }

  @Override
  public void overridePendingTransitionExit() {
    overridePendingTransitionExitPopUp();
  }

  /**
   * The bound click method stays fixed while subclasses override onPositiveButtonClick to change
   * what a tap does.
   */
  @OnClick(R.id.btn_newme_general_info_positive_button)
  public void onPositiveButtonClicked() {
    onPositiveButtonClick();
  }

  @OnClick(R.id.btn_newme_general_info_negative_button)
  public void onNegativeButtonClicked() {
    onNegativeButtonClick();
  }

  public void showLoading() {
    NewMeLoadingFunctions.showLoading(this, container_newme_loading);
  }

  public void hideLoading() {
    NewMeLoadingFunctions.hideLoading(container_newme_loading);
  }

  /**
   * Anchors the snackbar on the bound root view.
   */
  public void showSnackbarMessage(String message, int snackbarDuration) {
    showSnackbarMessage(rootLayout, message, snackbarDuration);
  }

}
