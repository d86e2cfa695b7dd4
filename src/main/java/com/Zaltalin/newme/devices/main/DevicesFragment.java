/*
 * Shows the main data source's values for one day in a two-column grid and lets the user step
 * between days, refresh by swiping, change the source or open one metric's history. The fragment
 * is the view of a DevicesPresenterImpl: clicks, swipes and the menu item are forwarded to the
 * presenter, which calls back through the DevicesView methods to fill the screen, show messages or
 * navigate. The presenter is created and started in onViewCreated after the views are set up,
 * resumed in onResume and stopped in onDestroyView before super runs.
 */
package com.Zaltalin.newme.devices.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;
import com.Zaltalin.newme.devices.historical.DevicesGlobalHistoricalActivity;
import com.Zaltalin.newme.devices.historical.view.data_printer.CaloriesDataProxy;
import com.Zaltalin.newme.devices.historical.view.data_printer.DistanceDataProxy;
import com.Zaltalin.newme.devices.historical.view.data_printer.HeartRateDataProxy;
import com.Zaltalin.newme.devices.historical.view.data_printer.SleepDataProxy;
import com.Zaltalin.newme.devices.historical.view.data_printer.StepsDataProxy;
import com.Zaltalin.newme.devices.main.presenter.DevicesPresenter;
import com.Zaltalin.newme.devices.main.presenter.DevicesPresenterImpl;
import com.Zaltalin.newme.devices.main.view.DayDataAdapter;
import com.Zaltalin.newme.devices.main.view.DevicesView;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncSettingsActivity;
import com.Zaltalin.newme.devices.sync_devices.Fragment.AvailableDevicesFragment;

import java.util.SortedMap;

/**
 * Main devices fragment
 */
