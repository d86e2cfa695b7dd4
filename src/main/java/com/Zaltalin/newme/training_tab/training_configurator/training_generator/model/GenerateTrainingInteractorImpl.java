/*
 * Builds a training request from stored user settings and the chosen goal, then makes two chained
 * API calls with the user's token: first a tip, then the suggested workouts. The tip goes to the
 * listener as soon as it arrives. The workouts are mapped to domain objects and stored, and only
 * after that is onLoadFinish called. A failed tip call ends the chain with onError, so the
 * suggestions are never requested. The suggestions call can end in finish, subscription error or
 * error.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator.model;

import com.Zaltalin.newme.common.api.TrainingAPI;
import com.Zaltalin.newme.common.model.mapper.training.WorkoutServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.SuggestionsDto;
import com.Zaltalin.newme.common.model.server.TipDto;
import com.Zaltalin.newme.common.model.server.WorkoutBuildDto;
import com.Zaltalin.newme.common.repository.persistence.TrainingPersistence;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;

import java.util.concurrent.TimeUnit;

public class GenerateTrainingInteractorImpl implements GenerateTrainingInteractor {

    private final TrainingAPI api;
    private final UserPersistence userPersistence;
    private final TrainingPersistence trainingPersistence;
    private final VideoPlayerStatesPersistence statesPersistence;
    private final WorkoutServerToDomainMapper workoutsMapper;

    public GenerateTrainingInteractorImpl(TrainingAPI api,
                                          UserPersistence userPersistence,
                                          TrainingPersistence trainingPersistence,
                                          VideoPlayerStatesPersistence statesPersistence,
                                          WorkoutServerToDomainMapper workoutsMapper) {
        this.api = api;
        this.userPersistence = userPersistence;
        this.trainingPersistence = trainingPersistence;
        this.workoutsMapper = workoutsMapper;
        this.statesPersistence = statesPersistence;
    }

    @Override
    public void destroy() {
        // Passed straight to the API; the presenter calls it when the screen is destroyed.
        api.destroy();
    }

    @Override
    public void loadSuggestions(LoadListener listener) {
        // The request is built before any network call, so it holds the settings as they were when
        // loadSuggestions started. Available time is stored in minutes and sent in seconds, so 45
        // minutes becomes 2700.
        WorkoutBuildDto buildDto = WorkoutBuildDto.builder()
                .idGoal(statesPersistence.getTrainingGoal())
                .feelingState(userPersistence.getProperties().getFeelingState())
                .timeAvailableInSec((int) TimeUnit.MINUTES.toSeconds(userPersistence.getProperties().getAvailableTimeMin()))
                .programPhase(WorkoutBuildDto.TRAINING_PHASE)
                .build();

        String jwt = userPersistence.getProperties().getJwt();
        api.getTip(jwt, new TrainingAPI.GetTipCallback() {
            @Override
            public void onGetTipSuccess(TipDto dto) {
                // Name and description are joined as two lines, so a tip named "Stretch" with
                // description "Loosen up" shows "Stretch" above "Loosen up".
                listener.onTip(dto.getName() + "\n" + dto.getDescription(), dto.getUrlImage());
                api.getSuggestions(jwt, buildDto, new TrainingAPI.GetSuggestionsCallback() {
                    @Override
                    public void onGetSuccess(SuggestionsDto dto) {
                        // Warm-up, main and calm-down lists are each mapped and replace the stored
                        // workouts in one call, so the stored workouts are in place before the
                        // listener hears that the load is done.
                        trainingPersistence.replaceWorkouts(
                                null, workoutsMapper.map(dto.getWarmup()),
                                null, workoutsMapper.map(dto.getMain()),
                                null, workoutsMapper.map(dto.getCalmdown()));
                        listener.onLoadFinish();
                    }

                    @Override
                    public void onSubscriptionError(String message) {
                        listener.onSubscriptionError(message);
                    }

                    @Override
                    public void onGetError() {
                        listener.onError();
                    }
                });
            }

            @Override
            public void onGetTipError() {
                listener.onError();
            }
        });
    }
}
