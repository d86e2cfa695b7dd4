/*
 * Runs the save flow for the update screens. A click shows loading and asks the interactor to save
 * the view's current fragment. On success the screen finishes; on error loading is hidden and a
 * message is shown. destroy drops both references, so later clicks and late callbacks do nothing.
 */
package com.Zaltalin.newme.user_config.about_user.common.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Zaltalin.newme.user_config.about_user.common.model.UpdateUserConfigInteractor;
import com.Zaltalin.newme.user_config.about_user.common.view.UpdateUserConfigView;

public class UpdateUserConfigPresenterImpl implements UpdateUserConfigPresenter {
    private UpdateUserConfigView view;
    private UpdateUserConfigInteractor interactor;

    public UpdateUserConfigPresenterImpl(final UpdateUserConfigView view, final UpdateUserConfigInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            // Clearing the field makes a second destroy call a no-op.
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onSaveDataClick() {
        // After destroy, either reference is null and the click is ignored.
        if (view != null && interactor != null) {
            view.showLoading();
            interactor.saveUpdate(view.getCurrentFragment(), new UpdateUserConfigInteractor.SaveUpdateCallback() {
                @Override
                public void onSaveSuccess() {
                    // The callback may arrive after destroy, and this check keeps it away from the
                    // released view.
                    if (view != null) {
                        view.navigateToFinish();
                    }
                }

                @Override
                public void onSaveError(@Nullable String errorMessage) {
                    if (view != null) {
                        view.hideLoading();
                        // Both null and "" fall to the generic save error, which covers every
                        // failure that reports no message.
                        if (TextUtils.isEmpty(errorMessage)) {
                            view.showSaveUpdateError();
                        } else {
                            view.showErrorMessage(errorMessage);
                        }
                    }
                }
            });
        }
    }

}