public class DevicesFragment extends NewMeBaseFragment
        implements
        DevicesView,
        MenuItem.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        DayDataAdapter.AdapterListener {

    //region BIND ELEMENTS

    @BindView(R.id.rootLayout)
    View rootLayout;

    @BindView(R.id.btn_newme_data_source_settings)
    Button btn_newme_data_source_settings;

    @BindView(R.id.tv_newme_data_source_name)
    TextView tv_newme_data_source_name;

    @BindView(R.id.tv_newme_loaded_day)
    TextView tv_newme_loaded_day;

    @BindView(R.id.iv_newme_load_previous_day)
    ImageView iv_newme_load_previous_day;

    @BindView(R.id.iv_newme_load_next_day)
    ImageView iv_newme_load_next_day;

    @BindView(R.id.rv_newme_data_source_content)
    RecyclerView rv_newme_data_source_content;

    @BindView(R.id.srl_newme_data_source_content)
    SwipeRefreshLayout srl_newme_data_source_content;

    /**
     * Shown by showNoDataMsg and hidden again by setContent.
     */
    @BindView(R.id.tv_newme_no_data)
    View tv_newme_no_data;

    @BindView(R.id.container_newme_data_source)
    View container_newme_data_source;

    /**
     * Hosts the available devices fragment when setSyncDevicesWizard replaces the normal content.
     */
    @BindView(R.id.view_devices_wizard_placeholder)
    View view_devices_wizard_placeholder;

    //endregion

    private static final int DATA_GRID_COLUMNS = 2;

    // Historical data type ids passed to the global historical screen
    private final int typeOptionsSteps = 0;
    private final int typeOptionsHeartRate = 1;
    private final int typeOptionsDistance = 2;
    private final int typeOptionsCalories = 3;
    private final int typeOptionsSleep = 4;

    /**
     * Created in onViewCreated; onResume and onDestroyView use it, which works because a
     * fragment's view is created before it resumes.
     */
    private DevicesPresenter presenter;
    /**
     * Null until the presenter calls setDataSource, and while null the options menu gets no item.
     */
    private DataSource dataSource;
    private DayDataAdapter adapter;

    /**
     * Kept because the error snackbar is indefinite and goes away only when dismissed through this
     * reference.
     */
    private Snackbar getDataErrorSnackbar;

    //region == Instance

    public static DevicesFragment newInstance() {
        return new DevicesFragment();
    }

    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_devices;
    }

    //region == Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the data source item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The item exists only once setDataSource has stored a source; a type other than wearable
        // or Google Fit gets no icon.
        if (dataSource != null) {
            MenuItem changeMainDataSource = menu.add(R.string.newme_devices_choose_main_data_source);
            changeMainDataSource.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            switch (dataSource.type) {
                case DataSource.Type.WEARABLE:
                    changeMainDataSource.setIcon(R.drawable.newme_ic_menu_device_wearable);
                    break;
                case DataSource.Type.GOOGLE_FIT_APP:
                    changeMainDataSource.setIcon(R.drawable.newme_ic_menu_device_googlefit);
                    break;
            }
            // This is the only item given the fragment as listener, so onMenuItemClick needs no
            // item check.
            changeMainDataSource.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView();

        // Comes after setupView so the adapter and refresh listener exist before the presenter is
        // started.
        presenter = new DevicesPresenterImpl(this, NewMeInjector.provideDevicesInteractor());
        presenter.onCreate();
    }

    // Setup view
    private void setupView() {
        srl_newme_data_source_content.setOnRefreshListener(this);

        adapter = new DayDataAdapter(getActivity(), this);
        // Lays the adapter's items out two per row.
        rv_newme_data_source_content.setLayoutManager(
                new GridLayoutManager(getActivity(), DATA_GRID_COLUMNS));
        rv_newme_data_source_content.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before super.onDestroyView runs.
        presenter.onDestroy();

        super.onDestroyView();
    }

    //endregion

    //region == DevicesView

    @Override
    public void setDataSource(DataSource dataSource, boolean hasSettings) {
        // Any exception is printed and swallowed; the source is assigned first, so it stays stored
        // even if a later view update fails.
        try {
            this.dataSource = dataSource;
            btn_newme_data_source_settings.setVisibility(hasSettings ? View.VISIBLE : View.GONE);
            tv_newme_data_source_name.setText(DataSource.getPrettyName(getActivity(), this.dataSource));
            // Rebuilds the options menu so onCreateOptionsMenu adds the item with the icon for the
            // new source type.
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSyncDevicesWizard() {
        // Hides the day content but keeps its space, then brings the placeholder to the front so
        // the wizard draws over it.
        container_newme_data_source.setVisibility(View.INVISIBLE);
        tv_newme_loaded_day.setVisibility(View.INVISIBLE);
        iv_newme_load_previous_day.setVisibility(View.INVISIBLE);
        iv_newme_load_next_day.setVisibility(View.INVISIBLE);
        srl_newme_data_source_content.setVisibility(View.INVISIBLE);
        view_devices_wizard_placeholder.setVisibility(View.VISIBLE);
        view_devices_wizard_placeholder.bringToFront();

        try {
            AvailableDevicesFragment availableDevicesFragment = AvailableDevicesFragment
                    .newInstance(false);
            FragmentTransaction fragmentTransaction =
                    getChildFragmentManager().beginTransaction();
            // Replace rather than add, so calling this again leaves a single wizard fragment in
            // the placeholder.
            fragmentTransaction.replace(R.id.view_devices_wizard_placeholder, availableDevicesFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContent(
            @NonNull String day,
            boolean hasPreviousDay,
            boolean hasNextDay,
            @Nullable String steps,
            int lengthUnit, @Nullable String distance, @Nullable String heartRate,
            @Nullable String calories, @Nullable String sleepTime) {
        // Hides the message that showNoDataMsg may have shown.
        tv_newme_no_data.setVisibility(View.INVISIBLE);

        tv_newme_loaded_day.setText(day);
        // Each arrow shows only when the presenter reports a day in that direction.
        iv_newme_load_previous_day.setVisibility(hasPreviousDay ? View.VISIBLE : View.INVISIBLE);
        iv_newme_load_next_day.setVisibility(hasNextDay ? View.VISIBLE : View.INVISIBLE);

        adapter.updateContent(steps, lengthUnit, distance, heartRate, calories, sleepTime);
    }

    @Override
    public void showNoDataMsg() {
        tv_newme_no_data.setVisibility(View.VISIBLE);
        tv_newme_loaded_day.setText("");
        iv_newme_load_previous_day.setVisibility(View.INVISIBLE);
        iv_newme_load_next_day.setVisibility(View.INVISIBLE);

        // Empty strings and unit 0 blank every grid item instead of leaving the previous day's
        // values.
        adapter.updateContent("", 0, "", "", "", "");
    }

    @Override
    public void showGetDataErrorMsg() {
        // Dismisses any earlier error snackbar first, so only one is referenced and
        // hideGetDataErrorMsg can remove it.
        hideGetDataErrorMsg();
        getDataErrorSnackbar = NewMeBaseActivity.showSnackbarMessage(
                rootLayout,
                R.string.newme_devices_get_data_source_data_error,
                Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void hideGetDataErrorMsg() {
        try {
            // Does nothing when no snackbar is shown, and the reference is cleared after
            // dismissing, so a second call is also a no-op.
            if (getDataErrorSnackbar != null) {
                getDataErrorSnackbar.dismiss();
                getDataErrorSnackbar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSyncDataSuccessMsg() {
        NewMeBaseActivity.showSnackbarMessage(
                rootLayout,
                R.string.newme_devices_sync_data_source_data_success,
                Snackbar.LENGTH_LONG);
    }

    @Override
    public void showSyncDataErrorMsg(@Nullable String msgResumido) {
        // Uses the given summary text when it is non-empty, otherwise the generic sync error
        // string.
        if (TextUtils.isEmpty(msgResumido))
            NewMeBaseActivity.showSnackbarMessage(
                    rootLayout,
                    R.string.newme_devices_sync_data_source_data_error,
                    Snackbar.LENGTH_LONG);
        else
            NewMeBaseActivity.showSnackbarMessage(
                    rootLayout,
                    msgResumido,
                    Snackbar.LENGTH_LONG);
    }

    @Override
    public void hideSyncRefresh() {
        // Stops the spinner shown since the swipe that triggered onRefresh.
        srl_newme_data_source_content.setRefreshing(false);
    }

    @Override
    public void navigateToHistoricalSteps
            (CalendarDay fromDay, DataSource dataSource,
             SortedMap<CalendarDay, DataSourceDataEntry> data) {
        // Each historical navigation passes its type id, a translated title, the source, a proxy
        // for that metric, the start day and the loaded data.
        DevicesGlobalHistoricalActivity.start(
                getActivity(),
                typeOptionsSteps,
                getString(R.string.newme_general_steps),
                dataSource,
                new StepsDataProxy(),
                fromDay,
                data);
    }

    @Override
    public void navigateToHistoricalHeartRate
            (CalendarDay fromDay, DataSource dataSource,
             SortedMap<CalendarDay, DataSourceDataEntry> data) {
        DevicesGlobalHistoricalActivity.start(
                getActivity(),
                typeOptionsHeartRate,
                getString(R.string.newme_general_heart_rate),
                dataSource,
                new HeartRateDataProxy(),
                fromDay,
                data);
    }

    @Override
    public void navigateToHistoricalDistance
            (CalendarDay fromDay, DataSource dataSource,
             SortedMap<CalendarDay, DataSourceDataEntry> data, int lengthUnit) {
        // Of the proxies built here, only the distance proxy is given the length unit.
        DevicesGlobalHistoricalActivity.start(
                getActivity(),
                typeOptionsDistance,
                getString(R.string.newme_general_distance),
                dataSource,
                new DistanceDataProxy(lengthUnit),
                fromDay,
                data);
    }

    @Override
    public void navigateToHistoricalCalories
            (CalendarDay fromDay, DataSource dataSource,
             SortedMap<CalendarDay, DataSourceDataEntry> data) {
        DevicesGlobalHistoricalActivity.start(
                getActivity(),
                typeOptionsCalories,
                getString(R.string.newme_general_calories),
                dataSource,
                new CaloriesDataProxy(),
                fromDay,
                data);
    }

    @Override
    public void navigateToHistoricalSleep
            (CalendarDay fromDay, DataSource dataSource,
             SortedMap<CalendarDay, DataSourceDataEntry> data) {
        DevicesGlobalHistoricalActivity.start(
                getActivity(),
                typeOptionsSleep,
                getString(R.string.newme_general_sleep_control),
                dataSource,
                new SleepDataProxy(),
                fromDay,
                data);
    }

    @Override
    public void navigateToDataSourceSettings(DataSource dataSource) {
        // The dataSource argument is not passed on; the settings screen opens without it.
        SyncSettingsActivity.start(getActivity());
    }

    @Override
    public void navigateToSelectMainDataSource() {
        // Reached from the options menu item through onMenuItemClick and the presenter.
        SelectMainDataSourceActivity.start(getActivity());
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        presenter.onSelectMainDataSourceClick();
        // Returns true to mark the click as handled.
        return true;
    }

    //endregion

    //region == Interactions

    @OnClick(R.id.btn_newme_data_source_settings)
    void onDataSourceSettingsClick() {
        // Clicks only notify the presenter, which decides what to reload or where to navigate
        // through the DevicesView callbacks.
        presenter.onDataSourceSettingsClick();
    }

    @OnClick(R.id.iv_newme_load_previous_day)
    void onLoadPreviousDayClick() {
        presenter.onLoadPreviousDayClick();
    }

    @OnClick(R.id.iv_newme_load_next_day)
    void onLoadNextDayClick() {
        presenter.onLoadNextDayClick();
    }

    @Override
    public void onRefresh() {
        presenter.onRefreshDataSwipe();
    }

    //endregion

    //region == Adapter Interactions

    @Override
    public void onStepsClick() {
        presenter.onStepsClick();
    }

    @Override
    public void onDistanceClick() {
        presenter.onDistanceClick();
    }

    @Override
    public void onHeartRateClick() {
        presenter.onHeartRateClick();
    }

    @Override
    public void onCaloriesClick() {
        presenter.onCaloriesClick();
    }

    @Override
    public void onSleepClick() {
        presenter.onSleepClick();
    }

    //endregion
}
