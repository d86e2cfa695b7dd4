/*
 * Checks that a Bluetooth LE scan can run and builds client objects for a band. getTGBandScanner
 * runs its checks in a fixed order: permissions, LE hardware support, location setting, then an
 * enabled adapter. The first check that fails picks the single callback that is called, and a
 * scanner is built only when all four pass. hasRequiredPermissions and isLocationEnabled are
 * public, so callers can run the same checks themselves. The getTGBandClient overloads wrap a
 * BluetoothDevice, or a device looked up by its MAC address, in a TGBandClientImpl.
 */
package com.Zaltalin.tgbandkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

/**
 * Factory of bluetooth objects.
 */
public class TGBandClientFactory {


    /**
     * Each getTGBandScanner call ends in exactly one of these callbacks, called synchronously on
     * the caller's thread.
     */
    public interface GetScannerCallback {

        void onGetScannerSuccess(TGBandScanner scanner);

        /**
         * Called when the device has no Bluetooth LE support
         */
        void onLeBluetoothNotSupported();

        void onNotRequiredPermissions();

        void onDisabledLocation();

        void onDisabledBluetooth();
    }


    /**
     * Method to get a Scanner instance.
     */
    public static void getTGBandScanner(
                    Context context, GetScannerCallback callback) {

        PackageManager packageManager = context.getPackageManager();

        // Permissions are checked before hardware support, so a device without LE support but
        // missing permissions reports onNotRequiredPermissions.
        if (!hasRequiredPermissions(context)) {
            callback.onNotRequiredPermissions();
            return;
        }

        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Le bluetooth is not supported
            callback.onLeBluetoothNotSupported();
            return;
        }

        if (!isLocationEnabled(context)) {
            // location offs
            callback.onDisabledLocation();
            return;
        }

        BluetoothAdapter bluetoothAdapter =
                BluetoothUtils.getBluetoothAdapterFromContext(context);
        // A missing adapter is reported the same way as an adapter that is switched off.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            callback.onDisabledBluetooth();
            return;
        }

        callback.onGetScannerSuccess(new TGBandScanner(bluetoothAdapter));
    }

    /**
     * Checks if device has all the required permissions
     */
    public static boolean hasRequiredPermissions(Context context) {
        // Either coarse or fine location is enough, but BLUETOOTH and BLUETOOTH_ADMIN are both
        // required.
        boolean hasLocationPermission =
                hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        || hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasBluetoothPermission =
                hasPermission(context, android.Manifest.permission.BLUETOOTH);
        boolean hasBluetoothAdminPermission =
                hasPermission(context, android.Manifest.permission.BLUETOOTH_ADMIN);

        return hasLocationPermission && hasBluetoothAdminPermission && hasBluetoothPermission;
    }

    private static boolean hasPermission(Context c, String permission) {
        return (ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks if location is enabled
     */
    public static boolean isLocationEnabled(Context context) {
        // From API 19 the LOCATION_MODE secure setting decides, and any mode other than off counts
        // as enabled. A failure to read it counts as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return mode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Exception e) {
                return false;
            }
        } else {
            // Before API 19 location counts as on if either the GPS or the network provider is
            // enabled. A provider whose check throws counts as off.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = false;
            try {
                gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ignore) {
            }
            boolean network = false;
            try {
                network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ignore) {
            }
            return gps || network;
        }
    }

    /**
     * Method to get a Client from a BluetoothDevice
     */
    public static TGBandClient getTGBandClient(Context context, BluetoothDevice bluetoothDevice) {
        return new TGBandClientImpl(context, bluetoothDevice);
    }

    /**
     * Method to get a Client from device mac address
     */
    @Nullable
    public static TGBandClient getTGBandClient(Context context, String deviceAddress) {

        // A malformed address returns null without touching the adapter.
        if (!BluetoothUtils.isValidAddress(deviceAddress)) {
            return null;
        }

        BluetoothAdapter bluetoothAdapter =
                BluetoothUtils.getBluetoothAdapterFromContext(context);
        // With no adapter the device is null and is still passed on to build the client.
        BluetoothDevice device = bluetoothAdapter != null ?
                bluetoothAdapter.getRemoteDevice(deviceAddress) : null;

        return getTGBandClient(context, device);
    }

}
