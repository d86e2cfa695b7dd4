package com.Zaltalin.newme.user_config;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.user_config.about_user.UpdateBirthdateActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateGenderActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateGoalActivity;
import com.Zaltalin.newme.user_config.about_user.UpdateHeightActivity;
import com.Zaltalin.newme.user_config.about_user.config_units.ConfigUnitsActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;
import com.Zaltalin.server.NewMeServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Goal, birth date, gender and height, each edited on the shared update screen; then an
 * unchanged value, a height out of range, a height in feet and inches, and a failed save.
 */
public class ProfileFeaturesTest extends UserConfigTestBase {

    @Test
    public void changeMyGoal() {
        UpdateGoalActivity goal = openOption(UpdateGoalActivity.class, R.string.newme_user_config_goal_option);
        // Ana's current goal marks the second button.
        assertTrue(goal.findViewById(R.id.cv_newme_choose_goal_second_button).isSelected());
        assertEquals("Keep fit", ((TextView) goal.findViewById(R.id.tv_newme_choose_goal_fourth_goal_text)).getText().toString());

        click(goal, R.id.cv_newme_choose_goal_fourth_button);
        save(goal);

        // The fourth button is goal id 4, on the server and in the app.
        assertEquals(4, member(ANA).idGoal);
        assertEquals(4, storedUser().getIdGoal());
    }

