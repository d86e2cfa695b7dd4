/*
 * Turns each splash-screen routing decision into an Android screen change. Every method starts one
 * target activity through its static start helper, using the held splash activity as the context.
 * It then finishes that activity, so pressing back from the target does not return to the splash
 * screen. The form wizard is the only destination that takes an argument: the registration step to
 * resume.
 */
package com.Zaltalin.newme.splash_screen.model;

import android.app.Activity;

import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.AddTrainingReminderActivity;
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.CompleteAccountWizardActivity;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;

/**
 * Implementation to navigate to the different activities from the splash screen.
 *
 */

public class NewMeActivityNavigatorImpl implements NewMeActivityNavigator {

    /**
     * The splash activity serves both as the launch context and as the screen closed after each
     * navigation.
     */
    private final Activity activity;

    public NewMeActivityNavigatorImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void navigateToWelcome() {
        WelcomeActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToMainActivity() {

        NewMeMainActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToAskForAddWarmUpExercises() {

        DoYouWantAddWarmUpExerciseActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToAskForAddStretchingExercises() {

        DoYoWantAddStretchingUpExerciseActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToVideoPlayer() {

        VideoPlayerActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToTrainingSurvey() {

        TrainingSurveyActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToTrainingReminder() {

        AddTrainingReminderActivity.startNew(activity);
        activity.finish();
    }

    @Override
    public void navigateToFormWizard(int wizardStep) {
        // The step comes from the presenter, which only passes values 0 through 5.
        CompleteAccountWizardActivity.startNewWith(activity, wizardStep);
        activity.finish();
    }
}
