package com.Zaltalin.newme.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.Analytics;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.devices.main.DevicesFragment;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.Zaltalin.newme.points_tab.PointsFragment;
import com.Zaltalin.newme.progress_tab.view.ProgressFragment;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_configurator.main.view.TrainingConfiguratorFragment;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.ChooseTrainingSuggestionFragment;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.ChooseTrainingSuggestionSimpleFragment;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.model.TrainingSuggestionsInteractor;

/**
 * Main screen: a toolbar, the content of the current tab and a tab bar (training, progress, points,
 * devices). The training tab shows the training configurator, or the workout suggestions while the
 * stored training life-cycle state is one of the "choose a workout" steps (11, 20, 31); while the
 * suggestions are shown the tab bar is hidden and back leaves the step (back to the warm-up or
 * stretching question, or to the configurator). Each tab is one fragment found again by its
 * {@link NewMeMainView} tag.
 */
public class NewMeMainActivity extends NewMeBaseActivity implements NewMeMainView {

    /**
     * Intent extra: tag of the tab to open (one of the NewMeMainView tags); none opens the training
     * tab.
     */
    private static final String TAB_TAG_EXTRA = "tab_tag";
    /**
     * Intent extra: open the subscription web page once the screen is shown.
     */
    private static final String NAVIGATE_TO_WEB_EXTRA = "navigate_to_web";
    /**
     * Saved-state key of the tag of the tab on screen.
     */
    private static final String CURRENT_TAB_TAG_STATE = "current_tab_tag";
    /**
     * Analytics event sent when a tab is shown with trackingGa, with the tab tag as parameter.
     */
    private static final String ANALYTICS_EVENT_TAB = "main_tab_shown";
    /**
     * Parameter key of ANALYTICS_EVENT_TAB; its value is the tab tag.
     */
    private static final String ANALYTICS_PARAM_TAB = "tab";

    @BindView(R.id.toolbar_newme_main)
    Toolbar toolbar_newme_main;
    @BindView(R.id.container_newme_main_navigation)
    View container_newme_main_navigation;
    @BindView(R.id.btn_newme_main_tab_training)
    Button btn_newme_main_tab_training;
    @BindView(R.id.btn_newme_main_tab_progress)
    Button btn_newme_main_tab_progress;
    @BindView(R.id.btn_newme_main_tab_points)
    Button btn_newme_main_tab_points;
    @BindView(R.id.btn_newme_main_tab_devices)
    Button btn_newme_main_tab_devices;

    /**
     * Set in onCreate before any tab is shown. Its last state decides what the training tab, back
     * and the suggestions fragment show.
     */
    private TrainingLifeCycleInteractor lifeCycleInteractor;
    /**
     * Tag of the tab last put on screen. replaceTab sets it even when the fragment was already
     * there; it is saved across recreation and read by back and the bars.
     */
    private String currentTabTag;

    /**
     * Starts the main screen as the only screen of a new task, on the training tab.
     */
    public static void startNew(Context context) {
        startNew(context, null);
    }

    /**
     * Starts the main screen as the only screen of a new task, on the tab of the given tag (one of
     * the {@link NewMeMainView} tags; null for the training tab).
     */
    public static void startNew(Context context, @Nullable String tabTag) {
        context.startActivity(buildNewTaskIntent(context, tabTag));
    }

