/*
 * Shows the user's loyalty points in a vertical list inside a swipe-to-refresh container, acting
 * only as a passive view for a presenter. onViewCreated prepares the list and adapter, then builds
 * the presenter with an interactor from the injector and calls create; onResume and onDestroyView
 * forward to resume and destroy. Refresh swipes and the adapter's profile-image, spend and earn
 * clicks go to the presenter. The presenter calls back the loading, data, error and navigation
 * methods.
 */
package com.Zaltalin.newme.points_tab;

import android.os.Bundle;
import android.os.Handler;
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
import com.Zaltalin.newme.loyalty.earn_points.EarnPointsActivity;
import com.Zaltalin.newme.loyalty.rewards.LoyaltyRewardsActivity;
import com.Zaltalin.newme.points_tab.model.LoyaltyData;
import com.Zaltalin.newme.points_tab.model.UserData;
import com.Zaltalin.newme.points_tab.presenter.PointsPresenter;
import com.Zaltalin.newme.points_tab.presenter.PointsPresenterImpl;
import com.Zaltalin.newme.points_tab.view.PointsAdapter;
import com.Zaltalin.newme.points_tab.view.PointsView;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.UpdateProfileImageActivity;

public class PointsFragment extends NewMeBaseFragment implements PointsView,
        PointsAdapter.PointsAdapterListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Takes no arguments, so no state is passed through a Bundle.
     */
    public static PointsFragment newInstance() {
        return new PointsFragment();
    }

    /**
     * These fields are package-private because PointsFragment_ViewBinding, in the same package,
     * assigns and clears them directly.
     */
    @BindView(R.id.swipe_newme_points_container)
    SwipeRefreshLayout swipe_newme_points_container;

    @BindView(R.id.rv_newme_points)
    RecyclerView rv_newme_points;

    /**
     * Created in setupView; setUserData and setLoyaltyData assume it exists, so they work only
     * after onViewCreated has run.
     */
    private PointsAdapter adapter;

    /**
     * Stays null until onViewCreated; onResume and the delayed refresh runnable dereference it
     * without a check.
     */
    private PointsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_points;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before presenter.create() so that the adapter exists if create pushes data or
        // loading state to this view.
        setupView();

        presenter = new PointsPresenterImpl(
                this,
                NewMeInjector.providePointsInteractor()
        );
        presenter.create();
    }

    private void setupView() {
        swipe_newme_points_container.setOnRefreshListener(this);

        adapter = new PointsAdapter(getContext(), this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_newme_points.setLayoutManager(layoutManager);

        rv_newme_points.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroyView() {
        // The presenter's lifetime follows the view hierarchy, not the fragment; a new one is
        // built on the next onViewCreated.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // The spinner of the swipe container serves as the loading indicator for both the first
        // load and swipe refreshes.
        swipe_newme_points_container.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipe_newme_points_container.setRefreshing(false);
    }

    @Override
    public void setUserData(UserData userData) {
        adapter.setUserData(userData);
    }

    @Override
    public void setLoyaltyData(LoyaltyData data) {
        adapter.setLoyaltyData(data);
    }

    @Override
    public void showLoadDataError() {
        // The trailing LENGTH_LONG (0) is passed straight to the base activity helper; its meaning
        // is set there.
        NewMeBaseActivity.showSnackbarMessage(
                swipe_newme_points_container,
                R.string.newme_generic_load_error_message,
                Snackbar.LENGTH_LONG);
    }

    @Override
    public void navigateToLoyaltyRewards() {
        LoyaltyRewardsActivity.start(getActivity());
    }

    @Override
    public void navigateToLoyaltyEarnPoints() {
        EarnPointsActivity.start(getContext());
    }

    @Override
    public void navigateToUpdateProfileImage() {
        UpdateProfileImageActivity.start(getActivity(), true);
        // The transition override runs right after start and only when the host extends
        // NewMeBaseActivity; other hosts keep the default animation.
        FragmentActivity activity = getActivity();
        if (activity instanceof NewMeBaseActivity) {
            ((NewMeBaseActivity) activity).overridePendingTransitionEnterPopUp();
        }
    }

    @Override
    public void onRefresh() {
        // A Handler built with no arguments binds to the calling thread's Looper, and the listener
        // runs on the main thread, so the presenter call runs there 100 ms after the swipe.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.onUpdateDataSwipe();
            }
        }, 100L);
    }

    @Override
    public void onProfileImageClick() {
        presenter.onProfileImageClick();
    }

    @Override
    public void onSpendPointsClick() {
        presenter.onSpendPointsClick();
    }

    @Override
    public void onEarnPointsClick() {
        presenter.onEarnPointsClick();
    }
}
