/*
 * Shows the splash layout in a portrait, title-less window and hands the rest of startup to a
 * presenter built from injector-provided navigator and interactors. onCreate prepares the window,
 * inflates and binds the layout, then creates the presenter and calls its onCreate. onDestroy
 * calls the presenter's onDestroy before the activity's own teardown.
 */
package com.Zaltalin.newme.splash_screen.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.splash_screen.presenter.ISplashScreenPresenter;
import com.Zaltalin.newme.splash_screen.presenter.NewMeSplashScreenPresenterImpl;

/**
 * This class manages the behavior of the SplashScreen.
 */
public class SplashScreen extends AppCompatActivity implements ISplashScreen {
    /**
     * Presenter
     */
    private ISplashScreenPresenter presenter;

    /**
     * Starts the SplashScreen in a new task, clearing any existing task.
     *
     * @param context of the current situation or life cycle of the activity
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, SplashScreen.class);
        // NEW_TASK lets a context that is not an activity start this screen, and CLEAR_TASK
        // finishes any activities already in the target task, so the splash becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A window feature must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newme_activity_splash_screen);
        ButterKnife.bind(this, this);

        // The navigator gets the activity itself, while the redirector gets the application
        // context.
        presenter = new NewMeSplashScreenPresenterImpl(
                NewMeInjector.provideActivityNavigator(this),
                NewMeInjector.provideRedirectorInteractor(getApplicationContext()),
                NewMeInjector.provideGetLaunchDataInteractor(),
                NewMeInjector.provideLoginInteractor()
        );
        presenter.onCreate();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
