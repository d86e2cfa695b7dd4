/*
 * Reads and clears the persisted state that decides where startup goes: the saved user email, the
 * last registration step and the last training state. Each method passes straight through to one
 * of three injected stores. The exception is isUserLoggedIn, which combines two of them.
 */
package com.Zaltalin.newme.splash_screen.model;

import android.text.TextUtils;

import com.Zaltalin.newme.common.repository.UserAccountRepository;
import com.Zaltalin.newme.common.repository.persistence.CompleteAccountStepPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;

/**
 * Implementation that gets the LaunchData from persistence.
 *
 */

public class SplashRedirectorInteractorImpl implements RedirectorInteractor {

    private final UserAccountRepository userRepository;
    private final CompleteAccountStepPersistence registerPersistence;
    private final VideoPlayerStatesPersistence trainingPersistence;

    public SplashRedirectorInteractorImpl(UserAccountRepository userRepository, CompleteAccountStepPersistence registerPersistence, VideoPlayerStatesPersistence trainingPersistence) {
        this.userRepository = userRepository;
        this.registerPersistence = registerPersistence;
        this.trainingPersistence = trainingPersistence;
    }

    //########################   RedirectorInteractor  ####################################################

    @Override
    public void destroy() {
        // Only the user repository is released; the two persistence objects get no teardown call
        // here.
        userRepository.destroy();
    }

    @Override
    public boolean isUserLoggedIn(){
        // Logged in means a non-empty saved email together with a register step of -1. For
        // example, a saved email with step 2 counts as not logged in, so the presenter resumes the
        // wizard at step 2. TextUtils.isEmpty treats null as empty.
        return !TextUtils.isEmpty(userRepository.getEmailFromPersistence()) && registerPersistence.getLastStep() == -1;
    }

    @Override
    public int getLastRegisterStep(){
        return registerPersistence.getLastStep();
    }

    @Override
    public void saveLastRegisterStep(int step){
        registerPersistence.saveLastStep(step);
    }

    @Override
    public void clearLastRegisterStep(){
        registerPersistence.clear();
    }

    @Override
    public int getLastTrainingState(){
        return trainingPersistence.getLastState();
    }

    @Override
    public void clearTrainingState(){
        trainingPersistence.clear();
    }
}
