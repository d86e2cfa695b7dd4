/*
 * Lets the user change their goal on the shared update screen by supplying its title, a
 * ChooseGoalFragment and an interactor. The interactor takes a Goal from the fragment's
 * ResultResponse and sends it through UserFeaturesRepository.updateGoal, relaying success or
 * failure to SaveUpdateCallback. Unlike its sibling screens, this interactor gets its repository
 * from the injector inside its own constructor.
 */
package com.Zaltalin.newme.user_config.about_user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_goal.ChooseGoalFragment;
import com.Zaltalin.newme.user_config.about_user.common.model.UpdateUserConfigInteractor;
import com.Zaltalin.newme.user_config.about_user.common.view.UpdateUserConfigBaseActivity;

public class UpdateGoalActivity extends UpdateUserConfigBaseActivity {

    public static void start(final Context context) {
        context.startActivity(new Intent(context, UpdateGoalActivity.class));
    }

    @Override
    public Fragment getFragment() {
        return ChooseGoalFragment.newInstance();
    }

    @Override
    public UpdateUserConfigInteractor getInteractor() {
        // The interactor fetches its own repository, so each call here also obtains a repository
        // from the injector.
        return new UpdateGoalInteractor();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_user_config_goal_option);
    }

    private static class UpdateGoalInteractor implements UpdateUserConfigInteractor {

        private final UserFeaturesRepository userFeaturesRepository;

        public UpdateGoalInteractor() {
            userFeaturesRepository = NewMeInjector.provideUserFeaturesRepository();
        }

        @Override
        public void destroy() {
            // Destroys the repository obtained in the constructor.
            userFeaturesRepository.destroy();
        }

        @Override
        public void saveUpdate(final Fragment fragment, final SaveUpdateCallback callback) {
            // The fragment must be a ChooseGoalFragment, because this cast is outside the try and
            // a wrong type throws to the caller.
            ResultResponse result = ((ChooseGoalFragment) fragment).getResponse();
            if (result.isSuccess()) {
                try {
                    // A reference cast lets null through, so a null payload reaches updateGoal as
                    // null. Only a non-Goal object throws ClassCastException into the catch.
                    Goal goal = (Goal) result.response.getResponse();
                    userFeaturesRepository.updateGoal(goal, new UserFeaturesRepository.UpdateCallback() {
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
                    // Any exception from the cast or from updateGoal is reported with no message.
                    callback.onSaveError(null);
                }
            } else {
                callback.onSaveError(result.error);
            }
        }
    }
}
