/*
 * Opens with a data source, proxy and day passed as intent extras, then shows the formatted day
 * and a loading overlay. It asks the injected interactor for the day's light and deep sleep. The
 * success callback prints the total, light and deep values through the proxy and hides the
 * overlay; the error callback replaces the screen with the generic failure screen. The interactor
 * field also marks the screen as alive: onDestroy releases it and sets it to null, and both
 * callbacks return early when it is null.
 */
package com.Zaltalin.newme.devices.SleepControl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.SleepControl.model.SleepControlHistoricalInteractor;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.Locale;

/**
 * Sleep of one day: the total and its light and deep parts, printed by the sleep proxy. There is
 * no presenter; the screen asks the interactor directly.
 */
public class SleepControlHistoricalActivity extends NewMeBaseToolbarTextActivity
        implements SleepControlHistoricalInteractor.GetSleepDataCallback {

    /**
     * Keys shared by start and onCreate; changing only one side makes onCreate read null and
     * finish.
     */
    private static final String DATA_SOURCE_EXTRA = "data_source";
    private static final String DATA_PRINTER_EXTRA = "data_printer";
    private static final String DAY_EXTRA = "day";

    @BindView(R.id.tv_newme_sleep_control_day)
    TextView tv_day;
    @BindView(R.id.tv_newme_sleep_control_total_value)
    TextView tv_total_value;
    @BindView(R.id.tv_newme_sleep_control_light_value)
    TextView tv_light_value;
    @BindView(R.id.tv_newme_sleep_control_deep_value)
    TextView tv_deep_value;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    private SleepControlHistoricalInteractor interactor;
    private DataProxy dataProxy;

    /**
     * The source, proxy and day are Parcelable and are read back in onCreate under the same keys.
     */
    public static void start(Context context, DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        Intent intent = new Intent(context, SleepControlHistoricalActivity.class);
        intent.putExtra(DATA_SOURCE_EXTRA, dataSource);
        intent.putExtra(DATA_PRINTER_EXTRA, dataProxy);
        intent.putExtra(DAY_EXTRA, day);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_sleep_control_historical;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_historical_sleep_control_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DataSource dataSource = intent.getParcelableExtra(DATA_SOURCE_EXTRA);
        CalendarDay day = intent.getParcelableExtra(DAY_EXTRA);
        dataProxy = intent.getParcelableExtra(DATA_PRINTER_EXTRA);
        // A missing extra closes the screen before any load starts; interactor stays null, so
        // onDestroy has nothing to release.
        if (dataSource == null || day == null || dataProxy == null) {
            finish();
            return;
        }

        tv_day.setText(DateFunctions.formatDateWithUserLocale(day.getDate()));
        // The overlay stays up until onGetSuccess hides it; the error path leaves the screen
        // instead.
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
        interactor = NewMeInjector.provideSleepControlHistoricalInteractor();
        interactor.getSleepData(day, dataSource, this);
    }

    @Override
    protected void onDestroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetSuccess(long lightSleepMillis, long deepSleepMillis) {
        // A result after destroy finds no views to fill.
        if (interactor == null) {
            return;
        }
        // The total is the sum of the two parts, e.g. 3,600,000 ms light plus 1,800,000 ms deep
        // passes 5,400,000 to printData. A day without an entry arrives as 0 and 0, so 0 is
        // printed in all three.
        tv_total_value.setText(printSleep(lightSleepMillis + deepSleepMillis));
        tv_light_value.setText(printSleep(lightSleepMillis));
        tv_deep_value.setText(printSleep(deepSleepMillis));
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    /**
     * Sleep values of the proxy are milliseconds as a Long.
     */
    private String printSleep(long millis) {
        // Value and unit are joined by one space, and both texts come from the proxy.
        return String.format(Locale.getDefault(), "%s %s", dataProxy.printData(millis), dataProxy.printUnit());
    }

    @Override
    public void onGetError() {
        // Same guard as onGetSuccess: an error after onDestroy starts no failure screen.
        if (interactor == null) {
            return;
        }
        // The failure screen is started before this one finishes, so it takes this screen's place.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        finish();
        overridePendingTransitionEnterPopUp();
    }
}
