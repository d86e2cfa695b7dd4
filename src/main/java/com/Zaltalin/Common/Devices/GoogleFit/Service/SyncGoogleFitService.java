/*
 * Runs Google Fit synchronization and purge jobs on the IntentService worker thread, started
 * through syncAsync or purgeDataAsync. For a sync, buildFitnessClient starts a connection whose
 * callbacks clear the waitAPI flag, and synchronize polls that flag before it reads isConnected,
 * so buildFitnessClient must run first or the wait never ends. synchronize then purges stored data
 * older than MAX_DAYS_TO_SYNC days, or only the last synced day, and fetches one day at a time
 * through GoogleFitAPIHelper up to today. Progress, the synchronizing flag and the last sync time
 * are shared with the rest of the app through GoogleFitPreferences. A new persistence object is
 * made for each intent and destroyed in a finally block.
 */
package com.Zaltalin.Common.Devices.GoogleFit.Service;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitData;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitRealmPersistence;
import com.Zaltalin.Common.Devices.GoogleFit.Data.IGoogleFitPersistence;
import com.Zaltalin.Common.Devices.GoogleFit.Utils.GoogleFitAPIHelper;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Purga todos los datos previos a (hoy - 30 días).
 * <p>
 * Sincronizando:
 * - Purga los datos del último día sincronizado (los últimos)
 * y sincroniza a partir del último día sincronizado (hasta hoy).
 * <p>
 * Sincroniza todos los datos desde el último día sincronizado (último)
 * hasta el día actual.
 * <p>
 * Si hay un error al sincronizar, se hace una purga completa
 * (calculando todos los datos desde el día actual - 30 días).
 */
