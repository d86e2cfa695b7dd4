/*
 * Shows a list of data sources in a RecyclerView, lets the user pick the main one, and hands every
 * decision to a presenter. onCreate builds the adapter and list first, then creates the presenter
 * with an interactor from NewMeInjector and calls its onCreate. setContent is the path by which
 * the presenter fills the list, and getCurrentSelection is how it reads the user's pick, which the
 * adapter holds. The save button and the adapter's change-source callback only forward to the
 * presenter, which answers through navigateToFinish or navigateToSyncNewDataSource. The presenter
 * also receives the activity's onResume and onDestroy.
 */
package com.Zaltalin.newme.devices.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.devices.main.presenter.SelectMainDataSourcePresenter;
import com.Zaltalin.newme.devices.main.presenter.SelectMainDataSourcePresenterImpl;
import com.Zaltalin.newme.devices.main.view.SelectDataSourceAdapter;
import com.Zaltalin.newme.devices.main.view.SelectMainDataSourceView;
import com.Zaltalin.newme.devices.sync_devices.Activity.DevicesPanelActivity;

import java.util.List;

public class SelectMainDataSourceActivity extends NewMeBaseToolbarTextActivity
    implements SelectMainDataSourceView, SelectDataSourceAdapter.AdapterListener {

  @BindView(R.id.rv_newme_data_sources) RecyclerView rv_newme_data_sources;

  private SelectDataSourceAdapter adapter;
  private SelectMainDataSourcePresenter presenter;

  /**
   * Static entry point, so callers open this screen without building the Intent themselves.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, SelectMainDataSourceActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // setupView must run before the presenter exists, because presenter.onCreate may call
    // setContent, which needs the adapter created there.
    setupView();

    presenter = new SelectMainDataSourcePresenterImpl(this,
        NewMeInjector.provideSelectMainDataSourceInteractor());
    presenter.onCreate();
  }

  private void setupView() {
    // The activity is passed twice: once as the context and once as the AdapterListener that
    // receives onChangeDataSourceClick.
    adapter = new SelectDataSourceAdapter(this, this);

    rv_newme_data_sources.setLayoutManager(new LinearLayoutManager(this));
    rv_newme_data_sources.setAdapter(adapter);
    rv_newme_data_sources.addItemDecoration(
        new NewMeListDividerItemDecoration(this));
  }

  @Override
  protected void onResume() {
    super.onResume();

    presenter.onResume();
  }

  @Override
  protected void onDestroy() {
    // The presenter is torn down before super.onDestroy, while the activity's views are still
    // intact.
    presenter.onDestroy();

    super.onDestroy();
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.newme_select_main_data_source_title);
  }

  //region SelectMainDataSourceView Methods
  @Override
  public void setContent(List<DataSource> dataSources, DataSource selection, String headerLabel) {
    adapter.setContent(dataSources, selection, headerLabel);
  }

  @Override
  public DataSource getCurrentSelection() {
    // The selected row lives in the adapter, not in the activity, so the presenter reads the
    // user's choice through this call.
    return adapter.getCurrentSelection();
  }

  @Override
  public void navigateToFinish() {
    finish();
  }

  @Override
  public void navigateToSyncNewDataSource() {
    DevicesPanelActivity.start(this);
  }
  //endregion

  @OnClick(R.id.btn_newme_save_main_data_source)
  public void onSaveSelectionClick() {
    presenter.onSaveSelectionClick();
  }

  //region Adapter Listener Methods
  @Override
  public void onChangeDataSourceClick() {
    presenter.onChangeDataSourceClick();
  }
  //endregion

  @Override
  public int getLayoutId() {
    return R.layout.newme_activity_select_main_data_source;
  }
}
