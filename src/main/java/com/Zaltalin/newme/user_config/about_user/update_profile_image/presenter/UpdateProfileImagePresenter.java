package com.Zaltalin.newme.user_config.about_user.update_profile_image.presenter;

import android.net.Uri;

/**
 * Drives the profile photo screen: show the current photo, pick a new one, save it.
 */
public interface UpdateProfileImagePresenter {

    /**
     * Shows the current photo; called once the view is ready.
     */
    void create();

    /**
     * Releases the interactor; later callbacks and clicks do nothing.
     */
    void destroy();

    /**
     * Opens the gallery. The picked image comes back through onImageChosen.
     */
    void onChooseImageClick();

    /**
     * @param imageUri the image picked in the gallery.
     */
    void onImageChosen(Uri imageUri);

    /**
     * Saves the last picked image. With none picked, an error is shown instead.
     */
    void onSaveImageClick();
}