public class SyncGoogleFitService extends IntentService
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "SyncGoogleFitService";
    private static final String SERVICE_NAME = "SyncGoogleFitService";
    private static final String SYNC_ACTION = "synchronize";
    private static final String PURGE_ACTION = "purge";
    /**
     * Time limit for each Google Fit read. It is passed to GoogleFitAPIHelper.getData, which uses
     * it for both of its awaits.
     */
    private static final long GOOGLE_FIT_TIMEOUT = TimeUnit.MINUTES.toMillis(1);
    /**
     * A new sync runs only when the last successful one started more than this long ago. For
     * example, a sync started 20 s earlier only logs "Nothing to sync."
     */
    private static final long MARGIN_TO_NEW_SYNC = TimeUnit.SECONDS.toMillis(30);
    /**
     * Size of the kept window in days. Data before now minus this many days is purged, and a full
     * resync starts at that day.
     */
    private static final int MAX_DAYS_TO_SYNC = 30;

    /**
     * Sets the synchronizing flag and zero progress in GoogleFitPreferences right away, before the
     * intent is queued, and then starts the service with SYNC_ACTION.
     */
    public static void syncAsync(Context context) {
        GoogleFitPreferences.setSynchronizing(true);
        GoogleFitPreferences.setSynchronizingProgress(0);
        Intent synchronizeIntent = new Intent(context, SyncGoogleFitService.class);
        synchronizeIntent.setAction(SYNC_ACTION);
        context.startService(synchronizeIntent);
    }

    /**
     * Queues a PURGE_ACTION intent; unlike syncAsync it leaves the preferences as they are.
     */
    public static void purgeDataAsync(Context context) {
        Intent purgeIntent = new Intent(context, SyncGoogleFitService.class);
        purgeIntent.setAction(PURGE_ACTION);
        context.startService(purgeIntent);
    }

    private IGoogleFitPersistence persistence;
    private GoogleApiClient googleFitClient;
    /**
     * Written by the connection callbacks and read by the worker thread. It becomes true only in
     * onConnected.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);
    /**
     * Stays true until any connection callback fires; waitAPI() polls it every 500 ms.
     */
    private final AtomicBoolean waitAPI = new AtomicBoolean(true);

    public SyncGoogleFitService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            persistence = new GoogleFitRealmPersistence();
            // A null intent or a null action becomes the empty string, so the switch falls to the
            // default branch and only logs.
            String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
            switch (action) {
                case SYNC_ACTION:
                    Log.d(TAG, "Google Fit synchronization launched.");
                    // The connection has to be started before synchronize, which blocks on the
                    // flags that this client's callbacks set.
                    buildFitnessClient();
                    synchronize();
                    break;
                case PURGE_ACTION:
                    Log.d(TAG, "Google Fit purge launched.");
                    tryToPurge();
                    break;
                default:
                    Log.w(TAG, "Unknown received action: " + action);
            }
        } finally {
            // Runs for every action, unknown ones too, because persistence is created before the
            // switch.
            persistence.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // googleFitClient stays null for purge intents and when permissions were missing, so
        // disconnect is only tried on a client that was built.
        if (googleFitClient != null) {
            try {
                googleFitClient.disconnect();
            } catch (Exception ignored) {
                // disconnect errors are ignored
            }
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void buildFitnessClient() {
        // Resets both flags so synchronize waits for the outcome of this attempt and not an
        // earlier one.
        waitAPI.set(true);
        isConnected.set(false);
        // Create the Google API Client
        if (googleFitClient == null) {
            // Fine location is always required; BODY_SENSORS is checked only on API 20 and above.
            // If either is missing, no client is built and onConnectionFailed(null) ends the wait
            // with isConnected still false.
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    (Build.VERSION.SDK_INT < 20 || hasPermission(Manifest.permission.BODY_SENSORS))) {
                googleFitClient = new GoogleApiClient.Builder(this)
                        .addApi(Fitness.HISTORY_API)
                        .addScope(new Scope(Scopes.FITNESS_ACTIVITY_READ))
                        .addScope(new Scope(Scopes.FITNESS_BODY_READ))
                        .addScope(new Scope(Scopes.FITNESS_LOCATION_READ))
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                googleFitClient.connect();
            } else {
                Log.d(TAG, "Required permissions are not granted.");
                onConnectionFailed(null);
            }
        } else {
            // A reused client reports success at once if it is connected. Otherwise it counts as
            // failed, without a reconnect.
            if (googleFitClient != null && googleFitClient.isConnected()) {
                onConnected(null);
            } else {
                onConnectionFailed(null);
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // isConnected is set before the wait flag is cleared, so the polling thread already sees
        // the connected state when it stops waiting.
        isConnected.set(true);
        waitAPI.set(false);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension ends the wait but leaves isConnected unchanged.
        waitAPI.set(false);
    }

    @Override
    public void onConnectionFailed(@Nullable ConnectionResult connectionResult) {
        waitAPI.set(false);

    }

    private void synchronize() {
        GoogleFitPreferences.setSynchronizing(true);
        waitAPI();
        if (isAPIConnected()) {
            try {
                Calendar calendar = DateFunctions.getCalendarForNow();
                long currentDate = calendar.getTimeInMillis();
                long lastSyncTime = GoogleFitPreferences.getLastSyncTime();

                if (lastSyncTime + MARGIN_TO_NEW_SYNC < currentDate) {
                    // The day after today is recorded as the loop's stop date. The loop runs until
                    // the calendar reaches it, so today is the last day fetched.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    int endYear = calendar.get(Calendar.YEAR);
                    int endMonth = calendar.get(Calendar.MONTH);
                    int endDay = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);

                    // purge old data.
                    calendar.add(Calendar.DAY_OF_MONTH, -MAX_DAYS_TO_SYNC);
                    // Now minus 30 days at the same time of day; for example, now on 31 March
                    // gives 1 March.
                    long deleteDate = calendar.getTimeInMillis();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    purgeDataBefore(deleteDate);
                    // If the last sync falls inside the window, only that day is purged and
                    // fetching restarts on it. Otherwise all data is purged, and fetching starts
                    // on the day of deleteDate, with year/month/day still taken from it.
                    if (deleteDate < lastSyncTime) {
                        // set last calendar day synchronized and purge.
                        calendar.setTimeInMillis(lastSyncTime);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        purgeLastDay(year, month, day);
                    } else {
                        purge();
                    }

                    // Number of days from the start point to now plus one day, truncated. For
                    // example, start 28 March 18:00 and now 31 March 10:00 gives 3 d 16 h + 1 d,
                    // truncated to 4, which matches the days 28 to 31 fetched.
                    long time = (currentDate + TimeUnit.DAYS.toMillis(1) - calendar.getTimeInMillis());
                    int total = (int) TimeUnit.DAYS.convert(time, TimeUnit.MILLISECONDS);
                    int counter = 0;
                    // sync.
                    GoogleFitPreferences.setSynchronizingProgress(0);
                    Map<String, GoogleFitData> data;
                    do {
                        // Aborts if the synchronizing flag in GoogleFitPreferences was cleared
                        // while the loop ran; the exception leads to the catch block below.
                        if (!GoogleFitPreferences.isSynchronizing()) {
                            throw new IllegalStateException("Abort synchronization because global sync state is unsync");
                        } else if ((data = GoogleFitAPIHelper.getData(googleFitClient, year, month, day, GOOGLE_FIT_TIMEOUT)) == null) {
                            throw new IllegalStateException("There was an error retrieving data from Google Fit");
                        } else if (!data.isEmpty()) {
                            // Apps are collected first and removed after the scan, because
                            // removing from the map inside its keySet loop would break that
                            // iteration.
                            Set<String> ignoredApps = new HashSet<>();
                            for (String app : data.keySet()) {
                                if (!DataSource.isInstalledInThisDevice(this, app)) {
                                    ignoredApps.add(app);
                                }
                            }
                            for (String app : ignoredApps) {
                                data.remove(app);
                            }
                            GoogleFitPreferences.addAvailableApps(data.keySet());
                            persistence.saveData(data.values());
                        }
                        counter++;
                        // Percent of days done; the float cast avoids integer division. For
                        // example, day 2 of 4 gives 50.
                        GoogleFitPreferences.setSynchronizingProgress((float) counter / total * 100f);
                        Log.d(TAG, "Synchronized data process: " + data.size() + " / Progress: " + counter + "/" + total);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                    } while (year != endYear || month != endMonth || day != endDay);
                    // Stores the time taken when this run began, not when it finished, as the next
                    // sync's reference.
                    GoogleFitPreferences.setLastSyncTime(currentDate);
                    GoogleFitPreferences.setSynchronized(true);
                    Log.d(TAG, "Synchronization finished successfully");
                } else {
                    Log.d(TAG, "Nothing to sync.");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
                // Any failure, including an abort, calls GoogleFitPreferences.clear() and passes
                // the exception to the application's reporter.
                GoogleFitPreferences.clear();
                NewMeApp.INSTANCE.reportException(e);
            }
        } else {
            Log.e(TAG, "Google Fit is not available");
            GoogleFitPreferences.setSynchronized(false);
        }
        // Reached on every path, because the catch block handles all exceptions.
        GoogleFitPreferences.setSynchronizing(false);
    }

    private void purgeLastDay(int year, int month, int day) throws Exception {
        persistence.purgeData(year, month, day);
    }

    private void purge() throws Exception {
        persistence.purgeData();
    }

    private void purgeDataBefore(long timestamp) throws Exception {
        persistence.purgeDataBefore(timestamp);
    }

    /**
     * Purges all stored data; on failure it clears only the stored last sync time and reports the
     * error.
     */
    private void tryToPurge() {
        try {
            persistence.purgeData();
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            GoogleFitPreferences.clearLastSyncTime();
            NewMeApp.INSTANCE.reportException(e);
        }
    }

    /**
     * Blocks the worker thread in 500 ms steps, with no time limit, until a connection callback
     * clears the flag.
     */
    private void waitAPI() {
        while (waitAPI.get()) {
            SystemClock.sleep(500);
        }
    }

    private boolean isAPIConnected() {
        return isConnected.get();
    }
}
