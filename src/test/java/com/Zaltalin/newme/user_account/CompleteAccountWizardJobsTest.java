/*
 * Robolectric tests that walk an incomplete member through the six-step complete-account wizard
 * and check each step. Each test builds the wizard with wizardOfLuis or wizardOfLuisAt, which must
 * call launch before logIn. It drives the pages through page, field, tap and next. It then asserts
 * on three things: the ViewPager position and toolbar title, the user and register step saved on
 * the device, and the member held in NewMeServer's store. The server member is edited before
 * login, so the wizard reads those values (training days, goal, units) when it opens.
 */
package com.Zaltalin.newme.user_account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_account.complete_account.view.abdominal_perimeter.ChooseAbdominalPerimeterFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate.ChooseBirthDateFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_genre.ChooseGenderFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_goal.ChooseGoalFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_height.ChooseHeightFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_weight.ChooseWeightFragment;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.CompleteAccountWizardActivity;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;
import com.Zaltalin.server.Catalog;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;

import java.util.Calendar;
import java.util.Map;

import static com.Zaltalin.newme.AppStartTest.launch;
import static com.Zaltalin.newme.AppStartTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Completing the profile of an incomplete account (Luis) step by step, what each step
 * checks and keeps, and what the server stores at the end.
 */
public class CompleteAccountWizardJobsTest extends UserAccountTestBase {

    /**
     * Email of the incomplete member; used both to log in and to look that member up in the server
     * store.
     */
    private static final String LUIS = "luis@newme.test";

    /** Starts the app (which loads the goals), logs Luis in and opens the wizard it goes to. */
    private static CompleteAccountWizardActivity wizardOfLuis() {
        launch();
        // The intent returned by logIn is opened directly as the wizard, so this only works for a
        // member whose login leads to the wizard.
        return open(CompleteAccountWizardActivity.class, logIn(LUIS, "luis12345"));
    }

    /** As {@link #wizardOfLuis()}, but the wizard opens on this step, as when it is resumed. */
    private static CompleteAccountWizardActivity wizardOfLuisAt(int step) {
        launch();
        logIn(LUIS, "luis12345");
        // The intent from logIn is ignored here; startNewWith asks the app to start the wizard at
        // the given step, and the shadow hands back that newest intent so it can be opened.
        CompleteAccountWizardActivity.startNewWith(app(), step);
        return open(CompleteAccountWizardActivity.class, shadowOf(app()).getNextStartedActivity());
    }

    private static int currentStep(CompleteAccountWizardActivity wizard) {
        // Zero-based page index, while the toolbar title counts from one: index 2 shows "Step 3 of
        // 6".
        return ((ViewPager) wizard.findViewById(R.id.viewpager_newme_register_wizard)).getCurrentItem();
    }

    private static String title(CompleteAccountWizardActivity wizard) {
        return ((TextView) wizard.findViewById(R.id.tv_newme_base_toolbar_title)).getText().toString();
    }

    private static Button nextButton(CompleteAccountWizardActivity wizard) {
        return (Button) wizard.findViewById(R.id.btn_newme_register_wizard_next);
    }

