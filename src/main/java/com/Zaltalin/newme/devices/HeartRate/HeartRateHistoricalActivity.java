/*
 * Shows one day's heart rate as a scrollable line chart, with a total and a legend, and acts as
 * the view for a presenter. start packs the title, data source, printer and day into the launch
 * Intent. onCreate styles the chart and then builds the presenter from those extras. The presenter
 * drives the screen back through the view methods: loading state, day header, legend, content, or
 * a switch to the error screen. setContent turns a minute-of-day map into chart entries, pins the
 * y range and scrolls to the current hour.
 */
package com.Zaltalin.newme.devices.HeartRate;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.HeartRate.presenter.HeartRateHistoricalPresenter;
import com.Zaltalin.newme.devices.HeartRate.presenter.HeartRateHistoricalPresenterImpl;
import com.Zaltalin.newme.devices.HeartRate.view.HeartRateHistoricalView;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;

public class HeartRateHistoricalActivity extends NewMeBaseToolbarTextActivity implements HeartRateHistoricalView {

	/**
	 * These keys are shared by start and by the readers in initializePresenter and
	 * readTitleFromIntent; changing one side alone makes that value arrive as null.
	 */
	private static final String TITLE_EXTRA = "title";
	private static final String DATA_SOURCE_EXTRA = "data_source";
	private static final String DATA_PRINTER_EXTRA = "data_printer";
	private static final String DAY_EXTRA = "day";

	@BindView(R.id.container_newme_loading)
	View container_newme_loading;
	@BindView(R.id.newme_tv_label)
	TextView newme_tv_label;
	@BindView(R.id.newme_tv_value)
	TextView newme_tv_value;
	@BindView(R.id.newme_bc_historical)
	LineChart newme_lc_historical;
	@BindView(R.id.item_user_config_header_label)
	TextView item_user_config_header_label;
	@BindView(R.id.newme_tv_legend)
	TextView newme_tv_legend;

	private HeartRateHistoricalPresenter presenter;

	public static void start(Context context, String title, DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
		Intent intent = new Intent(context, HeartRateHistoricalActivity.class);
		intent.putExtra(TITLE_EXTRA, title);
		intent.putExtra(DATA_SOURCE_EXTRA, dataSource);
		intent.putExtra(DATA_PRINTER_EXTRA, dataProxy);
		intent.putExtra(DAY_EXTRA, day);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The chart is styled before the presenter exists, so any content the presenter pushes
		// during its own onCreate lands on a configured chart.
		setupView();
		initializePresenter();
	}

	private void setupView() {
		newme_tv_label.setText(R.string.newme_historical_hearthrate_day_summary);
		setupChart(newme_lc_historical);
	}

