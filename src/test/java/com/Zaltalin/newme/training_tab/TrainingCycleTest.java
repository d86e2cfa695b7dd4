/*
 * Checks each step around the training player one screen at a time. suggestions and pick reach the
 * suggestion list and a workout's details, start is used for the intent that follows a start, and
 * the question and reminder screens are built directly. After each step the tests read the cycle
 * state stored locally, the program ids and play lists, and the programs the server recorded in
 * the workout session, so the state values are checked in the order the app stores them. Error
 * paths call serverDown before the call that must fail.
 */
package com.Zaltalin.newme.training_tab;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.TrainingInfoActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.ChooseTrainingSuggestionSimpleFragment;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.AddTrainingReminderActivity;
import com.Zaltalin.newme.training_tab.training_cycle.reminder_training.ReminderTrainingActivity;
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps of the training cycle around the player (suggestions, workout
 * details, the warm-up and stretching questions, the reminder), the state each one stores, and
 * their error paths.
 */
public class TrainingCycleTest extends TrainingTestBase {

    @Test
    public void browseSuggestionsForThePhase() {
        NewMeMainActivity main = suggestions();
        assertTrue(tab(main) instanceof ChooseTrainingSuggestionSimpleFragment);
        // These three names are the training suggestions the generation test also finds stored.
        assertTrue(texts(main).containsAll(Arrays.asList("Full body tone", "Strength builder", "Core and cardio")));
        // Full body tone: four 45-second exercises, 3 minutes in all.
        RecyclerView list = main.findViewById(R.id.newme_rv_suggestions);
        assertEquals("3 min", ((TextView) list.getChildAt(0).findViewById(R.id.newme_tv_suggestion_activity_time)).getText().toString());
        // pick with index 1 opens the second suggestion's details.
        assertTrue(texts(pick(main, 1)).contains("Strength builder"));
    }

    @Test
    public void seeAWorkoutAndStartIt() {
        TrainingInfoActivity info = pick(suggestions(), 0);
        assertTrue(texts(info).containsAll(Arrays.asList("Full body tone", "3 min")));
        // Starting the workout goes first to the warm-up question and stores state 10.
        assertStarts(DoYouWantAddWarmUpExerciseActivity.class, start(info));
        assertEquals(10, state());
        // programs.get(0) is the session's first program on the server. Its idProgram 202 belongs
        // to the picked workout, and its id is what the app keeps as the training program.
        Store.Program program = session().programs.get(0);
        assertEquals(202, program.idProgram);
        assertEquals(program.id, states().getTrainingProgramId());
        // Each of the workout's four exercises once.
        assertEquals(4, states().getTrainingPlayList().size());
    }

