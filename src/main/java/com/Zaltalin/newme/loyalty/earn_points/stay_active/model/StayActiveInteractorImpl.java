package com.Zaltalin.newme.loyalty.earn_points.stay_active.model;

import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

public class StayActiveInteractorImpl implements StayActiveInteractor {

    private final UserFeaturesRepository userRepository;

    public StayActiveInteractorImpl(UserFeaturesRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public void destroy() {
        userRepository.destroy();
    }

    @Override
    public void loadStayActiveData(final LoadStayActiveDataCallback callback) {
        // Fixed values: 120 of 180 weekly training minutes, 40 points for the goal
        callback.onLoadSuccess(new StayActiveData(120, 180, 40));
    }
}
