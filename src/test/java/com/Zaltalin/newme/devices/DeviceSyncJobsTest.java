/*
 * Drives the jobs that add a device or choose the main data source through the app's own screens
 * under Robolectric. Each test first stores state: preferences, Realm entries, an installed
 * package, granted permissions or a FakeBand that answers. It then clicks through the screens,
 * reaching each new one from the intent the previous one started. At the end it checks what the
 * app stored in DevicesPreferences, TGBandPreferences, GoogleFitPreferences or Realm, and what the
 * devices tab shows. googleFitSyncedWith is the one local helper; the others come from
 * DevicesTestBase.
 */
package com.Zaltalin.newme.devices;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.Data.DevicesPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitPreferences;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandData;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.WorkerSleepClock;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.main.DevicesFragment;
import com.Zaltalin.newme.devices.main.SelectMainDataSourceActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.ConfirmSyncActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.DevicesPanelActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncGoogleFitActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncSettingsActivity;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncTGBandActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.tgbandkit.FakeBand;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import io.realm.Realm;

import static com.Zaltalin.newme.AppStartTest.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that add a device or choose the main one: the confirm screen, pairing the
 * band, connecting Google Fit, the main data source, the devices panel and the sync settings.
 */
public class DeviceSyncJobsTest extends DevicesTestBase {

    /**
     * Package name of a second Google Fit source app; googleFitSyncedWith installs it with the
     * label "Walker", which the source lists show.
     */
    private static final String WALKER_APP = "com.example.walker";

    @Test
    public void confirmTheBandAndGrantItsPermissions() {
        // Reaching the devices tab from the main screen gives the tab's activity, which starts the
        // confirm screen.
        DevicesFragment tab = openDevicesTab();
        tab.getView().findViewById(R.id.cv_newme_band).performClick();
        ConfirmSyncActivity confirm = open(ConfirmSyncActivity.class, nextStarted(tab.getActivity()));
        assertEquals(string(R.string.newme_question_sync_band), text(confirm, R.id.tv_ask_for_sync_device));
        assertEquals(string(R.string.newme_answer_sync), text(confirm, R.id.btn_ask_for_sync_device_choose_device));

        confirm.findViewById(R.id.btn_ask_for_sync_device_choose_device).performClick();
        // The confirm button requests coarse location, and only that permission; answerPermissions
        // grants it and returns what was asked.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                answerPermissions(confirm, PackageManager.PERMISSION_GRANTED));

        Intent sync = nextStarted(confirm);
        assertEquals(SyncTGBandActivity.class.getName(), sync.getComponent().getClassName());
        // From the devices tab the band sync is not a "register process";
        // replaceTheBandFromSettings shows the opposite value from the settings route.
        assertFalse(sync.getBooleanExtra("register_process", true));
    }

