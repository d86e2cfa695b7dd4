/*
 * Tests the devices tab of the main screen end to end, using the helpers of DevicesTestBase. Each
 * test first picks a main data source: a paired band through pairedBandIsMainSource, or Google Fit
 * through DevicesPreferences together with googleFitGranted. It then seeds readings, either as
 * band entries in the band's Realm store or as Fit points in InMemoryHistory, before opening the
 * tab, because the tab loads the day when it opens. Tests then read the cards, follow taps to the
 * activities they start, or inspect the server's store.
 */
package com.Zaltalin.newme.devices;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.Data.DevicesPreferences;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.SleepControl.SleepControlHistoricalActivity;
import com.Zaltalin.newme.devices.historical.DevicesDayHistoricalActivity;
import com.Zaltalin.newme.devices.historical.DevicesGlobalHistoricalActivity;
import com.Zaltalin.newme.devices.main.DevicesFragment;
import com.Zaltalin.newme.devices.sync_devices.Activity.ConfirmSyncActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncSettingsActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the devices tab, each from the tab of the main screen
 * after logging in: the band's history as the band sync stores it, Google Fit's through its sync
 * service.
 */
public class DevicesTabJobsTest extends DevicesTestBase {

    @Test
    public void seeTodaysActivityFromTheMainSourceAndMoveBetweenDays() throws Exception {
        pairedBandIsMainSource();
        // The two entries for today add up to what the cards show: 2000 + 1000 = 3000 steps, 1.5 +
        // 0.75 = 2.25 km and 90 + 40 = 130 kcal. Yesterday's entry must stay out of today's
        // totals.
        storeBandEntry(daysAgo(0, 9), 1.5f, 2000, 90);
        storeBandEntry(daysAgo(0, 10), 0.75f, 1000, 40);
        storeBandEntry(daysAgo(1, 9), 3f, 4000, 200);

        DevicesFragment tab = openTabWithCards();
        assertEquals(string(R.string.tgband_label), text(tab, R.id.tv_newme_data_source_name));
        assertEquals(string(R.string.newme_general_today), text(tab, R.id.tv_newme_loaded_day));
        // The band's entries carry the user's weight and age too: they are no heart rate.
        assertEquals(Arrays.asList("130 Calories", "2.25 Distance km", "3,000 Steps"), cards(tab));

        // The previous-day arrow reloads the cards with yesterday's single entry only, so they
        // show 4000 steps, 3 km and 200 kcal.
        tab.getView().findViewById(R.id.iv_newme_load_previous_day).performClick();
        // The reload is posted to the main looper, so the labels only change after idling.
        idle();
        assertEquals(string(R.string.newme_general_yesterday), text(tab, R.id.tv_newme_loaded_day));
        assertEquals(Arrays.asList("200 Calories", "3 Distance km", "4,000 Steps"), cards(tab));
    }

    @Test
    public void syncMyDeviceNowWithASwipe() {
        googleFitGranted();
        // Google Fit is set as the main source before the tab opens, so a refresh syncs Fit and
        // not the band.
        DevicesPreferences.setMainDataSource(DataSource.buildGoogleFitApp(GOOGLE_FIT_APP));
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 5400);

        DevicesFragment tab = openDevicesTab();
        // Before any sync the tab has no data, because the reading exists only in InMemoryHistory
        // until the sync service runs.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_newme_no_data).getVisibility());

