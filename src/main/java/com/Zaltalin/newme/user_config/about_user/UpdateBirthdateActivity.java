/*
 * Lets the user change their birthdate by giving the shared update screen three things: a toolbar
 * title, a ChooseBirthDateFragment to show, and an interactor that saves what the user picked.
 * When the user saves, the interactor reads the fragment's ResultResponse, takes its payload as a
 * String and passes it to UserFeaturesRepository.updateBirthdate. The repository's outcome is
 * relayed through SaveUpdateCallback. Invalid input passes on the fragment's own error text, while
 * repository or cast failures report a null error.
 */
package com.Zaltalin.newme.user_config.about_user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate.ChooseBirthDateFragment;
import com.Zaltalin.newme.user_config.about_user.common.model.UpdateUserConfigInteractor;
import com.Zaltalin.newme.user_config.about_user.common.view.UpdateUserConfigBaseActivity;

public class UpdateBirthdateActivity extends UpdateUserConfigBaseActivity {

    /**
     * Opens this screen from any Context with a plain Intent that carries no extras.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, UpdateBirthdateActivity.class));
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_user_config_birthdate_option);
    }

    @Override
    public Fragment getFragment() {
        return ChooseBirthDateFragment.newInstance();
    }

    @Override
    public UpdateUserConfigInteractor getInteractor() {
        // Each call builds a new interactor around the repository from the injector, and calling
        // destroy on that interactor also destroys the repository.
        return new UpdateBirthdateInteractor(NewMeInjector.provideUserFeaturesRepository());
    }

    private static class UpdateBirthdateInteractor implements UpdateUserConfigInteractor {

        private final UserFeaturesRepository userFeaturesRepository;

        public UpdateBirthdateInteractor(final UserFeaturesRepository userFeaturesRepository) {
            this.userFeaturesRepository = userFeaturesRepository;
        }

        @Override
        public void destroy() {
            userFeaturesRepository.destroy();
        }

        @Override
        public void saveUpdate(final Fragment fragment, final SaveUpdateCallback callback) {
            // The fragment must be the ChooseBirthDateFragment this activity supplies, because
            // this cast sits outside the try below and a wrong type would throw to the caller.
            ResultResponse result = ((ChooseBirthDateFragment) fragment).getResponse();
            if (result.isSuccess()) {
                try {
                    // A payload that is not a String throws ClassCastException, which is caught
                    // below and reported like a repository failure.
                    String birthdate = (String) result.response.getResponse();
                    userFeaturesRepository.updateBirthdate(birthdate, new UserFeaturesRepository.UpdateCallback() {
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
                    // Catches exceptions from the cast and any thrown synchronously by
                    // updateBirthdate, reporting them with no message.
                    callback.onSaveError(null);
                }
            } else {
                // Input the fragment rejected keeps the fragment's own error text, so the
                // presenter can show it as it is.
                callback.onSaveError(result.error);
            }
        }
    }
}
