/*
 * Declares the model operations the training detail screen needs: holding a workout, reading and
 * saving a lifecycle state, and starting the workout asynchronously with the outcome reported
 * through a callback.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.model;

import com.Zaltalin.newme.common.model.domain.training.Workout;

public interface TrainingInfoInteractor {

    interface ProcessStartCallback {

        public void onSuccess();

        public void onError();
    }

    int getState();

    void saveState(int state);

    void clearTraining();

    void initialize(Workout workout);

    void destroy();

    boolean hasWarmUpWorkouts();

    void processStartTraining(ProcessStartCallback callback);
}
