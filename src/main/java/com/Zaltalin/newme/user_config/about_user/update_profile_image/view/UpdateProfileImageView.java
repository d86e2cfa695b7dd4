package com.Zaltalin.newme.user_config.about_user.update_profile_image.view;

import android.graphics.Bitmap;

/**
 * The profile photo screen as its presenter drives it.
 */
public interface UpdateProfileImageView {

    /**
     * Shows the "no photo" placeholder.
     */
    void setNoImage();

    /**
     * Shows a picked image, already scaled; nameImage tells which image it is.
     */
    void setImage(Bitmap image, String nameImage);

    /**
     * Shows the photo stored on the server at imageUrl.
     */
    void setImage(String imageUrl, String imageName);

    /**
     * Opens the gallery; the picked image comes back through the presenter's onImageChosen.
     */
    void navigateToChooseImage();

    /**
     * Shown while an image is processed or saved. After a successful save it is not hidden,
     * because the screen closes.
     */
    void showLoading();

    void hideLoading();

    void showProcessImageError();

    /**
     * Save was tapped before any image was picked.
     */
    void showNoImageToSaveError();

    void showSaveImageError();

    void navigateToFinish();
}
