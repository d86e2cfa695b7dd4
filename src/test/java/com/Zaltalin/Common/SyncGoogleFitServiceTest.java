/*
 * Each test seeds the in-memory fitness history with data points, Realm with GoogleFitData rows,
 * or both. It then calls syncAsync or purgeDataAsync and runs the queued service intent to its
 * end. Assertions read the rows back sorted by timestamp and check the sync state in
 * GoogleFitPreferences. Sign-in, permissions and the history are set in setUp and undone in
 * tearDown, so one test's data points never reach the next. The abort test instead invokes
 * onHandleIntent on the test thread, so that a preference listener can interrupt the run at a
 * known point.
 */
package com.Zaltalin.Common;

import android.Manifest;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitData;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Service.SyncGoogleFitService;
import com.Zaltalin.newme.NewMeTestBase;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.InMemoryHistory;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.Sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SyncGoogleFitService started as the app starts it (syncAsync / purgeDataAsync), run on
 * its worker thread against the Google Fit stand-in: a signed-in account that granted access and an
 * in-memory fitness history.
 */
public class SyncGoogleFitServiceTest extends NewMeTestBase {

    /**
     * Source of every data point the sync is expected to keep.
     */
    private static final String APP = "com.Zaltalin.newme";
    /**
     * A second source whose points must not be counted: its 999 steps are absent from the 4500
     * total.
     */
    private static final String NOT_INSTALLED = "com.example.walker";
    /**
     * Offset within a day, added to startOfDay values.
     */
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared on both sides of each test, so points added here never leak into another test.
        InMemoryHistory.clear();
        GoogleSignIn.grantAccessForTests("ana@newme.test");
        // Both permissions start granted; the access test later denies BODY_SENSORS to show that
        // the sync then stores nothing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BODY_SENSORS);
    }

    @After
    public void tearDown() {
        InMemoryHistory.clear();
        GoogleSignIn.revokeAccessForTests();
    }

    @Test
    public void syncGoogleFitDataInTheBackground() {
        long today = startOfDay(0);
        // Steps expected for today: 3000 + 1500 = 4500 from APP, and the other source's point at
        // 10:00 is ignored.
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, today + 9 * HOUR, Field.FIELD_STEPS, 3000);
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, today + 10 * HOUR, Field.FIELD_STEPS, 1500);
        add(DataType.TYPE_STEP_COUNT_DELTA, NOT_INSTALLED, today + 10 * HOUR, Field.FIELD_STEPS, 999);
        // Heart rate readings of 60 and 80 give average 70, min 60 and max 80.
        add(DataType.TYPE_HEART_RATE_BPM, APP, today + 9 * HOUR, Field.FIELD_BPM, 60);
        add(DataType.TYPE_HEART_RATE_BPM, APP, today + 10 * HOUR, Field.FIELD_BPM, 80);
        add(DataType.TYPE_WEIGHT, APP, today + 8 * HOUR, Field.FIELD_WEIGHT, 70.5f);
        // Last night's sleep, 23:00 to 07:00, counts for today.
        DataPoint night = new DataPoint(DataType.TYPE_ACTIVITY_SEGMENT, new DataSource(APP))
                .setTimeInterval(today - HOUR, today + 7 * HOUR, TimeUnit.MILLISECONDS);
        // The segment runs from today minus 1 h to today plus 7 h, and the test expects all 8 h as
        // light sleep for today.
        night.getValue(Field.FIELD_ACTIVITY).setInt(109);
        InMemoryHistory.add(night);

        // Taken before the start, so lastSyncTime >= before proves this run wrote it.
        long before = System.currentTimeMillis();
        SyncGoogleFitService.syncAsync(app);
        // The flag is already set when syncAsync returns, before the service has run at all.
        assertTrue(GoogleFitPreferences.isSynchronizing());
        runStartedService();

        List<GoogleFitData> stored = stored();
        assertEquals(1, stored.size());
        GoogleFitData day = stored.get(0);
        assertEquals(APP, day.sourceName);
        // Only the day of the month is compared, not the full date.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), day.day);
        assertEquals(4500, day.steps);
        assertEquals(70f, day.bpmAverage, 0f);
        assertEquals(60f, day.bpmMin, 0f);
        assertEquals(80f, day.bpmMax, 0f);
        assertEquals(70.5f, day.weightKg, 0f);
        assertEquals(8 * HOUR, day.lightSleepMillis);
        assertEquals(Collections.singleton(APP), GoogleFitPreferences.getAvailableApps());
        assertTrue(GoogleFitPreferences.isSynchronized());
        assertTrue(GoogleFitPreferences.getLastSyncTime() >= before);
        // Progress ends at 100, checked with a 0.01 tolerance, and the synchronizing flag is
        // cleared.
        assertEquals(100f, GoogleFitPreferences.getSynchronizingProgress(), 0.01f);
        assertFalse(GoogleFitPreferences.isSynchronizing());
    }

    @Test
    public void purgeGoogleFitData() {
        // Rows for 3 days ago and yesterday; the purge removes both, not only old ones.
        store(startOfDay(-3), 100);
        store(startOfDay(-1), 200);

        SyncGoogleFitService.purgeDataAsync(app);
        runStartedService();

        assertEquals(0, stored().size());
    }

    @Test
    public void aNewRunWithin30sDoesNothing() {
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(0) + 9 * HOUR, Field.FIELD_STEPS, 3000);
        SyncGoogleFitService.syncAsync(app);
        runStartedService();
        // The second run below leaves this value and the stored 3000 steps unchanged, so the
        // 1500-step point added in between is never read.
        long lastSync = GoogleFitPreferences.getLastSyncTime();

        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(0) + 10 * HOUR, Field.FIELD_STEPS, 1500);
        SyncGoogleFitService.syncAsync(app);
        runStartedService();

        assertEquals(3000, stored().get(0).steps);
        assertEquals(lastSync, GoogleFitPreferences.getLastSyncTime());
        assertFalse(GoogleFitPreferences.isSynchronizing());
    }

    @Test
    public void resumesFromTheLastSyncedDayAndDropsDataOlderThan30Days() {
        // Four expected outcomes: day -40 is dropped, day -5's 500 is kept, day -2's stored 200
        // becomes 222 from the history, and day -1 adds 111. The result, sorted by timestamp, is
        // [500, 222, 111].
        store(startOfDay(-40), 400);
        store(startOfDay(-5), 500);
        store(startOfDay(-2), 200);
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(-2) + 9 * HOUR, Field.FIELD_STEPS, 222);
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(-1) + 9 * HOUR, Field.FIELD_STEPS, 111);
        // Noon of day -2 marks the point the next run resumes from, so day -2 is read again.
        GoogleFitPreferences.setLastSyncTime(startOfDay(-2) + 12 * HOUR);

        SyncGoogleFitService.syncAsync(app);
        runStartedService();

        // Day -40 is purged, day -5 kept, day -2 (the last synced) read again, day -1 read anew.
        List<Integer> steps = new ArrayList<>();
        for (GoogleFitData day : stored()) {
            steps.add(day.steps);
        }
        assertEquals(Arrays.asList(500, 222, 111), steps);
        assertTrue(GoogleFitPreferences.isSynchronized());
    }

    @Test
    public void withoutAccessOrPermissionsGoogleFitIsNotAvailable() {
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(0) + 9 * HOUR, Field.FIELD_STEPS, 3000);

        // Without sign-in nothing is stored and the state is not synchronized; the second half
        // restores access but denies one permission.
        GoogleSignIn.revokeAccessForTests();
        SyncGoogleFitService.syncAsync(app);
        runStartedService();
        assertEquals(0, stored().size());
        assertFalse(GoogleFitPreferences.isSynchronized());
        assertFalse(GoogleFitPreferences.isSynchronizing());

        GoogleSignIn.grantAccessForTests("ana@newme.test");
        shadowOf(app).denyPermissions(Manifest.permission.BODY_SENSORS);
        SyncGoogleFitService.syncAsync(app);
        runStartedService();
        assertEquals(0, stored().size());
        assertFalse(GoogleFitPreferences.isSynchronizing());
    }

    @Test
    public void unsyncingDuringARunAbortsItAndReportsIt() throws Exception {
        // One point 30 days back and one today, so the listener can clear the preferences between
        // the two days.
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(-30) + 9 * HOUR, Field.FIELD_STEPS, 3000);
        add(DataType.TYPE_STEP_COUNT_DELTA, APP, startOfDay(0) + 9 * HOUR, Field.FIELD_STEPS, 1500);
        // The user unsyncs Google Fit (which clears its preferences) once the first day is read.
        SharedPreferences prefs = app.getSharedPreferences(GoogleFitPreferences.GOOGLE_FIT_PREFS_KEY, 0);
        SharedPreferences.OnSharedPreferenceChangeListener unsync = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                // Fires on every write to the progress key, but clears the preferences only once
                // progress is above 0, after the first day is read. Only 3000 is then stored,
                // lastSyncTime stays 0, and exactly one exception starting "Abort synchronization"
                // is logged.
                if (GoogleFitPreferences.SYNCHRONIZING_PROGRESS_KEY.equals(key)
                        && GoogleFitPreferences.getSynchronizingProgress() > 0) {
                    GoogleFitPreferences.clear();
                }
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(unsync);
        // Counted beforehand, so exceptions reported earlier in the run do not affect the check.
        int reported = Crashlytics.getInstance().getCore().getLoggedExceptions().size();

        SyncGoogleFitService.syncAsync(app);
        // Run on this thread, so that the listener is told at once, as it would be on the worker.
        handleHere(shadowOf(app).getNextStartedService());
        // Unregistered so it cannot clear the preferences again after this point.
        prefs.unregisterOnSharedPreferenceChangeListener(unsync);

        assertEquals(Arrays.asList(3000), stepsStored());
        assertFalse(GoogleFitPreferences.isSynchronized());
        assertEquals(0L, GoogleFitPreferences.getLastSyncTime());
        assertFalse(GoogleFitPreferences.isSynchronizing());
        List<Throwable> logged = Crashlytics.getInstance().getCore().getLoggedExceptions();
        assertEquals(reported + 1, logged.size());
        assertTrue(logged.get(reported).getMessage().startsWith("Abort synchronization"));
    }

    /** Runs the service the app last started, on its worker thread, to its end. */
    private void runStartedService() {
        // Takes the intent that syncAsync or purgeDataAsync queued, so each start call must be
        // followed by one run. startCommand(0, 1) delivers it, and the helper waits through
        // idleUntil until the service has stopped itself.
        Intent intent = shadowOf(app).getNextStartedService();
        final ServiceController<SyncGoogleFitService> service =
                Robolectric.buildService(SyncGoogleFitService.class, intent).create().startCommand(0, 1);
        idleUntil("the Google Fit service to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        // Destroyed only after the service has stopped itself, so the run is never cut short.
        service.destroy();
    }

    /** Handles the intent on the calling thread instead of the service's worker. */
    private static void handleHere(Intent intent) throws Exception {
        ServiceController<SyncGoogleFitService> service = Robolectric.buildService(SyncGoogleFitService.class).create();
        // onHandleIntent is protected and declared on IntentService; invoking it through
        // reflection still runs SyncGoogleFitService's override.
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service.get(), intent);
        service.destroy();
    }

    private static void add(DataType type, String app, long time, Field field, float value) {
        DataPoint point = new DataPoint(type, new DataSource(app)).setTimestamp(time, TimeUnit.MILLISECONDS);
        // INT32 fields get the value truncated, so 3000f becomes 3000; others, such as weight
        // 70.5f, stay float.
        if (field.getFormat() == Field.FORMAT_INT32) {
            point.getValue(field).setInt((int) value);
        } else {
            point.getValue(field).setFloat(value);
        }
        InMemoryHistory.add(point);
    }

    /** Midnight of today plus the given number of days. */
    private static long startOfDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days go back, so startOfDay(-1) is yesterday's midnight in the default time
        // zone.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A stored day of the app's data, with the given steps. */
    private static void store(long day, int steps) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        GoogleFitData data = new GoogleFitData();
        // Day, zero-based month, year and source are joined with no separator: day 5 of month
        // index 2 gives "52", then the year, then APP.
        data.key = "" + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR) + APP;
        data.sourceName = APP;
        // 9:00 of that day, the value that stored() sorts by.
        data.timestamp = day + 9 * HOUR;
        data.year = calendar.get(Calendar.YEAR);
        data.month = calendar.get(Calendar.MONTH);
        data.day = calendar.get(Calendar.DAY_OF_MONTH);
        data.steps = steps;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
        realm.close();
    }

    /** The stored days, oldest first. */
    private static List<GoogleFitData> stored() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the rows, so they stay readable after the realm is closed below.
        List<GoogleFitData> days = realm.copyFromRealm(realm.where(GoogleFitData.class)
                .sort(GoogleFitData.TIMESTAMP_FIELD, Sort.ASCENDING).findAll());
        realm.close();
        return days;
    }

    private static List<Integer> stepsStored() {
        // Steps of the stored days, oldest first.
        List<Integer> steps = new ArrayList<>();
        for (GoogleFitData day : stored()) {
            steps.add(day.steps);
        }
        return steps;
    }
}
