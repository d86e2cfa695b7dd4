/*
 * Each answering test bonds a FakeBand, marks its address as synchronized and queues one reply per
 * operation code, in the order requests are expected. After runStartedService, the tests check the
 * codes and frames sent, the TGBandData rows stored and the error and last-sync state in
 * TGBandPreferences. The shared band client singleton is cleared before and after every test, so
 * each test's client is built against its own band.
 */
package com.Zaltalin.Common;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandData;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.Service.SyncTGBandService;
import com.Zaltalin.Common.Devices.TGBand.Service.UserDataToSync;
import com.Zaltalin.Common.Devices.TGBand.TGBandClientSingleton;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.R;
import com.Zaltalin.tgbandkit.FakeBand;
import com.Zaltalin.tgbandkit.TGBandClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;
import io.realm.Sort;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SyncTGBandService started as the app starts it (syncAsync), run on its own worker thread
 * while the test thread runs the main looper, where the band client talks to a {@link FakeBand}
 * (its purge is started from the sync settings screen, in DeviceSyncJobsTest). Tests where the band answers use {@link WorkerSleepClock}, so that the
 * service's waits take real time; the timeout tests keep Robolectric's clock, on which the 50 s
 * and 35 s waits pass at once.
 */
public class SyncTGBandServiceTest extends NewMeTestBase {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drops any client left by app start or an earlier test.
        TGBandClientSingleton.injectInstance(null);
    }

    @After
    public void dropBandClient() {
        TGBandClientSingleton.injectInstance(null);
    }

    @Test
    @Config(shadows = WorkerSleepClock.class)
    public void syncTheBandInTheBackground() {
        FakeBand band = new FakeBand().bonded();
        TGBandPreferences.setSynchronized(FakeBand.ADDRESS);
        band.answer(0x00, 0, 1, 2, 3).answer(0x01, 0, 1, 0, 0xFF).answer(0x02, 0, 3, 4, 5)
                .answer(0x20, 0).answer(0x21, 0)
                .answer(0xD8, 0, 30).answer(0xD1, 0)       // age 30 on the band: set to 35
                .answer(0xD9, 0, 1).answer(0xDA, 0, 170)   // gender and height already right
                .answer(0xDB, 0, 60).answer(0xD4, 0)       // weight 60 on the band: set to 65
                .answer(0xE0, 0, 2, 0, 0, 0)
                .answer(0xE1, record(0, 1234, 9)).answer(0xE1, record(0, 99, 10))
                .answer(0xF0, 0);

        long before = System.currentTimeMillis();
        // The band reports 30 and 60 against 35 and 65, so write codes 0xD1 and 0xD4 follow the
        // reads 0xD8 and 0xDB. The matching values leave no write after 0xD9 or 0xDA.
        SyncTGBandService.syncAsync(app, new UserDataToSync(35, 1, 170, 65));
        assertTrue(TGBandPreferences.isSynchronizing());
        runStartedService();

        assertEquals(Arrays.asList(0x00, 0x01, 0x02, 0x20, 0x21, 0xD8, 0xD1, 0xD9, 0xDA, 0xDB, 0xD4,
                0xE0, 0xE1, 0xE1, 0xF0), band.operationCodes());
        // Frame index 6 is the seventh sent, 0xD1, whose byte 1 carries 35; index 10 is 0xD4,
        // carrying 65.
        assertEquals(35, band.frames().get(6)[1]);
        assertEquals(65, band.frames().get(10)[1]);
        assertEquals(Arrays.asList(hourToday(9) + " 1234", hourToday(10) + " 99"), storedEntries());
        assertTrue(TGBandPreferences.getLastSyncTime() >= before);
        // An empty error string marks a successful run.
        assertEquals("", TGBandPreferences.getSynchronizeError());
        assertFalse(TGBandPreferences.isSynchronizing());
    }

    @Test
    @Config(shadows = WorkerSleepClock.class)
    public void aBandErrorStopsTheSyncWithACommError() {
        FakeBand band = new FakeBand().bonded();
        TGBandPreferences.setSynchronized(FakeBand.ADDRESS);
        // No reply is queued past 0x01, and the run stops there: 0x02 is never sent, the error is
        // the comm error, and lastSyncTime stays 0.
        band.answer(0x00, 0, 1, 2, 3).answer(0x01, 0xFF);

        SyncTGBandService.syncAsync(app, null);
        runStartedService();

        assertEquals(Arrays.asList(0x00, 0x01), band.operationCodes());
        assertEquals(app.getString(R.string.newme_band_sync_comm_error), TGBandPreferences.getSynchronizeError());
        assertEquals(0L, TGBandPreferences.getLastSyncTime());
        assertFalse(TGBandPreferences.isSynchronizing());
    }

    @Test
    @Config(shadows = WorkerSleepClock.class)
    public void withoutUserDataTheProfileIsSkippedAndNoEntryEndsTheHistory() {
        FakeBand band = new FakeBand().bonded();
        TGBandPreferences.setSynchronized(FakeBand.ADDRESS);
        // With null user data, none of the 0xD8 to 0xD4 profile codes are sent. The second record
        // carries status 1, so only the 9:00 entry is stored, and 0xF0 is still sent afterwards.
        band.answer(0x00, 0, 1, 2, 3).answer(0x01, 0, 1, 0).answer(0x02, 0, 3, 4)
                .answer(0x20, 0).answer(0x21, 0)
                .answer(0xE0, 0, 3, 0, 0, 0)
                .answer(0xE1, record(0, 1234, 9)).answer(0xE1, record(1, 0, 0))
                .answer(0xF0, 0);

        SyncTGBandService.syncAsync(app, null);
        runStartedService();

        assertEquals(Arrays.asList(0x00, 0x01, 0x02, 0x20, 0x21, 0xE0, 0xE1, 0xE1, 0xF0), band.operationCodes());
        assertEquals(Arrays.asList(hourToday(9) + " 1234"), storedEntries());
        assertEquals("", TGBandPreferences.getSynchronizeError());
    }

    @Test
    public void waitsUpTo50sForTheBandThen35sForEachAnswer() {
        // No band answers at the stored address: after 50 s, a connection error.
        TGBandPreferences.setSynchronized("C0:FF:EE:00:00:42");
        long start = SystemClock.uptimeMillis();
        SyncTGBandService.syncAsync(app, null);
        runStartedService();
        // Robolectric's clock jumps when the service waits, so the elapsed uptime reaches 50 000
        // ms without real time passing.
        assertTrue(SystemClock.uptimeMillis() - start >= 50_000);
        assertEquals(app.getString(R.string.newme_band_sync_con_error), TGBandPreferences.getSynchronizeError());

        // A ready band that never answers: after 35 s, a communication error.
        TGBandClientSingleton.injectInstance(null);
        // Replaces the client from the first half, which was built for an address no band answers.
        new FakeBand().bonded();
        TGBandPreferences.setSynchronized(FakeBand.ADDRESS);
        TGBandClient client = TGBandClientSingleton.getInstance();
        // Idling the main looper lets the new client connect, so the connection wait is skipped. A
        // wait between 35 000 and 50 000 ms then shows the answer timeout, not the connect
        // timeout.
        shadowOf(getMainLooper()).idle();
        assertTrue(client.isReady());
        start = SystemClock.uptimeMillis();
        SyncTGBandService.syncAsync(app, null);
        runStartedService();
        long waited = SystemClock.uptimeMillis() - start;
        assertTrue(waited >= 35_000 && waited < 50_000);
        assertEquals(app.getString(R.string.newme_band_sync_comm_error), TGBandPreferences.getSynchronizeError());
        assertEquals(0L, TGBandPreferences.getLastSyncTime());
    }

    /** Runs the service the app last started, on its worker thread, to its end. */
    private void runStartedService() {
        // Consumes the intent queued by syncAsync; startCommand(0, 1) delivers it, and idleUntil
        // waits until the service has stopped itself.
        Intent intent = shadowOf(app).getNextStartedService();
        final ServiceController<SyncTGBandService> service =
                Robolectric.buildService(SyncTGBandService.class, intent).create().startCommand(0, 1);
        idleUntil("the band service to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        service.destroy();
    }

    /** A 26-byte historical record, at the given hour of today. */
    private static int[] record(int status, int steps, int hour) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Steps and year are split low byte first, so 1234 becomes 0xD2, 0x04. The month gets +1
        // because Calendar months start at 0; the array has 26 entries.
        return new int[]{status, 0, 0, 0xC0, 0x3F, 0, 0, 0x80, 0x3F, steps & 0xFF, steps >> 8,
                55, 70, 30, 1, 75, 6,
                year & 0xFF, year >> 8, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), hour, 0, 0,
                0, 0};
    }

    private static long hourToday(int hour) {
        // Today at hour:00:00.000 local time, the timestamp expected for an entry built by record
        // with that hour.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Stored band entries as "timestamp steps", oldest first. */
    private static List<String> storedEntries() {
        List<String> entries = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Sorted by timestamp, so the entries read oldest first.
        for (TGBandData row : realm.where(TGBandData.class).sort(TGBandData.TIMESTAMP_FIELD, Sort.ASCENDING).findAll()) {
            entries.add(row.timestampUTCInMillis + " " + row.steps);
        }
        realm.close();
        return entries;
    }
}
