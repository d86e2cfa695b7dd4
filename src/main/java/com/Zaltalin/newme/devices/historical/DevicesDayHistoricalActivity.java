/*
 * Shows one day of a device metric. start packs a title, data source, proxy and day into the
 * intent; onCreate sets up the bar chart, then builds a presenter over an injected interactor and
 * hands it the extras. The presenter calls back through the view methods here to set the header,
 * legend, loading overlay and content, or to open the failure screen. setContent turns the
 * hour-keyed map into a 24-bar chart whose values, labels and y minimum all come from the proxy.
 * onDestroy forwards to the presenter before the activity's own teardown.
 */
package com.Zaltalin.newme.devices.historical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.utils.RoundBarChartRenderer;
import com.Zaltalin.newme.common.utils.TopBottomBarDataSet;
import com.Zaltalin.newme.common.utils.TopBottomBarEntry;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.historical.presenter.DevicesDayHistoricalPresenter;
import com.Zaltalin.newme.devices.historical.presenter.DevicesDayHistoricalPresenterImpl;
import com.Zaltalin.newme.devices.historical.view.DevicesDayHistoricalView;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;

/**
 * One day of a metric (steps, calories or distance) hour by hour: the day total and a bar per
 * hour of the day.
 */
public class DevicesDayHistoricalActivity extends NewMeBaseToolbarTextActivity implements DevicesDayHistoricalView {

    /**
     * Intent keys written by start and read back in getToolbarTitle and onCreate.
     */
    private static final String TITLE_EXTRA = "title";
    private static final String DATA_SOURCE_EXTRA = "data_source";
    private static final String DATA_PRINTER_EXTRA = "data_printer";
    private static final String DAY_EXTRA = "day";

    /**
     * Sets both the number of bars and the widest x range shown at once.
     */
    private static final int HOURS_PER_DAY = 24;

    @BindView(R.id.tv_newme_day_historical_header)
    TextView tv_day_header;
    @BindView(R.id.newme_tv_value)
    TextView newme_tv_value;
    @BindView(R.id.newme_bc_historical)
    BarChart newme_bc_historical;
    @BindView(R.id.newme_tv_legend)
    TextView newme_tv_legend;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    private DevicesDayHistoricalPresenter presenter;

    /**
     * The source, proxy and day are Parcelable and are read back in onCreate under the same keys.
     */
    public static void start(Context context, String title, DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        Intent intent = new Intent(context, DevicesDayHistoricalActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(DATA_SOURCE_EXTRA, dataSource);
        intent.putExtra(DATA_PRINTER_EXTRA, dataProxy);
        intent.putExtra(DAY_EXTRA, day);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_day_historical;
    }

    @Override
    protected String getToolbarTitle() {
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        // A missing title gives an empty toolbar title rather than null.
        return title == null ? "" : title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chart is set up before the presenter starts, so it is ready if content arrives
        // during presenter.onCreate.
        setupChart(newme_bc_historical);

        Intent intent = getIntent();
        presenter = new DevicesDayHistoricalPresenterImpl(this, NewMeInjector.provideDevicesDayHistoricalInteractor());
        presenter.onCreate(
                (DataSource) intent.getParcelableExtra(DATA_SOURCE_EXTRA),
                (DataProxy) intent.getParcelableExtra(DATA_PRINTER_EXTRA),
                (CalendarDay) intent.getParcelableExtra(DAY_EXTRA));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    private void setupChart(BarChart barChart) {
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
        // Extra space around the chart, in dp: 18 left and right, 8 top and bottom.
        barChart.setExtraOffsets(18f, 8f, 18f, 8f);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        // This must follow setScaleEnabled(true), which turns on zoom for both axes; together they
        // leave only horizontal zoom.
        barChart.setScaleYEnabled(false);
        barChart.getDescription().setText("");
        // Both y axes hide their labels; bar values are printed by the data set's own formatter
        // instead.
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getLegend().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        // An empty chart shows nothing while loading, rather than the library's default no-data
        // message.
        barChart.setNoDataText("");
        barChart.setDoubleTapToZoomEnabled(false);
    }

    @Override
    public void setDayHeader(String header) {
        tv_day_header.setText(header);
    }

    @Override
    public void setLegend(String text) {
        newme_tv_legend.setText(text);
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
    public void setContent(String data, String unit, final DataProxy proxy, SortedMap<Integer, Object> graphData) {
        // Total and unit are joined by one space, e.g. data "12" and unit "km" give "12 km".
        newme_tv_value.setText(String.format(Locale.getDefault(), "%s %s", data, unit));

        // One bar per hour; hours without data get an empty bar so the x index is the hour.
        final List<String> xVals = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
            Object value = graphData.get(hour);
            if (value != null) {
                // The raw value is kept as the entry's data, so the value formatter can print it
                // and can tell filled hours from empty ones.
                barEntries.add(new TopBottomBarEntry(hour, proxy.printGraphDataTop(value), proxy.printGraphDataBottom(value), value));
            } else {
                barEntries.add(new TopBottomBarEntry(hour, 0f, 0f, null));
            }
            // Hour labels are two digits, e.g. hour 7 gives "07".
            xVals.add(String.format(Locale.getDefault(), "%02d", hour));
        }

        TopBottomBarDataSet barDataSet = new TopBottomBarDataSet(barEntries, "");
        barDataSet.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        barDataSet.setValueTextSize(9f);
        // Tapping a bar draws no highlight.
        barDataSet.setHighlightEnabled(false);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Empty hours show no label.
                return entry.getData() == null ? "" : proxy.printGraphDataLabel(value, entry.getData());
            }
        });

        XAxis xAxis = newme_bc_historical.getXAxis();
        // Granularity 1 keeps labels on whole hours when zoomed in, so no two ticks map to the
        // same label after the int cast.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns an x position back into its hour label: 7.0 gives "07". Positions outside
                // 0..23 get an empty label instead of an index error.
                return value >= 0 && value < xVals.size() ? xVals.get((int) value) : "";
            }
        });
        // The proxy sets the floor of the y axis from all of the day's values.
        newme_bc_historical.getAxisLeft().setAxisMinimum(proxy.getGraphYMinimum(graphData.values()));

        BarData barData = new BarData(barDataSet);
        // Each bar takes half of its one-hour slot.
        barData.setBarWidth(0.5f);
        newme_bc_historical.setData(barData);
        // Called after setData, since the visible range limit works on data that is already set.
        // At most 24 hours are visible at once, and zooming narrows that range.
        newme_bc_historical.setVisibleXRangeMaximum(HOURS_PER_DAY);
        // The bars grow upward over 1000 ms.
        newme_bc_historical.animateY(1000);
    }

    @Override
    public void navigateToError() {
        // The failure screen is started before this one finishes, so it replaces this screen in
        // the back stack.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        finish();
        overridePendingTransitionEnterPopUp();
    }
}
