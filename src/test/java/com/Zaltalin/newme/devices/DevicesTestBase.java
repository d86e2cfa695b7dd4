package com.Zaltalin.newme.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.Data.DevicesPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Service.SyncGoogleFitService;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandRealmPersistence;
import com.Zaltalin.Common.Devices.TGBand.Service.SyncTGBandService;
import com.Zaltalin.Common.Devices.TGBand.TGBandClientSingleton;
import com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks.GetHistoricalEntrySyncCallback;
import com.Zaltalin.newme.AppStartTest;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.historical.DevicesGlobalHistoricalActivity;
import com.Zaltalin.newme.devices.main.DevicesFragment;
import com.Zaltalin.newme.devices.sync_devices.Activity.SyncTGBandActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.FakeBand;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.cmd.GetHistoricalEntryCommand;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.InMemoryHistory;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the devices tests: logging in and opening the devices tab, a band's history
 * entries and Google Fit readings as they reach the app, running the sync services the app starts
 * (as Android would), and reading what a screen shows.
 */
public abstract class DevicesTestBase extends NewMeTestBase {

    protected static final String ANA = "ana@newme.test";
    protected static final String ANA_PASSWORD = "ana12345";
    protected static final String BAND_ADDRESS = "C4:7C:8D:6A:11:22";
    protected static final String GOOGLE_FIT_APP = "com.google.android.apps.fitness";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** A screen tall enough for a whole history list to be laid out. */
    protected static final String TALL_SCREEN = "w400dp-h3000dp";

    private static final TimeZone TIME_ZONE = TimeZone.getDefault();

    /** The main screen opened by openDevicesTab. */
    protected static ActivityController<NewMeMainActivity> mainScreen;

    /**
     * The band client, Google sign-in and the Fit history are process-wide (other tests may leave
     * them set): each test starts without them.
     */
    @Before
    public void startWithoutBandOrGoogleAccount() {
        TGBandClientSingleton.injectInstance(null);
        GoogleSignIn.revokeAccessForTests();
        InMemoryHistory.clear();
    }

    /**
     * After each test the app's background work ends and its main screen closes; the band client,
     * Google sign-in, the Fit history and the time zone (which a test may set) are reset.
     */
    @After
    public void resetProcessState() {
        // The app's background tasks finish first, while this test's server and main looper
        // still answer them; an upload left waiting would hold up every later test's tasks.
        waitForBackgroundTasks();
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
        startWithoutBandOrGoogleAccount();
        TimeZone.setDefault(TIME_ZONE);
    }

    /** Waits for the app's background tasks (AsyncTask's serial executor: uploads, band scan and sync). */
    protected static void waitForBackgroundTasks() {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        idleUntil("the app's background tasks", () -> drained.getCount() == 0);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs Ana in, opens the main screen it leads to and taps the devices tab. */
    protected static DevicesFragment openDevicesTab() {
        mainScreen = Robolectric.buildActivity(NewMeMainActivity.class, AppStartTest.logIn(ANA, ANA_PASSWORD)).setup();
        NewMeMainActivity main = mainScreen.get();
        main.findViewById(R.id.btn_newme_main_tab_devices).performClick();
        shadowOf(getMainLooper()).idle();
        return (DevicesFragment) main.getSupportFragmentManager().findFragmentByTag("tag_frag_devices");
    }

    /** Opens the devices tab and waits for the cards of the day it loads. */
    protected static DevicesFragment openTabWithCards() {
        DevicesFragment tab = openDevicesTab();
        idleUntil("the day's cards", () -> !cards(tab).isEmpty());
        return tab;
    }

    /** Google Fit is the main source; opening the tab syncs it (its service run) and shows it. */
    protected static DevicesFragment openTabAfterGoogleFitSync() {
        DevicesPreferences.setMainDataSource(DataSource.buildGoogleFitApp(GOOGLE_FIT_APP));
        DevicesFragment tab = openDevicesTab();
        runStartedServices();
        idleClockUntil("the synced day", () -> !cards(tab).isEmpty());
        return tab;
    }

    /** Taps the card whose subtitle is this and opens the history screen it starts. */
    protected static DevicesGlobalHistoricalActivity openHistoryOf(DevicesFragment tab, String subtitle) {
        RecyclerView cards = tab.getView().findViewById(R.id.rv_newme_data_source_content);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (text(cards.getChildAt(i), R.id.tv_newme_devices_data_subtitle).startsWith(subtitle)) {
                cards.getChildAt(i).performClick();
            }
        }
        DevicesGlobalHistoricalActivity history = open(DevicesGlobalHistoricalActivity.class, nextStarted(tab.getActivity()));
        idle();
        return history;
    }

