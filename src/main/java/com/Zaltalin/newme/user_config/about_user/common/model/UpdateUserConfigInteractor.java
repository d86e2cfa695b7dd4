/*
 * The contract between the presenter and per-field save logic: saveUpdate reads a fragment's input
 * and reports through the callback, and destroy releases resources.
 */
package com.Zaltalin.newme.user_config.about_user.common.model;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public interface UpdateUserConfigInteractor {
    void destroy();

    void saveUpdate(Fragment fragment, SaveUpdateCallback callback);

    interface SaveUpdateCallback {
        void onSaveSuccess();

        void onSaveError(@Nullable String error);
    }
}
