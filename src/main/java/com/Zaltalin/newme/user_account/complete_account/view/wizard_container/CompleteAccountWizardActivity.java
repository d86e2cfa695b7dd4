/*
 * Hosts the account completion wizard: a locked view pager shows one fragment per step, alongside
 * a Next button, a progress bar and a step title in the toolbar. Next and Back go to the presenter
 * together with the current page index. The presenter answers through the
 * CompleteAccountWizardView methods, which move the pager, update title and progress, relabel the
 * button, show errors or loading, or leave the wizard. Step fragments reach this activity through
 * EnableNextButtonListener to toggle Next. The starting step arrives as an intent extra and goes
 * to the presenter on creation.
 */
package com.Zaltalin.newme.user_account.complete_account.view.wizard_container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.LockableViewPager;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_account.complete_account.presenter.wizard_container.CompleteAccountWizardPresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.wizard_container.CompleteAccountWizardPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.adapter.FormStepsAdapter;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;

/**
 * The Wizard Activity shows the steps in a locked view pager, so the steps only change
 * through the presenter.
 * <p>
 * It also features certain monitoring features, like indicating the current step and
 * progress.
 * <p>
 * Each step is a fragment responsible of its own logic. Note the
 * context of this activity is the <code>container</code>.
 * <p>
 */

public class CompleteAccountWizardActivity extends NewMeBaseToolbarTextActivity
        implements CompleteAccountWizardView, EnableNextButtonListener {

    /**
     * Extra key shared by startNewWith and onCreate.
     */
    private static final String CURRENT_STEP = "current_step";
    /**
     * Scale for the progress bar; the presenter reads it through getProgressBarMaxValue, so a
     * progress of 50 fills half the bar.
     */
    private static int MAX_PROGRESS_BAR_VALUE = 100;

    @BindView(R.id.btn_newme_register_wizard_next)
    Button btn_newme_register_wizard_next;
    @BindView(R.id.viewpager_newme_register_wizard)
    LockableViewPager viewPager;
    @BindView(R.id.pb_newme_register_wizard)
    ProgressBar progressBar;
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    private CompleteAccountWizardPresenter presenter;
    private FormStepsAdapter viewPagerAdapter;
    // This will hold a Handler object capable of post messages to the Message queue this was initialized on
    private Handler handler;
    /**
     * Stays 0, the first step, when the activity starts without extras.
     */
    private int currentStep = 0;

    /**
     * Start the Activity in a new task
     */
    public static void startNewWith(Context context, int step) {
        Intent intent = new Intent(context, CompleteAccountWizardActivity.class);

        // NEW_TASK with CLEAR_TASK clears the existing task first, so the wizard becomes the
        // task's root and Back cannot return to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(CURRENT_STEP, step);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate on the main thread, so it posts to the main looper that later step
        // updates rely on.
        handler = new Handler();
        // The pager and adapter must exist before the presenter is created, because the presenter
        // receives this view at that point and may move the pager.
        initViewPager();

        // Get params
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without this key also yields 0.
            currentStep = bundle.getInt(CURRENT_STEP);
        }
        // Set before the presenter starts, so every progress value it sends is measured against
        // 100.
        progressBar.setMax(MAX_PROGRESS_BAR_VALUE);

        initializePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_base_register_wizard;
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected String getToolbarTitle() {
        // Placeholder title until updateCurrentStepDone sets the step text.
        return "-";
    }

    @Override
    public void onBackPressed() {
        // Super is never called, so Back never closes the activity on its own; the presenter
        // receives the current page index and decides what happens.
        presenter.onBackTapped(viewPager.getCurrentItem());
    }

    @Override
    public void updateStepForm(int newStepIndex, int newProgressPercentage) {
        // Forward and backward moves share updateCurrentStepDone; only the presenter tells them
        // apart.
        updateCurrentStepDone(newStepIndex, newProgressPercentage);
    }

    @Override
    public void goBackStepInTheForm(int newStepIndex, int newProgressPercentage) {
        updateCurrentStepDone(newStepIndex, newProgressPercentage);
    }

    @Override
    public void navigateToWelcomeActivity() {
        WelcomeActivity.startNew(this);
        finish();
    }

    @Override
    public int getProgressBarMaxValue() {
        return MAX_PROGRESS_BAR_VALUE;
    }

    @Override
    public void showNextButtonLabel() {
        btn_newme_register_wizard_next.setText(R.string.newme_register_wizard_next);
    }

    @Override
    public void showFinishButtonLabel() {
        btn_newme_register_wizard_next.setText(R.string.newme_general_finish);
    }

    @Override
    public void navigateToMainActivity() {
        NewMeMainActivity.startNew(this);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showSnackbarMessage(rootLayout, errorMsg, BaseTransientBottomBar.LENGTH_LONG);
    }

    @Override
    public void showLogoutErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_logout_error,
                BaseTransientBottomBar.LENGTH_LONG);
    }

    @Override
    public void showCompleteAccountErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_complete_account_error,
                BaseTransientBottomBar.LENGTH_LONG);
    }

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    @Override
    public void enableNextButton() {
        // The step fragments call this through EnableNextButtonListener as their input becomes
        // valid or invalid.
        btn_newme_register_wizard_next.setEnabled(true);
    }

    @Override
    public void disableNextButton() {
        btn_newme_register_wizard_next.setEnabled(false);
    }

    @OnClick(R.id.btn_newme_register_wizard_next)
    public void onNextClick() {
        // The fragment for the current page is passed as it is, possibly null, so the presenter
        // can take the step's response from it.
        WizardFormResponseView view =
                viewPagerAdapter.getWizardFormView(viewPager.getCurrentItem());

        presenter.onNextButtonClicked(viewPager.getCurrentItem(), view);
    }

    private void initializePresenter() {
        presenter = new CompleteAccountWizardPresenterImpl(this,
                NewMeInjector.provideCompleteAccountWizardInteractor(),
                NewMeInjector.provideRedirectorInteractor(getApplicationContext()));

        // The 6 here is the step count (one per StepFormResponse.FormType) and must match the 6
        // used in getCurrentStepText and the adapter's pages.
        presenter.create(currentStep, 6);
    }

    private void initViewPager() {
        viewPager.lock();
        viewPagerAdapter = new FormStepsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
    }

    private String getCurrentStepText(int step) {
        // Step is 1-based here, e.g. index 0 is shown as step 1 of 6.
        return getString(R.string.newme_register_current_step, step, 6);
    }

    /**
     * Moves the pager, toolbar title and progress bar together, e.g. index 2 with progress 50
     * shows the third page, step 3 of 6 in the title and a half-full bar.
     */
    private void updateCurrentStepDone(final int newStepIndex, int newProgressPercentage) {

        // Change to the newStepIndex
        viewPager.setCurrentItem(newStepIndex);
        changeToolbarTitle(getCurrentStepText(newStepIndex + 1));
        progressBar.setProgress(newProgressPercentage);

        // Let the step shown know it is the ongoing one
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current message finishes rather than inside the page change, and
                // looks the fragment up again by index at that time; if the adapter has no view
                // for it, nothing is notified.
                WizardFormResponseView view = viewPagerAdapter.getWizardFormView(newStepIndex);
                if (view != null) {
                    view.notifyFormOngoingState();  // The adapter may return null
                }
            }
        });
    }
}
