/*
 * Turns the user's progress goal from the features repository into StayActiveData and passes
 * success or error straight through to the caller.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active.model;

import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

public class StayActiveInteractorImpl implements StayActiveInteractor {

    private final UserFeaturesRepository userRepository;

    public StayActiveInteractorImpl(UserFeaturesRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public void destroy() {
        // Destroying the interactor also destroys the repository it was given.
        userRepository.destroy();
    }

    @Override
    public void loadStayActiveData(final LoadStayActiveDataCallback callback) {
        userRepository.getUserProgressGoal(new UserFeaturesRepository.GetProgressGoalCallback() {
            @Override
            public void onGetProgressSuccess(UserProgressGoal progress) {
                // The current minutes become the count and the target minutes become the goal. The
                // points are fixed at 40, whatever the progress is.
                callback.onLoadSuccess(new StayActiveData(progress.getTrainingGoalCurrentMin(),
                        progress.getTrainingGoalTargetMin(), 40));
            }

            @Override
            public void onGetError() {
                callback.onLoadError();
            }
        });
    }
}
