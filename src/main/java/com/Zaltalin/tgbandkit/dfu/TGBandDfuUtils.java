/*
 * Starts a zip firmware update on a band over Bluetooth and wraps the library's service
 * controller. updateWithZip derives the DFU-mode address by adding one to the last byte of the
 * given MAC, then checks that address. It turns on the adapter and discovery, and hands the
 * address and zip to the DFU initiator, which starts the given service subclass. Progress
 * listeners are registered and unregistered separately through the library helper.
 */
package com.Zaltalin.tgbandkit.dfu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.Zaltalin.tgbandkit.BluetoothUtils;
import com.Zaltalin.tgbandkit.error.TGBandException;

import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class TGBandDfuUtils {

    @NonNull
    public static TGBandDfuController updateWithZip(Context context, String MAC, Uri uri, String name, Class<? extends TGBandDfuBaseService> serviceClass) throws TGBandException {
        // The device advertises in DFU mode with the last address byte incremented
        String dfuMAC = incrementAddress(MAC);
        // incrementAddress returns an empty string when the MAC cannot be parsed, so the message
        // shows both the given and the derived address.
        if (!BluetoothUtils.isValidAddress(dfuMAC))
            throw new TGBandException("Invalid address: " + MAC + "/" + dfuMAC);

        BluetoothAdapter mBtAdapter = BluetoothUtils.getBluetoothAdapterFromContext(context);
        if (mBtAdapter == null)
            throw new TGBandException("Bluetooth adapter is not available");

        // Both calls return without waiting, and their boolean results are ignored.
        mBtAdapter.enable();
        mBtAdapter.startDiscovery();

        // The file name is name with "zip" appended directly, so "fw." gives "fw.zip".
        DfuServiceInitiator starter = new DfuServiceInitiator(dfuMAC)
                .setZip(uri, name + "zip")
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setDisableNotification(true)
                .setForeground(false);

        final DfuServiceController controller = starter.start(context, serviceClass);
        return new TGBandDfuControllerImpl(controller);
    }

    /**
     * Adds one to the last colon-separated hex byte and keeps its last two hex digits: "…:09"
     * gives "…:0A", while "…:FF" gives 0x100, then "100", then "00", with no carry into the
     * previous byte. Any parse failure yields an empty string.
     */
    private static String incrementAddress(String address) {
        try {
            String[] split = address.split(":");
            String macZone = split[split.length - 1];
            int newMacZone = Integer.parseInt(macZone, 16) + 1;
            String newMacZoneHex = String.format("%02X", newMacZone);
            StringBuilder newAddress = new StringBuilder();
            for (int i = 0; i < split.length - 1; i++) {
                newAddress.append(split[i]);
                newAddress.append(":");
            }
            // Zero-padded to two digits ("0A"), as every byte of a Bluetooth address must be.
            newAddress.append(newMacZoneHex.length() > 2 ? newMacZoneHex.substring(newMacZoneHex.length() - 2, newMacZoneHex.length()) : newMacZoneHex);
            return newAddress.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void registerProgressListener(Context context, TGBandDfuListener tgBandDfuListener) {
        DfuServiceListenerHelper.registerProgressListener(context, tgBandDfuListener);
    }

    public static void unregisterProgressListener(Context context, TGBandDfuListener tgBandDfuListener) {
        DfuServiceListenerHelper.unregisterProgressListener(context, tgBandDfuListener);
    }
}
