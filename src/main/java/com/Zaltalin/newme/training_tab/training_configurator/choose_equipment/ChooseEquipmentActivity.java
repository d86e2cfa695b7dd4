/*
 * Shows a three-column grid of equipment for the user to pick from, and forwards taps and the save
 * button to a presenter that owns the data. onCreate builds the grid and its adapter first, then
 * creates the presenter with this activity as its view and an interactor from NewMeInjector, and
 * calls create on it. The presenter drives the screen back through the ChooseEquipmentView
 * methods: loading state, list updates, finishing, the error screen and the save error snackbar.
 * onDestroy passes destroy to the presenter before the activity's own teardown.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.adapter.NewMeGridEvenlySpacingItemDecoration;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.adapter.ChooseEquipmentAdapter;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.presenter.ChooseEquipmentPresenter;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.presenter.ChooseEquipmentPresenterImpl;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.view.ChooseEquipmentView;

import java.util.List;

public class ChooseEquipmentActivity extends NewMeBaseToolbarTextActivity
    implements ChooseEquipmentView, ChooseEquipmentAdapter.OnClickEquipmentCallback
{
  /**
   * The adapter's cell-size math, the spacing decoration and the GridLayoutManager span count all
   * take this value, so they agree on how many cells share a row.
   */
  public static final int COLUMN_SIZE = 3;

  /**
   * These fields are filled from the layout by ChooseEquipmentActivity_ViewBinding, which is why
   * they are not private; they are null before binding and after unbind.
   */
  @BindView(R.id.rootLayout)
  CoordinatorLayout rootLayout;
  @BindView(R.id.rv_newme_choose_equipment)
  RecyclerView rv_newme_choose_equipment;
  @BindView(R.id.container_newme_loading)
  View container_newme_loading;

  private ChooseEquipmentPresenter presenter;
  private ChooseEquipmentAdapter chooseEquipmentAdapter;

  /**
   * Opens this screen with no extras; nothing is read back from the Intent.
   */
  public static void start(Context startingContext)
  {
    Intent intent = new Intent(startingContext, ChooseEquipmentActivity.class);
    startingContext.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The adapter must exist before the presenter is created and started, because
    // updateEquipmentList dereferences chooseEquipmentAdapter and the presenter may call it from
    // create.
    setupView();
    initializePresenter();
  }

  private void setupView()
  {
    setupGridList(COLUMN_SIZE);
  }

  @Override
  protected String getToolbarTitle()
  {
    return getString(R.string.newme_choose_equipment_question);
  }

  @Override
  protected void onDestroy()
  {
    // This relies on presenter having been set in onCreate, and it runs before super.onDestroy.
    presenter.destroy();
    super.onDestroy();
  }

  @Override
  protected boolean shouldShowBackButton()
  {
    return false;
  }

  // region [ ChooseEquipmentView ]
  @Override
  public void showLoading()
  {
    NewMeLoadingFunctions.showLoading(this, container_newme_loading);
  }

  @Override
  public void hideLoading()
  {
    NewMeLoadingFunctions.hideLoading(container_newme_loading);
  }

  @Override
  public void updateEquipmentList(List<Equipment> equipmentList)
  {
    // The adapter's model list is replaced and the whole grid is redrawn, since no finer-grained
    // change notification is computed.
    chooseEquipmentAdapter.updateModelList(equipmentList);
    chooseEquipmentAdapter.notifyDataSetChanged();
  }

  @Override
  public void navigateToFinish()
  {
    finish();
  }

  @Override
  public void navigateToGetEquipmentError()
  {
    // The failure screen is started before this one finishes, and the pop-up transition is applied
    // after finish so that it covers the switch between the two.
    NewMeGenericFailureActivity
        .start(this, getString(R.string.newme_get_equipment_error_subtitle));
    finish();
    overridePendingTransitionEnterPopUp();
  }

  @Override
  public void showSaveChangesError()
  {
    // The screen stays open after a failed save, so the user can tap save again.
    showSnackbarMessage(rootLayout, R.string.newme_save_equipment_error,
        Snackbar.LENGTH_SHORT);
  }
  // endregion

  // region [ Click ]
  @OnClick(R.id.btn_newme_choose_equipment_save)
  public void onSaveEquipmentClick()
  {
    presenter.onSaveEquipmentClick();
  }

  /**
   * The adapter has already flipped the item's selected flag before calling this, so the presenter
   * receives the equipment in its new state.
   */
  @Override public void onTapEquipment(Equipment equipment)
  {
    presenter.onTapInEquipment(equipment);
  }
  // endregion

  // region [ Initialize ]
  private void initializePresenter()
  {
    presenter = new ChooseEquipmentPresenterImpl(this, NewMeInjector.provideChooseEquipmentInteractor());
    presenter.create();
  }

  private void setupGridList(int numCol)
  {
    // The same pixel offset goes to the adapter, which subtracts it from each cell's size, and to
    // the item decoration that spaces the cells.
    int itemOffset = getResources().getDimensionPixelSize(R.dimen.newme_equipment_tem_offset);
    chooseEquipmentAdapter = new ChooseEquipmentAdapter(this, numCol, itemOffset);
    chooseEquipmentAdapter.setOnClickEquipmentCallback(this);

    // This tells RecyclerView that content changes do not change its own size, so it can skip
    // relaying out the list view itself.
    rv_newme_choose_equipment.setHasFixedSize(true);
    rv_newme_choose_equipment.addItemDecoration(
        new NewMeGridEvenlySpacingItemDecoration(
            numCol,
            itemOffset,
            true,
            0));
    rv_newme_choose_equipment.setLayoutManager(new GridLayoutManager(this, numCol));
    rv_newme_choose_equipment.setAdapter(chooseEquipmentAdapter);
  }
  // endregion

  @Override public int getLayoutId()
  {
    return R.layout.newme_activity_choose_equipment;
  }
}
