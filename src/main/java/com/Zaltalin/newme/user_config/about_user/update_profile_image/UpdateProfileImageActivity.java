/*
 * Lets the user see the current profile image, pick a new one from the gallery and save it, acting
 * as the view for a presenter. onCreate styles the screen from the pop-up flag in the launching
 * intent, then builds the presenter with an injected interactor and calls create. Clicks and the
 * gallery result are forwarded to the presenter, which calls back into the view methods to show an
 * image, the loading overlay or an error snackbar, or to finish. The presenter is destroyed in
 * onDestroy before the superclass teardown runs.
 */
package com.Zaltalin.newme.user_config.about_user.update_profile_image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.ColorRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.model.UpdateProfileImageInteractor;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.presenter.UpdateProfileImagePresenter;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.presenter.UpdateProfileImagePresenterImpl;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.view.UpdateProfileImageView;

public class UpdateProfileImageActivity
      extends NewMeBaseActivity
      implements UpdateProfileImageView {

   /**
    * Intent extra key that start writes and isPopUpMode reads.
    */
   private static final String POP_UP_MODE_FLAG = "pop_up_mode";
   /**
    * Request code that ties the gallery pick launched in navigateToChooseImage to the result
    * checked in onActivityResult.
    */
   private static final int PICK_IMAGE_REQUEST = 8345;

   @BindView(R.id.rootLayout)
   View rootLayout;
   @BindView(R.id.newme_update_profile_image_image)
   ImageView profileImageView;
   @BindView(R.id.newme_update_profile_image_back_button)
   ImageView newme_update_profile_image_back_button;
   @BindView(R.id.newme_update_profile_image_close_button)
   ImageView newme_update_profile_image_close_button;
   @BindView(R.id.container_newme_loading)
   View container_newme_loading;

   private UpdateProfileImagePresenter presenter;

   /**
    * The flag selects pop-up styling (close button, white background, pop-up exit transition) or
    * normal styling (back button, general background colour).
    */
   public static void start(Context context, boolean isPopUpMode) {
      Intent intent = new Intent(context, UpdateProfileImageActivity.class);
      intent.putExtra(POP_UP_MODE_FLAG, isPopUpMode);
      context.startActivity(intent);
   }

   // ------------ LIFE CYCLE ------------

   @Override
   public int getLayoutId() {
      return R.layout.newme_activity_update_profile_image;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // setupView touches the bound views, so it must come after super.onCreate; the presenter is
      // created last so that any view call it makes from create lands on an already styled screen.
      setupView();
      initializePresenter();
   }

   private void setupView() {
      // INVISIBLE rather than GONE keeps the hidden button's space in the layout, so the screen
      // keeps the same layout in both modes.
      if (isPopUpMode()) {
         newme_update_profile_image_back_button.setVisibility(View.INVISIBLE);
         newme_update_profile_image_close_button.setVisibility(View.VISIBLE);
         rootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
      } else {
         newme_update_profile_image_back_button.setVisibility(View.VISIBLE);
         newme_update_profile_image_close_button.setVisibility(View.INVISIBLE);
         rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.newme_color_background_general));
      }
   }

   /**
    * Read from the intent on every call rather than cached; false when there is no intent or the
    * extra is absent.
    */
   private boolean isPopUpMode() {
      Intent intent = getIntent();
      return intent != null && intent.getBooleanExtra(POP_UP_MODE_FLAG, false);
   }

   @ColorRes
   @Override
   protected int getStatusBarColor() {
      // Returns a colour resource id, not a resolved colour, and matches the background chosen in
      // setupView.
      return isPopUpMode() ? android.R.color.white : R.color.newme_color_background_general;
   }

   /**
    * Left empty, so this screen replaces the superclass behaviour with no custom enter transition.
    */
   @Override
   public void overridePendingTransitionEnter() {
   }

   @Override
   public void overridePendingTransitionExit() {
      if (isPopUpMode()) {
         overridePendingTransitionExitPopUp();
      } else {
         super.overridePendingTransitionExit();
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Cancelled picks and results for other request codes are ignored; only a successful pick
      // passes its content Uri on for processing.
      if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
         Uri filePath = data.getData();
         presenter.onImageChosen(filePath);
      }
   }

   @Override
   protected void onDestroy() {
      // The presenter is released before the superclass teardown.
      presenter.destroy();
      super.onDestroy();
   }

   // ------------ VIEW FUNCIONS ------------

   @Override
   public void setNoImage() {
      // The tag records which image is on screen: "-1" for the placeholder, otherwise the image
      // name passed to setImage.
      profileImageView.setTag("-1");
      profileImageView.setImageResource(R.drawable.newme_ic_no_photo_small);
   }

   @Override
   public void setImage(Bitmap image, String nameImage) {
      profileImageView.setTag(nameImage);
      profileImageView.setImageBitmap(image);
   }

   @Override
   public void setImage(String imageUrl, String imageName) {
      // The loading drawable is shown first, then the URL, the no-photo drawable and the name are
      // handed to the shared image loader.
      profileImageView.setImageResource(R.drawable.newme_ic_loading_small);
      NewMeImageFunctions.loadImageURL(imageUrl, profileImageView,R.drawable.newme_ic_no_photo_small, imageName);
   }

   @Override
   public void navigateToChooseImage() {
      // Opens the system picker over external image storage; the chosen image comes back through
      // onActivityResult.
      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      startActivityForResult(intent, PICK_IMAGE_REQUEST);
   }

   @Override
   public void showLoading() {
      NewMeLoadingFunctions.showLoading(this, container_newme_loading);
      rootLayout.requestLayout();
   }

   @Override
   public void hideLoading() {
      NewMeLoadingFunctions.hideLoading(container_newme_loading);
   }

   @Override
   public void showProcessImageError() {
      showSnackbarMessage(rootLayout, R.string.newme_process_image_error, Snackbar.LENGTH_LONG);
   }

   @Override
   public void showNoImageToSaveError() {
      showSnackbarMessage(rootLayout, R.string.newme_save_image_no_image_error, Snackbar.LENGTH_LONG);
   }

   @Override
   public void showSaveImageError() {
      showSnackbarMessage(rootLayout, R.string.newme_save_image_error, Snackbar.LENGTH_LONG);
   }

   @Override
   public void navigateToFinish() {
      finish();
   }

   // ------------ LISTENERS ------------

   @OnClick({ R.id.newme_update_profile_image_image, R.id.newme_update_profile_image_choose_image_button })
   public void onChooseImageClick() {
      // Tapping the image itself or the choose button both land here.
      presenter.onChooseImageClick();
   }

   @OnClick(R.id.newme_update_profile_image_save_button)
   public void onSaveImageClick() {
      presenter.onSaveImageClick();
   }

   @OnClick({ R.id.newme_update_profile_image_back_button, R.id.newme_update_profile_image_close_button })
   public void onCloseClick() {
      // Back and close both go through normal back handling, so they act like the system back key,
      // including the exit transition chosen above.
      onBackPressed();
   }

   // ------------ OTHER ------------

   private void initializePresenter() {
      // The interactor comes from the injector; the presenter gets both this view and the
      // interactor.
      UpdateProfileImageInteractor interactor = NewMeInjector.provideUpdateProfileImageInteractor();
      presenter = new UpdateProfileImagePresenterImpl(this, interactor);
      presenter.create();
   }
}