	/**
	 * Static styling only: no labels on either y axis, no grid, border, legend or description, x
	 * labels at the bottom, and pinch zoom only along x. Data and axis ranges are set later in
	 * setChartData.
	 */
	private void setupChart(LineChart chart) {
		chart.setExtraOffsets(18, 8, 18, 8);
		// enable touch gestures
		chart.setTouchEnabled(true);
		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		// disable scaling in y
		chart.setScaleYEnabled(false);

		chart.getDescription().setText("");
		chart.getAxisLeft().setDrawLabels(false);
		chart.getAxisRight().setDrawLabels(false);
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		chart.getLegend().setEnabled(false);
		chart.setDrawGridBackground(false);
		chart.setDrawBorders(false);
		chart.setNoDataText("");
		chart.setDoubleTapToZoomEnabled(false);

		chart.getXAxis().setDrawGridLines(false);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawAxisLine(false);

		// turn off right axis line and grid lines
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);
	}

	private void initializePresenter() {
		// Any exception from reading the extras, building the presenter or its onCreate is printed
		// and swallowed, so the screen stays open in whatever state it had reached.
		try {
			Intent intent = getIntent();
			DataSource dataSource = intent.getParcelableExtra(DATA_SOURCE_EXTRA);
			DataProxy dataProxy = intent.getParcelableExtra(DATA_PRINTER_EXTRA);
			CalendarDay day = intent.getParcelableExtra(DAY_EXTRA);

			presenter = new HeartRateHistoricalPresenterImpl(this, NewMeInjector.provideHeartRateHistoricalInteractor());
			presenter.onCreate(dataSource, dataProxy, day);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getToolbarTitle() {
		return readTitleFromIntent();
	}

	private String readTitleFromIntent() {
		// A missing title and any exception both fall back to an empty toolbar title.
		try {
			String title = getIntent().getStringExtra(TITLE_EXTRA);
			return title == null ? "" : title;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.newme_activity_historical_hearthrate;
	}

	@Override
	public void setDayHeader(String day) {
		item_user_config_header_label.setText(day);
	}

	@Override
	public void setLegend(String legend) {
		newme_tv_legend.setText(legend);
	}

	@Override
	public void setContent(String total, DataProxy dataProxy, SortedMap<Integer, Integer> data, int maxHeartRate, int minHeartRate) {
		// For example, a total of "72" and a unit string "bpm" show as "72 bpm".
		String totalWithUnit = total + " " + dataProxy.printUnit();
		newme_tv_value.setText(totalWithUnit);
		setChartData(newme_lc_historical, data, dataProxy, maxHeartRate, minHeartRate);
	}

	private void setChartData(LineChart chart, SortedMap<Integer, Integer> pulsePerMinute, final DataProxy dataProxy, int maxHeartRate, int minHeartRate) {
		// xVals holds one label per minute, indexed by minute of day, so an entry's x value is
		// also its label index.
		final List<String> xVals = new ArrayList<>();
		List<Entry> yValues = new ArrayList<>();
		// one entry per minute of the day
		for (int i = 0; i < 1440; i++) {
			Integer dataPerMinute = pulsePerMinute.get(i);
			// Minutes that are absent from the map, or have a pulse of zero or less, get no entry,
			// so the line joins the neighbouring readings instead of dropping to zero.
			if (dataPerMinute != null && dataPerMinute > 0) {
				yValues.add(new Entry(i, dataPerMinute));
			}
			xVals.add(formatHour(i));
		}

		LineDataSet set1;

		set1 = new LineDataSet(yValues, "");
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		int color = ContextCompat.getColor(this, R.color.colorAccent);
		set1.setColor(color);
		set1.setCircleColor(color);
		set1.setLineWidth(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setDrawFilled(false);
		set1.setHighlightEnabled(false);
		set1.setDrawCircles(false);
		// The proxy formats the point labels; these entries are built without a data object, so
		// entry.getData() passes null.
		set1.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				return dataProxy.printGraphDataLabel(value, entry.getData());
			}
		});
		LineData data = new LineData(set1);

		XAxis xAxis = chart.getXAxis();

		// The y range is pinned to the bounds the presenter supplies instead of being fitted to
		// the data, so the scale stays the same whatever the day's readings.
		chart.getAxisLeft().setAxisMinimum(minHeartRate);
		chart.getAxisLeft().setAxisMaximum(maxHeartRate);

		xAxis.setGranularity(1f);
		// Granularity 1 keeps labels on whole minutes; the bounds check returns an empty label for
		// any x outside 0..1439 that the axis asks for at its edges.
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return value >= 0 && value < xVals.size() ? xVals.get((int) value) : "";
			}
		});

		chart.setData(data);
		// From 08:00 on, the view starts one hour before now. At 14:30 the hour becomes 13 and the
		// view starts at minute 780; at 07:30 it stays 7 and starts at minute 420.
		int currentHour = DateFunctions.getCalendarForNow().get(Calendar.HOUR_OF_DAY);
		if (currentHour > 7) currentHour--;
		chart.moveViewToX(currentHour * 60);
		// The visible window is at most 120 minutes wide and can be zoomed in to 5 minutes.
		chart.setVisibleXRangeMaximum(2 * 60);
		chart.setVisibleXRangeMinimum(5);
		chart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
	}

	/**
	 * Builds a minute-of-day label with zero-padded minutes. For example, 605 gives "10:05" on a
	 * 24-hour device and "10:05 AM" otherwise, and 1390 is hour 23, printed as "11:10 PM".
	 */
	private String formatHour(int minuteOfDay) {
		int hour = minuteOfDay / 60;
		String minuteUnString = String.valueOf(minuteOfDay % 60);
		String minutesString = minuteUnString.length() == 1 ? "0" + minuteUnString : minuteUnString;

		if (DateFormat.is24HourFormat(this)) {
			return String.valueOf(hour) + ":" + minutesString;
		} else if (hour <= 12) {
			return String.valueOf(hour) + ":" + minutesString + " AM";
		} else {
			return String.valueOf(hour - 12) + ":" + minutesString + " PM";
		}
	}

	private void setupGradient(LineChart chart, int steps, int maxHeartRate) {
		Paint paint = chart.getRenderer().getPaintRender();
		int[] colors = {getResources().getColor(R.color.newme_color_hr_maximum), getResources().getColor(R.color.newme_color_hr_intense),
				getResources().getColor(R.color.newme_color_hr_moderate), getResources().getColor(R.color.newme_color_hr_soft),
				getResources().getColor(R.color.newme_color_hr_very_soft)};
		paint.setShader(new LinearGradient(8, steps, 0, maxHeartRate, colors, null, Shader.TileMode.CLAMP));
	}

	@Override
	public void showLoading() {
		container_newme_loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		container_newme_loading.setVisibility(View.GONE);
	}

	@Override
	public void navigateToError() {
		// finish removes this activity after the failure screen is started, so pressing back does
		// not return to an empty chart.
		NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
		finish();
		overridePendingTransitionEnterPopUp();
	}

}