    @Test
    public void aWorkoutThatCannotStartShowsAnError() {
        final TrainingInfoActivity info = pick(suggestions(), 0);
        serverDown();
        click(info, R.id.btn_newme_training_info_start_training);
        idleUntil("the start error", () -> texts(info).contains(info.getString(R.string.newme_generic_load_error_message)));
        // After the failure the loading view is hidden, the state stays at the 20 left by
        // generation, and nothing is started.
        assertFalse(shown(info, R.id.container_newme_loading));
        assertEquals(20, state());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void decideWhetherToAddAWarmUp() {
        Intent ask = start(pick(suggestions(), 0));
        DoYouWantAddWarmUpExerciseActivity question = open(DoYouWantAddWarmUpExerciseActivity.class, ask);
        // Adding a warm-up stores 11 and goes to main listing the warm-up suggestions; starting
        // one of them stores 12.
        click(question, R.id.btn_videoplayer_add_warm_up_exercises_add);
        assertEquals(11, state());
        NewMeMainActivity main = openNext(question, NewMeMainActivity.class);
        assertTrue(texts(main).containsAll(Arrays.asList("Dynamic warm-up", "Band activation")));
        assertStarts(VideoPlayerActivity.class, start(pick(main, 0)));
        assertEquals(12, state());
        // The warm-up is the session's second program, added after the workout at index 0.
        Store.Program warmUp = session().programs.get(1);
        assertEquals(101, warmUp.idProgram);
        assertEquals(warmUp.id, states().getWarmUpProgramId());
        assertEquals(3, states().getWarmUpPlayList().size());

        // No, and back, both go on with the training.
        question = open(DoYouWantAddWarmUpExerciseActivity.class, ask);
        click(question, R.id.btn_videoplayer_add_warm_up_exercise_cancel);
        // The cancel button and back both store 21 and go on to the player. The same intent builds
        // a fresh question screen for each case.
        assertEquals(21, state());
        assertStarts(VideoPlayerActivity.class, nextStarted(question));
        question = open(DoYouWantAddWarmUpExerciseActivity.class, ask);
        question.onBackPressed();
        assertEquals(21, state());
        assertStarts(VideoPlayerActivity.class, nextStarted(question));
    }

    @Test
    public void decideWhetherToAddStretching() {
        start(pick(suggestions(), 0));
        // stretchingQuestion also checks that the screen stored 30 on opening.
        DoYoWantAddStretchingUpExerciseActivity question = stretchingQuestion();
        click(question, R.id.btn_videoplayer_add_stretching_exercises_add);
        // Adding stretching stores 31; starting the second stretching suggestion stores 32.
        assertEquals(31, state());
        NewMeMainActivity main = openNext(question, NewMeMainActivity.class);
        assertTrue(texts(main).containsAll(Arrays.asList("Full stretch", "Relax")));
        assertStarts(VideoPlayerActivity.class, start(pick(main, 1)));
        assertEquals(32, state());
        // The stretching program also sits at index 1, after the workout, and has phase 2.
        Store.Program stretching = session().programs.get(1);
        assertEquals(302, stretching.idProgram);
        assertEquals(2, stretching.phase);
        assertEquals(stretching.id, states().getStretchingProgramId());
        assertEquals(3, states().getStretchingPlayList().size());

        question = stretchingQuestion();
        click(question, R.id.btn_videoplayer_add_stretching_exercises_cancel);
        // Declining by button or by back stores 40 and opens the survey.
        assertEquals(40, state());
        assertStarts(TrainingSurveyActivity.class, nextStarted(question));
        question = stretchingQuestion();
        question.onBackPressed();
        assertEquals(40, state());
        assertStarts(TrainingSurveyActivity.class, nextStarted(question));
    }

    @Test
    public void chooseWhetherToSetAReminder() {
        // Opening the reminder offer stores 50 by itself, before any tap.
        AddTrainingReminderActivity add = Robolectric.buildActivity(AddTrainingReminderActivity.class).setup().get();
        assertEquals(50, state());
        click(add, R.id.btn_videoplayer_calendar_add_training);
        assertStarts(ReminderTrainingActivity.class, nextStarted(add));
        // Going to the reminder screen keeps 50; cancel clears it to -1 and returns to main.
        assertEquals(50, state());
        click(add, R.id.btn_videoplayer_calendar_cancel);
        assertEquals(-1, state());
        assertStarts(NewMeMainActivity.class, nextStarted(add));
    }

    @Test
    public void putTheNextTrainingInTheCalendar() {
        AddTrainingReminderActivity add = Robolectric.buildActivity(AddTrainingReminderActivity.class).setup().get();
        click(add, R.id.btn_videoplayer_calendar_add_training);
        ReminderTrainingActivity reminder = openNext(add, ReminderTrainingActivity.class);
        click(reminder, R.id.tv_reminder_training_selected_date);
        DatePickerDialog date = (DatePickerDialog) picker(reminder, "ReminderTrainingDatePickerFragment");
        // Selecting the day only updates the dialog; the OK button then hands the date to the
        // screen.
        date.onDayOfMonthSelected(2030, Calendar.MARCH, 15);
        click(date, com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        click(reminder, R.id.tv_reminder_training_selected_hour);
        // The time picker's dial takes drags; what it reports once 18:30 is picked:
        reminder.onTimeSet((TimePickerDialog) picker(reminder, "ReminderTrainingHourPickerFragment"), 18, 30, 0);

        click(reminder, R.id.btn_reminder_training);
        Intent insert = nextStarted(reminder);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals(reminder.getString(R.string.txt_title_add_calendar_event), insert.getStringExtra(CalendarContract.Events.TITLE));
        // Read back with Calendar.getInstance, in the default time zone, so the five fields must
        // equal the picked date and time.
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(Arrays.asList(2030, Calendar.MARCH, 15, 18, 30), Arrays.asList(begin.get(Calendar.YEAR),
                begin.get(Calendar.MONTH), begin.get(Calendar.DAY_OF_MONTH), begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE)));

        // A cancelled insert keeps the user here; a saved one closes the cycle.
        shadowOf(reminder).receiveResult(insert, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled insert starts nothing and keeps 50; RESULT_OK then clears the state to -1
        // and returns to main.
        assertNull(shadowOf(reminder).getNextStartedActivity());
        assertEquals(50, state());
        shadowOf(reminder).receiveResult(insert, Activity.RESULT_OK, null);
        idle();
        assertEquals(-1, state());
        assertStarts(NewMeMainActivity.class, nextStarted(reminder));
    }

    @Test
    public void leavingTheReminderForMainClosesTheCycleSoTheNextLaunchOpensMain() {
        // A full login here, so launch can be checked once the cycle ends.
        logIn(ANA, "ana12345");
        AddTrainingReminderActivity add = Robolectric.buildActivity(AddTrainingReminderActivity.class).setup().get();
        click(add, R.id.btn_videoplayer_calendar_add_training);
        ReminderTrainingActivity reminder = openNext(add, ReminderTrainingActivity.class);
        // Back from the reminder screen also closes the cycle, storing -1.
        reminder.onBackPressed();
        assertStarts(NewMeMainActivity.class, nextStarted(reminder));
        assertEquals(-1, state());
        // With the state cleared, a new launch opens main rather than a step of the cycle.
        assertStarts(NewMeMainActivity.class, launch());
    }

    private static DoYoWantAddStretchingUpExerciseActivity stretchingQuestion() {
        DoYoWantAddStretchingUpExerciseActivity question =
                Robolectric.buildActivity(DoYoWantAddStretchingUpExerciseActivity.class).setup().get();
        // Every question screen built by this helper must have stored 30 on creation.
        assertEquals(30, state());
        return question;
    }

    private static DialogFragment picker(Activity activity, String tag) {
        // Runs pending transactions so that a picker shown just before is attached and can be
        // found by its tag.
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment picker, int id) {
        // Clicks inside the picker's own dialog, then idles so its callbacks run.
        picker.getDialog().findViewById(id).performClick();
        idle();
    }

    /** The server's workout session the app stored. */
    private static Store.WorkoutSession session() {
        // The session is looked up by the id the app stored locally, so it is the one the cycle's
        // calls created.
        return NewMeServer.store().workoutSessions.get(states().getWorkoutSessionId());
    }
}
