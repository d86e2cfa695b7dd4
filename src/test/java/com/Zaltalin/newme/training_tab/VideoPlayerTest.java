/*
 * Drives the guided workout player end to end under Robolectric, from Ana's first suggested
 * workout through the warm-up, training and stretching players to the closing survey. Each test
 * builds its path with the private helpers at the bottom, which chain the base class's steps (pick
 * a suggestion, start it, answer the add-exercise question, open the player). It then moves the
 * fake clock with watch, idleFor and sitOutBreak and checks the stored state, the views shown and
 * the positions the player stored. The survey tests record the bodies of requests whose URL
 * contains "finish" and read the active seconds per program from them, while the error tests stop
 * the fake server and bring it back with its data.
 */
package com.Zaltalin.newme.training_tab;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.AddTrainingReminderActivity;
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;
import com.Zaltalin.newme.training_tab.training_cycle.tips.view.TipActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The guided player, the tip video and the survey that closes the session, with the
 * time played per phase that the survey sends, the exit dialog, a break resumed at the next
 * launch, and the error paths.
 */
public class VideoPlayerTest extends TrainingTestBase {

    @Test
    public void playTheWorkoutVideos() {
        VideoPlayerActivity player = warmUpPlayer();
        // Each check of state() pins the stored value reached at that step, so any change to the
        // order of the player's steps shows up in these assertions first.
        assertEquals(12, state());
        assertTrue(shown(player, R.id.tv_videoplayer_touch_to_start));
        // A bare tap rather than touchToStart, so the test can see the tutorial's close button
        // appear before closing it.
        tap(player.findViewById(R.id.blurred_background_player_controls));
        assertTrue(player.findViewById(R.id.newme_btn_videoplayer_tutorial_close).isShown());
        click(player, R.id.newme_btn_videoplayer_tutorial_close);
        assertEquals(14, state());
        assertTrue(shown(player, R.id.tv_videoplayer_video_time));

        // The first video ends: a ten-second break, then the second video.
        watch(30000);
        // The first warm-up video lasts 30 s, so 30000 ms end it and start its ten-second break,
        // whose counter starts at "10".
        assertEquals(16, state());
        assertEquals("10", text(player, R.id.tv_videoplayer_break_time));
        // 5200 ms into the break the counter reads "5". Another 6300 ms make 11500 ms in all, the
        // span sitOutBreak uses, which is past the 10 s, so the next video is playing and the
        // break label is hidden.
        idleFor(5200);
        assertEquals("5", text(player, R.id.tv_videoplayer_break_time));
        idleFor(6300);
        assertEquals(14, state());
        assertFalse(shown(player, R.id.tv_videoplayer_break_time));

        // After the last warm-up video and its break the training's videos load.
        watch(30000);
        // The second warm-up video and its break end the warm-up, after which the player loads the
        // training's playlist and waits for a touch again.
        sitOutBreak();
        assertEquals(21, state());
        idleUntil("the training's tracks", () -> shown(player, R.id.tv_videoplayer_touch_to_start));
        touchToStart(player);
        assertEquals(23, state());

        // The double tap shows the controls with the play button; skipToEnd then presses next
        // until the phase ends.
        doubleTap(player.findViewById(R.id.view_doubletap_gesture_container_detector));
        assertTrue(shown(player, R.id.button_player_play));
        skipToEnd(player);
        assertEquals(30, state());
        assertStarts(DoYoWantAddStretchingUpExerciseActivity.class, nextStarted(player));
    }

    @Test
    public void watchTheTipVideoForTheCurrentExercise() {
        VideoPlayerActivity player = trainingPlayer();
        touchToStart(player);
        watch(5000);
        // Opening the tip after 5 s finishes the player and hands the tip screen the sample of the
        // video playing, here id 5.
        click(player, R.id.iv_videoplayer_tip);
        Intent intent = nextStarted(player);
        assertTrue(player.isFinishing());
        assertEquals(5, ((VideoSample) intent.getParcelableExtra(TipActivity.SAMPLE_KEY)).getId());

        final TipActivity tip = open(TipActivity.class, intent);
        idleUntil("the tip video", () -> !shown(tip, R.id.container_newme_loading));
        click(tip, R.id.btn_tips_back);
        // Back in the player, paused with its controls where the user left it.
        VideoPlayerActivity back = player(nextStarted(tip));
        assertTrue(shown(back, R.id.button_player_play));
        assertEquals(23, state());
        assertAbout(5000, states().getLastSecondWatched());
    }

