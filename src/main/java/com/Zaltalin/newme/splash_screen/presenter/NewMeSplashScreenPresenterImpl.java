/*
 * Drives the splash screen's routing. onCreate clears the request cache and requests the app
 * config. On success the presenter either opens the welcome screen or resumes the registration
 * wizard. For a logged-in user, it instead fetches the user info and then routes by the persisted
 * training state. Config and user-info failures both restart the sequence from the config request
 * after a fixed delay. onDestroy releases and nulls every collaborator, and the callbacks check
 * for nulls first, so results arriving after teardown do nothing.
 */
package com.Zaltalin.newme.splash_screen.presenter;

import android.os.Handler;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.splash_screen.model.GetAppConfigInteractor;
import com.Zaltalin.newme.splash_screen.model.NewMeActivityNavigator;
import com.Zaltalin.newme.splash_screen.model.RedirectorInteractor;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.user_account.login.model.LoginInteractor;

import java.util.concurrent.TimeUnit;

/**
 * Presenter Implementation to get what is needed and compute which is the first Activity at the startup.
 *
 */

public class NewMeSplashScreenPresenterImpl implements ISplashScreenPresenter, LoginInteractor.GetUserCallback, GetAppConfigInteractor.GetAppConfigCallback {

    /**
     * 15 seconds, or 15000 ms, between retries; the number of retries has no limit.
     */
    private final static long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

    private NewMeActivityNavigator navigator;
    private RedirectorInteractor redirectorInteractor;
    private GetAppConfigInteractor getAppConfigInteractor;
    private LoginInteractor loginInteractor;

    /**
     * Built in the constructor, so delayed retries run on the Looper of the thread that created
     * the presenter.
     */
    private Handler handler;

    public NewMeSplashScreenPresenterImpl(NewMeActivityNavigator navigator, RedirectorInteractor redirectorInteractor,
                                          GetAppConfigInteractor getAppConfigInteractor, LoginInteractor loginInteractor) {
        this.navigator = navigator;
        this.redirectorInteractor = redirectorInteractor;
        this.getAppConfigInteractor = getAppConfigInteractor;
        this.loginInteractor = loginInteractor;
        handler = new Handler();
    }

    //########################   ISplashScreenPresenter  ####################################################

    @Override
    public void onCreate(){

        // A missing collaborator ends startup here, with no config request and no navigation.
        if(     navigator == null
                ||  getAppConfigInteractor == null
                ||  redirectorInteractor == null
                ||  loginInteractor == null){
            return;
        }

        clearAppCache();

        getAppConfigInteractor.getAppConfig(NewMeSplashScreenPresenterImpl.this);
    }

