/*
 * Exercises a firmware update started through TGBandDfuUtils: updateWithZip checks the band
 * address, leaves the adapter enabled and discovering, and starts the given DFU service with the
 * library's extras aimed at the DFU address. The returned controller steers the running service
 * through local broadcasts, and the service's progress broadcasts reach a listener registered
 * through TGBandDfuUtils. Progress and Actions record what each side receives, and the looper is
 * idled after broadcasts because LocalBroadcastManager delivers them on the main thread.
 */
package com.Zaltalin.tgbandkit;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.tgbandkit.dfu.TGBandDfuBaseService;
import com.Zaltalin.tgbandkit.dfu.TGBandDfuController;
import com.Zaltalin.tgbandkit.dfu.TGBandDfuListener;
import com.Zaltalin.tgbandkit.dfu.TGBandDfuUtils;
import com.Zaltalin.tgbandkit.error.TGBandException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A firmware update through TGBandDfuUtils and the Nordic DFU library. Under Robolectric the
 * test follows the update up to the start of the DFU service (a subclass of TGBandDfuBaseService,
 * as the kit asks of its users), the control broadcasts of the returned TGBandDfuController and
 * the service's progress broadcasts reaching a TGBandDfuListener. The DFU protocol the service
 * then speaks over GATT is the library's own and is not driven here.
 */
public class TGBandDfuTest extends NewMeTestBase {

    /** A DFU service as a user of the kit declares it. */
    public static class BandDfuService extends TGBandDfuBaseService {
    }

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothUtils.getBluetoothAdapterFromContext(app);
    }

    @Test
    public void updateTheFirmwareOverDfu() throws TGBandException {
        Uri zip = Uri.parse("file:///sdcard/tgband-2.1.zip");
        Progress progress = new Progress();
        TGBandDfuUtils.registerProgressListener(app, progress);
        Actions actions = new Actions();
        // Listens on the library's action broadcast to see the pause, resume and abort commands
        // the controller sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(actions, new IntentFilter(DfuBaseService.BROADCAST_ACTION));

        // The started service is the class passed in; its target address is the band's plus one,
        // here 0F becoming 10.
        TGBandDfuController controller = TGBandDfuUtils.updateWithZip(app, "C0:FF:EE:00:00:0F", zip, "tgband-2.1.", BandDfuService.class);

        assertTrue(adapter.isEnabled());
        assertTrue(adapter.isDiscovering());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BandDfuService.class.getName(), started.getComponent().getClassName());
        assertEquals("C0:FF:EE:00:00:10", started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip, started.getParcelableExtra(DfuBaseService.EXTRA_FILE_URI));
        assertEquals(DfuBaseService.MIME_TYPE_ZIP, started.getStringExtra(DfuBaseService.EXTRA_FILE_MIME_TYPE));
        // The extras ask for no notification, no foreground service and buttonless DFU.
        assertTrue(started.getBooleanExtra(DfuBaseService.EXTRA_DISABLE_NOTIFICATION, false));
        assertFalse(started.getBooleanExtra(DfuBaseService.EXTRA_FOREGROUND_SERVICE, true));
        assertTrue(started.getBooleanExtra(DfuBaseService.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU, false));

        // The service reports progress, then completion, to the registered listener.
        serviceReports(DfuBaseService.BROADCAST_PROGRESS, 42);
        serviceReports(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED);
        // The address in each report is the DFU address the service talks to.
        assertEquals(Arrays.asList("C0:FF:EE:00:00:10 42%", "C0:FF:EE:00:00:10 completed"), progress.got);

        // The controller tells the service to pause, resume and abort.
        controller.pause();
        assertTrue(controller.isPaused());
        controller.resume();
        assertFalse(controller.isPaused());
        controller.abort();
        assertTrue(controller.isAborted());
        // Controller broadcasts reach the receiver only after idling, while the paused and aborted
        // flags change at once.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(DfuBaseService.ACTION_PAUSE, DfuBaseService.ACTION_RESUME,
                DfuBaseService.ACTION_ABORT), actions.got);

        // After unregistering, a 50% report adds nothing, so the list stays at two.
        TGBandDfuUtils.unregisterProgressListener(app, progress);
        serviceReports(DfuBaseService.BROADCAST_PROGRESS, 50);
        assertEquals(2, progress.got.size());
        LocalBroadcastManager.getInstance(app).unregisterReceiver(actions);
    }

    @Test
    public void theDfuAddressIsTheBandAddressPlusOne() throws TGBandException {
        // Only the last byte grows: FF wraps to 00 with no carry into the byte before, and 09
        // becomes 0A in uppercase hex, which checkBluetoothAddress accepts.
        assertEquals("C0:FF:EE:00:01:00", dfuAddressOf("C0:FF:EE:00:01:FF"));
        String dfuAddress = dfuAddressOf("C0:FF:EE:00:00:09");
        assertEquals("C0:FF:EE:00:00:0A", dfuAddress);
        assertTrue(BluetoothAdapter.checkBluetoothAddress(dfuAddress));

        try {
            TGBandDfuUtils.updateWithZip(app, "not a mac", Uri.EMPTY, "fw.", BandDfuService.class);
            fail("an invalid address must be refused");
        } catch (TGBandException expected) {
            assertTrue(expected.getMessage().startsWith("Invalid address"));
        }
    }

    /**
     * Runs a full update for the given band address and reads the address the started service was
     * given.
     */
    private String dfuAddressOf(String bandAddress) throws TGBandException {
        TGBandDfuUtils.updateWithZip(app, bandAddress, Uri.parse("file:///sdcard/fw.zip"), "fw.", BandDfuService.class);
        return shadowOf(app).getNextStartedService().getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
    }

    /** A broadcast of the DFU service about the band in DFU mode. */
    private void serviceReports(String action, int data) {
        // Sends the broadcast as the service would, for the DFU address, with data as a percentage
        // or a PROGRESS constant, then idles so it is delivered.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "C0:FF:EE:00:00:10")
                .putExtra(DfuBaseService.EXTRA_DATA, data));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Records progress as "address percent%" and completion as "address completed"; other
     * callbacks keep the adapter's empty defaults.
     */
    private static class Progress extends DfuProgressListenerAdapter implements TGBandDfuListener {
        final List<String> got = new ArrayList<>();

        @Override
        public void onProgressChanged(String address, int percent, float speed, float avgSpeed, int part, int parts) {
            got.add(address + " " + percent + "%");
        }

        @Override
        public void onDfuCompleted(String address) {
            got.add(address + " completed");
        }
    }

    private static class Actions extends BroadcastReceiver {
        final List<Integer> got = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast without an action extra.
            got.add(intent.getIntExtra(DfuBaseService.EXTRA_ACTION, -1));
        }
    }
}