    @Test
    public void changeMyBirthdate() {
        UpdateBirthdateActivity birthdate = openOption(UpdateBirthdateActivity.class, R.string.newme_user_config_birthdate_option);
        // The shown text is kept to prove the pick changes it.
        String shownBefore = text(birthdate, R.id.tv_newme_choose_birthdate_selected_date);
        click(birthdate, R.id.tv_newme_choose_birthdate_selected_date);
        // The picker is found by its fragment tag.
        DatePickerDialog picker = (DatePickerDialog) birthdate.getFragmentManager()
                .findFragmentByTag("ChooseBirthDateDatePickerFragment");
        // The picker opens on Ana's year, 1990.
        assertEquals(1990, picker.getSelectedDay().getYear());
        // The month is zero-based: 5 is June, saved as 1985-06-15.
        picker.onDayOfMonthSelected(1985, 5, 15);
        // The OK button is looked up in the dialog's own view tree.
        find(picker.getDialog().getWindow().getDecorView(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        assertNotEquals(shownBefore, text(birthdate, R.id.tv_newme_choose_birthdate_selected_date));
        save(birthdate);

        assertEquals("1985-06-15T00:00:00", member(ANA).birthDate);
        assertEquals("1985-06-15T00:00:00", storedUser().getBirthDateUtc());
    }

    @Test
    public void changeMyGender() {
        UpdateGenderActivity gender = openOption(UpdateGenderActivity.class, R.string.newme_user_config_gender_option);
        // Woman is selected at first; it is stored as 1, man as 0.
        assertTrue(gender.findViewById(R.id.sb_newme_choose_genre_woman_container_button).isSelected());

        click(gender, R.id.sb_newme_choose_genre_man_container_button);
        save(gender);

        assertEquals(0, member(ANA).gender);
        assertEquals(0, storedUser().getIdGender());
    }

    @Test
    public void changeMyHeight() {
        UpdateHeightActivity height = openOption(UpdateHeightActivity.class, R.string.newme_user_config_height_option);
        // 168 cm is shown as 1 m and 68 cm, so typing 75 gives 175.
        assertEquals("1", text(height, R.id.et_newme_meters));
        assertEquals("68", text(height, R.id.et_newme_centimeters));

        type(height, R.id.et_newme_centimeters, "75");
        save(height);

        assertEquals(175, member(ANA).heightInCm);
        assertEquals(175, storedUser().getHeightInCm());
    }

    @Test
    public void unchangedValuesCloseWithoutARequest() {
        UserConfigActivity settings = logInToSettings();
        List<String> requests = recordRequests();
        // Each pair is an option string and the update screen class it opens.
        Object[][] screens = {
                {R.string.newme_user_config_goal_option, UpdateGoalActivity.class},
                {R.string.newme_user_config_birthdate_option, UpdateBirthdateActivity.class},
                {R.string.newme_user_config_gender_option, UpdateGenderActivity.class},
                {R.string.newme_user_config_height_option, UpdateHeightActivity.class}};
        for (Object[] entry : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) entry[1];
            // All four screens open from the same settings screen and are saved untouched.
            Activity screen = open(type, choose(settings, (Integer) entry[0]));
            click(screen, R.id.btn_newme_update_user_config_save);
            // The screen's class name is the failure message.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        idle();
        assertTrue(requests.toString(), requests.isEmpty());
    }

    @Test
    public void aHeightOutOfRangeIsRefused() {
        UpdateHeightActivity height = openOption(UpdateHeightActivity.class, R.string.newme_user_config_height_option);
        List<String> requests = recordRequests();
        // 1 m 34 cm is 134, below the 135 cm minimum.
        type(height, R.id.et_newme_centimeters, "34");
        click(height, R.id.btn_newme_update_user_config_save);

        assertEquals("The height must be between 135 cm and 210 cm.", snackbar(height));
        assertFalse(loading(height));
        assertFalse(height.isFinishing());
        idle();
        assertTrue(requests.toString(), requests.isEmpty());
        // The server keeps 168.
        assertEquals(168, member(ANA).heightInCm);
    }

    @Test
    public void aHeightInFeetAndInchesAfterChoosingFeet() {
        // Set on the server before login, so the app gets 182.
        member(ANA).heightInCm = 182;
        UserConfigActivity settings = logInToSettings();
        ConfigUnitsActivity units = open(ConfigUnitsActivity.class, choose(settings, R.string.newme_user_config_units_option));
        clickRowWithText(units, R.id.newme_config_units_list, "Feet");
        click(units, R.id.btn_newme_config_units_save);
        waitForFinish(units);

        UpdateHeightActivity height = open(UpdateHeightActivity.class, choose(settings, R.string.newme_user_config_height_option));
        assertEquals(View.VISIBLE, height.findViewById(R.id.et_newme_feets).getVisibility());
        // The meters field is hidden but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, height.findViewById(R.id.et_newme_meters).getVisibility());
        // 182 cm is 71.65 in: 6 ft 0 in.
        assertEquals("6", text(height, R.id.et_newme_feets));
        assertEquals("0", text(height, R.id.et_newme_inches));

        // 5 ft 9 in is 69 in, about 175.26 cm, saved as 175.
        type(height, R.id.et_newme_feets, "5");
        type(height, R.id.et_newme_inches, "9");
        save(height);
        assertEquals(175, member(ANA).heightInCm);

        height = open(UpdateHeightActivity.class, choose(settings, R.string.newme_user_config_height_option));
        // 6 ft 11 in is above the 6 ft 10 in limit.
        type(height, R.id.et_newme_feets, "6");
        type(height, R.id.et_newme_inches, "11");
        click(height, R.id.btn_newme_update_user_config_save);
        assertEquals("The height must be between 4 ft 5 in and 6 ft 10 in.", snackbar(height));
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsTheStoredValue() {
        UpdateGenderActivity gender = openOption(UpdateGenderActivity.class, R.string.newme_user_config_gender_option);
        NewMeServer.stop();
        click(gender, R.id.sb_newme_choose_genre_man_container_button);
        click(gender, R.id.btn_newme_update_user_config_save);

        assertEquals(gender.getString(R.string.newme_update_user_config_save_error), waitForSnackbar(gender));
        assertFalse(loading(gender));
        assertFalse(gender.isFinishing());
        assertEquals(1, storedUser().getIdGender());
    }

    // ---- helpers ----

    private static <T extends Activity> T openOption(Class<T> type, int option) {
        // Logs in afresh for each screen it opens.
        return open(type, choose(logInToSettings(), option));
    }

    /** Clicks save and waits until the screen has closed after the server's answer. */
    private static void save(Activity screen) {
        click(screen, R.id.btn_newme_update_user_config_save);
        waitForFinish(screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
