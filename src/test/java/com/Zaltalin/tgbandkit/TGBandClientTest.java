/*
 * Drives TGBandClientImpl through the factory against a FakeBand, checking the listener events
 * each stage of start-up produces, what the band sees written, and how stop, disconnection and
 * failures leave the client. Events records listener calls as short strings, Reply records command
 * answers, and idle() runs the main looper so posted Bluetooth callbacks and broadcasts are
 * delivered before each assertion. Each test sets up its band first, because whether it is bonded,
 * accepts bonding or refuses decides the path start() takes.
 */
package com.Zaltalin.tgbandkit;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import com.Zaltalin.newme.NewMeTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pairing, connecting and making ready, unpairing, and the command queue of TGBandClientImpl, against
 * a {@link FakeBand} under Robolectric's Bluetooth shadows.
 */
public class TGBandClientTest extends NewMeTestBase {

    private Application app;
    private Events events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        events = new Events();
    }

    @Test
    public void connectToABandAndMakeItReady() {
        // An unbonded band that accepts bonding: start() only reports bonding as ongoing and
        // registers one BondStateReceiver, and the client goes on only when the bonded broadcast
        // arrives.
        FakeBand band = new FakeBand().acceptsBonding();
        TGBandClient client = TGBandClientFactory.getTGBandClient(app, FakeBand.ADDRESS);
        client.setListener(events);

        client.start();
        idle();
        assertEquals(Arrays.asList("bonding ongoing"), events.got);
        assertEquals(1, bondReceivers());

        band.broadcastBonded();
        idle();
        assertEquals(Arrays.asList("bonding ongoing", "bonding ok", "connected", "discovering", "ready"), events.got);
        assertTrue(client.isReady());
        // Notifications are switched on through the RX descriptor.
        assertEquals(Arrays.toString(new byte[]{1, 0}), Arrays.toString(shadowOf(band.gatt).getLatestWrittenBytes()));

        // stop() both closes the GATT and unregisters the bond receiver, checked right after
        // without idling.
        client.stop();
        assertFalse(client.isReady());
        assertTrue(shadowOf(band.gatt).isClosed());
        assertEquals(0, bondReceivers());
    }

    @Test
    public void unpairADevice() {
        FakeBand band = new FakeBand().acceptsBonding();
        TGBandClient client = TGBandClientFactory.getTGBandClient(app, band.device);
        client.start();
        idle();
        // The device reports bonded after start alone, without broadcastBonded.
        assertEquals(BluetoothDevice.BOND_BONDED, band.device.getBondState());

        client.unpairDevice();
        // unpairDevice() takes effect at once, with no looper idle before the check.
        assertEquals(BluetoothDevice.BOND_NONE, band.device.getBondState());
    }

    @Test
    public void anAlreadyPairedBandConnectsAtOnce() {
        FakeBand band = new FakeBand().bonded();
        TGBandClient client = TGBandClientFactory.getTGBandClient(app, band.device);
        client.setListener(events);
        client.start();
        // A second start is ignored.
        client.start();
        idle();
        assertEquals(Arrays.asList("bonding ok", "connected", "discovering", "ready"), events.got);
        // A single GATT connection shows the second start() opened nothing.
        assertEquals(1, shadowOf(band.device).getBluetoothGatts().size());
    }

    @Test
    public void pairingAndDiscoveryFailures() {
        // The band refuses pairing: the client stops and may be started again.
        FakeBand refusing = new FakeBand();
        TGBandClient client = TGBandClientFactory.getTGBandClient(app, refusing.device);
        client.setListener(events);
        client.start();
        idle();
        assertEquals(Arrays.asList("bonding error"), events.got);
        // After the bonding error the same client can be started again once the band is bonded.
        refusing.bonded();
        client.start();
        idle();
        assertTrue(client.isReady());
        client.stop();

        // A band without the UART service never becomes ready.
        Events noService = new Events();
        FakeBand other = new FakeBand("C0:FF:EE:00:00:10", "TGband 10").bonded().withoutService();
        TGBandClient otherClient = TGBandClientFactory.getTGBandClient(app, other.device);
        otherClient.setListener(noService);
        otherClient.start();
        idle();
        // Discovery runs but ends in the error event instead of ready.
        assertEquals(Arrays.asList("bonding ok", "connected", "discovering", "discover error"), noService.got);
        assertFalse(otherClient.isReady());

        // A malformed address gives no client.
        assertNull(TGBandClientFactory.getTGBandClient(app, "c0:ff:ee:00:00:0f"));
    }

    @Test
    public void disconnectionAndStopEndTheClient() {
        FakeBand band = new FakeBand().bonded();
        TGBandClient client = readyClient(band);
        BluetoothGatt gatt = band.gatt;

        // Simulates the band dropping the link by calling the client's GATT callback directly with
        // status 0; the client must report it last, stop being ready and close that GATT.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        assertEquals("disconnected", events.got.get(events.got.size() - 1));
        assertFalse(client.isReady());
        assertTrue(shadowOf(gatt).isClosed());

        // Stop drops the command in flight: its late answer reaches nobody, and a late bond
        // broadcast does not reconnect.
        client = readyClient(band);
        Reply reply = new Reply();
        client.getProtocolVersion(reply);
        idle();
        assertEquals(Arrays.asList(0x00), band.operationCodes());
        client.stop();
        // Both the answer to the dropped command and a bond broadcast arrive after stop().
        band.notifyRx(0x00, 1, 2, 3);
        band.broadcastBonded();
        idle();
        assertEquals(0, reply.got.size());
        assertEquals(2, shadowOf(band.device).getBluetoothGatts().size());
    }

    @Test
    public void commandsWaitForReadinessAndGoOneAtATimeInOrder() {
        FakeBand band = new FakeBand().acceptsBonding();
        TGBandClient client = TGBandClientFactory.getTGBandClient(app, band.device);
        client.start();
        Reply first = new Reply();
        Reply second = new Reply();
        Reply third = new Reply();
        client.getProtocolVersion(first);
        client.getBootloaderVersion(second);
        client.getApplicationVersion(third);
        idle();
        assertEquals(0, band.frames().size());

        // Ready: the head is sent; the band does not answer it yet, so nothing else goes.
        band.broadcastBonded();
        idle();
        assertEquals(Arrays.asList(0x00), band.operationCodes());

        // Scripted answers for the second and third commands; the first is answered by hand below,
        // so that answer is what releases the next frame, and each later frame is answered at
        // once, draining the queue in order.
        band.answer(0x01, 0x00, 4, 5, 6).answer(0x02, 0x00, 7, 8, 9);
        band.notifyRx(0x00, 1, 2, 3);
        idle();
        assertEquals(Arrays.asList(0x00, 0x01, 0x02), band.operationCodes());
        assertEquals("ok 1 2 3", first.only());
        assertEquals("ok 4 5 6", second.only());
        assertEquals("ok 7 8 9", third.only());

        // A notification with no command waiting is dropped.
        band.notifyRx(0x00, 1, 2, 3);
        idle();
        assertEquals(1, first.got.size());
    }

    /**
     * Needs a band that is already bonded, since no bond broadcast is sent; it reuses the test's
     * shared Events, so events of several clients pile up in one list.
     */
    private TGBandClient readyClient(FakeBand band) {
        TGBandClient client = TGBandClientFactory.getTGBandClient(app, band.device);
        client.setListener(events);
        client.start();
        idle();
        assertTrue(client.isReady());
        return client;
    }

    /**
     * Counts registered receivers that are BondStateReceiver instances, to show start registers
     * one and stop removes it.
     */
    private int bondReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof BondStateReceiver) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs the tasks queued on the main looper, where the client's callbacks and broadcasts are
     * delivered.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Records the listener's events. */
    static class Events implements TGBandClientListener {
        final List<String> got = new ArrayList<>();

        @Override
        public void onDisconnected() {
            got.add("disconnected");
        }

        @Override
        public void onConnected() {
            got.add("connected");
        }

        @Override
        public void onDiscoveringServices() {
            got.add("discovering");
        }

        @Override
        public void onDiscoverServicesError() {
            got.add("discover error");
        }

        @Override
        public void onBondingOngoing() {
            got.add("bonding ongoing");
        }

        @Override
        public void onBondingError() {
            got.add("bonding error");
        }

        @Override
        public void onBondingSuccess() {
            got.add("bonding ok");
        }

        @Override
        public void onClientReady(TGBandClient client) {
            got.add("ready");
        }
    }
}