    /** Taps the row of the list whose label is this. */
    protected static void clickRow(RecyclerView list, String label) {
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(text(row, R.id.newme_tv_label))) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No row " + label + " in " + textsUnder(list));
    }

    /** Leaves the devices tab for the training tab and comes back to it (a new devices tab). */
    protected static DevicesFragment reopenDevicesTab() {
        NewMeMainActivity main = mainScreen.get();
        main.findViewById(R.id.btn_newme_main_tab_training).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.btn_newme_main_tab_devices).performClick();
        shadowOf(getMainLooper()).idle();
        return (DevicesFragment) main.getSupportFragmentManager().findFragmentByTag("tag_frag_devices");
    }

    /** Starts the activity of this intent, as the framework would, and returns it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper for a frame or two, so lists lay out their rows. */
    protected static void idle() {
        idleFor(50);
    }

    /** Idles the main looper, letting the clock run on (for watchers, delays and timeouts). */
    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As NewMeTestBase.idleUntil, letting the clock run on by half a second each round. */
    protected static void idleClockUntil(String what, Callable<Boolean> condition) {
        for (int i = 0; i < 600; i++) {
            try {
                if (condition.call()) {
                    return;
                }
                idleFor(500);
                Thread.sleep(5);
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /**
     * Answers the permission request the activity has open (the system's permission screen) with
     * this result for each permission, as the system delivers it; returns the permissions asked.
     */
    protected static String[] answerPermissions(Activity activity, int result) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            grant(asked);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, results));
        return asked;
    }

    /** Grants the app these runtime permissions. */
    protected static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    // ---------------------------------------------------------------------------- band

    /** The band is the user's main data source, as after pairing it. */
    protected static void pairedBandIsMainSource() {
        TGBandPreferences.setSynchronized(BAND_ADDRESS);
        DevicesPreferences.setMainDataSource(DataSource.buildWearable(BAND_ADDRESS));
    }

    /**
     * Stores one history entry of the band as the band sync does: the band's answer to the history
     * command (bandEntry), read by GetHistoricalEntryCommand into GetHistoricalEntrySyncCallback and
     * saved in the band's Realm store.
     */
    protected static void storeBandEntry(Calendar time, float km, int steps, int kcal) throws Exception {
        GetHistoricalEntrySyncCallback callback = new GetHistoricalEntrySyncCallback(1000);
        new GetHistoricalEntryCommand(100, callback).processResponse(bandEntry(time, km, steps, kcal));
        TGBandRealmPersistence persistence = new TGBandRealmPersistence();
        persistence.saveData(Collections.singletonList(callback.getResult()));
        persistence.destroy();
    }

    /**
     * The band's 26-byte answer to the history command for one entry. The entry also carries the
     * user's data the band keeps (weight 70 kg, age 40, male, step 75 cm) and the activity.
     */
    protected static byte[] bandEntry(Calendar time, float km, int steps, int kcal) {
        byte[] answer = new byte[26];
        System.arraycopy(DataUtils.serializeFloatToFloat32(km), 0, answer, 1, 4);
        System.arraycopy(DataUtils.serializeFloatToFloat32(0f), 0, answer, 5, 4);
        System.arraycopy(DataUtils.serializeIntToUnsignedInt16(steps), 0, answer, 9, 2);
        answer[11] = DataUtils.serializeIntToUnsignedInt8(kcal);
        answer[12] = 70;
        answer[13] = 40;
        answer[14] = 1;
        answer[15] = 75;
        answer[16] = (byte) TGBandConstants.Activity.WALKING;
        System.arraycopy(DataUtils.serializeIntToUnsignedInt16(time.get(Calendar.YEAR)), 0, answer, 17, 2);
        answer[19] = (byte) (time.get(Calendar.MONTH) + 1);
        answer[20] = (byte) time.get(Calendar.DAY_OF_MONTH);
        answer[21] = (byte) time.get(Calendar.HOUR_OF_DAY);
        answer[22] = (byte) time.get(Calendar.MINUTE);
        return answer;
    }

    /** Today (or some days before) at the given hour. */
    protected static Calendar daysAgo(int days, int hour) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_YEAR, -days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /**
     * The phone can sync a band: location and Bluetooth permissions granted, Bluetooth LE,
     * location on and Bluetooth on.
     */
    protected static void phoneReadyForTheBand() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(bluetooth()).setEnabled(true);
    }

    protected static BluetoothAdapter bluetooth() {
        return ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Opens the band sync screen as SyncTGBandActivity.start does. */
    protected static ActivityController<SyncTGBandActivity> openBandSync(boolean registerProcess) {
        SyncTGBandActivity.start(app(), registerProcess);
        return Robolectric.buildActivity(SyncTGBandActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
    }

    /** Waits for the band scan to start and returns its callback, through which bands are seen. */
    protected static BluetoothAdapter.LeScanCallback bandScan() {
        idleUntil("the band scan", () -> !shadowOf(bluetooth()).getLeScanCallbacks().isEmpty());
        return shadowOf(bluetooth()).getSingleLeScanCallback();
    }

    /**
     * Lets the band scan run its 20 seconds, up to and including the step that ends it (and acts on
     * what it found), but no further.
     */
    protected static void endBandScan() {
        while (!shadowOf(bluetooth()).getLeScanCallbacks().isEmpty()) {
            shadowOf(getMainLooper()).runOneTask();
        }
    }

    /**
     * The band answers every step of a band sync (versions, time, the user's profile, which it
     * reads as unset and then takes as the app sends it) and hands over these history entries.
     */
    protected static void bandAnswersASync(FakeBand band, byte[]... entries) {
        band.answer(0x00, 0, 1, 2, 3).answer(0x01, 0, 1, 0, 0).answer(0x02, 0, 3, 4, 5)
                .answer(0x20, 0).answer(0x21, 0)
                .answer(0xD8, 0, 0).answer(0xD1, 0).answer(0xD9, 0, 0).answer(0xD2, 0)
                .answer(0xDA, 0, 0).answer(0xD3, 0).answer(0xDB, 0, 0).answer(0xD4, 0)
                .answer(0xE0, 0, entries.length, 0, 0, 0);
        for (byte[] entry : entries) {
            int[] answer = new int[entry.length];
            for (int i = 0; i < entry.length; i++) {
                answer[i] = entry[i];
            }
            band.answer(0xE1, answer);
        }
        band.answer(0xF0, 0);
    }

    /** A Bluetooth device nearby with this address and name. */
    protected static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = bluetooth().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    // ---------------------------------------------------------------------------- Google Fit

    /** Ana's Google account has granted Google Fit, and the app holds its runtime permissions. */
    protected static void googleFitGranted() {
        GoogleSignIn.grantAccessForTests(ANA);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BODY_SENSORS);
    }

    /** An app recorded steps into Google Fit over the hour starting at this time. */
    protected static void fitSteps(String app, Calendar from, int steps) {
        DataPoint point = new DataPoint(DataType.TYPE_STEP_COUNT_DELTA,
                new com.google.android.gms.fitness.data.DataSource(app))
                .setTimeInterval(from.getTimeInMillis(), from.getTimeInMillis() + TimeUnit.HOURS.toMillis(1),
                        TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_STEPS).setInt(steps);
        InMemoryHistory.add(point);
    }

    /** An app recorded a heart rate reading into Google Fit at this time. */
    protected static void fitHeartRate(String app, Calendar at, float bpm) {
        DataPoint point = new DataPoint(DataType.TYPE_HEART_RATE_BPM,
                new com.google.android.gms.fitness.data.DataSource(app))
                .setTimestamp(at.getTimeInMillis(), TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_BPM).setFloat(bpm);
        InMemoryHistory.add(point);
    }

    /** An app recorded a sleep segment (activity 109 light, 110 deep) into Google Fit. */
    protected static void fitSleep(String app, int activity, Calendar from, long millis) {
        DataPoint point = new DataPoint(DataType.TYPE_ACTIVITY_SEGMENT,
                new com.google.android.gms.fitness.data.DataSource(app))
                .setTimeInterval(from.getTimeInMillis(), from.getTimeInMillis() + millis, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_ACTIVITY).setInt(activity);
        InMemoryHistory.add(point);
    }

    // ---------------------------------------------------------------------------- services

    /**
     * Runs, in order, the sync services the app has started so far (Android runs an IntentService's
     * intents one after another on its worker thread), and waits until each has handled its
     * intent. Returns the actions run.
     */
    protected static List<String> runStartedServices() {
        List<String> actions = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(SyncGoogleFitService.class.getName())) {
                run(Robolectric.buildService(SyncGoogleFitService.class, intent));
            } else if (name.equals(SyncTGBandService.class.getName())) {
                run(Robolectric.buildService(SyncTGBandService.class, intent));
            } else {
                continue;
            }
            actions.add(name.substring(name.lastIndexOf('.') + 1) + ":" + intent.getAction());
        }
        return actions;
    }

    private static void run(ServiceController<? extends IntentService> controller) {
        IntentService service = controller.create().startCommand(0, 1).get();
        idleUntil("the service to handle its intent", () -> shadowOf(service).getStopSelfId() == 1);
        controller.destroy();
    }

    // ---------------------------------------------------------------------------- screens

    /** The texts of the cards of the devices tab, e.g. "1,234 Steps". */
    protected static List<String> cards(DevicesFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.rv_newme_data_source_content);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            cards.add(text(card, R.id.tv_newme_devices_data_title) + " " + text(card, R.id.tv_newme_devices_data_subtitle));
        }
        return cards;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    /** Waits (letting the clock run, for sync watchers) until a snackbar shows; returns its text. */
    protected static String snackbarOf(View anyView) {
        String[] shown = new String[1];
        idleClockUntil("a snackbar", () -> {
            TextView snackbar = anyView.getRootView().findViewById(android.support.design.R.id.snackbar_text);
            shown[0] = snackbar == null ? null : snackbar.getText().toString();
            return shown[0] != null;
        });
        return shown[0];
    }

    /** All the texts shown under this view, depth first. */
    protected static List<String> textsUnder(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(textsUnder(group.getChildAt(i)));
            }
        }
        return texts;
    }

    protected static String string(int id, Object... args) {
        return app().getString(id, args);
    }

    /** Waits for the activity to start another one and returns that intent's class name. */
    protected static String nextScreen(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }
}
