package com.Zaltalin.newme.user_account;

import android.content.Intent;
import android.os.SystemClock;

import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.AddTrainingReminderActivity;
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;
import com.Zaltalin.server.NewMeServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import static com.Zaltalin.newme.AppStartTest.launch;
import static com.Zaltalin.newme.AppStartTest.logIn;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in start goes back to the step of the training cycle that was left, by the training
 * state the cycle keeps; plus the launcher's retry when the server does not answer.
 */
public class StartResumeTest extends UserAccountTestBase {

    /**
     * Looked up through the injector on each call with the test application, so the write in
     * launchLeftAt and the reads in the assertions use the same stored value.
     */
    private static VideoPlayerStatesPersistence trainingState() {
        return NewMeInjector.provideVideoPlayerStatePersistence(app());
    }

    /** Logs Ana in, leaves the training cycle at this state and starts the app again. */
    private static Intent launchLeftAt(int state) {
        logIn("ana@newme.test", "ana12345");
        // Written after logIn and before launch, so it is the state the launch sees.
        trainingState().saveLastState(state);
        return launch();
    }

    @Test
    public void resumesAnInterruptedWorkoutInTheVideoPlayer() {
        Intent started = launchLeftAt(23);

        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player must start as the only screen of a new task.
        assertTrue(clearsTask(started));
        // Resuming keeps the state: 23 is still stored after the launch.
        assertEquals(23, trainingState().getLastState());
    }

    @Test
    public void theOtherStepsOfTheCycleReopenTheirScreens() {
        // Each call logs in and relaunches again; states 10, 30, 40 and 50 map to the warm-up,
        // stretching, survey and reminder screens in turn.
        assertEquals(DoYouWantAddWarmUpExerciseActivity.class.getName(), launchLeftAt(10).getComponent().getClassName());
        assertEquals(DoYoWantAddStretchingUpExerciseActivity.class.getName(), launchLeftAt(30).getComponent().getClassName());
        assertEquals(TrainingSurveyActivity.class.getName(), launchLeftAt(40).getComponent().getClassName());
        assertEquals(AddTrainingReminderActivity.class.getName(), launchLeftAt(50).getComponent().getClassName());
        // Only the last state, 50, is checked to be kept after its launch.
        assertEquals(50, trainingState().getLastState());
    }

    @Test
    public void aChoosingStateOpensMainAndIsKept() {
        assertEquals(NewMeMainActivity.class.getName(), launchLeftAt(20).getComponent().getClassName());
        assertEquals(20, trainingState().getLastState());
    }

    @Test
    public void anUnknownStateIsClearedAndOpensMain() {
        assertEquals(NewMeMainActivity.class.getName(), launchLeftAt(77).getComponent().getClassName());
        // Unlike 20, state 77 is reset to -1 when main opens.
        assertEquals(-1, trainingState().getLastState());
    }

    @Test
    public void theLauncherRetriesEvery15SecondsUntilTheServerAnswers() throws IOException {
        // With the server stopped, the splash screen's launch data request fails.
        NewMeServer.stop();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The failed request schedules the retry 15 s ahead.
        idleUntil("the retry after the failed launch data request", () ->
                shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 10000);
        // While the retry is pending, the splash screen has started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        NewMeServer.start(NewMeServer.DEFAULT_PORT);
        // More than 10 s were left on the retry, so 14 s do not reach it; the extra second brings
        // the clock to 15 s and runs it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The retried request now reaches the restarted server, and the splash screen starts the
        // welcome screen.
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
