/*
 * Shows the progress tab as a single swipe-to-refresh list whose adapter holds the user and
 * progress data that ProgressPresenterImpl pushes in. The view and the adapter are built in
 * onViewCreated before the presenter is created and started. The presenter is resumed with the
 * fragment and destroyed with its view, so each new view gets a new adapter and a new presenter.
 * Row clicks and swipes from the adapter are passed to the presenter, which calls back the
 * navigate... methods; tab switches go through the host activity when it is the main screen and
 * are skipped otherwise.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.ActiveFriendsActivity;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.Zaltalin.newme.progress_tab.model.ProgressData;
import com.Zaltalin.newme.progress_tab.model.UserData;
import com.Zaltalin.newme.progress_tab.presenter.ProgressPresenter;
import com.Zaltalin.newme.progress_tab.presenter.ProgressPresenterImpl;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.UpdateProfileImageActivity;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view.UpdateWeightPerimeterActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;

/**
 * Progress tab: the user header, the weekly training minutes against the goal and the activity
 * history (ProgressAdapter), refreshed on swipe. Clicks go to the presenter; the tab switches it
 * asks for go to the host main screen.
 */
public class ProgressFragment extends NewMeBaseFragment implements ProgressView,
        ProgressAdapter.ProgressAdapterListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_newme_progress_container)
    SwipeRefreshLayout swipe_newme_progress_container;

    @BindView(R.id.rv_newme_progress)
    RecyclerView rv_newme_progress;

    /**
     * Recreated with each view; the presenter writes into it through setUserData and
     * setProgressData.
     */
    private ProgressAdapter adapter;

    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onResume, so resume can use
     * it without a null check.
     */
    private ProgressPresenter presenter;

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_progress;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before create(), which sets the stored data at once.
        setupView();

        // The interactor comes from NewMeInjector, and the fragment itself is passed as the
        // ProgressView that the presenter calls back.
        presenter = new ProgressPresenterImpl(this, NewMeInjector.provideProgressInteractor());
        presenter.create();
    }

    private void setupView() {
        // Swipes reach onRefresh, and the same spinner is driven by showLoading and hideLoading,
        // so loads started by the presenter show it too.
        swipe_newme_progress_container.setOnRefreshListener(this);

        adapter = new ProgressAdapter(getContext(), this);
        rv_newme_progress.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_newme_progress.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before the base class clears the bindings, so no late callback reaches them.
        presenter.destroy();
        super.onDestroyView();
    }

    //region == ProgressView

    @Override
    public void setUserData(UserData userData, boolean refresh) {
        adapter.setUserData(userData, refresh);
    }

    @Override
    public void setProgressData(ProgressData progress) {
        adapter.setProgressData(progress);
    }

    @Override
    public void navigateToUserConfig() {
        UserConfigActivity.start(getActivity());
    }

    @Override
    public void navigateToPointsTab() {
        // Without a main-screen host, the request to show the points tab is dropped.
        NewMeMainView host = getMainHost();
        if (host != null) {
            host.showUserPoints(true);
        }
    }

    @Override
    public void navigateToFriends() {
        ActiveFriendsActivity.start(getActivity());
    }

    @Override
    public void navigateToTrainingConfigurationTab() {
        // Goes straight to the configurator through the host, without the training tab's check for
        // a pending workout choice.
        NewMeMainView host = getMainHost();
        if (host != null) {
            host.showTrainingConfiguration(true);
        }
    }

    @Override
    public void navigateToUpdateProfileImage() {
        // The transition override only applies right after the start.
        UpdateProfileImageActivity.start(getActivity(), true);
        FragmentActivity activity = getActivity();
        // Only a NewMeBaseActivity host offers the pop-up transition; any other host keeps the
        // default animation.
        if (activity instanceof NewMeBaseActivity) {
            ((NewMeBaseActivity) activity).overridePendingTransitionEnterPopUp();
        }
    }

    @Override
    public void navigateToWeightAndPerimeter() {
        UpdateWeightPerimeterActivity.start(getActivity());
    }

    @Override
    public void navigateToWorkoutCalories() {
        WorkoutCaloriesActivity.start(getActivity());
    }

    @Override
    public void showLoadDataError() {
        // The snackbar is anchored to the refresh container, so it appears over the progress list.
        NewMeBaseActivity.showSnackbarMessage(
                swipe_newme_progress_container,
                R.string.newme_generic_load_error_message,
                Snackbar.LENGTH_LONG);
    }

    @Override
    public void showLoading() {
        swipe_newme_progress_container.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipe_newme_progress_container.setRefreshing(false);
    }

    //endregion

    //region == Interactions

    @Override
    public void onRefresh() {
        // The swipe shows the spinner by itself, and it stays on until hideLoading sets refreshing
        // back to false.
        presenter.onUpdateDataSwipe();
    }

    @Override
    public void onUserConfigClick() {
        presenter.onUserConfigClick();
    }

    @Override
    public void onProfileImageClick() {
        presenter.onProfileImageClick();
    }

    @Override
    public void onCaloriesClick() {
        presenter.onCaloriesClick();
    }

    @Override
    public void onWeightClick() {
        presenter.onWeightClick();
    }

    @Override
    public void onFriendsClick() {
        presenter.onFriendsClick();
    }

    @Override
    public void onPointsClick() {
        presenter.onPointsClick();
    }

    //endregion

    /**
     * @return the host main screen, or null when the fragment is detached or hosted elsewhere.
     */
    @Nullable
    private NewMeMainView getMainHost() {
        // getActivity returns null while the fragment is detached, and instanceof is false for
        // null, so both cases return null.
        FragmentActivity activity = getActivity();
        return activity instanceof NewMeMainView ? (NewMeMainView) activity : null;
    }
}
