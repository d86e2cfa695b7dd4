/*
 * Robolectric tests that drive the devices tab through the DevicesTestBase helpers. Each test
 * first makes the paired band or Google Fit the main data source. It then either stores band
 * history entries in the band's store or records Fit readings that the Fit sync service picks up.
 * Finally it opens the tab and checks the day arrows, the cards, the snackbars, the wearables on
 * the fake server or the history screen. Calls to reopenDevicesTab rely on openDevicesTab having
 * set the shared mainScreen, and the server's member and wearable objects are read directly while
 * uploads run in the background.
 */
package com.Zaltalin.newme.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.historical.DevicesGlobalHistoricalActivity;
import com.Zaltalin.newme.devices.main.DevicesFragment;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the devices tab and its history rest on: moving between days, no data, units, the
 * resting heart rate, sync errors, what is uploaded, and which history days open a detail.
 */
public class DevicesTabRulesTest extends DevicesTestBase {

    @Test
    public void daysWithoutDataAreSkippedAndTheArrowsStopAtTheEnds() throws Exception {
        pairedBandIsMainSource();
        // Entries exist only today and three days ago, so one tap on previous must skip the two
        // empty days between them.
        storeBandEntry(daysAgo(0, 9), 1f, 1000, 50);
        storeBandEntry(daysAgo(3, 9), 2f, 3000, 100);
        DevicesFragment tab = openTabWithCards();
        View previous = tab.getView().findViewById(R.id.iv_newme_load_previous_day);
        View next = tab.getView().findViewById(R.id.iv_newme_load_next_day);
        assertEquals(View.VISIBLE, previous.getVisibility());
        // Today is the newest day with data, so there is nothing to move forward to.
        assertEquals(View.INVISIBLE, next.getVisibility());

        previous.performClick();
        idle();
        // The 3000 steps stored three days ago come out with a grouping comma.
        assertTrue(cards(tab).contains("3,000 Steps"));
        // Three days ago is the oldest stored day, so the previous arrow hides.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        idle();
        // Back on today, the day label shows the today string rather than a date.
        assertEquals(string(R.string.newme_general_today), text(tab, R.id.tv_newme_loaded_day));
    }