        // The swipe: the pull-to-refresh layout calls its listener, the tab.
        tab.onRefresh();
        // Robolectric does not run started services by itself, so this runs the
        // SyncGoogleFitService that onRefresh started.
        runStartedServices();
        assertEquals(string(R.string.newme_devices_sync_data_source_data_success), snackbarOf(tab.getView()));
        // The synced day reaches the cards only after the clock runs on, so a plain looper idle
        // would not be enough.
        idleClockUntil("the synced day", () -> !cards(tab).isEmpty());
        assertEquals(Arrays.asList("5,400 Steps"), cards(tab));
    }

    @Test
    public void uploadMyWearablesDailyDataToTheServer() throws Exception {
        pairedBandIsMainSource();
        // Two days are stored, so the upload must send each day under the same wearable.
        storeBandEntry(daysAgo(1, 9), 3f, 4000, 200);
        storeBandEntry(daysAgo(0, 9), 1.5f, 2000, 90);

        openTabWithCards();
        Store.Member ana = NewMeServer.store().findByEmail(ANA);
        // The upload runs in the background, so the test polls the server's store until both days
        // have arrived.
        idleUntil("the days on the server", () -> !ana.wearables.isEmpty()
                && ana.wearables.values().iterator().next().days.size() == 2);

        Store.Wearable band = ana.wearables.values().iterator().next();
        assertEquals(BAND_ADDRESS, band.model);
        assertEquals(2, band.type);
        assertEquals("0.1", band.firmwareVersion);
        Map<String, Number> today = band.days.get(day(0));
        assertEquals(2000, today.get("steps").intValue());
        // The 1.5 km of today's entry arrives as 1500, so distance is sent in metres.
        assertEquals(1500, today.get("distance").intValue());
        // Metrics the band has no value for are sent as missing, not as zero.
        assertNull(today.get("heartRate"));
        assertNull(today.get("sleepTime"));
        assertEquals(4000, band.days.get(day(1)).get("steps").intValue());
        // The wearable id the server assigned is kept in the preferences for later syncs.
        assertEquals(band.id, DevicesPreferences.getSyncWearableId());
    }

    @Test
    public void setUpAFirstDeviceFromTheEmptyTab() {
        DevicesFragment tab = openDevicesTab();
        View wizard = tab.getView().findViewById(R.id.view_devices_wizard_placeholder);
        assertEquals(View.VISIBLE, wizard.getVisibility());
        // With no source and no data, the wizard takes the place of the content, which is
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.srl_newme_data_source_content).getVisibility());

        wizard.findViewById(R.id.cv_newme_google_fit).performClick();
        Intent googleFit = nextStarted(tab.getActivity());
        assertEquals(ConfirmSyncActivity.class.getName(), googleFit.getComponent().getClassName());
        // The DEVICES_ORIGIN extra tells ConfirmSyncActivity which kind of source the wizard card
        // chose.
        assertEquals("GOOGLE_FIT", googleFit.getStringExtra("DEVICES_ORIGIN"));

        wizard.findViewById(R.id.cv_newme_band).performClick();
        assertEquals("BAND", nextStarted(tab.getActivity()).getStringExtra("DEVICES_ORIGIN"));
    }

    @Test
    @Config(qualifiers = TALL_SCREEN)
    public void seeTheHistoryOfOneMetric() throws Exception {
        pairedBandIsMainSource();
        // Entries fall on days 0, 2 and 9, so only the first two count toward the seven-day total:
        // 1000 + 2500 = 3500.
        storeBandEntry(daysAgo(0, 9), 1f, 1000, 50);
        storeBandEntry(daysAgo(2, 9), 2f, 2500, 100);
        storeBandEntry(daysAgo(9, 9), 4f, 5000, 150);

        DevicesGlobalHistoricalActivity history = openHistoryOf(openTabWithCards(), "Steps");
        assertEquals("Steps", text(history, R.id.tv_newme_base_toolbar_title));
        RecyclerView list = history.findViewById(R.id.rv_newme_global_historical);
        // The last seven days' total, then every day with data, newest first.
        assertEquals("3,500 steps", text(list.getChildAt(0), R.id.newme_tv_value));
        List<String> rows = textsUnder(list);
        assertTrue(rows.toString(), rows.contains(string(R.string.newme_general_today)));
        // Rows are compared by position in the depth-first text list, so a newer day must appear
        // before an older one.
        assertTrue(rows.toString(), rows.indexOf("1,000 steps") < rows.indexOf("2,500 steps"));
        assertTrue(rows.toString(), rows.indexOf("2,500 steps") < rows.indexOf("5,000 steps"));

        // clickRow starts at index 1, which skips the header row that holds the weekly chart.
        clickRow(list, string(R.string.newme_general_today));
        assertEquals(DevicesDayHistoricalActivity.class.getName(), nextScreen(history));

        // A tap on the weekly graph's last bar (today) opens that day too.
        BarChart week = list.getChildAt(0).findViewById(R.id.newme_bc_historical);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the chart's right edge, 50 ms apart, form a tap on the last bar,
        // which is today.
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, week.getWidth() - 1, 10f, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, week.getWidth() - 1, 10f, 0));
        assertEquals(DevicesDayHistoricalActivity.class.getName(), nextScreen(history));
    }

    @Test
    public void seeOneDayHourByHour() throws Exception {
        pairedBandIsMainSource();
        // A zone away from UTC: the hours are the band's own, as on the tab.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        storeBandEntry(daysAgo(0, 9), 1f, 1000, 50);
        // The entries fall at 9:00 (1000 steps), 9:30 (600), 13:00 (2400) and 23:30 (1000), for a
        // total of 5000.
        Calendar halfPastNine = daysAgo(0, 9);
        halfPastNine.add(Calendar.MINUTE, 30);
        storeBandEntry(halfPastNine, 0.5f, 600, 25);
        storeBandEntry(daysAgo(0, 13), 2f, 2400, 100);
        Calendar halfPastEleven = daysAgo(0, 23);
        halfPastEleven.add(Calendar.MINUTE, 30);
        // The 23:30 entry checks that a late half hour stays in hour 23 of the same day.
        storeBandEntry(halfPastEleven, 0.75f, 1000, 40);

        DevicesGlobalHistoricalActivity history = openHistoryOf(openTabWithCards(), "Steps");
        clickRow((RecyclerView) history.findViewById(R.id.rv_newme_global_historical),
                string(R.string.newme_general_today));
        DevicesDayHistoricalActivity day = open(DevicesDayHistoricalActivity.class, nextStarted(history));
        // The day screen fills its chart after it opens, so the test waits until the chart has
        // data.
        idleUntil("the day's hours", () -> ((BarChart) day.findViewById(R.id.newme_bc_historical)).getData() != null);

        assertEquals("5,000 steps", text(day, R.id.newme_tv_value));
        IBarDataSet bars = ((BarChart) day.findViewById(R.id.newme_bc_historical)).getData().getDataSetByIndex(0);
        assertEquals(24, bars.getEntryCount());
        for (int hour = 0; hour < 24; hour++) {
            // Both 9:00 and 9:30 fall in hour 9, so that bar is 1000 + 600 = 1600. Every hour
            // without an entry must be exactly 0.
            float expected = hour == 9 ? 1600 : hour == 13 ? 2400 : hour == 23 ? 1000 : 0;
            assertEquals("hour " + hour, expected, bars.getEntryForIndex(hour).getY(), 0f);
        }
    }

    @Test
    public void seeSleepDetailForADay() {
        googleFitGranted();
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 300);
        // A light segment (109) of 4 h from 1:00 and a deep one (110) of 2 h 30 min from 5:00 add
        // up to the 6 h 30 min total.
        fitSleep(GOOGLE_FIT_APP, 109, daysAgo(0, 1), 4 * 3600000L);
        fitSleep(GOOGLE_FIT_APP, 110, daysAgo(0, 5), 2 * 3600000L + 30 * 60000L);
        DevicesFragment tab = openTabAfterGoogleFitSync();
        assertTrue(cards(tab).contains("6 h 30 min Sleep"));

        DevicesGlobalHistoricalActivity history = openHistoryOf(tab, "Sleep");
        clickRow((RecyclerView) history.findViewById(R.id.rv_newme_global_historical),
                string(R.string.newme_general_today));
        SleepControlHistoricalActivity sleep = open(SleepControlHistoricalActivity.class, nextStarted(history));
        // The sleep screen fills its values after it opens, so the test waits for the total text.
        idleUntil("the night", () -> !text(sleep, R.id.tv_newme_sleep_control_total_value).isEmpty());

        // The texts are trimmed, so only their content is checked and not any padding.
        assertEquals("6 h 30 min", text(sleep, R.id.tv_newme_sleep_control_total_value).trim());
        assertEquals("4 h 0 min", text(sleep, R.id.tv_newme_sleep_control_light_value).trim());
        assertEquals("2 h 30 min", text(sleep, R.id.tv_newme_sleep_control_deep_value).trim());
    }

    @Test
    public void dataSourceSettingsButtonShowsForTheBandOnly() throws Exception {
        pairedBandIsMainSource();
        storeBandEntry(daysAgo(0, 9), 1f, 1000, 50);
        DevicesFragment tab = openTabWithCards();
        View settings = tab.getView().findViewById(R.id.btn_newme_data_source_settings);
        // The settings button is shown while the band is the main source.
        assertEquals(View.VISIBLE, settings.getVisibility());

        settings.performClick();
        assertEquals(SyncSettingsActivity.class.getName(), nextScreen(tab.getActivity()));

        DevicesPreferences.setMainDataSource(DataSource.buildGoogleFitApp(GOOGLE_FIT_APP));
        // Pausing and resuming makes the same tab re-read the main source, so the very view
        // checked above must turn GONE once Google Fit is the source.
        mainScreen.pause().resume();
        assertEquals(View.GONE, settings.getVisibility());
    }

    // ------------------------------------------------------------------------------------------

    /** yyyy-MM-dd of some days ago. */
    private static String day(int daysAgo) {
        // Formats the calendar date of that day in the default zone, as a key of the wearable's
        // days map. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(daysAgo(daysAgo, 12).getTime());
    }
}
