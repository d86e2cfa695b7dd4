/*
 * Shows the day-by-day history of one metric in a list that a presenter fills. The static start
 * method packs the metric type, title, data source, printer proxy, day to scroll to and
 * day-to-entry map into the intent. onCreate builds the list and adapter first, then unpacks those
 * extras and hands them to the presenter. The presenter answers through the view methods to fill
 * the adapter, select or scroll to a day, close the screen or open a day's detail. Adapter day
 * clicks travel back to the presenter.
 */
package com.Zaltalin.newme.devices.historical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.devices.historical.presenter.DevicesGlobalHistoricalPresenter;
import com.Zaltalin.newme.devices.historical.presenter.DevicesGlobalHistoricalPresenterImpl;
import com.Zaltalin.newme.devices.historical.view.DevicesGlobalHistoricalView;
import com.Zaltalin.newme.devices.historical.view.GlobalHistoricalAdapter;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * History of one metric (steps, heart rate, distance, calories or sleep): a seven-day chart with
 * its summary, then every day with data, newest first, grouped by week. A day opens its detail
 * when the metric has minute granularity for the source.
 */
public class DevicesGlobalHistoricalActivity extends NewMeBaseToolbarTextActivity implements DevicesGlobalHistoricalView,
        GlobalHistoricalAdapter.AdapterListener {

    /**
     * Intent extra keys: start writes them, and onCreate, getToolbarTitle and setContent read them
     * back, so both sides must use these same constants.
     */
    private static final String TYPE_EXTRA = "type";
    private static final String TITLE_EXTRA = "title";
    private static final String DATA_SOURCE_EXTRA = "data_source";
    private static final String DATA_PRINTER_EXTRA = "data_printer";
    private static final String DAY_EXTRA = "day";
    /**
     * The days and their entries travel as two parallel lists, in the same order.
     */
    private static final String DATA_DAYS_EXTRA = "data_days";
    private static final String DATA_ENTRIES_EXTRA = "data_entries";

    // Bound by DevicesGlobalHistoricalActivity_ViewBinding
    RecyclerView rv_newme_global_historical;

    /**
     * Created in onCreate before the presenter, because every view callback the presenter makes
     * writes into it.
     */
    private GlobalHistoricalAdapter adapter;
    private DevicesGlobalHistoricalPresenter presenter;

    /**
     * @param type the metric shown, as numbered by the devices tab (4 is sleep, which the chart
     *             draws in minutes).
     * @param day  the day to scroll to; may be null.
     */
    public static void start(Context context, int type, String title, DataSource dataSource, DataProxy dataProxy,
                             CalendarDay day, SortedMap<CalendarDay, DataSourceDataEntry> data) {
        Intent intent = new Intent(context, DevicesGlobalHistoricalActivity.class);
        intent.putExtra(TYPE_EXTRA, type);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(DATA_SOURCE_EXTRA, dataSource);
        intent.putExtra(DATA_PRINTER_EXTRA, dataProxy);
        intent.putExtra(DAY_EXTRA, day);
        // A SortedMap cannot go into an intent as it is, so the map is written as two lists taken
        // from it. A map's keySet and values iterate in the same order, which keeps day i paired
        // with entry i. With null data neither list is written, and readDataFromIntent then
        // returns null.
        if (data != null) {
            intent.putParcelableArrayListExtra(DATA_DAYS_EXTRA, new ArrayList<>(data.keySet()));
            intent.putParcelableArrayListExtra(DATA_ENTRIES_EXTRA, new ArrayList<>(data.values()));
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_global_historical;
    }

    @Override
    protected String getToolbarTitle() {
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        // A missing title falls back to an empty string, so the toolbar never receives null.
        return title == null ? "" : title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both arguments; it implements the adapter's listener, whose
        // onDayClick forwards clicks below.
        adapter = new GlobalHistoricalAdapter(this, this);
        rv_newme_global_historical.setLayoutManager(new LinearLayoutManager(this));
        rv_newme_global_historical.addItemDecoration(new NewMeListDividerItemDecoration(this));
        rv_newme_global_historical.setAdapter(adapter);

        Intent intent = getIntent();
        // Built only after the list is wired, so any setContent, setSelectedDay or scrollToDay
        // call it makes finds the adapter in place.
        presenter = new DevicesGlobalHistoricalPresenterImpl(this);
        // A missing source, proxy or data makes the presenter close the screen.
        presenter.onCreate(
                (DataSource) intent.getParcelableExtra(DATA_SOURCE_EXTRA),
                (DataProxy) intent.getParcelableExtra(DATA_PRINTER_EXTRA),
                (CalendarDay) intent.getParcelableExtra(DAY_EXTRA),
                readDataFromIntent(intent));
    }

    /**
     * Rebuilds the sorted map from the two parallel lists and returns null when either list is
     * missing. Pairs are read only up to the shorter list: with 5 days and 4 entries, the fifth
     * day is dropped. The TreeMap orders days by CalendarDay's own ordering, whatever order the
     * lists carry, and a repeated day keeps its last entry.
     */
    private SortedMap<CalendarDay, DataSourceDataEntry> readDataFromIntent(Intent intent) {
        ArrayList<CalendarDay> days = intent.getParcelableArrayListExtra(DATA_DAYS_EXTRA);
        ArrayList<DataSourceDataEntry> entries = intent.getParcelableArrayListExtra(DATA_ENTRIES_EXTRA);
        if (days == null || entries == null) {
            return null;
        }
        SortedMap<CalendarDay, DataSourceDataEntry> data = new TreeMap<>();
        for (int i = 0; i < days.size() && i < entries.size(); i++) {
            data.put(days.get(i), entries.get(i));
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setSelectedDay(CalendarDay day) {
        adapter.setSelectedDay(day);
    }

    @Override
    public void setContent(String avgValue, String unit, DataProxy proxy, int firstDayOfWeek, boolean hasMinutesGranularity,
                           SortedMap<CalendarDay, Object> dayData, SortedMap<CalendarDay, Object> weekData) {
        // The metric type is not part of what the presenter supplies. It is read from the intent
        // here, as 0 when absent, and passed last to the adapter.
        adapter.setContent(avgValue, unit, proxy, firstDayOfWeek, hasMinutesGranularity, dayData, weekData,
                getIntent().getIntExtra(TYPE_EXTRA, 0));
    }

    @Override
    public void navigateToFinish() {
        finish();
    }

    @Override
    public void navigateToDetailedHistorical(DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        // Each metric knows its own detail screen.
        dataProxy.navigateToDetails(this, getToolbarTitle(), dataSource, dataProxy, day);
    }

    @Override
    public void scrollToDay(CalendarDay day) {
        // The list is grouped by week, so the scroll target is the header of the week that holds
        // the day. A negative position is never scrolled to.
        int position = adapter.getWeekHeaderPositionOf(day);
        if (position >= 0) {
            rv_newme_global_historical.scrollToPosition(position);
        }
    }

    @Override
    public void onDayClick(CalendarDay day) {
        // Nothing is decided here; the presenter chooses whether the day leads to
        // navigateToDetailedHistorical.
        presenter.onDayClick(day);
    }
}
