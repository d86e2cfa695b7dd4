/*
 * Confirmation screen shown after a password recovery request succeeds, offering to open an email
 * app or to go back. The positive button opens a chooser of apps in the email category and closes
 * the screen if starting it throws. The negative button just finishes.
 */
package com.Zaltalin.newme.user_account.login.view;

import android.content.Context;
import android.content.Intent;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericInfoActivity;

public class RecoverPasswordOngoingActivity extends NewMeBaseGenericInfoActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, RecoverPasswordOngoingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getResourceIconId() {
        return R.drawable.newme_ic_ok_circle;
    }

    @Override
    public String getHeaderMessage() {
        return getString(R.string.newme_login_recover_password_success_title);
    }

    @Override
    public String getSubHeaderMessage() {
        return getString(R.string.newme_login_recover_password_success_subtitle);
    }

    @Override
    public String getPositiveButtonText() {
        return getString(R.string.newme_login_recover_password_success_button_email);
    }

    @Override
    public String getNegativeButtonText() {
        return getString(R.string.newme_login_recover_password_success_button_back);
    }

    @Override
    public void onPositiveButtonClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_EMAIL);
            // NO_HISTORY drops the chosen email app from the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The chooser lets the user pick among email apps, and "Email App" is its title.
            startActivity(Intent.createChooser(intent, "Email App"));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onNegativeButtonClick() {
        finish();
    }

    @Override
    public boolean shouldHideNegativeButton() {
        return false;
    }

    @Override
    public boolean shouldHideSubHeaderMessage() {
        return false;
    }

}
