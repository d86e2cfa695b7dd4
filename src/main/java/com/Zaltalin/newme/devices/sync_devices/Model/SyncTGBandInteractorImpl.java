/*
 * Scans for the band over Bluetooth LE, connects to the strongest signal and runs a background
 * sync, reporting each outcome through ISyncCallback. The public syncTGBand gets a scanner and
 * scans for 20 seconds, then processScanResult picks the device with the highest RSSI. The private
 * overload clears stored band data, replaces the client, starts it and arms a 90-second timeout.
 * The first of client-ready, a connection error or the timeout decides the result. Client-ready
 * launches SyncTGBandTask, which syncs off the main thread and reports back on it. destroy stops
 * the scanner and client and releases persistence.
 */
package com.Zaltalin.newme.devices.sync_devices.Model;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.util.Log;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandRealmPersistence;
import com.Zaltalin.Common.Devices.TGBand.Service.SyncTGBandService;
import com.Zaltalin.Common.Devices.TGBand.Service.UserDataToSync;
import com.Zaltalin.Common.Devices.TGBand.TGBandClientSingleton;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandClientFactory;
import com.Zaltalin.tgbandkit.TGBandClientListener;
import com.Zaltalin.tgbandkit.TGBandScanner;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncTGBandInteractorImpl implements ISyncTGBandInteractor {

    private static final String TAG = "SyncTGBandInteractor";
    /**
     * 90 s = 90000 ms allowed from starting the client until it is ready or fails.
     */
    private static final long SETUP_DEVICE_TIMEOUT_MILLIS =  TimeUnit.SECONDS.toMillis(90);
    /**
     * 20000 ms = 20 s of scanning before onScanFinish delivers the results.
     */
    private static final long SCAN_PERIOD_MILLIS = 20000;

    private TGBandClient client;
    private TGBandRealmPersistence persistence;
    /**
     * Kept so destroy can stop a scan that is still running.
     */
    private TGBandScanner currentScanner = null;
    /**
     * Address of the device the current client was built for; it is passed to the sync task and
     * then to onSyncSuccess.
     */
    private String clientAddress;
    private UserPersistence userPersistence;
    /**
     * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
     * Looper thread and the timeout runnable runs there.
     */
    private Handler handler;

    public SyncTGBandInteractorImpl(UserPersistence userPersistence) {
        this.userPersistence = userPersistence;
        this.persistence = new TGBandRealmPersistence();
        this.handler = new Handler();
    }

    @Override
    public void destroy() {
        // Stops the scan before the client, then releases persistence, which happens even when
        // neither the scanner nor the client exists.
        if (currentScanner != null) {
            currentScanner.stop();
            currentScanner = null;
        }
        if (this.client != null) {
            this.client.stop();
            this.client = null;
            this.clientAddress = null;
        }
        this.persistence.destroy();
    }

    @Override
    public boolean isLocationEnabled() {
        return TGBandClientFactory.isLocationEnabled(NewMeApp.CONTEXT);
    }

    @Override
    public void syncTGBand(final ISyncCallback callback) {
        /* Get the TGBandScanner. */
        TGBandClientFactory.getTGBandScanner(NewMeApp.CONTEXT, new TGBandClientFactory.GetScannerCallback() {
            @Override
            public void onNotRequiredPermissions() {
                callback.onNotRequiredPermissions();
            }

            @Override
            public void onLeBluetoothNotSupported() {
                callback.onLeBluetoothNotSupported();
            }

            @Override
            public void onDisabledLocation() {
                callback.onDisabledLocation();
            }

            @Override
            public void onDisabledBluetooth() {
                callback.onDisabledBluetooth();
            }

            @Override
            public void onGetScannerSuccess(TGBandScanner scanner) {
                // Stored so destroy can stop the scan.
                currentScanner = scanner;
                /* Start the scan. */
                currentScanner.scan(SCAN_PERIOD_MILLIS, new TGBandScanner.ScanTGBandCallback() {
                    @Override
                    public void onFoundTGBand(Map<String, Pair<BluetoothDevice, Integer>> foundDevices) { }

                    @Override
                    public void onScanFinish(Map<String, Pair<BluetoothDevice, Integer>> foundDevices) {
                        processScanResult(foundDevices, callback);
                    }
                });
            }
        });
    }

    private void processScanResult(Map<String, Pair<BluetoothDevice, Integer>> foundDevices, ISyncCallback callback) {
        // A null or empty scan result means no band was found.
        if (foundDevices == null || foundDevices.isEmpty()) {
            callback.onTGBandNotFound();
            return;
        }
        BluetoothDevice device = null;
        /* Search Max RSSI. */
        int maxRSSI = Integer.MIN_VALUE;
        for (Map.Entry<String, Pair<BluetoothDevice, Integer>> entry : foundDevices.entrySet()) {
            // An entry with a null pair or null RSSI throws while unboxing and is skipped. If
            // every entry fails, device stays null and the band counts as not found.
            try {
                int rssi = entry.getValue().second;
                if (rssi > maxRSSI) {
                    maxRSSI = rssi;
                    device = entry.getValue().first;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (device == null) {
            callback.onTGBandNotFound();
            return;
        }
        syncTGBand(device, callback);
    }

    private void syncTGBand(BluetoothDevice device, final ISyncCallback callback) {
        // Earlier band data is cleared before a new connection begins.
        purgeData(this.persistence);
        try {
            // The previous client is stopped before its reference is replaced.
            if (this.client != null) {
                this.client.stop();
            }
            this.client = TGBandClientFactory.getTGBandClient(NewMeApp.CONTEXT, device);
            this.clientAddress = device.getAddress();
            Log.d(TAG, "Start synchronize process: " + this.clientAddress);
            // The timer sets timeout and the first listener outcome sets startFinished. Every
            // handler checks both, so only the first outcome reaches the callback. For example,
            // onDisconnected at 30 s blocks the timer at 90 s, and a timeout at 90 s blocks a
            // later onClientReady.
            final AtomicBoolean timeout = new AtomicBoolean(false);
            final AtomicBoolean startFinished = new AtomicBoolean(false);
            /* Listen connection events. */
            this.client.setListener(new TGBandClientListener() {
                // The progress events below carry no outcome and are ignored.
                @Override
                public void onBondingSuccess() {

                }

                @Override
                public void onBondingError() {
                    if (!timeout.get() && !startFinished.get()) {
                        startFinished.set(true);
                        callback.onSyncError();
                    }
                }

                @Override
                public void onBondingOngoing() {

                }

                @Override
                public void onConnected() {

                }

                @Override
                public void onClientReady(TGBandClient client) {
                    if (!timeout.get() && !startFinished.get()) {
                        startFinished.set(true);
                        // Calls the overload that starts SyncTGBandTask.
                        syncTGBand(persistence, callback);
                    }
                }

                @Override
                public void onDisconnected() {
                    if (!timeout.get() && !startFinished.get()) {
                        startFinished.set(true);
                        callback.onSyncError();
                    }
                }

                @Override
                public void onDiscoveringServices() {

                }

                @Override
                public void onDiscoverServicesError() {
                    if (!timeout.get() && !startFinished.get()) {
                        startFinished.set(true);
                        callback.onSyncError();
                    }
                }
            });
            /* Unpair device. */
            this.client.unpairDevice();
            this.client.start();
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!timeout.get() && !startFinished.get()) {
                        Log.d(TAG, "Start synchronization process timeout");
                        timeout.set(true);
                        callback.onSyncError();
                        // Reads the field when the timer fires, so it stops whichever client is
                        // current then and skips the call if destroy has cleared it.
                        if (client != null) {
                            client.stop();
                        }
                    }
                }
            }, SETUP_DEVICE_TIMEOUT_MILLIS);
        } catch (Exception e) {
            // Any failure while building or starting the client clears stored data again and
            // reports an error. If the failure comes before postDelayed, no timeout is armed.
            Log.d(TAG, "Start synchronization process error: " + e.getMessage());
            e.printStackTrace();
            purgeData(this.persistence);
            callback.onSyncError();
        }
    }

    /**
     * Purge failures are logged and swallowed, so the sync flow carries on.
     */
    private void purgeData(TGBandRealmPersistence persistence) {
        try {
            persistence.purgeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncTGBand(TGBandRealmPersistence persistence, ISyncCallback callback) {
        // Returns without any callback if the client has been cleared, for example by destroy.
        if (this.client == null) {
            return;
        }
        // User data is built from the current user on the calling thread before the task runs.
        SyncTGBandTask task = new SyncTGBandTask(client, this.clientAddress, UserDataToSync.buildDataFrom(userPersistence.getUser()), callback);
        task.execute();
    }

    /**
     * Static, so it keeps no reference to the interactor; success is written in doInBackground and
     * read in onPostExecute, which AsyncTask runs in that order.
     */
    private static class SyncTGBandTask extends AsyncTask<Void, Void, Void> {

        private final TGBandClient client;
        private final ISyncCallback callback;
        private final UserDataToSync userData;
        private final String clientAddress;
        private boolean success;

        public SyncTGBandTask(TGBandClient client, String clientAddress, UserDataToSync userData, ISyncCallback callback) {
            this.client = client;
            this.clientAddress = clientAddress;
            this.callback = callback;
            this.userData = userData;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Opens its own persistence inside the worker and always releases it in finally.
            TGBandRealmPersistence persistence = null;
            try {
                persistence = new TGBandRealmPersistence();
                // The steps run in order: sync, publish the client to the singleton, then record
                // the address and time. An exception at any step skips the rest and leaves success
                // false.
                SyncTGBandService.tryToSyncBand(client, persistence, userData);
                /* Inject TGBandClient on singleton class. */
                TGBandClientSingleton.injectInstance(client);

                /* Save lastTime. */
                TGBandPreferences.setSynchronized(this.clientAddress);
                TGBandPreferences.setLastSyncTime(System.currentTimeMillis());

                success = true;
            } catch (Exception e) {
                Log.d(TAG, "Sync TGBand error", e);
                success = false;
            } finally {
                if (persistence != null) {
                    persistence.destroy();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the background work finishes.
            if (success) {
                this.callback.onSyncSuccess(this.clientAddress);
            } else {
                this.callback.onSyncError();
            }
        }
    }
}