    @Test
    public void rateTheWorkoutAndSendTheResults() throws Exception {
        VideoPlayerActivity player = trainingPlayer();
        touchToStart(player);
        // Every video of the workout to its end, each followed by its break.
        long played = 0;
        // getBreakTime is in seconds, hence the factor of 1000. Four 45 s videos, each with a 10 s
        // break, add 4 × 55000 = 220000 ms, shown as "3 min 40 s".
        for (VideoSample video : states().getTrainingPlayList()) {
            watch(video.getDurationInMillis());
            sitOutBreak();
            played += video.getDurationInMillis() + video.getBreakTime() * 1000;
        }
        TrainingSurveyActivity survey = toSurvey(player);
        assertEquals(40, state());
        // The total played: four videos of 45 s, each with its 10-second break.
        assertAbout(played, states().getTotalTimePlayed());
        assertEquals(survey.getString(R.string.newme_videoplayer_survey_congrats, "3 min 40 s"),
                text(survey, R.id.tv_videoplayer_survey_congrats));

        // The listener is registered before the click so that the finish request is captured when
        // the queue completes it; sent.get(0) is the first such body.
        List<String> sent = recordBodies("finish");
        click(survey, R.id.sb_videoplayer_survey_good_button_container);
        assertStarts(AddTrainingReminderActivity.class, nextStarted(survey));
        assertEquals(50, state());
        JSONObject feedback = new JSONObject(sent.get(0));
        assertEquals(5, feedback.getInt("idFeedback"));
        // 220000 ms / 1000 gives the 220 active seconds expected under the training program's id.
        assertEquals(played / 1000, activeTimes(feedback).get(states().getTrainingProgramId()).intValue());
        Store.WorkoutSession session = NewMeServer.store().workoutSessions.get(states().getWorkoutSessionId());
        assertTrue(session.finished);
        assertEquals(5, session.idFeedback);
    }

    @Test
    public void theTimePlayedInEachPhaseIsSentWithItsProgram() throws Exception {
        VideoPlayerActivity player = warmUpPlayer();
        touchToStart(player);
        watch(30000);
        sitOutBreak();
        // skipToEnd presses next through the rest of the warm-up without the clock running, so the
        // skipped video adds no time to the warm-up program.
        skipToEnd(player);
        idleUntil("the training's tracks", () -> shown(player, R.id.tv_videoplayer_touch_to_start));
        touchToStart(player);
        watch(6000);
        skipToEnd(player);
        DoYoWantAddStretchingUpExerciseActivity question = openNext(player, DoYoWantAddStretchingUpExerciseActivity.class);
        // Adding stretching returns to Main, where suggestion row 0 is then started as the
        // stretching player.
        click(question, R.id.btn_videoplayer_add_stretching_exercises_add);
        VideoPlayerActivity stretching = player(start(pick(openNext(question, NewMeMainActivity.class), 0)));
        touchToStart(stretching);
        watch(4000);
        skipToEnd(stretching);
        TrainingSurveyActivity survey = openNext(stretching, TrainingSurveyActivity.class);

        List<String> sent = recordBodies("finish");
        click(survey, R.id.sb_videoplayer_survey_easy_button_container);
        nextStarted(survey);
        Map<Integer, Integer> active = activeTimes(new JSONObject(sent.get(0)));
        // Warm-up: one 30-second video and its 10-second break; then 6 s of training, 4 of stretching.
        assertEquals(40, active.get(states().getWarmUpProgramId()).intValue());
        assertEquals(6, active.get(states().getTrainingProgramId()).intValue());
        assertEquals(4, active.get(states().getStretchingProgramId()).intValue());
    }

    @Test
    public void theExitDialogGoesOnWhereTheUserWasOrLeavesTheWorkout() {
        VideoPlayerActivity player = trainingPlayer();
        touchToStart(player);
        watch(5000);
        // Back opens the exit dialog. The 5 s that pass while it shows leave the last second at
        // about 5000, so playback holds while the dialog is up.
        player.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        watch(5000);
        assertAbout(5000, states().getLastSecondWatched());

        // The positive button resumes from the same point, so 2 more seconds bring the last second
        // to about 7000.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(23, state());
        assertTrue(shown(player, R.id.tv_videoplayer_video_time));
        watch(2000);
        assertAbout(7000, states().getLastSecondWatched());

        player.onBackPressed();
        idle();
        // The negative button leaves the workout: the stored state reads -1, the playlist is null,
        // the player finishes and Main is started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(-1, state());
        assertNull(states().getTrainingPlayList());
        assertTrue(player.isFinishing());
        assertStarts(NewMeMainActivity.class, nextStarted(player));
    }

