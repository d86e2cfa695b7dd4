package com.Zaltalin.newme.user_account.landing_page;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;

/**
 * Landing screen of a signed-out user. Members are created by their gym (the app has no sign-up
 * request), so the way in is the login screen, which offers Facebook sign-in as well; an
 * incomplete account then goes to the complete-account wizard.
 */
public class WelcomeActivity extends NewMeBaseActivity {

    /**
     * Starts the landing screen as the only screen of a new task, so back leaves the app.
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, which also lets a non-activity
        // context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_welcome;
    }

    /**
     * Called by the generated WelcomeActivity_ViewBinding, which is why it is not private.
     */
    @OnClick(R.id.btn_newme_welcome_login)
    void onLoginClick() {
        LoginActivity.start(this);
    }

}
