/*
 * Error screen for a failed training generation. It supplies the texts for the shared failure
 * screen and keeps both buttons visible. The negative button returns to the main screen with an
 * exit transition. The positive retry button keeps the base class behaviour because it is not
 * overridden here.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator;

import android.content.Context;
import android.content.Intent;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericFailureActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;

public class GenerateTrainingErrorActivity extends NewMeBaseGenericFailureActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, GenerateTrainingErrorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getFailureDescription() {
        return getString(R.string.newme_training_generation_error);
    }

    @Override
    public String getPositiveButtonText() {
        return getString(R.string.newme_sync_error_retry);
    }

    @Override
    public String getNegativeButtonText() {
        return getString(R.string.newme_training_cancel_generation);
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
