/*
 * Lets the user change their height on the shared update screen by supplying its title, a
 * ChooseHeightFragment and an interactor. The interactor unboxes the fragment's payload to an int
 * held in cms and sends it through UserFeaturesRepository.updateHeight. It relays the outcome to
 * SaveUpdateCallback, passing the fragment's error text when input is rejected and null for any
 * other failure.
 */
package com.Zaltalin.newme.user_config.about_user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_height.ChooseHeightFragment;
import com.Zaltalin.newme.user_config.about_user.common.model.UpdateUserConfigInteractor;
import com.Zaltalin.newme.user_config.about_user.common.view.UpdateUserConfigBaseActivity;

public class UpdateHeightActivity extends UpdateUserConfigBaseActivity {

    public static void start(final Context context) {
        context.startActivity(new Intent(context, UpdateHeightActivity.class));
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_user_config_height_option);
    }

    @Override
    public Fragment getFragment() {
        return ChooseHeightFragment.newInstance();
    }

    @Override
    public UpdateUserConfigInteractor getInteractor() {
        // Each call builds a new interactor, and destroy on it also destroys this repository.
        return new UpdateHeightInteractor(NewMeInjector.provideUserFeaturesRepository());
    }

    private static class UpdateHeightInteractor implements UpdateUserConfigInteractor {
        private final UserFeaturesRepository userFeaturesRepository;

        public UpdateHeightInteractor(final UserFeaturesRepository userFeaturesRepository) {
            this.userFeaturesRepository = userFeaturesRepository;
        }

        @Override
        public void destroy() {
            userFeaturesRepository.destroy();
        }

        @Override
        public void saveUpdate(final Fragment fragment, final SaveUpdateCallback callback) {
            // Cast outside the try, so only a ChooseHeightFragment may be passed without throwing
            // to the caller.
            ResultResponse result = ((ChooseHeightFragment) fragment).getResponse();
            if (result.isSuccess()) {
                try {
                    // The cast unboxes through Integer. For example, a payload of 180 gives cms =
                    // 180, while a null payload throws NullPointerException, which is caught
                    // below.
                    int cms = (int) result.response.getResponse();
                    userFeaturesRepository.updateHeight(cms, new UserFeaturesRepository.UpdateCallback() {
                        @Override
                        public void onUpdateSuccess() {
                            callback.onSaveSuccess();
                        }

                        @Override
                        public void onUpdateError() {
                            callback.onSaveError(null);
                        }
                    });
                } catch (Exception e) {
                    // Unboxing failures and exceptions thrown synchronously by updateHeight both
                    // end here with a null error.
                    callback.onSaveError(null);
                }
            } else {
                // Forwards the fragment's own validation message.
                callback.onSaveError(result.error);
            }
        }
    }
}