    /**
     * The band is a FakeBand under Robolectric's Bluetooth; WorkerSleepClock lets the band sync's
     * waits take real time on its worker thread while the band answers through the main looper.
     */
    @Test
    @Config(shadows = WorkerSleepClock.class)
    public void pairAndSyncTheNearestBand() {
        // Logs in first; the band's day data later shown on the tab is read for the logged-in
        // account.
        logIn(ANA, ANA_PASSWORD);
        phoneReadyForTheBand();
        FakeBand far = new FakeBand("C4:7C:8D:6A:00:01", "TGband 0001");
        FakeBand near = new FakeBand(BAND_ADDRESS, "TGband 1122");
        // The near band will answer a sync with two entries for today; the tab totals checked at
        // the end are their sums.
        bandAnswersASync(near, bandEntry(daysAgo(0, 9), 1.5f, 2000, 90), bandEntry(daysAgo(0, 10), 0.5f, 700, 30));
        ActivityController<SyncTGBandActivity> sync = openBandSync(false);
        // The third argument of onLeScan is the RSSI, so -50 makes the near band stronger than the
        // far one at -80.
        bandScan().onLeScan(far.device, -80, new byte[0]);
        bandScan().onLeScan(near.device, -50, new byte[0]);
        // The phone has the strongest signal of the three, at -30, so picking the near band shows
        // that non-band devices are left out and not just weaker ones.
        bandScan().onLeScan(device("C4:7C:8D:6A:00:03", "Someone's phone"), -30, new byte[0]);
        endBandScan();

        // The nearest band is unpaired, paired afresh and, once the system says so, connected to.
        near.acceptsBonding();
        // Lets the bonding request posted to the main looper run; only then is the bond state
        // BONDED.
        idle();
        // The bond is in place here, but only the broadcast on the next line lets the sync go on.
        assertEquals(BluetoothDevice.BOND_BONDED, near.device.getBondState());
        near.broadcastBonded();
        // The sync screen goes on to the main screen only after the bonded broadcast and the sync.
        Intent main = nextStarted(sync.get());
        // The far band was never connected to: its gatt stays null.
        assertNull(far.gatt);

        // A successful pairing makes the band the main data source and stores its address as the
        // synchronized one.
        assertEquals(DataSource.buildWearable(BAND_ADDRESS), DevicesPreferences.getMainDataSource());
        assertEquals(BAND_ADDRESS, TGBandPreferences.getSynchronizedAddress());
        NewMeMainActivity mainScreen = open(NewMeMainActivity.class, main);
        DevicesFragment tab = (DevicesFragment) mainScreen.getSupportFragmentManager().findFragmentByTag("tag_frag_devices");
        // The tab's cards fill in asynchronously, so the test waits until any card appears before
        // reading them.
        idleUntil("the band's day", () -> !cards(tab).isEmpty());
        // Totals of the two entries: 90 + 30 = 120 calories, 1.5 + 0.5 = 2 km and 2000 + 700 =
        // 2,700 steps.
        assertEquals(Arrays.asList("120 Calories", "2 Distance km", "2,700 Steps"), cards(tab));
    }

    /**
     * Also checks the order of the Google Fit service calls and that Next stays disabled until an
     * app is picked.
     */
    @Test
    public void connectGoogleFitAndChooseTheSourceApp() {
        googleFitGranted();
        // One day's steps from Google Fit itself, so the sync finds exactly one source app.
        fitSteps(GOOGLE_FIT_APP, daysAgo(0, 8), 3000);
        DevicesFragment tab = openDevicesTab();
        tab.getView().findViewById(R.id.cv_newme_google_fit).performClick();
        ConfirmSyncActivity confirm = open(ConfirmSyncActivity.class, nextStarted(tab.getActivity()));
        assertEquals(string(R.string.newme_question_sync_google_fit), text(confirm, R.id.tv_ask_for_sync_device));
        confirm.findViewById(R.id.btn_ask_for_sync_device_choose_device).performClick();
        SyncGoogleFitActivity sync = open(SyncGoogleFitActivity.class, nextStarted(confirm));

        // Opening the Google Fit sync screen starts its service twice, purge first and then
        // synchronize, in that order.
        assertEquals(Arrays.asList("SyncGoogleFitService:purge", "SyncGoogleFitService:synchronize"),
                runStartedServices());
        ListView apps = sync.findViewById(R.id.lv_data_font);
        idleClockUntil("the source apps", () -> apps.getChildCount() > 0);
        assertEquals(Collections.singletonList("Google Fit"), textsUnder(apps));
        View next = sync.findViewById(R.id.btn_next);
        // Next stays disabled until a source app is picked.
        assertFalse(next.isEnabled());

        apps.getChildAt(0).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Next stores the picked app as the main data source before it opens the main screen.
        assertEquals(DataSource.buildGoogleFitApp(GOOGLE_FIT_APP), DevicesPreferences.getMainDataSource());
        NewMeMainActivity main = open(NewMeMainActivity.class, nextStarted(sync));
        // The main screen opens on the devices tab.
        assertTrue(main.findViewById(R.id.btn_newme_main_tab_devices).isSelected());
    }

