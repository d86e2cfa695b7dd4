/*
 * Runs band work in a background intent service: a sync action takes the shared band client, reads
 * its versions, sets its clock and time-zone offset, pushes user profile values that differ,
 * downloads the stored history into Realm and sets the band's synchronize flag, while a purge
 * action wipes stored samples and band preferences. Progress and outcome are published through
 * TGBandPreferences as the synchronizing flag, an error message and the last successful sync time.
 * Each intent gets its own Realm-backed persistence, created at the start of onHandleIntent and
 * destroyed in its finally block. Every band request is followed by await() on its callback before
 * the next request is sent.
 */
package com.Zaltalin.Common.Devices.TGBand.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandData;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandRealmPersistence;
import com.Zaltalin.Common.Devices.TGBand.TGBandClientSingleton;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.GetEntriesSizeSyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.GetHistoricalEntrySyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.GetUserFeatureSyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.GetVersionSyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.SetTimeOffsetSyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.SetTimeUTCSyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.SetUserFeatureSyncCallback;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.SynchronizeFlagSyncCallback;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.tgbandkit.TGBandClient;

import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SyncTGBandService extends IntentService {
    private static final String TAG = "SyncTGBandService";
    private static final String SYNC_ACTION = "synchronize";
    private static final String USER_DATA_EXTRA = "user_data";
    private static final String PURGE_ACTION = "purge";
    private static final String SERVICE_NAME = "SyncTGBandService";

    /**
     * Polling budget for the client to become ready; waitClient sleeps 500 ms per round, so 50 s
     * allows at most 100 rounds.
     */
    private static final long WAIT_TG_BAND_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(50);
    /**
     * Timeout handed to every per-request sync callback.
     */
    private static final long TG_BAND_REQUEST_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(35);

    /**
     * Recreated for each handled intent and closed at its end; synchronize and tryToPurge rely on
     * it having been set first.
     */
    private TGBandRealmPersistence persistence;
    private TGBandClient client;

    /**
     * Marks the sync as running and clears the previous error before the service is started, so
     * the preferences show the pending sync at once; without user data the profile step of
     * tryToSyncBand is skipped.
     */
    public static void syncAsync(Context context, @Nullable UserDataToSync data) {
        TGBandPreferences.setSynchronizing(true);
        TGBandPreferences.setSynchronizeError("");

        Intent intent = new Intent(context, SyncTGBandService.class);
        intent.setAction(SYNC_ACTION);
        if (data != null) intent.putExtra(USER_DATA_EXTRA, data);
        context.startService(intent);
    }

    /**
     * Purge needs no extras; the action alone selects tryToPurge in onHandleIntent.
     */
    public static void purgeDataAsync(Context context) {
        Intent intent = new Intent(context, SyncTGBandService.class);
        intent.setAction(PURGE_ACTION);
        context.startService(intent);
    }

    public SyncTGBandService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onDestroy() {
        // Only drops this service's reference; the singleton client itself is left as it is.
        client = null;

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // IntentService calls this on one worker thread, one intent at a time, so the persistence
        // field is not shared between concurrent intents.
        try {
            persistence = new TGBandRealmPersistence();
            // A null intent or action becomes an empty string and reaches the default branch,
            // which only logs a warning.
            String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
            switch (action) {
                case SYNC_ACTION: {
                    Log.d(TAG, "TG Band synchronization launched.");

                    UserDataToSync data = readUserDataFromIntent(intent);
                    synchronize(data);
                    break;
                }
                case PURGE_ACTION: {
                    Log.d(TAG, "TG Band purge launched.");

                    tryToPurge();
                    break;
                }
                default: {
                    Log.w(TAG, "Unknown received action: " + action);
                    break;
                }
            }
        } finally {
            // Closes the Realm opened above on this same thread, whichever branch ran.
            persistence.destroy();
        }
    }

    //==============================================================================================
    // TG Band Common Operations
    //==============================================================================================

    private void synchronize(@Nullable UserDataToSync data) {
        // Repeats the flag set by syncAsync; the last line of this method clears it whether the
        // sync succeeded, failed or found no band.
        TGBandPreferences.setSynchronizing(true);

        // Get client.
        client = TGBandClientSingleton.getInstance();
        // Blocks up to 50 s in 500 ms steps; a null client returns at once and leads to the
        // connection-error branch.
        waitClient(WAIT_TG_BAND_TIMEOUT_MILLIS);

        // Synchronize.
        if (client != null && client.isReady()) {
            try {
                tryToSyncBand(client, persistence, data);

                // The last sync time is recorded only after every step of tryToSyncBand finished
                // without throwing.
                TGBandPreferences.setLastSyncTime(System.currentTimeMillis());
            } catch (Exception e) {
                Log.e(TAG, "TG Band sync error", e);

                // Any exception from a band step ends the sync here with the communication-error
                // message; the steps after the failing one, including the synchronize flag, are
                // not sent.
                TGBandPreferences.setSynchronizeError(NewMeApp.CONTEXT.getString(R.string.newme_band_sync_comm_error));
            }
        } else {
            Log.e(TAG, "TG Band is not available");

            // A client that is null or still not ready after the wait gets the connection-error
            // message instead.
            TGBandPreferences.setSynchronizeError(NewMeApp.CONTEXT.getString(R.string.newme_band_sync_con_error));
        }

        TGBandPreferences.setSynchronizing(false);
    }

    /**
     * Static and driven only by its arguments: a null persistence skips the history download and
     * null data skips the profile update. The order is versions, clock, offset, profile, history
     * and then the synchronize flag; any exception propagates to the caller and stops the
     * remaining steps.
     */
    public static void tryToSyncBand(
            TGBandClient client, @Nullable TGBandRealmPersistence persistence, @Nullable UserDataToSync data
    ) throws Exception {
        String protocolVersion, bootloaderVersion, appVersion;
        Long historySize;

        // The three version values are only used in the log line below.
        if (true) {
            GetVersionSyncCallback callback = new GetVersionSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
            client.getProtocolVersion(callback);
            callback.await();

            protocolVersion = callback.getResult();
        }

        if (true) {
            GetVersionSyncCallback callback = new GetVersionSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
            client.getBootloaderVersion(callback);
            callback.await();

            bootloaderVersion = callback.getResult();
        }

        if (true) {
            GetVersionSyncCallback callback = new GetVersionSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
            client.getApplicationVersion(callback);
            callback.await();

            appVersion = callback.getResult();
        }
        {
            // One Date serves both the UTC time and the offset, so both describe the same instant.
            final Date date = new Date();
            final TimeZone timeZone = TimeZone.getDefault();

            Log.d(TAG, "protocolVersion=" + protocolVersion + ", bootloaderVersion=" + bootloaderVersion + ", applicationVersion=" + appVersion);

            if (true) {
                SetTimeUTCSyncCallback callback = new SetTimeUTCSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.setTimeUTC(date, callback);
                callback.await();
            }

            if (true) {
                // TimeZone.getOffset includes daylight saving at that instant; for example
                // 3,600,000 ms becomes 60 minutes and -18,000,000 ms becomes -300.
                short offsetInMinutes = (short) (timeZone.getOffset(date.getTime()) / 1000 / 60);
                SetTimeOffsetSyncCallback callback = new SetTimeOffsetSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.setTimeOffset(offsetInMinutes, callback);
                callback.await();
            }
        }
        if (data != null) {
            // Age
            if (true) {
                GetUserFeatureSyncCallback getUserFeatureSyncCallback = new GetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.getAge(getUserFeatureSyncCallback);
                getUserFeatureSyncCallback.await();
                Integer result = getUserFeatureSyncCallback.getResult();

                // The band's current value is compared by number and the wanted age is written
                // only when they differ; gender, height and weight below follow the same
                // read-compare-write pattern.
                if (result != data.age) {
                    SetUserFeatureSyncCallback callback = new SetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                    client.setAge(data.age, callback);
                    callback.await();
                }
            }

            // Gender
            if (true) {
                GetUserFeatureSyncCallback getUserFeatureSyncCallback = new GetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.getGender(getUserFeatureSyncCallback);
                getUserFeatureSyncCallback.await();
                Integer result = getUserFeatureSyncCallback.getResult();

                if (result != data.gender) {
                    SetUserFeatureSyncCallback callback = new SetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                    client.setGender(data.gender, callback);
                    callback.await();
                }
            }

            // Height
            if (true) {
                GetUserFeatureSyncCallback getUserFeatureSyncCallback = new GetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.getHeight(getUserFeatureSyncCallback);
                getUserFeatureSyncCallback.await();
                Integer result = getUserFeatureSyncCallback.getResult();

                if (result != data.heightInCm) {
                    SetUserFeatureSyncCallback callback = new SetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                    client.setHeight(data.heightInCm, callback);
                    callback.await();
                }
            }

            // Weight
            if (true) {
                GetUserFeatureSyncCallback getUserFeatureSyncCallback = new GetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.getWeight(getUserFeatureSyncCallback);
                getUserFeatureSyncCallback.await();
                Integer result = getUserFeatureSyncCallback.getResult();

                if (result != data.weightInKg) {
                    SetUserFeatureSyncCallback callback = new SetUserFeatureSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                    client.setWeight(data.weightInKg, callback);
                    callback.await();
                }
            }
        }

        if (persistence != null) {
            if (true) {
                GetEntriesSizeSyncCallback callback = new GetEntriesSizeSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.getHistoricalSize(callback);
                callback.await();

                historySize = callback.getResult();
                Log.d(TAG, "TG Band sync history size=" + historySize);
            }

            // The size only bounds the loop; getHistoricalEntry takes no index, so each call
            // returns whatever entry the band hands out next, and a size of 0 skips the loop.
            for (int index = 0; index < historySize; index++) {
                Log.d(TAG, "TG Band sync history entry=" + (index + 1) + "/" + historySize);

                GetHistoricalEntrySyncCallback callback = new GetHistoricalEntrySyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
                client.getHistoricalEntry(callback);
                callback.await();

                TGBandData entry = callback.getResult();
                // A null entry ends the download early; entries already saved stay stored.
                if (entry == null) break;
                // Each entry is committed in its own transaction before the next one is requested,
                // so a later failure keeps earlier entries, and an entry received again overwrites
                // its row through the timestamp key.
                persistence.saveData(Collections.singletonList(entry));
            }
        }

        // Reached only when every earlier step completed without throwing.
        if (true) {
            SynchronizeFlagSyncCallback callback = new SynchronizeFlagSyncCallback(TG_BAND_REQUEST_TIMEOUT_MILLIS);
            client.setSynchronizeFlag(callback);
            callback.await();
        }
    }

    //==============================================================================================
    // Auxiliary Operations
    //==============================================================================================

    private UserDataToSync readUserDataFromIntent(Intent intent) {
        // Stays null when the intent lacks the extra, which makes synchronize skip the profile
        // step.
        UserDataToSync data = null;

        if (intent != null && intent.hasExtra(USER_DATA_EXTRA)) {
            data = intent.getParcelableExtra(USER_DATA_EXTRA);
        }

        return data;
    }

    /**
     * Polls readiness every 500 ms and counts slept time in wait, so it stops as soon as the
     * client is ready or once wait reaches timeout, e.g. 50,000 ms after 100 rounds.
     */
    private void waitClient(long timeout) {
        long wait = 0;

        //noinspection ConstantConditions
        while (client != null && !client.isReady() && wait < timeout) {
            SystemClock.sleep(500);
            wait += 500;
        }
    }

    /**
     * Deletes all stored samples first and clears preferences only if that succeeded; a failure is
     * logged and reported and leaves the preferences as they were.
     */
    private void tryToPurge() {
        try {
            persistence.purgeData();
            TGBandPreferences.clear();
        } catch (Exception e) {
            Log.e(TAG, "TG Band purge error", e);
            NewMeApp.INSTANCE.reportException(e);
        }
    }
}
