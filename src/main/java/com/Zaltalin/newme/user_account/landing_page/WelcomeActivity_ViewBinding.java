/*
 * Implements Unbinder directly, since the welcome screen has no toolbar binding above it; it finds
 * the sign-in button under the given root, attaches a click listener that calls back into the
 * activity, and on unbind detaches that listener once.
 */
package com.Zaltalin.newme.user_account.landing_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

/**
 * Binds the sign-in button of WelcomeActivity to onLoginClick and removes the listener on unbind.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Kept so unbind can detach the listener from the same button without looking it up again.
     */
    private View viewLogin;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_newme_welcome_login, "method 'onLoginClick'");
        viewLogin = view;
        // The debouncing listener swallows a rapid second click, so a double tap opens the login
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The anonymous listener holds the activity, so removing it lets the button stop
        // referencing the screen.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