    @Test
    public void chooseTheMainDataSource() {
        // Two sources are available and the Google Fit app is the current main source, so the list
        // has a choice to switch.
        googleFitSyncedWith(GOOGLE_FIT_APP, WALKER_APP);
        DevicesPreferences.setMainDataSource(DataSource.buildGoogleFitApp(GOOGLE_FIT_APP));
        DevicesFragment tab = openDevicesTab();
        Toolbar toolbar = tab.getActivity().findViewById(R.id.toolbar_newme_main);
        assertEquals(string(R.string.newme_devices_choose_main_data_source), toolbar.getMenu().getItem(0).getTitle());
        // The toolbar's first menu item opens the main source chooser.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);

        SelectMainDataSourceActivity select = open(SelectMainDataSourceActivity.class, nextStarted(tab.getActivity()));
        RecyclerView list = select.findViewById(R.id.rv_newme_data_sources);
        // Header, the sources sorted, and the button to add another.
        assertEquals(Arrays.asList(string(R.string.newme_select_main_data_sources_header_google), "Walker",
                "Google Fit", string(R.string.newme_select_main_data_change)), textsUnder(list));
        // Child 2 is the Google Fit entry; its check marks the current main source.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.newme_iv_check).getVisibility());

        // Tapping the Walker entry moves the check from Google Fit to Walker; idle lets the list
        // redraw before the checks.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.newme_iv_check).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.newme_iv_check).getVisibility());
        select.findViewById(R.id.btn_newme_save_main_data_source).performClick();
        // Only the save button stores the new choice, and it closes the chooser.
        assertEquals(DataSource.buildGoogleFitApp(WALKER_APP), DevicesPreferences.getMainDataSource());
        assertTrue(select.isFinishing());
    }

    @Test
    @Config(shadows = WorkerSleepClock.class)
    public void replaceTheBandFromSettings() {
        logIn(ANA, ANA_PASSWORD);
        pairedBandIsMainSource();
        // Started from the application context, so the intent is read from the application's
        // started activities rather than an activity's.
        SelectMainDataSourceActivity.start(app());
        SelectMainDataSourceActivity select = open(SelectMainDataSourceActivity.class,
                shadowOf(app()).getNextStartedActivity());
        RecyclerView list = select.findViewById(R.id.rv_newme_data_sources);
        // With the band as the main source, the list is the band header, the band label and the
        // change entry.
        assertEquals(Arrays.asList(string(R.string.newme_select_main_data_sources_header_tgband),
                string(R.string.tgband_label), string(R.string.newme_select_main_data_change)), textsUnder(list));
        // Child 2, the change entry, opens the devices panel.
        list.getChildAt(2).performClick();

        DevicesPanelActivity panel = open(DevicesPanelActivity.class, nextStarted(select));
        panel.findViewById(R.id.cv_newme_band).performClick();
        ConfirmSyncActivity confirm = open(ConfirmSyncActivity.class, nextStarted(panel));
        // Readies permissions and Bluetooth before the confirm button is clicked.
        phoneReadyForTheBand();
        confirm.findViewById(R.id.btn_ask_for_sync_device_choose_device).performClick();

        // The settings route runs the band sync as a "register process".
        Intent syncIntent = nextStarted(confirm);
        // This route sets register_process to true, the opposite of the devices tab route.
        assertTrue(syncIntent.getBooleanExtra("register_process", false));
        // The new band is already bonded, so unlike pairAndSyncTheNearestBand there is no pairing
        // step.
        FakeBand newBand = new FakeBand("C4:7C:8D:6A:00:33", "TGband 0033").bonded();
        bandAnswersASync(newBand);
        SyncTGBandActivity sync = open(SyncTGBandActivity.class, syncIntent);
        bandScan().onLeScan(newBand.device, -60, new byte[0]);
        endBandScan();
        // The new address must replace the one that pairedBandIsMainSource stored.
        idleUntil("the new band synced", () -> "C4:7C:8D:6A:00:33".equals(TGBandPreferences.getSynchronizedAddress()));
        // The sync task stores the address before it ends; the main source is set once it has.
        idleUntil("the new band as the main source",
                () -> DataSource.buildWearable("C4:7C:8D:6A:00:33").equals(DevicesPreferences.getMainDataSource()));
        // As after connecting Google Fit, the sync screen goes on to the devices tab.
        NewMeMainActivity main = open(NewMeMainActivity.class, nextStarted(sync));
        // Same devices-tab landing as after connecting Google Fit.
        assertTrue(main.findViewById(R.id.btn_newme_main_tab_devices).isSelected());
    }

