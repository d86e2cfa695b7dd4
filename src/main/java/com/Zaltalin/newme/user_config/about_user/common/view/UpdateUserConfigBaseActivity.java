package com.Zaltalin.newme.user_config.about_user.common.view;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.user_config.about_user.common.model.UpdateUserConfigInteractor;
import com.Zaltalin.newme.user_config.about_user.common.presenter.UpdateUserConfigPresenter;
import com.Zaltalin.newme.user_config.about_user.common.presenter.UpdateUserConfigPresenterImpl;

/**
 * Shared screen for editing one user setting: it shows the editing fragment of the subclass
 * ({@link #getFragment()}) above a save button, and saves the fragment's response through the
 * subclass interactor ({@link #getInteractor()}). Subclasses give the toolbar title.
 */
public abstract class UpdateUserConfigBaseActivity extends NewMeBaseToolbarTextActivity
        implements UpdateUserConfigView {

    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    /**
     * Created in onCreate after the fragment transaction is queued; onDestroy relies on it being
     * set.
     */
    private UpdateUserConfigPresenter presenter;

    /**
     * @return a new editing fragment; it is added once, when the screen is first created.
     */
    public abstract Fragment getFragment();

    /**
     * @return the interactor that saves the fragment's response.
     */
    public abstract UpdateUserConfigInteractor getInteractor();

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_update_user_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            // commit() only schedules the add, so getCurrentFragment can return null until the
            // transaction has run.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.newme_update_user_config_container, getFragment())
                    .commit();
        }
        // getInteractor is called once per activity instance; the presenter keeps the interactor
        // it gets.
        presenter = new UpdateUserConfigPresenterImpl(this, getInteractor());
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        // Paired with create() in onCreate.
        presenter.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.btn_newme_update_user_config_save)
    public void onSaveClick() {
        presenter.onSaveDataClick();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Looks up by container id, so after re-creation this is the restored fragment, not a
        // fresh getFragment() result.
        return getSupportFragmentManager().findFragmentById(R.id.newme_update_user_config_container);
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
    public void showErrorMessage(String errorMessage) {
        // rootLayout is the view the snackbar is anchored to.
        showSnackbarMessage(rootLayout, errorMessage, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showSaveUpdateError() {
        showSnackbarMessage(rootLayout, R.string.newme_update_user_config_save_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void navigateToFinish() {
        finish();
    }
}
