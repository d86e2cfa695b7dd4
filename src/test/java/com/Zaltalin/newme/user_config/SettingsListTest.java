/*
 * Opens the settings list from the progress tab's header row and reads each row's first text to
 * check the labels and their order. It then clicks each option row and checks which screen class
 * its started intent names, and finally backs out. firstText reads the row labels, and the row,
 * choose and assertStarts helpers come from the base class.
 */
package com.Zaltalin.newme.user_config;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.main.SelectMainDataSourceActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_config.about_newme.faq.FaqActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateBirthdateActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateGenderActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateGoalActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateHeightActivity;
import com.Zaltalin.newme.user_config.about_user.config_units.ConfigUnitsActivity;
import com.Zaltalin.newme.user_config.about_user.update_user_data.UpdateUserDataActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The settings list, opened from the progress tab's config button, and where each row leads.
 */
public class SettingsListTest extends UserConfigTestBase {

    @Test
    public void openMySettings() {
        NewMeMainActivity main = logInToMain();
        click(main, R.id.btn_newme_main_tab_progress);
        RecyclerView progress = main.findViewById(R.id.rv_newme_progress);
        row(progress, 0).findViewById(R.id.item_newme_progress_config_user_button).performClick();
        UserConfigActivity settings = open(UserConfigActivity.class, nextStarted(main));

        RecyclerView list = settings.findViewById(R.id.newme_user_config_list);
        List<String> rows = new ArrayList<>();
        // row scrolls to each position first, so rows beyond the visible area are laid out before
        // their text is read.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            rows.add(firstText(row(list, position)));
        }
        // Headers and options come back alike, because firstText takes the first TextView in each
        // row.
        assertEquals(Arrays.asList("About NewMe", "Devices", "Frequently asked questions", "About you",
                "Personal data", "Goal", "Date of birth", "Gender", "Height", "Units", "Sign out"), rows);

        // Each pair holds an option's label resource and the activity its row must start. The
        // headers and "Sign out" have no entry.
        Object[][] routes = {
                {R.string.newme_user_config_devices_option, SelectMainDataSourceActivity.class},
                {R.string.newme_user_config_faq_option, FaqActivity.class},
                {R.string.newme_user_config_data_option, UpdateUserDataActivity.class},
                {R.string.newme_user_config_goal_option, UpdateGoalActivity.class},
                {R.string.newme_user_config_birthdate_option, UpdateBirthdateActivity.class},
                {R.string.newme_user_config_gender_option, UpdateGenderActivity.class},
                {R.string.newme_user_config_height_option, UpdateHeightActivity.class},
                {R.string.newme_user_config_units_option, ConfigUnitsActivity.class}};
        for (Object[] route : routes) {
            // The cast is unchecked because the Object array holds the class without its type
            // argument.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) route[1];
            assertStarts(screen, choose(settings, (Integer) route[0]));
        }

        // Pressing back on the list finishes it.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    /**
     * Searches depth first, visiting children in index order. Returns the first TextView's text
     * even when it is empty, and null only when the subtree has no TextView at all.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