    /**
     * Exceptions from reaching the request queue or clearing its cache are printed and swallowed,
     * so startup still proceeds to the config request.
     */
    private void clearAppCache() {

        try {
            NewMeApp.INSTANCE.getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Each interactor is destroyed and then nulled. The null checks in the callbacks and in
        // the delayed retries rely on these fields being null after teardown.
        if(redirectorInteractor != null){
            redirectorInteractor.destroy();
            redirectorInteractor = null;
        }

        if(getAppConfigInteractor != null){
            getAppConfigInteractor.destroy();
            getAppConfigInteractor = null;
        }

        if(loginInteractor != null){
            loginInteractor.destroy();
            loginInteractor = null;
        }

        navigator = null;
    }

    //########################   AppConfigCallback         ####################################################

    @Override
    public void onGetAppConfigSuccess(){

        if(     navigator == null
                ||  redirectorInteractor == null
                ||  getAppConfigInteractor == null
                ||  loginInteractor == null){
            return;
        }

        // Registration is complete on this path, so the saved step is cleared. Routing continues
        // in onUserInfoRetrieved or onGetUserInfoError.
        if(redirectorInteractor.isUserLoggedIn()){

            redirectorInteractor.clearLastRegisterStep();
            loginInteractor.getUserInfo(this);
        }else{

            int lastRegisterStep = redirectorInteractor.getLastRegisterStep();

            // A step of -1 here means no saved email, so the welcome screen opens. Steps 0 to 5
            // reopen the wizard at that step; for example, 3 resumes at step 3. Any other value
            // matches no case, and no navigation happens.
            switch (lastRegisterStep){

                case -1:
                    navigator.navigateToWelcome();
                    return;

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    navigator.navigateToFormWizard(lastRegisterStep);
                    return;
            }
        }
    }

    @Override
    public void onGetAppConfigError(){

        // The retry reuses the same getAppConfig call as onCreate but skips the cache clear. If
        // onDestroy has nulled the interactor by then, the posted retry does nothing.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(getAppConfigInteractor != null){
                    getAppConfigInteractor.getAppConfig(NewMeSplashScreenPresenterImpl.this);
                }
            }

        }, RETRY_DELAY_MILLIS);
    }

    //########################   GetUserCallback         ####################################################

    @Override
    public void onGetUserInfoError(){

        // A user-info failure restarts from the config request, not from the user fetch alone, so
        // the login check runs again.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(getAppConfigInteractor != null){
                    getAppConfigInteractor.getAppConfig(NewMeSplashScreenPresenterImpl.this);
                }
            }

        }, RETRY_DELAY_MILLIS);
    }

    @Override
    public void onUserInfoRetrieved(){

        if(     navigator == null
                ||  redirectorInteractor == null
                ||  getAppConfigInteractor == null
                ||  loginInteractor == null){
            return;
        }

        // Resume the training flow at the persisted training state
        int lastTrainingState = redirectorInteractor.getLastTrainingState();

        // The ask states open their own question screens. Every warm-up, stretching and training
        // state that is waiting to start, previewing, playing, counting down or on a break reopens
        // the video player.
        switch (lastTrainingState){

            case TrainingLifeCycle.State.SURVEY:

                navigator.navigateToTrainingSurvey();
                return;

            case TrainingLifeCycle.State.REMINDER:

                navigator.navigateToTrainingReminder();
                return;

            case TrainingLifeCycle.State.ASKING_FOR_WARM_UP:

                navigator.navigateToAskForAddWarmUpExercises();
                return;

            case TrainingLifeCycle.State.TOUCH_TO_START_WARM_UP:
            case TrainingLifeCycle.State.PREVIEW_WARM_UP:
            case TrainingLifeCycle.State.PLAYING_WARM_UP:
            case TrainingLifeCycle.State.COUNTDOWN_WARM_UP:
            case TrainingLifeCycle.State.BREAK_PERIOD_WARM_UP:

                navigator.navigateToVideoPlayer();
                return;

            case TrainingLifeCycle.State.ASKING_FOR_STRETCHING:

                navigator.navigateToAskForAddStretchingExercises();
                return;

            case TrainingLifeCycle.State.TOUCH_TO_START_STRETCHING:
            case TrainingLifeCycle.State.PREVIEW_STRETCHING:
            case TrainingLifeCycle.State.PLAYING_STRETCHING:
            case TrainingLifeCycle.State.COUNTDOWN_STRETCHING:
            case TrainingLifeCycle.State.BREAK_PERIOD_STRETCHING:

                navigator.navigateToVideoPlayer();
                return;

            case TrainingLifeCycle.State.TOUCH_TO_START_TRAINING:
            case TrainingLifeCycle.State.PREVIEW_TRAINING:
            case TrainingLifeCycle.State.PLAYING_TRAINING:
            case TrainingLifeCycle.State.COUNTDOWN_TRAINING:
            case TrainingLifeCycle.State.BREAK_PERIOD_TRAINING:

                navigator.navigateToVideoPlayer();
                return;

            // Preparing states go to the main screen and keep the saved state.
            case TrainingLifeCycle.State.PREPARING_WARM_UP:
            case TrainingLifeCycle.State.PREPARING_TRAINING:
            case TrainingLifeCycle.State.PREPARING_STRETCHING:

                navigator.navigateToMainActivity();
                return;

            default:

                // An unlisted state is cleared before going to the main screen, so that value is
                // not kept for the next launch.
                redirectorInteractor.clearTrainingState();
                navigator.navigateToMainActivity();
        }
    }
}