    @Test
    public void aBreakCutShortByClosingTheAppGoesOnAtTheNextLaunch() {
        Intent intent = trainingPlayerIntent();
        // The controller is kept so the activity can be paused, stopped and destroyed mid-break,
        // as when the app is closed.
        ActivityController<VideoPlayerActivity> closed = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        final VideoPlayerActivity player = closed.get();
        idleUntil("the player's tracks", () -> shown(player, R.id.tv_videoplayer_touch_to_start));
        touchToStart(player);
        // 45 s end the first video, and 4.2 s more are spent in its ten-second break.
        watch(45000);
        idleFor(4200);
        assertEquals(25, state());
        closed.pause().stop().destroy();

        // The next launch goes straight back to the player, which shows the break message and a
        // dialog. Confirming the dialog continues the break with 10 − 4.2 s left, shown as "6".
        VideoPlayerActivity resumed = player(launch());
        assertEquals(25, state());
        assertTrue(shown(resumed, R.id.tv_videoplayer_break_info_message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("6", text(resumed, R.id.tv_videoplayer_break_time));
        // 3.2 s later the counter reads "3". Another 4.3 s end the break, and the last index
        // watched becomes 1, the second video.
        idleFor(3200);
        assertEquals("3", text(resumed, R.id.tv_videoplayer_break_time));
        idleFor(4300);
        assertEquals(23, state());
        assertEquals(1, states().getLastIndexVideoWatched());
    }

    @Test
    public void aPlayerThatCannotLoadItsVideosOffersARetry() throws Exception {
        Intent intent = trainingPlayerIntent();
        // The server stops after the intent exists, so it is the player's own loading of its
        // tracks that fails and shows the error view.
        serverDown();
        final VideoPlayerActivity player = open(VideoPlayerActivity.class, intent);
        idleUntil("the player error", () -> shown(player, R.id.video_player_error));
        // serverBack restores the members and sessions, so the retried request still finds Ana's
        // session.
        serverBack();
        click(player, R.id.btn_videoplayererror_retry);
        idleUntil("the player's tracks", () -> shown(player, R.id.tv_videoplayer_touch_to_start));
        assertFalse(shown(player, R.id.video_player_error));
        assertEquals(21, state());
    }

    @Test
    public void theSurveyNeedsAnAnswerAndReportsAnAnswerThatCannotBeSent() {
        start(pick(suggestions(), 0));
        // The survey is built directly, without an intent, once the workout has started; only how
        // it handles answers is checked.
        final TrainingSurveyActivity survey = Robolectric.buildActivity(TrainingSurveyActivity.class).setup().get();
        List<String> sent = recordBodies("finish");
        // Back without an answer shows the required message and sends nothing.
        survey.onBackPressed();
        idle();
        assertTrue(texts(survey).contains(survey.getString(R.string.newme_feedback_required)));
        assertTrue(sent.isEmpty());

        serverDown();
        // With the server down the answer's request fails: the error text appears, the loading
        // view is hidden again and the stored state stays at 40.
        click(survey, R.id.sb_videoplayer_survey_very_hard_button_container);
        idleUntil("the send error", () -> texts(survey).contains(survey.getString(R.string.newme_feedback_send_error)));
        assertFalse(shown(survey, R.id.container_newme_loading));
        assertEquals(40, state());
    }

    /** Starts Ana's first suggested workout without a warm-up; returns the player's intent. */
    private static Intent trainingPlayerIntent() {
        DoYouWantAddWarmUpExerciseActivity question =
                open(DoYouWantAddWarmUpExerciseActivity.class, start(pick(suggestions(), 0)));
        // Declining the warm-up leads straight to the training player, whose intent is returned
        // unopened.
        click(question, R.id.btn_videoplayer_add_warm_up_exercise_cancel);
        return nextStarted(question);
    }

    private static VideoPlayerActivity trainingPlayer() {
        return player(trainingPlayerIntent());
    }

    /** Starts Ana's first suggested workout with the two-video warm-up; returns its player. */
    private static VideoPlayerActivity warmUpPlayer() {
        DoYouWantAddWarmUpExerciseActivity question =
                open(DoYouWantAddWarmUpExerciseActivity.class, start(pick(suggestions(), 0)));
        click(question, R.id.btn_videoplayer_add_warm_up_exercises_add);
        // Adding the warm-up returns to Main, where row 1 is then started.
        return player(start(pick(openNext(question, NewMeMainActivity.class), 1)));
    }

    private static TrainingSurveyActivity toSurvey(VideoPlayerActivity player) {
        DoYoWantAddStretchingUpExerciseActivity question = openNext(player, DoYoWantAddStretchingUpExerciseActivity.class);
        // Declining stretching leads straight to the survey.
        click(question, R.id.btn_videoplayer_add_stretching_exercises_cancel);
        return openNext(question, TrainingSurveyActivity.class);
    }

    /**
     * The player's clock moves on a few milliseconds each time the screen redraws, so a time the
     * player measured can be a little over the time watched.
     */
    private static void assertAbout(long expected, long actual) {
        // The accepted range is from expected up to but not including expected + 200 ms; for 5000,
        // any value from 5000 to 5199 passes.
        assertTrue(expected + " ms, not " + actual, actual >= expected && actual < expected + 200);
    }

    /** Program id to active seconds, from a feedback body. */
    private static Map<Integer, Integer> activeTimes(JSONObject feedback) throws Exception {
        Map<Integer, Integer> times = new HashMap<>();
        JSONArray results = feedback.getJSONArray("programResult");
        for (int i = 0; i < results.length(); i++) {
            // One entry per program result; a repeated program id keeps the time from its last
            // entry.
            times.put(results.getJSONObject(i).getInt("idWorkoutProgram"), results.getJSONObject(i).getInt("activeTime"));
        }
        return times;
    }
}
