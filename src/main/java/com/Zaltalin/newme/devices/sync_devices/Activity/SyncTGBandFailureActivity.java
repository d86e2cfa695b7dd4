/*
 * Failure screen for TG band sync, filled in through the hooks of NewMeBaseGenericInfoActivity.
 * start puts the header message and register flag into the intent, and the getters read them back.
 * Retry reopens SyncTGBandActivity with the same flag and closes this screen, while the other
 * button only closes it.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.content.Context;
import android.content.Intent;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericInfoActivity;

public class SyncTGBandFailureActivity extends NewMeBaseGenericInfoActivity {

    /**
     * These keys must match between start and the two read methods below.
     */
    private static final String REGISTER_PROCESS_FLAG_EXTRA = "register";
    private static final String HEADER_EXTRA = "header";

    public static void start(final Context context, final String message, final boolean registerProcess) {
        // Any failure to start is printed and swallowed.
        try {
            Intent intent = new Intent(context, SyncTGBandFailureActivity.class);
            intent.putExtra(HEADER_EXTRA, message);
            intent.putExtra(REGISTER_PROCESS_FLAG_EXTRA, registerProcess);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getHeaderMessage() {
        return readHeaderFromIntent(getIntent());
    }

    @Override
    public String getSubHeaderMessage() {
        return "";
    }

    @Override
    public int getResourceIconId() {
        return R.drawable.newme_ic_circle_band;
    }

    @Override
    public String getPositiveButtonText() {
        return getString(R.string.newme_sync_error_retry);
    }

    @Override
    public String getNegativeButtonText() {
        return getString(R.string.newme_sync_error_finish);
    }

    @Override
    public boolean shouldHideNegativeButton() {
        return false;
    }

    @Override
    public boolean shouldHideSubHeaderMessage() {
        return false;
    }

    @Override
    public void onPositiveButtonClick() {
        // The original register flag is passed back so the restarted sync runs in the same mode.
        // finish keeps this failure screen off the back stack.
        SyncTGBandActivity.start(this, readRegisterFlagFromIntent(getIntent()));
        finish();
        overridePendingTransitionEnter();
    }

    @Override
    public void onNegativeButtonClick() {
        finish();
        overridePendingTransitionExitPopUp();
    }

    private String readHeaderFromIntent(Intent intent) {
        // A missing intent, a missing extra or a null value all give an empty header.
        if (intent == null || !intent.hasExtra(HEADER_EXTRA))
            return "";

        return intent.getStringExtra(HEADER_EXTRA) != null ? intent.getStringExtra(HEADER_EXTRA) : "";
    }

    private boolean readRegisterFlagFromIntent(Intent intent) {
        // With no intent or no extra, the flag defaults to false.
        return intent != null && intent.getBooleanExtra(REGISTER_PROCESS_FLAG_EXTRA, false);
    }
}