    /**
     * From the band's settings button on the devices tab: a Google Fit app is unpicked, the band is
     * turned off, which purges its data and leaves the tab without it, and on again, which
     * leads to its pairing.
     */
    @Test
    public void turnBandSyncOffAndOnAndUnpickAGoogleFitApp() throws Exception {
        // Sets a nonzero last sync time and a stored band entry so the purge's reset of each can
        // be seen.
        pairedBandIsMainSource();
        TGBandPreferences.setLastSyncTime(1234L);
        storeBandEntry(daysAgo(0, 9), 1f, 1000, 50);
        googleFitSyncedWith(GOOGLE_FIT_APP, WALKER_APP);
        // Walker is a synced app, so its checkbox starts checked.
        GoogleFitPreferences.addSyncedApp(WALKER_APP);
        DevicesFragment tab = openTabWithCards();
        tab.getView().findViewById(R.id.btn_newme_data_source_settings).performClick();
        SyncSettingsActivity settings = open(SyncSettingsActivity.class, nextStarted(tab.getActivity()));
        SwitchCompat band = settings.findViewById(R.id.sw_newme_sync_settings_band);
        assertTrue(band.isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sw_newme_sync_settings_google_fit)).isChecked());
        ViewGroup apps = settings.findViewById(R.id.container_newme_sync_settings_google_fit_sources);
        // Walker is listed before Google Fit here as well.
        assertEquals(Arrays.asList("Walker", "Google Fit"), textsUnder(apps));
        assertTrue(((CheckBox) apps.getChildAt(0)).isChecked());

        // Unchecking the box removes the app from the synced set at once, with no save step.
        apps.getChildAt(0).performClick();
        assertFalse(GoogleFitPreferences.getSyncedApps().contains(WALKER_APP));

        // Clears the services started so far, so only the one started by the switch is seen.
        shadowOf(app()).clearStartedServices();
        band.performClick();
        assertEquals(Collections.singletonList("SyncTGBandService:purge"), runStartedServices());
        assertFalse(TGBandPreferences.isSynchronized());
        // The purge resets the last sync time from 1234 to 0 and deletes every TGBandData row in
        // Realm.
        assertEquals(0L, TGBandPreferences.getLastSyncTime());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(TGBandData.class).findAll().size());
        realm.close();
        // Pausing and resuming the main screen makes the tab reload, which now has no band data
        // and shows the wizard placeholder.
        mainScreen.pause().resume();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_devices_wizard_placeholder).getVisibility());

        // Turning the band back on asks for its permission again; once it is granted, the band
        // sync screen opens.
        band.performClick();
        answerPermissions(settings, PackageManager.PERMISSION_GRANTED);
        assertEquals(SyncTGBandActivity.class.getName(), nextScreen(settings));
    }

    // ------------------------------------------------------------------------------------------

    /** Google Fit was synced and found these apps (the walker app is installed as "Walker"). */
    private static void googleFitSyncedWith(String... apps) {
        // The package manager gives the walker app its label, so the lists show "Walker" and not
        // the package name.
        PackageInfo walker = new PackageInfo();
        walker.packageName = WALKER_APP;
        walker.applicationInfo = new ApplicationInfo();
        walker.applicationInfo.packageName = WALKER_APP;
        walker.applicationInfo.nonLocalizedLabel = "Walker";
        shadowOf(app().getPackageManager()).installPackage(walker);
        // Marks the given apps as available and Google Fit as synchronized, as a finished sync
        // leaves them.
        GoogleFitPreferences.addAvailableApps(new HashSet<>(Arrays.asList(apps)));
        GoogleFitPreferences.setSynchronized(true);
    }
}