    @Test
    public void aSourceWithoutDataShowsNoData() {
        pairedBandIsMainSource();
        DevicesFragment tab = openDevicesTab();
        idle();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_newme_no_data).getVisibility());
        // With no data the day label stays empty and the list has no cards.
        assertEquals("", text(tab, R.id.tv_newme_loaded_day));
        assertEquals(Collections.emptyList(), cards(tab));
    }

    @Test
    public void distancesShowInMilesForImperialUsers() throws Exception {
        // The unit is changed on the server member before the tab is opened, so the tab is built
        // with it.
        NewMeServer.store().findByEmail(ANA).unitLength = "ft";
        pairedBandIsMainSource();
        storeBandEntry(daysAgo(0, 9), 8.05f, 10000, 200);
        // 8.05 km divided by about 1.609 is about 5.0 miles, which is shown as "5".
        assertTrue(cards(openTabWithCards()).contains("5 Distance mi"));
    }

    @Test
    public void theHeartRateCardShowsTheDaysRestingMinimum() {
        googleFitGranted();
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(0, 7), 58);
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(0, 12), 75);
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(0, 18), 142);
        // Of the readings 58, 75 and 142, the card shows the lowest one, and it is the only card.
        assertEquals(Collections.singletonList("58 Resting heart rate"), cards(openTabAfterGoogleFitSync()));
    }

    @Test
    public void theSyncOnOpeningTheTabShowsNoSuccessMessage() {
        googleFitGranted();
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 4200);
        DevicesFragment tab = openTabAfterGoogleFitSync();
        idle();
        assertNull(tab.getView().getRootView().findViewById(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void aFailedBandSyncShowsTheBandsOwnError() {
        phoneReadyForTheBand();
        pairedBandIsMainSource();
        DevicesFragment tab = openDevicesTab();
        // The band is out of reach: the sync service gives up waiting for it.
        assertEquals(Collections.singletonList("SyncTGBandService:synchronize"), runStartedServices());
        // The band's own connection error appears here, not the general data-source error checked
        // in the Google Fit test.
        assertEquals(string(R.string.newme_band_sync_con_error), snackbarOf(tab.getView()));
    }

    @Test
    public void aFailedGoogleFitSyncShowsTheGeneralSyncError() {
        googleFitGranted();
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 4200);
        DevicesFragment tab = openTabAfterGoogleFitSync();
        // Google Fit access is then withdrawn: the next sync cannot connect.
        GoogleSignIn.revokeAccessForTests();
        // The refresh starts a new Fit sync, and runStartedServices then runs it against the
        // revoked access.
        tab.onRefresh();
        runStartedServices();
        assertEquals(string(R.string.newme_devices_sync_data_source_data_error), snackbarOf(tab.getView()));
    }

    @Test
    public void theDeviceIsRegisteredOnceAndTheLastUploadedDayIsSentAgain() throws Exception {
        pairedBandIsMainSource();
        storeBandEntry(daysAgo(1, 9), 3f, 4000, 200);
        openTabWithCards();
        Store.Member ana = NewMeServer.store().findByEmail(ANA);
        idleUntil("yesterday on the server", () -> ana.wearables.size() == 1
                && ana.wearables.values().iterator().next().days.size() == 1);

        // The band then brings the rest of yesterday and today's morning: yesterday goes again,
        // with its new total, and today is added.
        storeBandEntry(daysAgo(1, 18), 1f, 1000, 50);
        // Yesterday's total becomes 4000 + 1000 = 5000 steps, and today starts with 1200.
        storeBandEntry(daysAgo(0, 9), 1f, 1200, 60);
        reopenDevicesTab();
        Store.Wearable band = ana.wearables.values().iterator().next();
        idleUntil("today on the server", () -> band.days.size() == 2);
        // There is still a single wearable, so the device was not registered a second time.
        assertEquals(1, ana.wearables.size());
        // The days map's first entry is yesterday and its last is today.
        assertEquals(5000, band.days.firstEntry().getValue().get("steps").intValue());
        assertEquals(1200, band.days.lastEntry().getValue().get("steps").intValue());
    }

    @Test
    public void daysOfAFailedUploadAreSentWithTheNextOne() throws Exception {
        pairedBandIsMainSource();
        storeBandEntry(daysAgo(3, 9), 2f, 3000, 100);
        openTabWithCards();
        // This waits for the first upload, so the band already exists on the server before it is
        // read below.
        waitForBackgroundTasks();
        Store.Member ana = NewMeServer.store().findByEmail(ANA);
        Store.Wearable band = ana.wearables.values().iterator().next();

        // The server loses the band for a while, so the upload of the next two days fails.
        ana.wearables.clear();
        // These two days are stored while the server has no wearables, so their upload fails.
        storeBandEntry(daysAgo(2, 9), 1f, 1000, 50);
        storeBandEntry(daysAgo(1, 9), 1f, 1200, 60);
        reopenDevicesTab();
        waitForBackgroundTasks();

        // The band returns under its own id, still holding only its first day.
        ana.wearables.put(band.id, band);
        reopenDevicesTab();
        // Three days on the server means the two failed days went up with this upload.
        idleUntil("both days on the server", () -> band.days.size() == 3);
    }

    @Test
    @Config(qualifiers = TALL_SCREEN)
    public void heartRateHistoryAveragesTheWeekAndOpensNoDayDetail() {
        googleFitGranted();
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(0, 7), 58);
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(0, 18), 140);
        // Daily minimum and maximum are 58/140 today and 62/150 yesterday; averaging them gives
        // (58+62)/2 = 60 and (140+150)/2 = 145.
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(1, 7), 62);
        fitHeartRate(GOOGLE_FIT_APP, daysAgo(1, 18), 150);
        DevicesGlobalHistoricalActivity history = openHistoryOf(openTabAfterGoogleFitSync(), "Resting heart rate");
        // The tall screen lets every row of the list be laid out, so textsUnder and clickRow can
        // see them all.
        RecyclerView list = history.findViewById(R.id.rv_newme_global_historical);

        // The week's lowest and highest readings are the averages of each day's, as "min/max".
        assertEquals("60/145 bpm", text(list.getChildAt(0), R.id.newme_tv_value));
        assertTrue(textsUnder(list).contains("58/140 bpm"));
        // Today's row is tapped, but heart rate opens no day detail, so no activity is started.
        clickRow(list, string(R.string.newme_general_today));
        assertNull(shadowOf(history).getNextStartedActivity());
    }
}
