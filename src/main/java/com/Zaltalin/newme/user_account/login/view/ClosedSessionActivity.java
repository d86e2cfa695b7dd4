/*
 * Shows a warning that the session was closed, then after a fixed delay replaces itself with the
 * login screen and passes on the email it was started with. The static start clears the current
 * task, onCreate posts this activity as a Runnable on a Handler, and run reads the email extra
 * back and starts login in a cleared task too. Only the icon, header and subheader are shown: both
 * button texts are empty and both click handlers do nothing.
 */
package com.Zaltalin.newme.user_account.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericInfoActivity;

import java.util.concurrent.TimeUnit;

public class ClosedSessionActivity extends
        NewMeBaseGenericInfoActivity implements Runnable {

    private static final String EMAIL_FLAG = "email";
    /**
     * Four seconds, so 4000 ms pass between onCreate and run.
     */
    private static final long DELAY_TO_CLOSE_MILLIS = TimeUnit.SECONDS.toMillis(4);

    public static void start(Context context, String email) {
        Intent starter = new Intent(context, ClosedSessionActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back cannot
        // reach the screens that were open before; NEW_TASK also lets a non-activity context start
        // this.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra(EMAIL_FLAG, email);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The positive button is hidden here directly, while the negative one is hidden through
        // shouldHideNegativeButton.
        positiveButton.setVisibility(View.GONE);

        // The Handler is created on the main thread, so run executes there once the delay has
        // passed.
        new Handler().postDelayed(this, DELAY_TO_CLOSE_MILLIS);
    }

    @Override
    public int getResourceIconId() {
        return R.drawable.newme_ic_warning_filled;
    }

    @Override
    public String getHeaderMessage() {
        return getString(R.string.newme_closed_session_header);
    }

    @Override
    public String getSubHeaderMessage() {
        return getString(R.string.newme_closed_session_subheader);
    }

    @Override
    public String getPositiveButtonText() {
        return "";
    }

    @Override
    public String getNegativeButtonText() {
        return "";
    }

    @Override
    public void onPositiveButtonClick() {
        // Nothing
    }

    @Override
    public void onNegativeButtonClick() {
        // Nothing
    }

    @Override
    public boolean shouldHideNegativeButton() {
        return true;
    }

    @Override
    public boolean shouldHideSubHeaderMessage() {
        return false;
    }

    @Override
    public void run() {
        // This is the value start stored; it is null if start was given null, and LoginActivity
        // receives it as its own email extra.
        String email = getIntent().getStringExtra(EMAIL_FLAG);
        LoginActivity.startNew(this, email);

        // Finishing and then applying the enter transition closes this screen and animates into
        // the login screen.
        finish();
        overridePendingTransitionEnter();
    }

}
