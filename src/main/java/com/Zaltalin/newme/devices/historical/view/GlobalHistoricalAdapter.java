/*
 * Feeds a RecyclerView with a weekly bar chart as row 0, then the days of values grouped into
 * weeks, each week led by a header row showing a total computed through dataProxy. Row positions
 * are never stored. getItemCount, getItemViewType, onBindViewHolder, getWeekHeaderPositionOf and
 * the entry row's click lookup each walk values in map order and open a new week whenever a day
 * falls outside the current range from getWeekOfDay, so all five must count rows the same way.
 * Until setContent supplies values, only the chart row exists. Day clicks on rows and bar taps
 * both reach AdapterListener.
 */
package com.Zaltalin.newme.devices.historical.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.RoundBarChartRenderer;
import com.Zaltalin.newme.common.utils.TopBottomBarDataSet;
import com.Zaltalin.newme.common.utils.TopBottomBarEntry;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

public class GlobalHistoricalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Fixed when the adapter is built, so bindEntry keeps comparing against that date for as long
     * as the adapter lives.
     */
    private final CalendarDay today;
    private final CalendarDay yesterday;
    private final String todayText;
    private final String yesterdayText;
    /**
     * Null until setContent runs; it formats row values, folds week totals and supplies the chart
     * bar heights, labels and Y minimum.
     */
    private DataProxy dataProxy = null;
    private final int selectedColor;
    private final int unselectedColor;
    private final AdapterListener listener;

    private String currentWeekValue = "";
    private String unit = "";
    /**
     * Decides where each week starts, and so where header rows fall in the list.
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    private SortedMap<CalendarDay, Object> values = null;
    private SortedMap<CalendarDay, Object> graphWeekValues = null;
    /**
     * Null means no day is highlighted: all bars use selectedColor and all row texts use
     * unselectedColor.
     */
    private CalendarDay selectedDay = null;
    private boolean hasMinutesGranularity = false;
    // Sleep Constants
    private final int typeOptionsSleep = 4;
    /**
     * Compared with typeOptionsSleep in setChartData to pick millisecond-to-minute conversion for
     * the bars.
     */
    private int typeOptionSelect;

    public GlobalHistoricalAdapter(Context context, AdapterListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.today = CalendarDay.buildFromDate(new Date());
        this.yesterday = CalendarDay.buildPreviousDay(today);
        this.todayText = context.getString(R.string.newme_general_today);
        this.yesterdayText = context.getString(R.string.newme_general_yesterday);
        this.selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        this.unselectedColor = ContextCompat.getColor(context, R.color.newme_color_general_black_alpha_92);
        this.listener = listener;
    }

    /**
     * Replaces every piece of list and chart state in one call and then redraws all rows. The maps
     * are kept as given, not copied.
     */
    public void setContent(String currentWeekValue, String unit, DataProxy dataProxy, int firstDayOfWeek,
                           boolean hasMinutesGranularity,
                           SortedMap<CalendarDay, Object> values,
                           SortedMap<CalendarDay, Object> graphWeekValues,
                           int typeOptionSelect) {
        this.dataProxy = dataProxy;
        this.currentWeekValue = currentWeekValue;
        this.unit = unit;
        this.firstDayOfWeek = firstDayOfWeek;
        this.values = values;
        this.graphWeekValues = graphWeekValues;
        this.hasMinutesGranularity = hasMinutesGranularity;
        this.typeOptionSelect = typeOptionSelect;
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list, because the selection changes both the bar colors in the chart row
     * and the text colors of entry rows.
     */
    public void setSelectedDay(CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter position of the header of the week that holds day, or -1 if day is not a
     * key. For example, with days Mon and Tue of one week followed by Mon of the next, the headers
     * sit at 1 and 4, so the second week's Mon returns 4.
     */
    public int getWeekHeaderPositionOf(CalendarDay day) {
        try {
            Pair<CalendarDay, CalendarDay> rangeWeek = null;
            int position = 0;
            int positionShowed = -1;
            for (CalendarDay d1 : values.keySet()) {
                if (rangeWeek != null && weekNotContainsDay(rangeWeek, d1)) {
                    rangeWeek = null;
                }
                if (rangeWeek == null) {
                    rangeWeek = getWeekOfDay(d1);
                    // position counts the header row first; since the chart takes adapter position
                    // 0, the first header lands on 1.
                    position++;
                    positionShowed = position;
                }
                if (d1.equals(day)) {
                    return positionShowed;
                }
                position++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when values is still null, because the NullPointerException is caught and
        // printed.
        return -1;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are layout ids, so the type returned by getItemViewType is inflated directly.
        View view = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.newme_item_bar_graph_header:
                // Header rows never draw a divider.
                NewMeListDividerItemDecoration.setHasDivider(view, false);
                return new GraphHeaderViewHolder(view);
            case R.layout.newme_item_header_with_value:
                NewMeListDividerItemDecoration.setHasDivider(view, false);
                return new HeaderWithValueViewHolder(view);
            case R.layout.newme_item_entry_with_value:
                return new EntryWithValueViewHolder(view);
            default:
                throw new IllegalArgumentException("Unexpected type=" + viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.newme_item_bar_graph_header;
        }
        // Rows are counted from 0 after the chart, with a week header counted before its first
        // day.
        int positionRemaining = position - 1;
        int positionShowed = 0;
        Pair<CalendarDay, CalendarDay> weekItem = null;
        for (CalendarDay day : values.keySet()) {
            if (weekItem != null && weekNotContainsDay(weekItem, day)) {
                weekItem = null;
            }
            if (weekItem == null) {
                weekItem = getWeekOfDay(day);
                // The header takes the slot before the week's first day, so it is checked before
                // the day row.
                if (positionShowed == positionRemaining) {
                    return R.layout.newme_item_header_with_value;
                }
                positionShowed++;
            }
            if (positionShowed == positionRemaining) {
                return R.layout.newme_item_entry_with_value;
            }
            positionShowed++;
        }
        // Reached only for positions past the end; onCreateViewHolder rejects -1 with
        // IllegalArgumentException.
        return -1;
    }

    /**
     * Spans 7 days from the nearest firstDayOfWeek on or before day. With MONDAY and a Wednesday,
     * the range runs from that Monday to the following Sunday.
     */
    private Pair<CalendarDay, CalendarDay> getWeekOfDay(CalendarDay day) {
        CalendarDay weekStart = DateFunctions.findFirstDayOfWeekBeforeOrEqual(firstDayOfWeek, day);
        Calendar lastDayOfWeek = weekStart.getCalendar();
        // Adding 6 to DAY_OF_WEEK moves the date forward, so the week end can cross into the next
        // month or year.
        lastDayOfWeek.add(Calendar.DAY_OF_WEEK, 6);
        return new Pair<>(weekStart, CalendarDay.buildFromCalendar(lastDayOfWeek));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((GraphHeaderViewHolder) holder).bindData();
        } else {
            int positionRemaining = position - 1;
            int positionShowed = 0;
            Iterator<Map.Entry<CalendarDay, Object>> iterator = values.entrySet().iterator();
            Pair<CalendarDay, CalendarDay> weekRange = null;
            while (iterator.hasNext()) {
                Map.Entry<CalendarDay, Object> entry = iterator.next();
                CalendarDay currentDay = entry.getKey();
                if (weekRange != null && weekNotContainsDay(weekRange, currentDay)) {
                    weekRange = null;
                }
                if (weekRange == null) {
                    weekRange = getWeekOfDay(currentDay);
                    // The header row hands the live iterator to sumWeekValues, which consumes the
                    // rest of this week's entries. That is fine only because the method returns at
                    // once.
                    if (positionShowed == positionRemaining) {
                        ((HeaderWithValueViewHolder) holder).bindWeek(weekRange, sumWeekValues(iterator, weekRange, entry.getValue()));
                        return;
                    }
                    positionShowed++;
                }
                // The day rows of a week follow its header, so this match is an ordinary day.
                if (positionShowed == positionRemaining) {
                    // Advancing iterator here is harmless only because the method returns right
                    // after.
                    boolean isLastInWeek;
                    // Peeks at the next key to learn whether this day ends its week. On the last
                    // key of the map, next throws, and the day counts as not last.
                    try {
                        CalendarDay nextCalendarDay = iterator.next().getKey();
                        isLastInWeek = weekNotContainsDay(weekRange, nextCalendarDay);
                    } catch (Exception ignored) {
                        isLastInWeek = false;
                    }
                    // A divider shows between days of the same week but not under a week's last
                    // day. The final day of the whole list still gets one.
                    NewMeListDividerItemDecoration.setHasDivider(holder.itemView, !isLastInWeek);
                    ((EntryWithValueViewHolder) holder).bindEntry(currentDay, entry.getValue());
                    return;
                }
                positionShowed++;
            }
        }
    }

    /**
     * Both ends of the range count as inside. Comparison uses Date, so a day with the same date as
     * the range start is still contained.
     */
    private boolean weekNotContainsDay(Pair<CalendarDay, CalendarDay> rangeWeek, CalendarDay currentDay) {
        Date currentDate = currentDay.getDate();
        return rangeWeek.first.getDate().after(currentDate) || rangeWeek.second.getDate().before(currentDate);
    }

    /**
     * Folds the first day's value plus all following days of the same week through dataProxy, then
     * finishes with the number of days folded; e.g. three days in a week give dayCount 3.
     */
    private Object sumWeekValues(Iterator<Map.Entry<CalendarDay, Object>> iterator, Pair<CalendarDay,
            CalendarDay> weekRange, Object initialValue) {
        // Starts at 1 because initialValue already stands for the week's first day.
        int dayCount = 1;
        Object result = initialValue;
        try {
            while (iterator.hasNext()) {
                Map.Entry<CalendarDay, Object> entry = iterator.next();
                CalendarDay currentDay = entry.getKey();
                if (weekNotContainsDay(weekRange, currentDay)) {
                    // The entry just consumed belongs to the next week and is not folded in.
                    return dataProxy.processFinishSum(result, dayCount);
                }
                result = dataProxy.processDataSum(entry.getValue(), result);
                dayCount++;
            }
        } catch (Exception exception) {
            // A failure in dataProxy or the iterator still finishes the sum with the result folded
            // so far.
            exception.printStackTrace();
        }
        return dataProxy.processFinishSum(result, dayCount);
    }

    @Override
    public int getItemCount() {
        // The chart row is always present, even with no values.
        if (values == null || values.isEmpty()) {
            return 1;
        }
        int totalSize = 0;
        Pair<CalendarDay, CalendarDay> weekRange = null;
        for (CalendarDay currentDay : values.keySet()) {
            if (weekRange != null && weekNotContainsDay(weekRange, currentDay)) {
                weekRange = null;
            }
            if (weekRange == null) {
                weekRange = getWeekOfDay(currentDay);
                totalSize++;
            }
            totalSize++;
        }
        // Each week adds one header and each day one row, plus 1 for the chart. Two days in one
        // week and one day in the next give 5 + 1 = 6.
        return totalSize + 1;
    }

    /**
     * Row 0: the current week's summary text above a bar chart with one bar per day of
     * graphWeekValues.
     */
    class GraphHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newme_tv_label)
        TextView newme_tv_label;

        @BindView(R.id.newme_tv_value)
        TextView newme_tv_value;

        @BindView(R.id.newme_bc_historical)
        BarChart newme_bc_historical;

        /**
         * Ensures the rising animation plays only on the first bind of this holder; later binds
         * just redraw.
         */
        private boolean wasAnimated;

        GraphHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The label never changes, so it is set once here rather than in bindData.
            newme_tv_label.setText(R.string.newme_historical_week_summary);
            setupChart(newme_bc_historical);
            wasAnimated = false;
        }

        void bindData() {
            newme_tv_value.setText(String.format(Locale.getDefault(), "%s %s", currentWeekValue, unit));
            // With no graph map, the chart keeps whatever data it last showed.
            if (graphWeekValues != null) {
                setChartData(newme_bc_historical, graphWeekValues);
            }
        }

        private void setupChart(BarChart barChart) {
            // Bars are drawn by RoundBarChartRenderer in place of the chart's default renderer.
            barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
            barChart.setExtraOffsets(18f, 8f, 18f, 8f);
            barChart.setTouchEnabled(true);
            barChart.setDragEnabled(true);
            barChart.setScaleEnabled(true);
            // Pinch zoom scales only along X, so bars can be zoomed horizontally while their
            // heights keep their scale.
            barChart.setScaleYEnabled(false);
            barChart.getDescription().setText("");
            barChart.getAxisLeft().setDrawLabels(false);
            barChart.getAxisRight().setDrawLabels(false);
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getLegend().setEnabled(false);
            barChart.setDrawGridBackground(false);
            barChart.setDrawBorders(false);
            barChart.setNoDataText("");
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.getXAxis().setDrawGridLines(false);
            YAxis yLeft = barChart.getAxisLeft();
            yLeft.setDrawGridLines(false);
            yLeft.setDrawAxisLine(false);
            YAxis yRight = barChart.getAxisRight();
            yRight.setDrawGridLines(false);
            yRight.setDrawAxisLine(false);
        }

        private void setChartData(BarChart barChart, final SortedMap<CalendarDay, Object> graphWeekValues) {
            final List<String> xVals = new ArrayList<>();
            final List<BarEntry> barEntries = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // count is both the bar's X index and the index into xVals and days, so the three
            // lists stay aligned.
            int count = 0;
            final List<CalendarDay> days = new ArrayList<>();
            for (Map.Entry<CalendarDay, Object> entry : graphWeekValues.entrySet()) {
                CalendarDay day = entry.getKey();
                days.add(day);
                // With a selection, only the selected day's bar is accent-colored; with none,
                // every bar is.
                if (selectedDay != null) {
                    colors.add(day.equals(selectedDay) ? selectedColor : unselectedColor);
                } else {
                    colors.add(selectedColor);
                }
                // Short weekday names become the X axis labels.
                xVals.add(DateFunctions.getDateBy(day.getDate(), "EEE"));

                switch (typeOptionSelect) {
                    // Sleep values come in as a Long number of milliseconds, and each bar is built
                    // from whole minutes, e.g. 5,400,000 ms gives 90.
                    case typeOptionsSleep: {
                        // Sleep values come in milliseconds and are charted in minutes
                        Long value = 0L;
                        if (entry.getValue() != null) {
                            try {
                                // A value that is not a Long throws ClassCastException here, and
                                // the bar is then built from 0.
                                value = TimeUnit.MILLISECONDS.toMinutes((Long) entry.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            barEntries.add(new TopBottomBarEntry(count, dataProxy.printGraphDataTop(value), dataProxy.printGraphDataBottom(value), value));
                        } catch (Exception e) {
                            // If dataProxy fails, an empty bar with no data still takes the slot,
                            // so X positions keep matching days.
                            barEntries.add(new TopBottomBarEntry(count, 0f, 0f, null));
                        }
                        break;
                    }
                    default:
                        try {
                            barEntries.add(new TopBottomBarEntry(count, dataProxy.printGraphDataTop(entry.getValue()), dataProxy.printGraphDataBottom(entry.getValue()), entry.getValue()));
                        } catch (Exception e) {
                            barEntries.add(new TopBottomBarEntry(count, 0f, 0f, null));
                        }
                        break;
                }
                count++;
            }

            TopBottomBarDataSet barDataSet = new TopBottomBarDataSet(barEntries, "");
            barDataSet.setColors(colors);
            barDataSet.setValueTextSize(9f);
            barDataSet.setBarShadowColor(unselectedColor);
            barDataSet.setHighlightEnabled(true);
            // Bar value labels are printed by dataProxy from the raw value stored in each entry's
            // data.
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return dataProxy.printGraphDataLabel(value, entry.getData());
                }
            });

            XAxis xAxis = barChart.getXAxis();
            YAxis left = barChart.getAxisLeft();
            // The Y floor comes from dataProxy over all graphed values, not from the chart's own
            // scaling.
            left.setAxisMinimum(dataProxy.getGraphYMinimum(graphWeekValues.values()));
            xAxis.setGranularity(1f);
            // X values outside the label list, which the axis may ask for while zoomed or padded,
            // print as blank.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value >= 0 && value < xVals.size()) {
                        return xVals.get((int) value);
                    } else {
                        return "";
                    }
                }
            });

            BarData barData = new BarData(barDataSet);
            // Each bar takes 0.2 of the space between two X positions.
            barData.setBarWidth(0.2f);
            barChart.setData(barData);
            // Scrolls so the last day is in view, while allowing all bars to fit at once.
            barChart.moveViewToX(count - 1);
            barChart.setVisibleXRangeMaximum(count);
            // A tapped bar's X index picks its day from days.
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    try {
                        int xPosition = (int) e.getX();
                        CalendarDay selectedDay = days.get(xPosition);
                        // Days whose value is null in graphWeekValues are not passed to the
                        // listener.
                        if (selectedDay != null && graphWeekValues.get(selectedDay) != null) {
                            listener.onDayClick(selectedDay);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // The rising animation plays only once per holder, so later data changes redraw
            // without animating again.
            if (!wasAnimated) {
                wasAnimated = true;
                barChart.animateY(1000);
            } else {
                barChart.invalidate();
            }
        }
    }

    /**
     * Week header row: the week's date range on the left and its folded total on the right.
     */
    class HeaderWithValueViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newme_tv_label)
        TextView newme_tv_label;

        @BindView(R.id.newme_tv_value)
        TextView newme_tv_value;

        @BindView(R.id.newme_iv_arrow)
        ImageView newme_iv_arrow;

        HeaderWithValueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindWeek(Pair<CalendarDay, CalendarDay> week, Object value) {
            try {
                // In minute-granularity mode INVISIBLE keeps the arrow's space, matching entry
                // rows that show it; otherwise GONE drops it.
                newme_iv_arrow.setVisibility(hasMinutesGranularity ? View.INVISIBLE : View.GONE);
                // Label reads as start and end day with short month names, joined by a spaced
                // dash.
                StringBuilder label = new StringBuilder()
                        .append(DateFunctions.getDateBy(week.first.getDate(), "dd MMM"))
                        .append(" ")
                        .append("-")
                        .append(" ")
                        .append(DateFunctions.getDateBy(week.second.getDate(), "dd MMM"));
                newme_tv_label.setText(label.toString());
                // printData formats the value from sumWeekValues; any failure in dataProxy is
                // printed and the row keeps its old texts.
                newme_tv_value.setText(String.format(Locale.getDefault(), "%s %s", dataProxy.printData(value), unit));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Day row: a date label and a value; tapping it reports the day to AdapterListener.
     */
    class EntryWithValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.newme_tv_label)
        TextView newme_tv_label;

        @BindView(R.id.newme_tv_value)
        TextView newme_tv_value;

        @BindView(R.id.newme_iv_arrow)
        ImageView newme_iv_arrow;

        EntryWithValueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder listens to its own whole row, so a tap anywhere on it works.
            itemView.setOnClickListener(this);
        }

        /**
         * The arrow shows only in minute-granularity mode, and the selected day's texts take
         * selectedColor.
         */
        void bindEntry(CalendarDay day, Object value) {
            newme_iv_arrow.setVisibility(hasMinutesGranularity ? View.VISIBLE : View.GONE);
            boolean isSelected = day.equals(selectedDay);
            newme_tv_label.setTextColor(isSelected ? selectedColor : unselectedColor);
            newme_tv_value.setTextColor(isSelected ? selectedColor : unselectedColor);
            // Today and yesterday are matched against the dates fixed when the adapter was built.
            if (today.equals(day)) {
                newme_tv_label.setText(todayText);
            } else if (yesterday.equals(day)) {
                newme_tv_label.setText(yesterdayText);
            } else {
                newme_tv_label.setText(DateFunctions.formatDateWithUserLocale(day.getDate()));
            }
            // Formats with the default locale, like the other rows.
            newme_tv_value.setText(String.format("%s %s", dataProxy.printData(value), unit));
        }

        @Override
        public void onClick(View view) {
            // A null day means the row no longer maps to a day, and the click is dropped.
            CalendarDay day = getAdapterDay();
            if (day != null) {
                listener.onDayClick(day);
            }
        }

        /**
         * Recomputes this row's day from its adapter position by walking values in the same way as
         * onBindViewHolder.
         */
        private CalendarDay getAdapterDay() {
            try {
                // Minus 1 skips the chart row. When getAdapterPosition returns NO_POSITION,
                // rowWanted is -2, which is never reached, so the result is null.
                int rowWanted = getAdapterPosition() - 1;
                Iterator<CalendarDay> iterator = values.keySet().iterator();
                Pair<CalendarDay, CalendarDay> weekRange = null;
                int rowReached = 0;
                while (iterator.hasNext()) {
                    CalendarDay currentDay = iterator.next();
                    if (weekRange != null && weekNotContainsDay(weekRange, currentDay)) {
                        weekRange = null;
                    }
                    if (weekRange == null) {
                        weekRange = getWeekOfDay(currentDay);
                        // A position that lands on a week header has no single day.
                        if (rowReached == rowWanted) {
                            return null;
                        }
                        rowReached++;
                    }
                    if (rowReached == rowWanted) {
                        return currentDay;
                    }
                    rowReached++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Receives the day picked from an entry row or from a chart bar that has a value.
     */
    public interface AdapterListener {
        void onDayClick(CalendarDay day);
    }

}