    private static void next(CompleteAccountWizardActivity wizard) {
        // performClick runs the handler at once; idle then runs the work it queued (server calls,
        // the page change), so the following asserts see the settled state.
        nextButton(wizard).performClick();
        idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The view of the wizard's page of this type. */
    private static View page(AppCompatActivity activity, Class<? extends Fragment> type) {
        // Only fragments the support manager holds right now are searched, and getView can be null
        // for a page whose view was destroyed while the pager moved two steps away.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test here rather than returning null, so a missing page is reported by its
        // type name.
        throw new AssertionError("No page " + type.getSimpleName());
    }

    private static EditText field(CompleteAccountWizardActivity wizard, Class<? extends Fragment> type, int id) {
        return (EditText) page(wizard, type).findViewById(id);
    }

    private static String textOf(CompleteAccountWizardActivity wizard, Class<? extends Fragment> type, int id) {
        return ((TextView) page(wizard, type).findViewById(id)).getText().toString();
    }

    /** Opens the birth date picker, picks the day and confirms; returns the picker. */
    private static DatePickerDialog pickBirthDate(CompleteAccountWizardActivity wizard, int year, int month, int day) {
        tap(page(wizard, ChooseBirthDateFragment.class).findViewById(R.id.tv_newme_choose_birthdate_selected_date));
        // The date picker is shown through the platform fragment manager, not the support one; its
        // show is a pending transaction, so it must be executed before the tag lookup can find the
        // dialog.
        wizard.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) wizard.getFragmentManager()
                .findFragmentByTag("ChooseBirthDateDatePickerFragment");
        // Month is zero-based as in Calendar, so Calendar.MARCH is 2; pressing OK then hands the
        // picked day to the birth date page.
        picker.onDayOfMonthSelected(year, month, day);
        tap(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        return picker;
    }

    /** The id of the goal whose name is this text. */
    private static int goalNamed(String name) {
        // Compares against both the English and the Spanish name, so the lookup works in either
        // locale; the first match in map order wins.
        for (Map.Entry<Integer, Catalog.Text> goal : Catalog.GOALS.entrySet()) {
            if (goal.getValue().en.equals(name) || goal.getValue().es.equals(name)) {
                return goal.getKey();
            }
        }
        throw new AssertionError("No goal " + name);
    }

    private static double lastWeight(Store.Member member) {
        // The wizard appends a new weight entry, so the last one is the value just saved; an empty
        // list would throw.
        return member.weights.get(member.weights.size() - 1).value;
    }

    private static double lastPerimeter(Store.Member member) {
        return member.perimeters.get(member.perimeters.size() - 1).value;
    }

    @Test
    public void completeTheAccountProfile() {
        // Luis's gym set him 4 training days; completing the profile keeps them.
        member(LUIS).trainingDays = 4;
        // The training days are set on the server member before login, so the test proves the
        // wizard sends them back unchanged.
        CompleteAccountWizardActivity wizard = wizardOfLuis();
        assertEquals("Step 1 of 6", title(wizard));

        // The woman button stores gender 1; the man button stores 0, as
        // aRestartResumesTheWizardAtTheSavedStep shows.
        tap(page(wizard, ChooseGenderFragment.class).findViewById(R.id.sb_newme_choose_genre_woman_container_button));
        next(wizard);
        tap(page(wizard, ChooseGoalFragment.class).findViewById(R.id.cv_newme_choose_goal_third_button));
        // The goal id is read back from the card's text rather than fixed, so the assert holds
        // whichever goal the third card shows.
        int goal = goalNamed(textOf(wizard, ChooseGoalFragment.class, R.id.tv_newme_choose_goal_third_goal_text));
        next(wizard);
        // The birth date kept is Luis's.
        next(wizard);
        // 1 m plus 82 cm is saved as 182 cm.
        field(wizard, ChooseHeightFragment.class, R.id.et_newme_meters).setText("1");
        field(wizard, ChooseHeightFragment.class, R.id.et_newme_centimeters).setText("82");
        next(wizard);
        field(wizard, ChooseWeightFragment.class, R.id.et_newme_weight).setText("81");
        next(wizard);
        assertEquals("Step 6 of 6", title(wizard));
        // On the last step the next button reads Finish.
        assertEquals(app().getString(R.string.newme_general_finish), nextButton(wizard).getText().toString());
        field(wizard, ChooseAbdominalPerimeterFragment.class, R.id.et_newme_value).setText("90");
        next(wizard);

        // Finishing opens the main screen.
        assertEquals(NewMeMainActivity.class.getName(), nextStarted(wizard).getComponent().getClassName());
        Store.Member luis = member(LUIS);
        assertTrue(luis.complete);
        assertEquals(1, luis.gender);
        assertEquals(goal, luis.idGoal);
        assertEquals("1980-01-01T00:00:00", luis.birthDate);
        assertEquals(182, luis.heightInCm);
        assertEquals(4, luis.trainingDays);
        assertEquals(81.0, lastWeight(luis), 0.001);
        assertEquals(90.0, lastPerimeter(luis), 0.001);
        // After completion the saved register step is -1, so a restart has no step to resume.
        assertEquals(-1, storedRegisterStep());
        assertEquals(182, storedUser().getHeightInCm());
    }

    @Test
    public void aRestartResumesTheWizardAtTheSavedStep() {
        CompleteAccountWizardActivity wizard = wizardOfLuis();
        tap(page(wizard, ChooseGenderFragment.class).findViewById(R.id.sb_newme_choose_genre_man_container_button));
        next(wizard);
        // The goal step passes without a tap because Luis's goal comes preselected; the saved step
        // is then 2, the index of the page now shown.
        next(wizard);
        assertEquals(2, storedRegisterStep());

        // A second launch stands in for restarting the app; it routes back to the wizard.
        Intent started = launch();
        assertEquals(CompleteAccountWizardActivity.class.getName(), started.getComponent().getClassName());
        CompleteAccountWizardActivity resumed = open(CompleteAccountWizardActivity.class, started);
        assertEquals(2, currentStep(resumed));
        assertEquals("Step 3 of 6", title(resumed));
        // 50 is three of six steps done.
        assertEquals(50, ((android.widget.ProgressBar) resumed.findViewById(R.id.pb_newme_register_wizard)).getProgress());
        // Choosing man saved gender 0 on the device before the restart.
        assertEquals(0, storedUser().getIdGender());
    }

    @Test
    public void chooseGender() {
        // Luis has no gender yet; back from the goal step shows the gender step again.
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(1);
        // Back from step 1 returns to step 0 and saves 0. Next stays disabled because Luis has no
        // gender yet.
        wizard.onBackPressed();
        idle();
        assertEquals(0, currentStep(wizard));
        assertEquals(0, storedRegisterStep());
        assertFalse(nextButton(wizard).isEnabled());

        tap(page(wizard, ChooseGenderFragment.class).findViewById(R.id.sb_newme_choose_genre_woman_container_button));
        // A tap both selects the button and enables next.
        assertTrue(nextButton(wizard).isEnabled());
        assertTrue(page(wizard, ChooseGenderFragment.class)
                .findViewById(R.id.sb_newme_choose_genre_woman_container_button).isSelected());
        next(wizard);

        assertEquals(1, currentStep(wizard));
        assertEquals(1, storedUser().getIdGender());
        assertEquals(1, storedRegisterStep());
    }

    @Test
    public void chooseGoal() {
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(1);
        View goals = page(wizard, ChooseGoalFragment.class);
        // Luis's goal (1) comes selected; the cards show the four goals of the launch data.
        assertTrue(goals.findViewById(R.id.cv_newme_choose_goal_first_button).isSelected());
        // The fourth card's text names the goal with id 4.
        assertEquals(4, goalNamed(textOf(wizard, ChooseGoalFragment.class, R.id.tv_newme_choose_goal_fourth_goal_text)));

        // Selection is exclusive: tapping another card clears the first one.
        tap(goals.findViewById(R.id.cv_newme_choose_goal_fourth_button));
        assertFalse(goals.findViewById(R.id.cv_newme_choose_goal_first_button).isSelected());
        assertTrue(goals.findViewById(R.id.cv_newme_choose_goal_fourth_button).isSelected());
        next(wizard);

        assertEquals(2, currentStep(wizard));
        assertEquals(4, storedUser().getIdGoal());

        // Two steps on, the goal page's view is destroyed; back on it, the chosen goal shows selected.
        next(wizard);
        // Two backs are needed to go from index 3 to index 1; the goal page is rebuilt and must
        // show the saved choice.
        wizard.onBackPressed();
        wizard.onBackPressed();
        idle();
        assertEquals(1, currentStep(wizard));
        assertTrue(page(wizard, ChooseGoalFragment.class).findViewById(R.id.cv_newme_choose_goal_fourth_button).isSelected());
    }

    @Test
    public void aGoalThatIsNoLongerOfferedIsNotSelected() {
        // Goal 9 matches no card, so nothing is preselected and next stays disabled until a card
        // is tapped.
        member(LUIS).idGoal = 9;
        CompleteAccountWizardActivity wizard = wizardOfLuis();
        tap(page(wizard, ChooseGenderFragment.class).findViewById(R.id.sb_newme_choose_genre_man_container_button));
        next(wizard);

        assertEquals(1, currentStep(wizard));
        assertFalse(nextButton(wizard).isEnabled());
        assertFalse(page(wizard, ChooseGoalFragment.class).findViewById(R.id.cv_newme_choose_goal_first_button).isSelected());
        tap(page(wizard, ChooseGoalFragment.class).findViewById(R.id.cv_newme_choose_goal_second_button));
        assertTrue(nextButton(wizard).isEnabled());
    }

    @Test
    public void chooseBirthDate() {
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(2);
        // The page opens on Luis's stored birth date, 1980-01-01, formatted for the user's locale.
        assertEquals(DateFunctions.formatDateWithUserLocale(DateFunctions.getDateBy(1980, Calendar.JANUARY, 1)),
                textOf(wizard, ChooseBirthDateFragment.class, R.id.tv_newme_choose_birthdate_selected_date));

        DatePickerDialog picker = pickBirthDate(wizard, 1992, Calendar.MARCH, 14);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Only the years of the picker's range are checked: from 130 to 18 years before the
        // current year.
        assertEquals(thisYear - 130, picker.getMinDate().get(Calendar.YEAR));
        assertEquals(thisYear - 18, picker.getMaxDate().get(Calendar.YEAR));
        assertEquals(DateFunctions.formatDateWithUserLocale(DateFunctions.getDateBy(1992, Calendar.MARCH, 14)),
                textOf(wizard, ChooseBirthDateFragment.class, R.id.tv_newme_choose_birthdate_selected_date));
        next(wizard);

        assertEquals(3, currentStep(wizard));
        // The date is stored as a local date-time at midnight.
        assertEquals("1992-03-14T00:00:00", storedUser().getBirthDateUtc());
    }

    @Test
    public void enterHeight() {
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(3);
        EditText meters = field(wizard, ChooseHeightFragment.class, R.id.et_newme_meters);
        EditText centimeters = field(wizard, ChooseHeightFragment.class, R.id.et_newme_centimeters);
        // Luis's stored height opens as 1 m 70 cm.
        assertEquals("1", meters.getText().toString());
        assertEquals("70", centimeters.getText().toString());

        // 2 m 15 cm is 215 cm, above the 210 cm limit, so the snackbar shows and the pager stays
        // on index 3.
        meters.setText("2");
        centimeters.setText("15");
        next(wizard);
        assertSnackbar(wizard, "The height must be between 135 cm and 210 cm.");
        assertEquals(3, currentStep(wizard));

        // 165 cm is in range, so the pager moves on and the height is saved.
        meters.setText("1");
        centimeters.setText("65");
        next(wizard);
        assertEquals(4, currentStep(wizard));
        assertEquals(165, storedUser().getHeightInCm());
    }

    @Test
    public void enterWeight() {
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(4);
        EditText weight = field(wizard, ChooseWeightFragment.class, R.id.et_newme_weight);
        assertEquals("70", weight.getText().toString());
        assertEquals(app().getString(R.string.newme_unit_kilograms_short),
                textOf(wizard, ChooseWeightFragment.class, R.id.et_newme_unit));

        // Empty input disables next, but 251 enables it: the range is checked only when next is
        // pressed.
        weight.setText("");
        assertFalse(nextButton(wizard).isEnabled());
        weight.setText("251");
        assertTrue(nextButton(wizard).isEnabled());
        next(wizard);
        assertSnackbar(wizard, "The weight must be between 30 and 250 kg.");
        assertEquals(4, currentStep(wizard));

        // A decimal value is accepted and saved as 72.5.
        weight.setText("72.5");
        next(wizard);
        assertEquals(5, currentStep(wizard));
        assertEquals(72.5, storedUser().getWeightInKg(), 0.001);
    }

    @Test
    public void enterAbdominalPerimeter() {
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(5);
        EditText perimeter = field(wizard, ChooseAbdominalPerimeterFragment.class, R.id.et_newme_value);
        // The perimeter opens on 102.
        assertEquals("102", perimeter.getText().toString());
        assertEquals(app().getString(R.string.newme_general_finish), nextButton(wizard).getText().toString());

        // 25 is below the 30 cm minimum.
        perimeter.setText("25");
        next(wizard);
        assertSnackbar(wizard, "The abdominal perimeter must be between 30 and 200 cm.");
    }

    @Test
    public void imperialUnitsAreShownAndSavedInCentimetresAndKilograms() {
        // The unit settings on the server member switch the height page to feet and inches and
        // hide the metre field.
        member(LUIS).unitLength = "ft";
        member(LUIS).unitWeight = "lb";
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(3);

        // 170 cm is 5 ft 7 in.
        EditText feet = field(wizard, ChooseHeightFragment.class, R.id.et_newme_feets);
        EditText inches = field(wizard, ChooseHeightFragment.class, R.id.et_newme_inches);
        assertEquals(View.VISIBLE, feet.getVisibility());
        assertEquals(View.INVISIBLE, field(wizard, ChooseHeightFragment.class, R.id.et_newme_meters).getVisibility());
        assertEquals("5", feet.getText().toString());
        assertEquals("7", inches.getText().toString());
        // 6 ft 11 in is above 6 ft 10 in.
        feet.setText("6");
        inches.setText("11");
        next(wizard);
        assertSnackbar(wizard, "The height must be between 4 ft 5 in and 6 ft 10 in.");
        // 5 ft 9 in is 69 in; times 2.54 that is 175.26 cm, saved as 175.
        feet.setText("5");
        inches.setText("9");
        next(wizard);

        // 70 kg is 154 lb.
        EditText weight = field(wizard, ChooseWeightFragment.class, R.id.et_newme_weight);
        assertEquals("154", weight.getText().toString());
        // 160 lb times 0.45359237 is about 72.5748 kg, within 0.001 of the 72.575 asserted below.
        weight.setText("160");
        next(wizard);

        // 102 cm is 40 in.
        EditText perimeter = field(wizard, ChooseAbdominalPerimeterFragment.class, R.id.et_newme_value);
        assertEquals("40", perimeter.getText().toString());
        // 79 in is above the 78 in limit.
        perimeter.setText("79");
        next(wizard);
        assertSnackbar(wizard, "The abdominal perimeter must be between 12 and 78 in.");
        // 36 in is 91.44 cm, saved as the whole 91.0 checked below.
        perimeter.setText("36");
        next(wizard);

        nextStarted(wizard);
        Store.Member luis = member(LUIS);
        assertEquals(175, luis.heightInCm);
        assertEquals(72.575, lastWeight(luis), 0.001);
        assertEquals(91.0, lastPerimeter(luis), 0.001);
    }

    @Test
    public void backOnTheFirstStepLogsOutToWelcome() {
        CompleteAccountWizardActivity wizard = wizardOfLuis();
        // The token is read first because logging out clears the stored user.
        String jwt = storedUser().getJwt();
        wizard.onBackPressed();

        Intent started = nextStarted(wizard);
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(wizard.isFinishing());
        // Logout removes the session from the server store and clears the stored email.
        assertFalse(NewMeServer.store().sessions.containsKey(jwt));
        assertEquals(null, storedUser().getEmail());
    }

    @Test
    public void withoutTheServerFinishingAndLoggingOutShowTheirMessages() {
        CompleteAccountWizardActivity wizard = wizardOfLuisAt(5);
        // Stopping the server makes both the finish call and the later logout call fail.
        NewMeServer.stop();

        next(wizard);
        assertSnackbar(wizard, app().getString(R.string.newme_complete_account_error));
        assertFalse(loadingShown(wizard));

        // Back goes one step back at a time, down to the first step, where it logs out.
        for (int step = 4; step >= 0; step--) {
            wizard.onBackPressed();
            idle();
            assertEquals(step, currentStep(wizard));
            assertEquals(step, storedRegisterStep());
        }
        wizard.onBackPressed();
        assertSnackbar(wizard, app().getString(R.string.newme_logout_error));
        assertFalse(loadingShown(wizard));
        assertEquals(LUIS, storedUser().getEmail());
    }
}
