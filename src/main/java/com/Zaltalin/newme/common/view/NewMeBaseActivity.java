package com.Zaltalin.newme.common.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zaltalin.newme.R;

/**
 * Base of the app's screens. It shows the layout of {@link #getLayoutId()} with no action bar
 * (screens draw their own headers), binds the Butter Knife fields and clicks of the subclass and
 * releases them in onDestroy, colours the status bar (or hides the system bars for full-screen
 * video), and plays the screen transitions: the enter one when the screen is created and the exit
 * one when it finishes.
 */
public abstract class NewMeBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    /**
     * @return the layout of the screen.
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the content is set, and so before super.onCreate, where restored
        // fragments may already build their menus.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The screen's views are built here, so a subclass can use them in its onCreate only after
        // calling this one.
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // Must run before ButterKnife.bind, which looks up views in this content.
        setContentLayout();
        unbinder = ButterKnife.bind(this);
        // Called during onCreate, so it applies to the transition that opens this screen.
        overridePendingTransitionEnter();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate did not reach the bind, or after an earlier unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Unbinding first means no bound field points at a view once super.onDestroy runs.
        super.onDestroy();
    }

    /**
     * Sets the content of the window; by default the layout of {@link #getLayoutId()}.
     */
    protected void setContentLayout() {
        setContentView(getLayoutId());
    }

    /**
     * Whether the status bar takes the colour of {@link #getStatusBarColor()}. When false, the
     * status bar is transparent and the layout is drawn under it (full-screen images and video).
     */
    protected boolean useColorStatusBar() {
        return true;
    }

    /**
     * @return the colour of the status bar when {@link #useColorStatusBar()} is true.
     */
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    private void setupStatusBar() {
        // The status bar colour can be set only from Lollipop (API 21), so older devices keep the
        // theme's bar and get no layout flags either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        if (useColorStatusBar()) {
            window.setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Without the flags, a transparent status bar would still leave the layout below it and
        // not under it.
        window.getDecorView().setSystemUiVisibility(getShownSystemUiFlags());
    }

    /**
     * Layout flags with the system bars shown: the layout goes under the status bar when it is
     * transparent.
     */
    private int getShownSystemUiFlags() {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so it clears every flag, those of hideSystemUi included.
        return useColorStatusBar()
                ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    /**
     * Full screen: hides the status and navigation bars; a swipe from the edge shows them for a
     * moment (sticky immersive mode).
     */
    public void hideSystemUi() {
        // The LAYOUT_ flags keep the layout the same size while the bars hide and show, so the
        // content does not jump.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the system bars again after {@link #hideSystemUi()}.
     */
    public void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(getShownSystemUiFlags());
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must be set right after finish() to replace the default one.
        overridePendingTransitionExit();
    }

    /**
     * Transition of a screen coming in: it slides in while the previous one fades out.
     */
    public void overridePendingTransitionEnter() {
        // The new screen slides in from the left edge.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /**
     * Transition of a screen going away: it slides out while the one below fades in.
     */
    public void overridePendingTransitionExit() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * Transition of a pop-up screen coming in: it rises from the bottom over the current one.
     */
    public void overridePendingTransitionEnterPopUp() {
        // 0 means the screen below does not animate.
        overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
    }

    /**
     * Transition of a pop-up screen going away: it sinks to the bottom.
     */
    public void overridePendingTransitionExitPopUp() {
        // 0 means the screen below does not animate.
        overridePendingTransition(0, R.anim.abc_slide_out_bottom);
    }

    /**
     * Shows a message in a snackbar under the given view.
     *
     * @param duration {@link Snackbar#LENGTH_SHORT}, {@link Snackbar#LENGTH_LONG} (0) or
     *                 {@link Snackbar#LENGTH_INDEFINITE}.
     * @return the snackbar shown, so it can be dismissed.
     */
    public static Snackbar showSnackbarMessage(@NonNull View view, @StringRes int message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.show();
        return snackbar;
    }

    /**
     * As {@link #showSnackbarMessage(View, int, int)}, with the text itself.
     */
    public static Snackbar showSnackbarMessage(@NonNull View view, @NonNull String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.show();
        return snackbar;
    }
}
