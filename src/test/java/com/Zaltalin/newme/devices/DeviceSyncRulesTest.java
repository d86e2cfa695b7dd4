/*
 * Tests the rules and error paths of adding a device by opening each screen straight through its
 * static start method, or the shared helpers, with one prerequisite missing or one answer refused.
 * Each test then follows the next started intent and checks its target class or its error extras
 * ("error_description", "header", "register"), or a screen's own message view. Robolectric's
 * package manager, Bluetooth adapter, secure settings and dialog shadows set the failing
 * condition. Band scans are answered with fake devices, and the band's timeout is reached by
 * moving the clock forward rather than by waiting.
 */
package com.Zaltalin.newme.devices;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.Zaltalin.Common.Devices.Data.DevicesPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitPreferences;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.main.SelectMainDataSourceActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.ConfirmSyncActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncGoogleFitActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncTGBandActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncTGBandFailureActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths of adding a device: the confirm screen, the band's permissions and
 * prerequisites, the band not found or lost, Google Fit refused or empty, and the main source
 * list without a source.
 */
public class DeviceSyncRulesTest extends DevicesTestBase {

    /**
     * Not now and Back each close the confirm screen, and neither starts another screen.
     */
    @Test
    public void notNowAndBackLeaveTheConfirmScreenWithoutSyncing() {
        // "GOOGLE_FIT" and "BAND" are the origins the confirm screen is started with.
        ConfirmSyncActivity notNow = openConfirm("GOOGLE_FIT");
        notNow.findViewById(R.id.btn_ask_for_sync_device_not_sync).performClick();
        assertTrue(notNow.isFinishing());

        ConfirmSyncActivity back = openConfirm("BAND");
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Checked on both screens after both presses, so a late start from either one would fail
        // the test.
        assertNull(shadowOf(notNow).getNextStartedActivity());
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    /**
     * When the system says to explain the permission, the confirm screen shows a dialog, and
     * refusing it leads to the generic failure screen.
     */
    @Test
    public void declinedBandPermissionExplanationShowsThePermissionsError() {
        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        ConfirmSyncActivity confirm = openConfirm("BAND");
        confirm.findViewById(R.id.btn_ask_for_sync_device_choose_device).performClick();

        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's negative button declines the explanation.
        explanation.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent failure = nextStarted(confirm);
        assertEquals(NewMeGenericFailureActivity.class.getName(), failure.getComponent().getClassName());
        // The failure screen receives the permissions error text in its "error_description" extra.
        assertEquals(string(R.string.newme_sync_permissions_error), failure.getStringExtra("error_description"));
    }

    /**
     * Denies the coarse location request eleven times; each of the eleven requests asks for that
     * permission again.
     */
    @Test
    public void aRefusedBandPermissionIsAskedAgainUntilTheEleventhRefusal() {
        ConfirmSyncActivity confirm = openConfirm("BAND");
        confirm.findViewById(R.id.btn_ask_for_sync_device_choose_device).performClick();
        for (int refusal = 1; refusal <= 11; refusal++) {
            assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                    answerPermissions(confirm, PackageManager.PERMISSION_DENIED)[0]);
        }
        // Only after the eleventh refusal does the confirm screen move on, and it moves to the
        // generic failure screen.
        assertEquals(NewMeGenericFailureActivity.class.getName(), nextScreen(confirm));
    }

    @Test
    public void theBandSyncNeedsBluetoothPermissionsAndLowEnergy() {
        // Coarse location alone is granted, so the band sync lacks its Bluetooth permissions and
        // closes with the permissions error.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        SyncTGBandActivity noBluetoothPermission = openBandSync(false).get();
        assertTrue(noBluetoothPermission.isFinishing());
        assertEquals(string(R.string.newme_sync_permissions_error),
                nextStarted(noBluetoothPermission).getStringExtra("error_description"));

        // Once the phone is ready, Bluetooth Low Energy alone is turned off, and the band sync
        // reports the BLE error.
        phoneReadyForTheBand();
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        SyncTGBandActivity noLowEnergy = openBandSync(false).get();
        assertTrue(noLowEnergy.isFinishing());
        assertEquals(string(R.string.newme_sync_ble_error), nextStarted(noLowEnergy).getStringExtra("error_description"));
    }

    /** The pager's background has a layer per page; the pages are tagged 5 (first) to 0. */
    @Test
    public void theSyncScreenShowsTheBackgroundLayerOfThePageInView() {
        phoneReadyForTheBand();
        SyncTGBandActivity sync = openBandSync(false).get();
        // The view pager's background is a LayerDrawable with one layer for each of the six pages.
        LayerDrawable background = (LayerDrawable) sync.findViewById(R.id.lockable_view_pager).getBackground();
        assertEquals(6, background.getNumberOfLayers());
        // Drawable alpha runs from 0 to 255: the layer of page 5, the first page, is fully shown
        // and layer 4 is hidden.
        assertEquals(255, background.getDrawable(5).getAlpha());
        assertEquals(0, background.getDrawable(4).getAlpha());
    }

