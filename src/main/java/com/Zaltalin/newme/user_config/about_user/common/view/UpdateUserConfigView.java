package com.Zaltalin.newme.user_config.about_user.common.view;

import android.support.v4.app.Fragment;

/**
 * The screen side of the shared "update one setting" screen, driven by
 * UpdateUserConfigPresenterImpl.
 */
public interface UpdateUserConfigView {

    /**
     * @return the editing fragment the screen shows, whose response is saved.
     */
    Fragment getCurrentFragment();

    /**
     * The overlay shown by showLoading stays until hideLoading is called.
     */
    void showLoading();

    void hideLoading();

    /**
     * Shows a specific message, such as the fragment's validation message.
     */
    void showErrorMessage(String errorMessage);

    /**
     * Shows the generic "could not be saved" message.
     */
    void showSaveUpdateError();

    /**
     * Called once the setting is saved; the screen closes.
     */
    void navigateToFinish();
}
