package com.Zaltalin.newme.splash_screen.view;

/**
 * Methods that a 'SplashScreen' (Activity/Fragment) must implement in order to have a correct
 * logic communication between these parts: View-Presenter.
 */
public interface ISplashScreen {
}
