package com.Zaltalin.Common;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.TGBandClientSingleton;
import com.Zaltalin.newme.BuildConfig;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.tgbandkit.BondStateReceiver;
import com.Zaltalin.tgbandkit.FakeBand;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.crashlytics.android.Crashlytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NewMeApp.onCreate, which Robolectric runs from the manifest before each test, sets up the
 * app-wide services; it starts the band client only when a band was synchronized before.
 */
public class NewMeAppStartTest extends NewMeTestBase {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void dropBandClient() {
        // The band client is shared, so it is cleared after each test to keep it from leaking into
        // the next.
        TGBandClientSingleton.injectInstance(null);
    }

    @Test
    public void initialiseTheAppAtProcessStart() {
        // Robolectric has already run onCreate, so these statics are set before the test body
        // starts.
        assertSame(app, NewMeApp.INSTANCE);
        assertSame(app.getApplicationContext(), NewMeApp.CONTEXT);
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());

        // Crash reports are on in this (release) build and receive reported exceptions.
        Crashlytics crashlytics = Crashlytics.getInstance();
        assertNotNull(crashlytics);
        assertEquals(BuildConfig.DEBUG, crashlytics.getCore().isDisabled());
        IllegalStateException problem = new IllegalStateException("reported");
        NewMeApp.INSTANCE.reportException(problem);
        assertTrue(crashlytics.getCore().getLoggedExceptions().contains(problem));

        // No band was synchronized, so no band client listens for pairing.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, bondReceivers());
    }

    @Test
    public void startsTheBandClientWhenABandWasSynchronized() {
        FakeBand band = new FakeBand().bonded();
        // Must be recorded before onCreate runs again, since the start-up check reads it then.
        TGBandPreferences.setSynchronized(FakeBand.ADDRESS);

        // The next process start.
        app.onCreate();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, bondReceivers());
        // Exactly one connection to the band was opened at start-up.
        assertEquals(1, shadowOf(band.device).getBluetoothGatts().size());
        // getInstance returns the already started client; the connection count is checked again
        // afterwards.
        TGBandClient client = TGBandClientSingleton.getInstance();
        assertTrue(client.isReady());
        // The ready client is the one shared from then on.
        assertEquals(1, shadowOf(band.device).getBluetoothGatts().size());
    }

    /**
     * Counts only BondStateReceiver registrations and ignores the app's other receivers.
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
}
