/*
 * Acts as the passive view of ConfigUnitsPresenterImpl. onCreate builds the list and its adapter,
 * then creates the presenter. The view methods it exposes fill the list, toggle the loading
 * overlay, show the save error and close the screen. Row clicks reach the activity through the
 * adapter listener and go unchanged to the presenter, as does the save button, so the activity
 * itself keeps no selection. The presenter is released in onDestroy before the base class tears
 * down.
 */
package com.Zaltalin.newme.user_config.about_user.config_units;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.user_config.about_user.config_units.presenter.ConfigUnitsPresenter;
import com.Zaltalin.newme.user_config.about_user.config_units.presenter.ConfigUnitsPresenterImpl;
import com.Zaltalin.newme.user_config.about_user.config_units.view.ConfigUnitsAdapter;
import com.Zaltalin.newme.user_config.about_user.config_units.view.ConfigUnitsView;

import java.util.List;

/**
 * Units screen: lists the length, weight, water and swimming units with the selected one of each
 * checked, and saves the selection with the save button. Back leaves without saving.
 */
public class ConfigUnitsActivity extends NewMeBaseToolbarTextActivity
        implements ConfigUnitsView, ConfigUnitsAdapter.AdapterListener {

    /**
     * Anchor for the save-error snackbar.
     */
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.newme_config_units_list)
    RecyclerView newme_config_units_list;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    /**
     * Created once in setupRecyclerView; every list update goes through it.
     */
    private ConfigUnitsAdapter adapter;
    private ConfigUnitsPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConfigUnitsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_config_units;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_user_config_units_option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the presenter pushes the units in create().
        setupRecyclerView();
        // The presenter gets this activity as its view and the units interactor from the injector.
        presenter = new ConfigUnitsPresenterImpl(this, NewMeInjector.provideConfigUnitsInteractor());
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the views are still bound.
        presenter.destroy();
        super.onDestroy();
    }

    private void setupRecyclerView() {
        // The activity is passed as both context and click listener, so row clicks come back to
        // the four methods at the end of this class.
        adapter = new ConfigUnitsAdapter(this, this);
        newme_config_units_list.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between rows.
        newme_config_units_list.addItemDecoration(new NewMeListDividerItemDecoration(this));
        newme_config_units_list.setAdapter(adapter);
    }

    @OnClick(R.id.btn_newme_config_units_save)
    public void onSaveClick() {
        // Saving is left entirely to the presenter; the screen closes only through
        // navigateToFinish.
        presenter.onSaveClick();
    }

    // ------------ VIEW ------------

    @Override
    public void setUnits(List<Pair<String, Integer>> lengthUnits,
                         List<Pair<String, Integer>> weightUnits,
                         List<Pair<String, Integer>> waterUnits,
                         List<Pair<String, Integer>> swimUnits) {
        // Replacing all four lists can change every row, so the whole list is rebound.
        adapter.setUnits(lengthUnits, weightUnits, waterUnits, swimUnits);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedUnits(int selectedLengthUnit, int selectedWeightUnit, int selectedWaterUnit, int selectedSwimUnit) {
        adapter.setSelectedUnits(selectedLengthUnit, selectedWeightUnit, selectedWaterUnit, selectedSwimUnit);
        // The adapter only stores the selection; rebinding moves the check marks.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The overlay is shown through the shared loading helper, as on the other screens.
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    @Override
    public void showSaveUnitsErrorMsg() {
        // A failed save keeps the screen open with a long snackbar, so the user can try again.
        showSnackbarMessage(rootLayout, R.string.newme_config_units_save_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void navigateToFinish() {
        // Closing without a result; the previous screen is shown again.
        finish();
    }

    // ------------ ADAPTER LISTENER ------------

    @Override
    public void onLengthUnitClick(int selectedLengthUnit) {
        // The new unit goes to the presenter without changing the adapter here; the check mark
        // moves only when setSelectedUnits is called.
        presenter.onLengthUnitClick(selectedLengthUnit);
    }

    @Override
    public void onWeightUnitClick(int selectedWeightUnit) {
        presenter.onWeightUnitClick(selectedWeightUnit);
    }

    @Override
    public void onWaterUnitClick(int selectedWaterUnit) {
        presenter.onWaterUnitClick(selectedWaterUnit);
    }

    @Override
    public void onSwimmingUnitClick(int selectedSwimmingUnit) {
        // Same path as the other three units, for the swimming unit.
        presenter.onSwimmingUnitClick(selectedSwimmingUnit);
    }
}
