/*
 * Error screen for a subscription problem found during generation. start passes the server message
 * as an extra, and getFailureDescription shows it or a default text. The positive button opens the
 * main screen heading to its web section, and the negative one returns to the main screen.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator;

import android.content.Context;
import android.content.Intent;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericFailureActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;

public class SubscriptionErrorActivity extends NewMeBaseGenericFailureActivity {

    /**
     * Key shared by start and getFailureDescription; both must use the same key for the message to
     * arrive.
     */
    private static final String MESSAGE_EXTRA = "message";

    public static void start(Context context, String message) {
        Intent intent = new Intent(context, SubscriptionErrorActivity.class);
        intent.putExtra(MESSAGE_EXTRA, message);
        context.startActivity(intent);
    }

    @Override
    public String getFailureDescription() {
        // A missing extra makes getStringExtra return null and trim throw, and the catch turns
        // that into the default text. A blank message such as "   " trims to empty and also gets
        // the default.
        try {
            String message = getIntent().getStringExtra(MESSAGE_EXTRA);
            if (message.trim().isEmpty()) {
                return getString(R.string.newme_subscription_error);
            } else {
                return message;
            }
        } catch (Exception e) {
            return getString(R.string.newme_subscription_error);
        }
    }

    @Override
    public String getPositiveButtonText() {
        return getString(R.string.newme_subscription_error_review);
    }

    @Override
    public String getNegativeButtonText() {
        return getString(R.string.newme_subscription_error_cancel);
    }

    @Override
    public void onPositiveButtonClick() {
        NewMeMainActivity.startNewAndNavigateToWeb(this);
        overridePendingTransitionEnter();
    }

    @Override
    public void onNegativeButtonClick() {
        NewMeMainActivity.startNew(this);
        overridePendingTransitionExit();
    }

    @Override
    public boolean shouldHideNegativeButton() {
        return false;
    }
}