    @Test
    public void locationOffOpensItsSettingsAndStillOffShowsTheFailure() {
        phoneReadyForTheBand();
        // Location is turned off through the secure setting, so the band sync first opens the
        // system location settings.
        locationMode(Settings.Secure.LOCATION_MODE_OFF);
        SyncTGBandActivity sync = openBandSync(true).get();
        Intent settings = nextStarted(sync);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // The screen is canceled and location is still off, so the band sync gives up and shows
        // the band failure screen.
        shadowOf(sync).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent failure = nextStarted(sync);
        assertEquals(SyncTGBandFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals(string(R.string.newme_sync_enable_location_error), failure.getStringExtra("header"));
        // The register extra follows the flag passed to openBandSync: true here, false in the
        // Bluetooth test below.
        assertTrue(failure.getBooleanExtra("register", false));
        assertTrue(sync.isFinishing());
    }

    @Test
    public void locationTurnedOnInItsSettingsGoesOnToTheScan() {
        phoneReadyForTheBand();
        locationMode(Settings.Secure.LOCATION_MODE_OFF);
        // Same start as the test above, but location is turned on before the settings screen
        // returns.
        SyncTGBandActivity sync = openBandSync(false).get();
        Intent settings = nextStarted(sync);

        locationMode(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // RESULT_CANCELED again, yet the scan starts, so the screen reads the location setting
        // itself rather than the result code.
        shadowOf(sync).receiveResult(settings, Activity.RESULT_CANCELED, null);
        bandScan();
        assertFalse(sync.isFinishing());
    }

    @Test
    public void bluetoothOffIsAskedToBeTurnedOnAndARefusalShowsTheFailure() {
        phoneReadyForTheBand();
        // With Bluetooth disabled, the band sync asks the system to turn it on.
        shadowOf(bluetooth()).setEnabled(false);
        SyncTGBandActivity sync = openBandSync(false).get();
        Intent enable = nextStarted(sync);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        shadowOf(sync).receiveResult(enable, Activity.RESULT_CANCELED, null);
        Intent failure = nextStarted(sync);
        assertEquals(string(R.string.newme_sync_enable_bluetooth_error), failure.getStringExtra("header"));
        // openBandSync(false) here, so the failure's register extra is false.
        assertFalse(failure.getBooleanExtra("register", true));
    }

    @Test
    public void noBandFoundShowsNotFoundAndRetryScansAgain() {
        phoneReadyForTheBand();
        ActivityController<SyncTGBandActivity> sync = openBandSync(true);
        // Only a non-band device answers the scan, so nothing is found.
        bandScan().onLeScan(device("C4:7C:8D:6A:00:03", "Someone's phone"), -30, new byte[0]);
        endBandScan();
        idle();

        // The failure screen shows the not found message, and its positive button retries.
        SyncTGBandFailureActivity failure = open(SyncTGBandFailureActivity.class, nextStarted(sync.get()));
        assertEquals(string(R.string.newme_sync_error_not_found), text(failure, R.id.tv_newme_general_info_header_message));
        failure.findViewById(R.id.btn_newme_general_info_positive_button).performClick();
        Intent retry = nextStarted(failure);
        assertEquals(SyncTGBandActivity.class.getName(), retry.getComponent().getClassName());
        // The retry keeps the register flag the first sync was opened with.
        assertTrue(retry.getBooleanExtra("register_process", false));
        assertTrue(failure.isFinishing());
    }

    @Test
    public void aBandThatDropsTheConnectionOrNeverGetsReadyShowsTheSyncError() {
        phoneReadyForTheBand();
        // An already bonded band, so the sync connects without pairing.
        BluetoothDevice band = device(BAND_ADDRESS, "TGband 1122");
        shadowOf(band).setBondState(BluetoothDevice.BOND_BONDED);
        ActivityController<SyncTGBandActivity> dropped = openBandSync(false);
        bandScan().onLeScan(band, -50, new byte[0]);
        endBandScan();
        idle();
        // Simulates the band disconnecting right after the connection; idle then delivers the
        // callback.
        shadowOf(band).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        assertEquals(string(R.string.newme_sync_error_msg), nextStarted(dropped.get()).getStringExtra("header"));
        // The first screen is destroyed so it cannot start screens during the second run.
        dropped.pause().stop().destroy();

        // Connected but never ready: the sync gives up after 90 seconds.
        ActivityController<SyncTGBandActivity> stalled = openBandSync(false);
        bandScan().onLeScan(band, -50, new byte[0]);
        endBandScan();
        // After 89 seconds nothing has started yet; 2 more, 91 in all, bring the sync error, so
        // the limit lies between 89 and 91 seconds.
        idleFor(89000);
        assertNull(shadowOf(stalled.get()).getNextStartedActivity());
        idleFor(2000);
        assertEquals(string(R.string.newme_sync_error_msg), nextStarted(stalled.get()).getStringExtra("header"));
        stalled.pause().stop().destroy();
    }

    @Test
    public void withoutGoogleAccessGoogleFitShowsTheConnectionError() {
        // Fine location and body sensors are granted but no Google account access, so Google Fit
        // reports a connection error and hides the source list.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BODY_SENSORS);
        SyncGoogleFitActivity sync = openGoogleFitSync();
        idle();
        assertEquals(View.VISIBLE, sync.findViewById(R.id.tv_no_data_msg).getVisibility());
        assertEquals(View.INVISIBLE, sync.findViewById(R.id.lv_data_font).getVisibility());
        assertEquals(string(R.string.txt_google_fit_connection_error), text(sync, R.id.tv_no_data_msg));
    }

    @Test
    public void declinedGoogleFitPermissionExplanationShowsItsMessage() {
        // The Google account is granted, so it is the fine location explanation that stops Google
        // Fit.
        googleAccountGranted();
        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        SyncGoogleFitActivity sync = openGoogleFitSync();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the explanation shows the denied permissions message in the same view that
        // holds the connection error.
        assertEquals(string(R.string.txt_google_fit_denied_permissions), text(sync, R.id.tv_no_data_msg));
    }

    @Test
    public void googleFitWithoutDataShowsNoSources() {
        // Everything is granted but no fitness data is stored, so the sync finds no source app.
        googleFitGranted();
        SyncGoogleFitActivity sync = openGoogleFitSync();
        runStartedServices();
        idleClockUntil("the end of the sync", () -> sync.findViewById(R.id.tv_no_data_msg).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.txt_google_fit_no_data), text(sync, R.id.tv_no_data_msg));
        // With no app to pick, Next stays disabled.
        assertFalse(sync.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void tappingTheChosenAppAgainUnchoosesIt() {
        googleFitGranted();
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 3000);
        SyncGoogleFitActivity sync = openGoogleFitSync();
        runStartedServices();
        ListView apps = sync.findViewById(R.id.lv_data_font);
        idleClockUntil("the source apps", () -> apps.getChildCount() > 0);
        View next = sync.findViewById(R.id.btn_next);

        // The first tap picks the app, shows its check and enables Next; the second tap reverses
        // all three.
        apps.getChildAt(0).performClick();
        idle();
        assertTrue(next.isEnabled());
        assertEquals(View.VISIBLE, apps.getChildAt(0).findViewById(R.id.newme_iv_check).getVisibility());
        apps.getChildAt(0).performClick();
        idle();
        assertFalse(next.isEnabled());
        assertEquals(View.INVISIBLE, apps.getChildAt(0).findViewById(R.id.newme_iv_check).getVisibility());
    }

    @Test
    public void backOnTheGoogleFitScreenTurnsGoogleFitOff() {
        googleFitGranted();
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 3000);
        SyncGoogleFitActivity sync = openGoogleFitSync();
        runStartedServices();
        // Waits for the sync to list the app, at which point Google Fit is marked synchronized.
        idleClockUntil("the source apps", () -> ((ListView) sync.findViewById(R.id.lv_data_font)).getChildCount() > 0);
        assertTrue(GoogleFitPreferences.isSynchronized());

        // Back undoes the sync: Google Fit is no longer synchronized, its available apps are
        // cleared, and the started services then read as two purges.
        sync.onBackPressed();
        assertTrue(sync.isFinishing());
        assertFalse(GoogleFitPreferences.isSynchronized());
        assertTrue(GoogleFitPreferences.getAvailableApps().isEmpty());
        assertEquals(Arrays.asList("SyncGoogleFitService:purge", "SyncGoogleFitService:purge"), runStartedServices());
    }

    @Test
    public void withoutAMainSourceThereIsNothingToChoose() {
        // No main source is stored, so the list holds only an empty header text and the change
        // entry.
        SelectMainDataSourceActivity.start(app());
        SelectMainDataSourceActivity select = open(SelectMainDataSourceActivity.class,
                shadowOf(app()).getNextStartedActivity());
        RecyclerView list = select.findViewById(R.id.rv_newme_data_sources);
        assertEquals(Arrays.asList("", string(R.string.newme_select_main_data_change)), textsUnder(list));

        select.findViewById(R.id.btn_newme_save_main_data_source).performClick();
        // Saving with nothing chosen leaves the main source null and still closes the screen.
        assertNull(DevicesPreferences.getMainDataSource());
        assertTrue(select.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    /** The confirm screen for this origin, as the available devices cards open it. */
    private static ConfirmSyncActivity openConfirm(String origin) {
        // Started from the application context with register false, so the intent is read from the
        // application's started activities.
        ConfirmSyncActivity.start(app(), origin, false);
        return open(ConfirmSyncActivity.class, shadowOf(app()).getNextStartedActivity());
    }

    /** The Google Fit sync screen, as the confirm screen opens it. */
    private static SyncGoogleFitActivity openGoogleFitSync() {
        // Opened with register false, as from the devices tab.
        SyncGoogleFitActivity.start(app(), false);
        return open(SyncGoogleFitActivity.class, shadowOf(app()).getNextStartedActivity());
    }

    private static void googleAccountGranted() {
        GoogleSignIn.grantAccessForTests(ANA);
    }

    /**
     * Writes the system's location mode to the secure settings; the band sync checks it before it
     * scans.
     */
    private static void locationMode(int mode) {
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }
}
