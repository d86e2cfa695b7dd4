/*
 * Shows a one-button message screen whose header, body, button label and icon all come from the
 * launching intent. start packs those four values as extras, and onCreate reads them back through
 * the getters and fills the bound views. A missing intent, a missing extra or a null value becomes
 * an empty string, or the newme_nothing drawable for the icon. The button calls handleClick, which
 * closes the screen unless a subclass overrides it.
 */
package com.Zaltalin.newme.common.view.generic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;

public class NewMeBaseGenericTextActivity extends NewMeBaseActivity {

  @BindView(R.id.container_newme_loading) View container_newme_loading;
  @BindView(R.id.tv_newme_header_message) TextView tv_newme_header_message;
  @BindView(R.id.tv_newme_text_message) TextView tv_newme_text_message;
  @BindView(R.id.ic_newme_message_icon) ImageView ic_newme_message_icon;
  @BindView(R.id.btn_newme_button) Button btn_newme_button;
  @BindView(R.id.rootLayout) View rootLayout;

  /**
   * start and the getters share these keys. A key changed on only one side makes that value read
   * back empty.
   */
  private static final String HEADER_EXTRA = "header";
  private static final String TEXT_EXTRA = "text";
  private static final String BUTTON_TEXT_EXTRA = "button";
  private static final String IMG_RES_EXTRA = "image_resource";

  @Override
  public int getLayoutId() {
    return R.layout.newme_activity_generic_text;
  }

  @ColorRes
  @Override
  protected int getStatusBarColor() {
    return android.R.color.white;
  }

  /**
   * Taking CharSequence rather than String lets callers pass text other than plain strings.
   */
  public static void start(Context context, CharSequence header, CharSequence text,
      CharSequence buttonText, @DrawableRes int imageResource) {
    Intent intent = new Intent(context, NewMeBaseGenericTextActivity.class);
    intent.putExtra(HEADER_EXTRA, header);
    intent.putExtra(TEXT_EXTRA, text);
    intent.putExtra(BUTTON_TEXT_EXTRA, buttonText);
    intent.putExtra(IMG_RES_EXTRA, imageResource);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tv_newme_header_message.setText(getHeader());
    tv_newme_text_message.setText(getText());
    ic_newme_message_icon.setImageResource(getImageResource());
    btn_newme_button.setText(getButtonText());
    // Lets links in the body text respond to taps. Without it, link spans are drawn but do nothing
    // when touched.
    tv_newme_text_message.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void overridePendingTransitionExit() {
    overridePendingTransitionExitPopUp();
  }

  @OnClick(R.id.btn_newme_button) public void onButtonClick() {
    handleClick();
  }

  public CharSequence getHeader() {
    return getCharSequenceFromIntent(HEADER_EXTRA);
  }

  public CharSequence getText() {
    return getCharSequenceFromIntent(TEXT_EXTRA);
  }

  public CharSequence getButtonText() {
    return getCharSequenceFromIntent(BUTTON_TEXT_EXTRA);
  }

  @DrawableRes
  public int getImageResource() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra(IMG_RES_EXTRA)) {
      // The default also covers an extra stored under this key whose type is not int.
      return intent.getIntExtra(IMG_RES_EXTRA, R.drawable.newme_nothing);
    } else {
      return R.drawable.newme_nothing;
    }
  }

  /**
   * Subclasses can override this to do more than close the screen.
   */
  public void handleClick() {
    finish();
  }

  /**
   * Shared lookup for the three text extras. An extra that is present but null also yields an
   * empty string, so the views never receive null text.
   */
  private CharSequence getCharSequenceFromIntent(String extra) {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra(extra)) {
      CharSequence text = intent.getCharSequenceExtra(extra);
      return text != null ? text : "";
    } else {
      return "";
    }
  }

  /**
   * Both loading helpers act on the bound loading container.
   */
  public void showLoading() {
    NewMeLoadingFunctions.showLoading(this, container_newme_loading);
  }

  public void hideLoading() {
    NewMeLoadingFunctions.hideLoading(container_newme_loading);
  }

}
