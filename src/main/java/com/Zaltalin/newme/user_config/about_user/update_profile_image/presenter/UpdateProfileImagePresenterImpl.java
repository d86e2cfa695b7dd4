/*
 * Presents the profile photo screen. create shows the stored photo or a placeholder. A picked
 * image goes to the interactor for processing, and the scaled result is kept and shown; saving
 * uploads that kept image. The presenter is its own processing and save callback. Each callback
 * checks the view because destroy nulls it while interactor work may still be running.
 */
package com.Zaltalin.newme.user_config.about_user.update_profile_image.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.Zaltalin.newme.user_config.about_user.update_profile_image.model.UpdateProfileImageInteractor;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.view.UpdateProfileImageView;

/**
 * Keeps the picked and scaled image until it is saved; with no picked image there is nothing to
 * save.
 */
public class UpdateProfileImagePresenterImpl implements UpdateProfileImagePresenter,
        UpdateProfileImageInteractor.ProcessImageCallback,
        UpdateProfileImageInteractor.SaveImageCallback {

    private UpdateProfileImageView view;
    private UpdateProfileImageInteractor interactor;

    /**
     * The picked image, scaled by the interactor; null until one is picked.
     */
    private Bitmap chosenImage;
    /**
     * Last path segment of the picked uri, passed to the view together with the processed image;
     * null when the uri was null.
     */
    private String chosenImageName;

    public UpdateProfileImagePresenterImpl(UpdateProfileImageView view, UpdateProfileImageInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        if (view != null && interactor != null) {
            // The stored photo is named by its url's last path segment, the same way a picked uri
            // is named.
            String imageUrl = interactor.getCurrentProfileImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                view.setNoImage();
            } else {
                view.setImage(imageUrl, Uri.parse(imageUrl).getLastPathSegment());
            }
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onChooseImageClick() {
        if (view != null) {
            view.navigateToChooseImage();
        }
    }

    @Override
    public void onImageChosen(Uri imageUri) {
        if (view != null && interactor != null) {
            // The name is taken before processing starts because the processing callback receives
            // only the bitmap.
            chosenImageName = imageUri != null ? imageUri.getLastPathSegment() : null;
            view.showLoading();
            interactor.processImage(imageUri, this);
        }
    }

    @Override
    public void onSaveImageClick() {
        if (view != null && interactor != null) {
            // Without a successfully processed image, saving shows an error and calls no
            // interactor.
            if (chosenImage == null) {
                view.showNoImageToSaveError();
            } else {
                view.showLoading();
                interactor.saveProfileImage(chosenImage, this);
            }
        }
    }

    // ------------ INTERACTOR CALLBACKS ------------

    @Override
    public void onProcessSuccess(Bitmap processedBitmap) {
        // A later successful processing replaces the earlier image; a failed one keeps the
        // previous image for saving.
        chosenImage = processedBitmap;
        if (view != null) {
            view.hideLoading();
            view.setImage(processedBitmap, chosenImageName);
        }
    }

    @Override
    public void onProcessError() {
        if (view != null) {
            view.hideLoading();
            view.showProcessImageError();
        }
    }

    @Override
    public void onSaveSuccess() {
        // Loading stays shown because the screen closes.
        if (view != null) {
            view.navigateToFinish();
        }
    }

    @Override
    public void onSaveError() {
        if (view != null) {
            // Loading must be hidden here because the screen stays open after a failed save.
            view.hideLoading();
            view.showSaveImageError();
        }
    }
}
