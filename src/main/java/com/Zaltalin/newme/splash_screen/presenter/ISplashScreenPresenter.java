package com.Zaltalin.newme.splash_screen.presenter;

/**
 * Presenter definition to get what is needed to compute which is the first Activity at the startup.
 *
 */

public interface ISplashScreenPresenter {

    void onCreate();
    void onDestroy();
}
