/*
 * Wires the screen to its presenter and lets the presenter drive it. onCreate builds the presenter
 * with this view and three interactors from NewMeInjector, then starts it with create(). The
 * presenter calls back to toggle the loading overlay, fill each value, unit and chart, or leave on
 * a load error. A record button only forwards the click; the presenter answers with
 * navigateToRecordWeight or navigateToRecordPerimeter, which open a numeric dialog whose title and
 * starting value also come from the presenter. Save or cancel goes back to the presenter, and
 * onDestroy releases it.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.presenter.UpdateWeightPerimeterPresenter;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.presenter.UpdateWeightPerimeterPresenterImpl;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Weight and abdominal perimeter screen: the last value of each, in the user's unit, over a chart
 * of its history. Each record button asks for today's value and hands it to the presenter, which
 * records it and loads the histories again. A load error opens the generic failure screen.
 */
public class UpdateWeightPerimeterActivity extends NewMeBaseToolbarTextActivity
        implements UpdateWeightPerimeterView {

    @BindView(R.id.tv_weight_value)
    TextView tv_weight_value;
    @BindView(R.id.tv_weight_unit)
    TextView tv_weight_unit;
    @BindView(R.id.lc_weight_historical)
    LineChart lc_weight_historical;
    @BindView(R.id.tv_perimeter_value)
    TextView tv_perimeter_value;
    @BindView(R.id.tv_perimeter_unit)
    TextView tv_perimeter_unit;
    @BindView(R.id.lc_perimeter_historical)
    LineChart lc_perimeter_historical;
    /**
     * Overlay that NewMeLoadingFunctions shows and hides; navigateToGetDataError hides it before
     * leaving.
     */
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    /**
     * Null until onCreate, so every listener and dialog in this class relies on onCreate having
     * run first.
     */
    private UpdateWeightPerimeterPresenter presenter;

    public static void start(Context context) {
        // No extras are passed: all shown data is loaded by the presenter once the screen is
        // created.
        context.startActivity(new Intent(context, UpdateWeightPerimeterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_update_weight_perimeter;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_update_weight_perimeter_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, where the base class can set up the layout from getLayoutId,
        // so the bound views exist before the presenter can call back into them.
        presenter = new UpdateWeightPerimeterPresenterImpl(this, NewMeInjector.provideUpdateWeightPerimeterInteractor(),
                NewMeInjector.provideRecordWeightInteractor(), NewMeInjector.provideRecordPerimeterInteractor());
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity and its views are still intact.
        presenter.destroy();
        super.onDestroy();
    }

    // ------------ LISTENERS ------------

    @OnClick(R.id.btn_weight_record)
    public void onRecordWeightClick() {
        presenter.onRecordWeightClick();
    }

    @OnClick(R.id.btn_perimeter_record)
    public void onRecordPerimeterClick() {
        presenter.onRecordPerimeterClick();
    }

    // ------------ VIEW ------------

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    @Override
    public void setWeightData(int lastValue, String unit, SortedMap<CalendarDay, Integer> historicalData) {
        // The last value is shown as a plain integer and the unit text exactly as the presenter
        // gives it.
        tv_weight_value.setText(String.valueOf(lastValue));
        tv_weight_unit.setText(unit);
        setChartData(lc_weight_historical, historicalData);
    }

    @Override
    public void setAbdominalPerimeterData(int lastValue, String unit, SortedMap<CalendarDay, Integer> historicalData) {
        tv_perimeter_value.setText(String.valueOf(lastValue));
        tv_perimeter_unit.setText(unit);
        setChartData(lc_perimeter_historical, historicalData);
    }

    /**
     * One point per recorded day, in day order; each point carries its day.
     */
    private void setChartData(LineChart chart, SortedMap<CalendarDay, Integer> historicalData) {
        // The x value is the position in day order, not the date, so gaps between days are drawn
        // evenly: {1 Mar: 70, 5 Mar: 71} gives points (0, 70) and (1, 71), each holding its
        // CalendarDay as the entry's data.
        List<Entry> entries = new ArrayList<>();
        int index = 0;
        for (Map.Entry<CalendarDay, Integer> value : historicalData.entrySet()) {
            entries.add(new Entry(index++, value.getValue(), value.getKey()));
        }
        // The empty description text, the hidden legend and the empty data set label together keep
        // the chart free of default labels.
        chart.getDescription().setText("");
        chart.getLegend().setEnabled(false);
        chart.setData(new LineData(new LineDataSet(entries, "")));
        // Redraws the chart with the data just set.
        chart.invalidate();
    }

    @Override
    public void navigateToRecordWeight() {
        showRecordDialog(R.string.newme_update_weight_perimeter_record_weight);
    }

    @Override
    public void navigateToRecordPerimeter() {
        showRecordDialog(R.string.newme_update_weight_perimeter_record_perimeter);
    }

    @Override
    public void navigateToGetDataError() {
        hideLoading();
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        // Finishing means Back from the failure screen does not return to a screen with no data.
        finish();
    }

    @Override
    public void showInvalidRangeMsg(String message) {
        // Both weight and perimeter messages anchor their snackbar to the weight value view.
        showSnackbarMessage(tv_weight_value, message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showRecordErrorMsg() {
        showSnackbarMessage(tv_weight_value, R.string.newme_update_weight_perimeter_record_error, Snackbar.LENGTH_LONG);
    }

    // ------------ RECORD ------------

    /**
     * Asks for today's value in the user's unit, starting from the last one recorded.
     */
    private void showRecordDialog(@StringRes int title) {
        final EditText input = new EditText(this);
        // Decimal input is allowed, for example "70.5"; the raw text goes to the presenter
        // unparsed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Pre-filled with the presenter's last value; select-all on focus lets typing replace it
        // at once.
        input.setText(String.valueOf(presenter.getRecordLastValue()));
        input.setSelectAllOnFocus(true);

        // The title reads, for example, "<title> (kg)" when getRecordUnitText returns "kg". The
        // negative button and a back or outside-tap cancel both call onRecordCancel, so the
        // presenter hears of every dismissal that is not a save.
        new AlertDialog.Builder(this)
                .setTitle(getString(title) + " (" + presenter.getRecordUnitText() + ")")
                .setView(input)
                .setPositiveButton(R.string.newme_save_button, (dialog, which) -> presenter.onRecordValue(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> presenter.onRecordCancel())
                .setOnCancelListener(dialog -> presenter.onRecordCancel())
                .show();
    }
}
