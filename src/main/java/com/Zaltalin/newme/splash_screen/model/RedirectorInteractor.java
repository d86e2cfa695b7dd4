package com.Zaltalin.newme.splash_screen.model;

/**
 * Interaction to get the needed LaunchData to compute which is the initial Activity at startup.
 *
 */

public interface RedirectorInteractor {

    /**
     * Exposes the persisted registration and training progress that decide the first screen.
     */
    void destroy();
    boolean isUserLoggedIn();
    int getLastRegisterStep();
    void saveLastRegisterStep(int value);
    void clearLastRegisterStep();
    int getLastTrainingState();
    void clearTrainingState();
}