    /**
     * Starts the main screen as the only screen of a new task and opens the subscription web page
     * over it, so the user can review the subscription.
     */
    public static void startNewAndNavigateToWeb(Context context) {
        Intent intent = buildNewTaskIntent(context, null);
        intent.putExtra(NAVIGATE_TO_WEB_EXTRA, true);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is what lets a non-activity context start this screen. A null tag
     * adds no extra, so the screen opens on the training tab.
     */
    private static Intent buildNewTaskIntent(Context context, @Nullable String tabTag) {
        Intent intent = new Intent(context, NewMeMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (tabTag != null) {
            intent.putExtra(TAB_TAG_EXTRA, tabTag);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any tab is shown. updateBarsFor sets the back arrow through
        // getSupportActionBar, which is null until here.
        setSupportActionBar(toolbar_newme_main);
        // This also comes before showTab, because its training branch reads the stored life-cycle
        // state.
        lifeCycleInteractor = NewMeInjector.provideTrainingLifeCycleInteractor(getApplicationContext());

        // Only on a fresh start. After recreation the intent still holds the extras, so reading
        // them again would replace the restored tab and reopen the web page on every rotation.
        if (savedInstanceState == null) {
            showTab(getIntent().getStringExtra(TAB_TAG_EXTRA));
            if (getIntent().getBooleanExtra(NAVIGATE_TO_WEB_EXTRA, false)) {
                // After showTab, so the page opens over a screen that already has its tab.
                navigateToWeb();
            }
        } else {
            // The fragment manager restores the tab fragment itself; only the bars follow it.
            currentTabTag = savedInstanceState.getString(CURRENT_TAB_TAG_STATE);
            updateBarsFor(currentTabTag);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tag is saved; the fragment manager keeps the fragment itself.
        outState.putString(CURRENT_TAB_TAG_STATE, currentTabTag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back order: the suggestions go to the previous step of the cycle, any other tab goes to
        // the configurator, and the configurator leaves the screen.
        if (TAG_TAB_FRAGMENT_SUGGESTIONS.equals(currentTabTag)) {
            // Leaving the suggestions goes back one step of the training cycle.
            int lastState = lifeCycleInteractor.getLastState();
            if (lastState == TrainingLifeCycle.State.PREPARING_WARM_UP) {
                // The stored state is not cleared here. The question screen opens over this one,
                // which stays on the suggestions.
                navigateToAskForAddWarmUpExercises();
            } else if (lastState == TrainingLifeCycle.State.PREPARING_STRETCHING) {
                navigateToAskForAddStretchingExercises();
            } else {
                // Cleared so that the training tab button, which reads this state, no longer leads
                // back to the suggestions.
                lifeCycleInteractor.clear();
                showTrainingConfiguration(false);
            }
        } else if (!isTrainingConfigurationVisible()) {
            // Back passes false, so no tab event is sent. It opens the configurator even while the
            // cycle is at a "choose a workout" step.
            showTrainingConfiguration(false);
        } else {
            navigateToFinish();
        }
    }

    //region == NewMeMainView

    @Override
    public void showNavigationMenu() {
        container_newme_main_navigation.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNavigationMenu() {
        container_newme_main_navigation.setVisibility(View.GONE);
    }

    @Override
    public void showBackButton() {
        // Null before setSupportActionBar in onCreate.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void hideBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void showTrainingConfiguration(boolean trackingGa) {
        replaceTab(TAG_TAB_FRAGMENT_TRAINING, trackingGa);
    }

    @Override
    public void showTrainingSuggestions(boolean trackingGa) {
        replaceTab(TAG_TAB_FRAGMENT_SUGGESTIONS, trackingGa);
    }

    @Override
    public boolean isTrainingConfigurationVisible() {
        // False while the suggestions are shown, although they sit under the training button.
        return TAG_TAB_FRAGMENT_TRAINING.equals(currentTabTag);
    }

    @Override
    public void showDevices(boolean trackingGa) {
        replaceTab(TAG_TAB_FRAGMENT_DEVICES, trackingGa);
    }

    @Override
    public void showUserProgress(boolean trackingGa) {
        replaceTab(TAG_TAB_FRAGMENT_PROGRESS, trackingGa);
    }

    @Override
    public void showUserPoints(boolean trackingGa) {
        replaceTab(TAG_TAB_FRAGMENT_POINTS, trackingGa);
    }

    @Override
    public void navigateToFinish() {
        finish();
    }

    @Override
    public void navigateToAskForAddWarmUpExercises() {
        DoYouWantAddWarmUpExerciseActivity.startNew(this);
    }

    @Override
    public void navigateToAskForAddStretchingExercises() {
        DoYoWantAddStretchingUpExerciseActivity.startNew(this);
    }

    //endregion

    //region == Tab bar

    @OnClick(R.id.btn_newme_main_tab_training)
    void onTrainingTabClick() {
        // This goes through the life-cycle check, so mid-cycle it reopens the suggestions;
        // showTrainingConfiguration would not.
        showTrainingTab(true);
    }

    @OnClick(R.id.btn_newme_main_tab_progress)
    void onProgressTabClick() {
        showUserProgress(true);
    }

    @OnClick(R.id.btn_newme_main_tab_points)
    void onPointsTabClick() {
        showUserPoints(true);
    }

    @OnClick(R.id.btn_newme_main_tab_devices)
    void onDevicesTabClick() {
        showDevices(true);
    }

    //endregion

    /**
     * Shows the tab of the given tag; null (or an unknown tag) opens the training tab.
     */
    private void showTab(@Nullable String tabTag) {
        // The explicit training tag opens the configurator whatever the stored state is. Only null
        // or an unknown tag goes through the life-cycle check.
        if (TAG_TAB_FRAGMENT_TRAINING.equals(tabTag)) {
            showTrainingConfiguration(true);
        } else if (TAG_TAB_FRAGMENT_SUGGESTIONS.equals(tabTag)) {
            showTrainingSuggestions(true);
        } else if (TAG_TAB_FRAGMENT_PROGRESS.equals(tabTag)) {
            showUserProgress(true);
        } else if (TAG_TAB_FRAGMENT_POINTS.equals(tabTag)) {
            showUserPoints(true);
        } else if (TAG_TAB_FRAGMENT_DEVICES.equals(tabTag)) {
            showDevices(true);
        } else {
            showTrainingTab(true);
        }
    }

    /**
     * The training tab shows the suggestions while the training cycle is at a "choose a workout"
     * step, and the configurator otherwise.
     */
    private void showTrainingTab(boolean trackingGa) {
        if (isChoosingWorkout(lifeCycleInteractor.getLastState())) {
            showTrainingSuggestions(trackingGa);
        } else {
            showTrainingConfiguration(trackingGa);
        }
    }

    /**
     * The three "choose a workout" steps (11, 20, 31); any other state keeps the configurator.
     */
    private static boolean isChoosingWorkout(int state) {
        return state == TrainingLifeCycle.State.PREPARING_WARM_UP
                || state == TrainingLifeCycle.State.PREPARING_TRAINING
                || state == TrainingLifeCycle.State.PREPARING_STRETCHING;
    }

    /**
     * Puts the fragment of the tag in the content area, unless it is already there, and updates
     * the bars.
     */
    private void replaceTab(String tabTag, boolean trackingGa) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Comparing with the fragment in the container means that tapping the tab already on
        // screen keeps its fragment and state. The bars and the analytics event below still run.
        Fragment current = fragmentManager.findFragmentById(R.id.container_newme_main_content);
        if (current == null || !tabTag.equals(current.getTag())) {
            // commit() throws IllegalStateException after onSaveInstanceState, so tabs may only be
            // switched while the state is not saved.
            fragmentManager.beginTransaction()
                    .replace(R.id.container_newme_main_content, createTabFragment(tabTag), tabTag)
                    .commit();
        }
        // Set even when nothing was replaced, so the saved tag always matches the bars.
        currentTabTag = tabTag;
        updateBarsFor(tabTag);

        if (trackingGa) {
            Analytics.logEvent(ANALYTICS_EVENT_TAB, new Analytics.Params().put(ANALYTICS_PARAM_TAB, tabTag));
        }
    }

    private Fragment createTabFragment(String tabTag) {
        switch (tabTag) {
            // The layout is chosen when the fragment is created. While a suggestions fragment is
            // on screen, a change of the main suggestion does not swap the layout, because the tag
            // already matches.
            case TAG_TAB_FRAGMENT_SUGGESTIONS:
                // The card layout needs a featured workout; without one the plain list shows them
                // all.
                return hasMainSuggestion(lifeCycleInteractor.getLastState()) ?
                        ChooseTrainingSuggestionFragment.newInstance() :
                        ChooseTrainingSuggestionSimpleFragment.newInstance();
            case TAG_TAB_FRAGMENT_PROGRESS:
                return ProgressFragment.newInstance();
            case TAG_TAB_FRAGMENT_POINTS:
                return PointsFragment.newInstance();
            case TAG_TAB_FRAGMENT_DEVICES:
                return DevicesFragment.newInstance();
            // tabTag must not be null, because a switch on a null String throws
            // NullPointerException. Unknown tags fall through to the configurator.
            case TAG_TAB_FRAGMENT_TRAINING:
            default:
                return TrainingConfiguratorFragment.newInstance();
        }
    }

    /**
     * Whether the phase of the state has a featured (main) suggestion stored.
     */
    private boolean hasMainSuggestion(int state) {
        // Warm-up is tested first, then stretching; any state that is neither uses the training
        // suggestion.
        TrainingSuggestionsInteractor suggestions = NewMeInjector.provideTrainingSuggestionsInteractor();
        if (TrainingLifeCycle.isWarmingUp(state)) {
            return suggestions.getWarmUpMainSuggestion() != null;
        } else if (TrainingLifeCycle.isStretching(state)) {
            return suggestions.getStretchMainSuggestion() != null;
        } else {
            return suggestions.getTrainingMainSuggestion() != null;
        }
    }

    /**
     * The suggestions are a step of the training cycle: no tab bar, a back arrow. Every other tab
     * shows the tab bar with its button selected.
     */
    private void updateBarsFor(@Nullable String tabTag) {
        if (TAG_TAB_FRAGMENT_SUGGESTIONS.equals(tabTag)) {
            hideNavigationMenu();
            showBackButton();
        } else {
            showNavigationMenu();
            hideBackButton();
        }
        // The training button stays selected under the suggestions, so it is still marked when the
        // bar comes back.
        btn_newme_main_tab_training.setSelected(TAG_TAB_FRAGMENT_TRAINING.equals(tabTag)
                || TAG_TAB_FRAGMENT_SUGGESTIONS.equals(tabTag));
        btn_newme_main_tab_progress.setSelected(TAG_TAB_FRAGMENT_PROGRESS.equals(tabTag));
        btn_newme_main_tab_points.setSelected(TAG_TAB_FRAGMENT_POINTS.equals(tabTag));
        btn_newme_main_tab_devices.setSelected(TAG_TAB_FRAGMENT_DEVICES.equals(tabTag));
    }

    /**
     * Opens the subscription page of the NewMe web in the browser; without a browser nothing
     * happens.
     */
    private void navigateToWeb() {
        // The two strings are joined with no separator, so the subscription path must carry its
        // own.
        Uri uri = Uri.parse(getString(R.string.url_newme_base) + getString(R.string.url_newme_web_subscription));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
