/*
 * Tests that TGBandClientFactory.getTGBandScanner answers through exactly one GetScannerCallback
 * method, naming the first missing prerequisite in the order permissions, LE support, location
 * mode, Bluetooth enabled, and that a scanner reports bands through ScanTGBandCallback. Each scan
 * test gets a scanner with every prerequisite met and waits until the scan's LE callback is
 * registered and discovery runs. It then feeds fake advertisements straight into that callback and
 * advances Robolectric's main looper to deliver reports and reach the timeout. The Found recorder
 * turns each report into sorted address=RSSI text, so assertions compare plain strings.
 */
package com.Zaltalin.tgbandkit;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.util.Pair;

import com.Zaltalin.newme.NewMeTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getting a scanner (prerequisites first) and scanning for bands with the TGBand kit, on
 * Robolectric's Bluetooth adapter: the legacy LE scan plus discovery that TGBandScanner starts.
 */
public class TGBandScannerTest extends NewMeTestBase {

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test enables this adapter through its shadow and reads its LE callbacks, so it
        // must be the adapter the factory and scanner use.
        adapter = BluetoothUtils.getBluetoothAdapterFromContext(app);
    }

    @Test
    public void getScannerWithEverythingReady() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        location(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(adapter).setEnabled(true);

        assertEquals("scanner", getScanner());
    }

    @Test
    public void reportsTheFirstMissingPrerequisiteInOrder() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        location(Settings.Secure.LOCATION_MODE_OFF);
        shadowOf(adapter).setEnabled(false);
        // With nothing granted, permissions win even though LE, location and Bluetooth are all off
        // too.
        assertEquals("permissions", getScanner());

        // Both Bluetooth permissions still need a location one.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        assertEquals("permissions", getScanner());

        // Fine location does as well as coarse.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Coarse was never granted here, so fine location alone satisfies the location permission
        // check.
        assertEquals("no LE", getScanner());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Location being off is reported before Bluetooth being off.
        assertEquals("location off", getScanner());

        // Battery-saving mode counts as location on, not only high accuracy.
        location(Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        assertEquals("bluetooth off", getScanner());

        shadowOf(adapter).setEnabled(true);
        assertEquals("scanner", getScanner());
    }

    @Test
    public void scanFindsBandsUntilTheTimeout() {
        Found found = new Found();
        scanner().scan(10_000L, found);
        BluetoothAdapter.LeScanCallback radio = radioListening();
        assertTrue(adapter.isDiscovering());

        // An RSSI of -60 with an empty scan record; the name "TGband 01" is one the scanner keeps.
        radio.onLeScan(device("C0:FF:EE:00:00:01", "TGband 01"), -60, new byte[0]);
        // The report shows up only after the main looper's queued tasks run, so the looper is
        // idled before each assertion.
        shadowOf(getMainLooper()).idle();
        assertEquals("[C0:FF:EE:00:00:01=-60]", found.found.toString());
        assertEquals(0, found.finished.size());

        // Passing the 10 000 ms timeout yields one finish report with every kept band, and both
        // the LE scan and discovery stop.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[C0:FF:EE:00:00:01=-60]", found.finished.toString());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void keepsOnlyTGbandNamesAndTellsOnlyNewAddresses() {
        Found found = new Found();
        scanner().scan(10_000L, found);
        BluetoothAdapter.LeScanCallback radio = radioListening();

        radio.onLeScan(device("C0:FF:EE:00:00:01", "TGband 01"), -60, new byte[0]);
        // "TGBand 02" differs only in case and is still dropped, so the name match is
        // case-sensitive; "Mi Band" and the unnamed device are dropped as well.
        radio.onLeScan(device("C0:FF:EE:00:00:02", "TGBand 02"), -50, new byte[0]);
        radio.onLeScan(device("C0:FF:EE:00:00:03", "Mi Band"), -50, new byte[0]);
        radio.onLeScan(device("C0:FF:EE:00:00:04", null), -50, new byte[0]);
        // The same band again, closer: its RSSI is refreshed but nobody is told.
        radio.onLeScan(device("C0:FF:EE:00:00:01", "TGband 01"), -40, new byte[0]);
        shadowOf(getMainLooper()).idle();
        // A single found report, although the fifth sighting changed band 01's RSSI.
        assertEquals("[C0:FF:EE:00:00:01=-60]", found.found.toString());

        radio.onLeScan(device("C0:FF:EE:00:00:05", "TGband 05"), -70, new byte[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // One found report per new address: band 01, then band 05; the finish report carries 01's
        // refreshed -40.
        assertEquals(2, found.found.size());
        assertEquals("[C0:FF:EE:00:00:01=-40, C0:FF:EE:00:00:05=-70]", found.finished.toString());
    }

    @Test
    public void stopEndsTheScanWithoutFinishing() {
        Found found = new Found();
        TGBandScanner scanner = scanner();
        scanner.scan(10_000L, found);
        radioListening();

        // stop removes the LE callback and ends discovery at once, without waiting for the
        // timeout.
        scanner.stop();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertFalse(adapter.isDiscovering());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Once stopped, the timeout passing produces no finish report.
        assertEquals(0, found.finished.size());
    }

    private void location(int mode) {
        // The factory decides whether location is on from this secure setting.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    /** Which GetScannerCallback method answered. */
    private String getScanner() {
        // A list, not a single field, so the check below catches a call that answers twice or not
        // at all; the exactly-one assertion also shows the factory answers before returning.
        final List<Object> outcome = new ArrayList<>();
        TGBandClientFactory.getTGBandScanner(app, new TGBandClientFactory.GetScannerCallback() {
            @Override
            public void onGetScannerSuccess(TGBandScanner scanner) {
                // A success carrying null gives a different string, so it fails the comparison
                // with "scanner".
                outcome.add(scanner != null ? "scanner" : "null scanner");
            }

            @Override
            public void onLeBluetoothNotSupported() {
                outcome.add("no LE");
            }

            @Override
            public void onNotRequiredPermissions() {
                outcome.add("permissions");
            }

            @Override
            public void onDisabledLocation() {
                outcome.add("location off");
            }

            @Override
            public void onDisabledBluetooth() {
                outcome.add("bluetooth off");
            }
        });
        assertEquals(1, outcome.size());
        return (String) outcome.get(0);
    }

    /** A scanner got through the factory, every prerequisite being met. */
    private TGBandScanner scanner() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        location(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(adapter).setEnabled(true);
        // A one-element array lets the anonymous callback store the scanner; it stays null if a
        // failure method answers instead.
        final TGBandScanner[] scanner = new TGBandScanner[1];
        TGBandClientFactory.getTGBandScanner(app, new TGBandClientFactory.GetScannerCallback() {
            @Override
            public void onGetScannerSuccess(TGBandScanner got) {
                scanner[0] = got;
            }

            @Override
            public void onLeBluetoothNotSupported() {
            }

            @Override
            public void onNotRequiredPermissions() {
            }

            @Override
            public void onDisabledLocation() {
            }

            @Override
            public void onDisabledBluetooth() {
            }
        });
        return scanner[0];
    }

    /** Waits for the scan, started off the main thread, to listen on the adapter. */
    private BluetoothAdapter.LeScanCallback radioListening() {
        idleUntil("the LE scan to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(adapter).getLeScanCallbacks().isEmpty() && adapter.isDiscovering();
            }
        });
        // Returned so tests can play advertisements into it as the radio would.
        return shadowOf(adapter).getSingleLeScanCallback();
    }

    private BluetoothDevice device(String address, String name) {
        // getRemoteDevice requires a valid colon-separated MAC address in uppercase, otherwise it
        // throws IllegalArgumentException.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // The shadow's name is the name the scanner filters on; null stands for a device that
        // advertises none.
        shadowOf(device).setName(name);
        return device;
    }

    /** Records each report as address=RSSI pairs. */
    private static class Found implements TGBandScanner.ScanTGBandCallback {
        final List<String> found = new ArrayList<>();
        final List<String> finished = new ArrayList<>();

        @Override
        public void onFoundTGBand(Map<String, Pair<BluetoothDevice, Integer>> peripherals) {
            // One string per call, so the list's size counts how many times the scanner reported.
            found.add(text(peripherals));
        }

        @Override
        public void onScanFinish(Map<String, Pair<BluetoothDevice, Integer>> peripherals) {
            finished.add(text(peripherals));
        }

        private static String text(Map<String, Pair<BluetoothDevice, Integer>> peripherals) {
            List<String> entries = new ArrayList<>();
            for (Map.Entry<String, Pair<BluetoothDevice, Integer>> entry : peripherals.entrySet()) {
                // Only the RSSI (the pair's second) is kept; the BluetoothDevice is left out of
                // the text.
                entries.add(entry.getKey() + "=" + entry.getValue().second);
            }
            // Sorting removes the map's iteration order from the comparison, giving for example
            // "C0:FF:EE:00:00:01=-40, C0:FF:EE:00:00:05=-70".
            Collections.sort(entries);
            return String.join(", ", entries);
        }
    }
}
