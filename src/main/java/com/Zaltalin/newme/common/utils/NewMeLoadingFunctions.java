package com.Zaltalin.newme.common.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows and hides a screen's loading overlay (the view with id container_newme_loading in the
 * screen layouts). While shown, the overlay sits on top and takes the touches, so the screen
 * below cannot be used.
 */
public final class NewMeLoadingFunctions {

    private NewMeLoadingFunctions() {
    }

    public static void showLoading(Context context, View loadingContainer) {
        boolean wasShown = loadingContainer.getVisibility() == View.VISIBLE;
        // A clickable view consumes the touches, so they do not reach the views below the overlay.
        loadingContainer.setClickable(true);
        // Moves it to the top of its siblings' drawing and touch order, above views added after
        // it.
        loadingContainer.bringToFront();
        loadingContainer.setVisibility(View.VISIBLE);
        // Fades in only when it appears, so repeated calls do not restart the fade.
        if (!wasShown) {
            loadingContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        }
    }

    public static void hideLoading(View loadingContainer) {
        // Stops a fade-in still running, so the overlay goes away at once.
        loadingContainer.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
    }
}
