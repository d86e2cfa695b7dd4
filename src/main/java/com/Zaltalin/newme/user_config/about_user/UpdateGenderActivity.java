/*
 * Lets the user change their gender on the shared update screen by supplying its title, a
 * ChooseGenderFragment and an interactor. The interactor reads the fragment's ResultResponse,
 * unboxes the payload to an int gender type and sends it through
 * UserFeaturesRepository.updateGender. It then turns the repository's outcome into
 * SaveUpdateCallback calls. A rejected selection forwards the fragment's error text, and any other
 * failure reports a null error.
 */
package com.Zaltalin.newme.user_config.about_user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_genre.ChooseGenderFragment;
import com.Zaltalin.newme.user_config.about_user.common.model.UpdateUserConfigInteractor;
import com.Zaltalin.newme.user_config.about_user.common.view.UpdateUserConfigBaseActivity;

public class UpdateGenderActivity extends UpdateUserConfigBaseActivity {

    public static void start(final Context context) {
        context.startActivity(new Intent(context, UpdateGenderActivity.class));
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_user_config_gender_option);
    }

    @Override
    public Fragment getFragment() {
        return ChooseGenderFragment.newInstance();
    }

    @Override
    public UpdateUserConfigInteractor getInteractor() {
        // A new interactor is built per call, and its destroy also destroys the repository it
        // wraps.
        return new UpdateGenderInteractor(NewMeInjector.provideUserFeaturesRepository());
    }

    private static class UpdateGenderInteractor implements UpdateUserConfigInteractor {
        private final UserFeaturesRepository userFeaturesRepository;

        public UpdateGenderInteractor(final UserFeaturesRepository userFeaturesRepository) {
            this.userFeaturesRepository = userFeaturesRepository;
        }

        @Override
        public void destroy() {
            userFeaturesRepository.destroy();
        }

        @Override
        public void saveUpdate(final Fragment fragment, final SaveUpdateCallback callback) {
            // This cast sits outside the try, so a fragment other than ChooseGenderFragment throws
            // to the caller instead of reaching the callback.
            ResultResponse result = ((ChooseGenderFragment) fragment).getResponse();
            if (result.isSuccess()) {
                try {
                    // Casting Object to int unboxes through Integer. A null payload throws
                    // NullPointerException and a non-Integer throws ClassCastException, and both
                    // land in the catch below.
                    int genderType = (int) result.response.getResponse();
                    userFeaturesRepository.updateGender(genderType, new UserFeaturesRepository.UpdateCallback() {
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
                    // Exceptions thrown while unboxing or by updateGender itself become an error
                    // with no message.
                    callback.onSaveError(null);
                }
            } else {
                // Passes on the fragment's validation message unchanged.
                callback.onSaveError(result.error);
            }
        }
    }
}
