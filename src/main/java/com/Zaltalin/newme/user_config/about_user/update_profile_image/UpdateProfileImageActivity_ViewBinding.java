/*
 * Wires the activity's view fields and click handlers by looking up each id under a root view, and
 * undoes that wiring in unbind. Every lookup is required, so it must be built after the layout is
 * in place or it fails on the first missing id. Two handlers serve two views each: the image and
 * the choose button call onChooseImageClick, the back and close buttons call onCloseClick. Each
 * clickable view is also kept in a field only so unbind can detach its listener; unbind clears the
 * target's fields and can run only once.
 */
package com.Zaltalin.newme.user_config.about_user.update_profile_image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class UpdateProfileImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private UpdateProfileImageActivity target;

  private View viewProfileImage;

  private View viewBackButton;

  private View viewCloseButton;

  private View viewChooseImageButton;

  private View viewSaveButton;

  @UiThread
  public UpdateProfileImageActivity_ViewBinding(UpdateProfileImageActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileImageActivity_ViewBinding(final UpdateProfileImageActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and method and appears in the error raised if the id is
    // missing or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.newme_update_profile_image_image, "field 'profileImageView' and method 'onChooseImageClick'");
    target.profileImageView = Utils.castView(view, R.id.newme_update_profile_image_image, "field 'profileImageView'", ImageView.class);
    viewProfileImage = view;
    // The debouncing listener forwards a tap to the activity handler; the choose button below
    // calls the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newme_update_profile_image_back_button, "field 'newme_update_profile_image_back_button' and method 'onCloseClick'");
    target.newme_update_profile_image_back_button = Utils.castView(view, R.id.newme_update_profile_image_back_button, "field 'newme_update_profile_image_back_button'", ImageView.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newme_update_profile_image_close_button, "field 'newme_update_profile_image_close_button' and method 'onCloseClick'");
    target.newme_update_profile_image_close_button = Utils.castView(view, R.id.newme_update_profile_image_close_button, "field 'newme_update_profile_image_close_button'", ImageView.class);
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // Plain View fields need no cast and have no listener.
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // The choose and save buttons have no field on the activity; they are held here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.newme_update_profile_image_choose_image_button, "method 'onChooseImageClick'");
    viewChooseImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newme_update_profile_image_save_button, "method 'onSaveImageClick'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveImageClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UpdateProfileImageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.newme_update_profile_image_back_button = null;
    target.newme_update_profile_image_close_button = null;
    target.container_newme_loading = null;
    target.rootLayout = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held by each
    // view.
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewChooseImageButton.setOnClickListener(null);
    viewChooseImageButton = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
