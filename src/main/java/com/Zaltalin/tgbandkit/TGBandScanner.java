/*
 * Scans for bands using the legacy LE scan plus classic discovery, and keeps found devices in a
 * concurrent map keyed by address, each with its device object and latest RSSI. scan() clears the
 * map, installs a new AdapterCallback and starts scanning on an AsyncTask thread. Results are
 * posted to the main thread and filtered by BluetoothUtils.isValidDeviceName, and onFoundTGBand
 * fires only when a new address appears. An optional timeout stops scanning and reports
 * onScanFinish, while stop() sets the shared stopped flag so pending starts and timeouts do
 * nothing. Callbacks receive the live map, which later results or the next scan() change.
 */
package com.Zaltalin.tgbandkit;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(18)
public class TGBandScanner {
    private static final long REPORT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Maps an address to a (device, RSSI) pair. A device seen again overwrites its entry with the
     * newer RSSI without changing the map size.
     */
    private final Map<String, Pair<BluetoothDevice, Integer>> foundTGBands;
    private final Handler mainHandler;
    /**
     * Set by stop() and cleared by scan(). It is read from both the AsyncTask thread and the main
     * thread, hence atomic.
     */
    private final AtomicBoolean stopped;

    private AdapterCallback adapterCallback;
    private ScannerCallback scannerCallback;

    /**
     * Batch results update the map on the scanner's callback thread and notify on the main thread
     * only if the batch added at least one new address. Single results and failures go to the base
     * class only.
     */
    @TargetApi(21)
    private class ScannerCallback extends ScanCallback {
        private final ScanTGBandCallback callback;

        ScannerCallback(ScanTGBandCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            int oldSize = foundTGBands.size();
            for (ScanResult result : results) {
                BluetoothDevice bleDevice = result.getDevice();
                if (!BluetoothUtils.isValidDeviceName(bleDevice.getName())) {
                    continue;
                }
                foundTGBands.put(bleDevice.getAddress(), new Pair<>(bleDevice, result.getRssi()));
            }
            if (oldSize == foundTGBands.size()) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFoundTGBand(foundTGBands);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    }

    private class AdapterCallback implements BluetoothAdapter.LeScanCallback {
        private final ScanTGBandCallback callback;

        AdapterCallback(ScanTGBandCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, byte[] scanRecord) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!BluetoothUtils.isValidDeviceName(bluetoothDevice.getName()))
                        return;
                    int oldSize = foundTGBands.size();
                    foundTGBands.put(bluetoothDevice.getAddress(), new Pair<>(bluetoothDevice, rssi));
                    // Example: the first sighting of an address grows the map from 2 to 3 and
                    // notifies. A repeat with a new RSSI replaces the pair, the size stays 3, and
                    // no call is made.
                    if (oldSize == foundTGBands.size()) return;
                    callback.onFoundTGBand(foundTGBands);
                }
            });
        }
    }

    TGBandScanner(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.foundTGBands = new ConcurrentHashMap<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.stopped = new AtomicBoolean();
    }

    public void stop() {
        stopped.set(true);
        // On API 21+ with a ScannerCallback set, the newer scanner is stopped; otherwise the
        // legacy adapter scan is stopped if one was started. Classic discovery is cancelled in
        // every case.
        if (Build.VERSION.SDK_INT >= 21 && scannerCallback != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scannerCallback);
        } else if (adapterCallback != null) {
            bluetoothAdapter.stopLeScan(adapterCallback);
        }
        bluetoothAdapter.cancelDiscovery();
    }

    /**
     * With no timeout, scanning runs until stop(), and this class never calls onScanFinish.
     */
    public void scan(ScanTGBandCallback callback) {
        scan(null, callback);
    }

    public void scan(@Nullable Long timeout, final ScanTGBandCallback callback) {
        // Resets the state left by any earlier scan before the new AdapterCallback replaces the
        // old callbacks.
        foundTGBands.clear();
        stopped.set(false);
        scannerCallback = null;
        adapterCallback = null;
        final AdapterCallback scanAdapterCallback = new AdapterCallback(callback);
        adapterCallback = scanAdapterCallback;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // A stop() that lands before this task runs prevents the scan from starting.
                if (stopped.get()) return;
                bluetoothAdapter.startLeScan(adapterCallback);
                // If discovery is already running, it is cancelled and restarted after a 100 ms
                // pause, so a fresh discovery pass starts either way.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                    SystemClock.sleep(100);
                    bluetoothAdapter.startDiscovery();
                } else {
                    bluetoothAdapter.startDiscovery();
                }
            }
        });
        // The timeout is in milliseconds; for example, 10000L ends the scan 10 s later.
        if (timeout != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This identity check skips the timeout if stop() ran or a later scan()
                    // installed a different callback, so an old timeout cannot end or report a
                    // newer scan.
                    if (stopped.get() || adapterCallback != scanAdapterCallback) return;
                    bluetoothAdapter.stopLeScan(adapterCallback);
                    bluetoothAdapter.cancelDiscovery();
                    callback.onScanFinish(foundTGBands);
                }
            }, timeout);
        }
    }

    public interface ScanTGBandCallback {
        void onFoundTGBand(Map<String, Pair<BluetoothDevice, Integer>> peripherals);

        void onScanFinish(Map<String, Pair<BluetoothDevice, Integer>> peripherals);
    }
}
