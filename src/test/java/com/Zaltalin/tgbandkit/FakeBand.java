package com.Zaltalin.tgbandkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * A TGBand under Robolectric's Bluetooth shadows. When the app connects its GATT, the band accepts
 * the connection and offers its UART service (TX written by the app, RX notified by the band, with
 * the 2902 descriptor). Each frame the app writes to TX is recorded, and the band answers on RX
 * with the next reply queued for that frame's operation code; with none queued it stays silent.
 */
public class FakeBand {

    /**
     * Upper-case hex; the client test shows a lower-case form of this address gives no client.
     */
    public static final String ADDRESS = "C0:FF:EE:00:00:0F";
    /**
     * The standard Bluetooth SIG Device Information service (0x180A), offered alone when the UART
     * service is withheld.
     */
    private static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public final BluetoothAdapter adapter;
    public final BluetoothDevice device;
    /** The GATT of the app's latest connection, or null before it connects. */
    public volatile BluetoothGatt gatt;
    /**
     * Synchronized because frames() copies it while the write callback adds to it. The copy holds
     * the list's own lock, since iteration is not covered by the wrapper.
     */
    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Keyed by the signed byte, so a code such as 0xD1 is stored as -47 and matches frame[0] read
     * back from a write.
     */
    private final Map<Byte, Deque<byte[]>> replies = new HashMap<>();
    private boolean offersService = true;
    /**
     * Set on each connection: the app's original callback, to which the band forwards events.
     */
    private BluetoothGattCallback appCallback;
    /**
     * Null until a connection that offers the UART service, so notifyRx needs one.
     */
    private BluetoothGattCharacteristic rx;

    /** A band named "TGband ..." in range of the phone's (switched on) adapter. */
    public FakeBand() {
        this(ADDRESS, "TGband 0F");
    }

    public FakeBand(String address, String name) {
        // The adapter is switched on so the client under test finds Bluetooth available.
        adapter = BluetoothUtils.getBluetoothAdapterFromContext(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Runs when the app opens a GATT to this device; each new connection replaces gatt,
        // appCallback and rx.
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                connected(newGatt);
            }
        });
    }

    /** The phone is already paired with the band. */
    public FakeBand bonded() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return this;
    }

    /** The band accepts a pairing request (createBond succeeds). */
    public FakeBand acceptsBonding() {
        shadowOf(device).setCreatedBond(true);
        return this;
    }

    /** The band's firmware offers only the Device Information service, not the UART one. */
    public FakeBand withoutService() {
        offersService = false;
        return this;
    }

    /** Queues the band's reply to the next frame with this operation code. */
    public synchronized FakeBand answer(int operationCode, int... reply) {
        // The same (byte) cast as nextReply, so the key stored here and the key looked up agree.
        Deque<byte[]> queue = replies.get((byte) operationCode);
        if (queue == null) {
            queue = new ArrayDeque<>();
            replies.put((byte) operationCode, queue);
        }
        // One queued reply answers one frame; two frames with the same code need two replies.
        queue.add(bytes(reply));
        return this;
    }

    /** What the system broadcasts once pairing has finished. */
    public void broadcastBonded() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    /** The band notifies these bytes on RX, whatever the app asked. */
    public void notifyRx(int... value) {
        // Calls the app's callback directly on the calling thread. Tests use this to answer a
        // frame by hand or to send an unasked notification.
        rx.setValue(bytes(value));
        appCallback.onCharacteristicChanged(gatt, rx);
    }

    /** The frames written to TX so far, in order. */
    public List<byte[]> frames() {
        // Returns a snapshot, so later writes do not change a list the test is checking.
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /** The operation code of each frame written so far, as unsigned values. */
    public List<Integer> operationCodes() {
        List<Integer> codes = new ArrayList<>();
        for (byte[] frame : frames()) {
            // Unsigned, so 0xD1 reads as 209 rather than -47 and compares equal to the hex
            // literals in tests.
            codes.add(frame[0] & 0xFF);
        }
        return codes;
    }

    /**
     * Lets tests write bytes as 0..255 ints; the cast keeps the low 8 bits, so 0xFF becomes -1 and
     * 200 becomes -56.
     */
    public static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private synchronized byte[] nextReply(byte operationCode) {
        Deque<byte[]> queue = replies.get(operationCode);
        // An unknown code or an empty queue gives null, and the band stays silent.
        return queue != null ? queue.poll() : null;
    }

    /**
     * Order matters: the app's callback must be read before setGattCallback replaces it, or the
     * band could not forward to it.
     */
    private void connected(final BluetoothGatt newGatt) {
        gatt = newGatt;
        appCallback = shadowOf(newGatt).getGattCallback();
        if (offersService) {
            BluetoothGattService service = new BluetoothGattService(TGBandConstants.SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TGBandConstants.CHARACTERISTIC_TX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            rx = new BluetoothGattCharacteristic(TGBandConstants.CHARACTERISTIC_RX,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            rx.addDescriptor(new BluetoothGattDescriptor(TGBandConstants.NOTIF_DESCRIPTOR_RX,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(tx);
            service.addCharacteristic(rx);
            shadowOf(newGatt).addDiscoverableService(service);
        } else {
            // The app's lookup of the UART service then fails, which the client reports as a
            // discovery error.
            shadowOf(newGatt).addDiscoverableService(new BluetoothGattService(DEVICE_INFORMATION,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY));
        }
        // The band sits between the app's callback and the GATT: it hears each TX write and
        // answers it as a notification.
        shadowOf(newGatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                appCallback.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // A copy, so the recorded frame does not share the characteristic's array.
                byte[] frame = characteristic.getValue().clone();
                frames.add(frame);
                // The operation code is the first byte of the frame.
                byte[] reply = nextReply(frame[0]);
                if (reply != null) {
                    // The app's own onCharacteristicWrite is never called. Only this RX
                    // notification answers a write, and it arrives before the write callback
                    // returns.
                    notifyRx(toInts(reply));
                }
            }
        });
        // Connects only after the callback swap, so connection events go through the band's
        // callback.
        newGatt.connect();
    }

    private static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Keeps the sign; bytes() casts back, so the round trip restores every byte (-1
            // becomes 0xFF again).
            ints[i] = bytes[i];
        }
        return ints;
    }
}
