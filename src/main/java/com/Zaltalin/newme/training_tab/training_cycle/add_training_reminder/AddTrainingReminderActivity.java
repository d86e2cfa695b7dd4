/*
 * Screen offering to add a reminder for the next training or to skip it. Creating it sets up an
 * AddTrainingReminderPresenterImpl, which records the REMINDER state. The two buttons and the back
 * key are routed to that presenter, which calls back into navigateToAddReminder or navigateToMain.
 * The presenter must be built in onCreate before any click or destroy reaches it.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.presenter.AddTrainingReminderPresenter;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.presenter.AddTrainingReminderPresenterImpl;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.view.AddTrainingReminderView;
import com.Zaltalin.newme.training_tab.training_cycle.reminder_training.ReminderTrainingActivity;

public class AddTrainingReminderActivity extends NewMeBaseActivity implements AddTrainingReminderView {
    private AddTrainingReminderPresenter presenter;

    public static void startNew(Context context) {
        Intent mainIntent = new Intent(context, AddTrainingReminderActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, so this screen
        // becomes the task's only activity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter first stops it from navigating through an activity that is being
        // torn down.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is treated like Cancel and super is not called, so the activity is not simply
        // finished; the presenter ends the exercise and opens the main screen instead.
        presenter.onCancelAddReminderClick();
    }

    @OnClick(R.id.btn_videoplayer_calendar_add_training)
    public void onAddReminderClick() {
        presenter.onAddReminderClick();
    }

    @OnClick(R.id.btn_videoplayer_calendar_cancel)
    public void onCancelAddReminderClick() {
        presenter.onCancelAddReminderClick();
    }

    @Override
    public void navigateToAddReminder() {
        // Opens the reminder screen on top of this one, leaving this screen in the back stack.
        ReminderTrainingActivity.start(this);
    }

    @Override
    public void navigateToMain() {
        NewMeMainActivity.startNew(this);
    }

    private void initializePresenter() {
        TrainingLifeCycleInteractor exerciseLifeCycleInteractor = NewMeInjector.provideTrainingLifeCycleInteractor(getApplicationContext());
        presenter = new AddTrainingReminderPresenterImpl(this, exerciseLifeCycleInteractor);
        // Must run after the presenter is assigned, since create writes the REMINDER state through
        // it.
        presenter.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_add_training_reminder;
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }
}
