/*
 * Drives one band over GATT, from bonding through connection to the exchange of command bytes.
 * start() registers the bond receiver and calls startGatt, which bonds first if needed and then
 * connects. GattCallback then discovers the band's service, enables notifications on the RX
 * characteristic, and marks the client ready once that descriptor write completes. Request methods
 * only add commands to commandQueue. processCommand writes a command's bytes to TX only while
 * ready, and each RX notification is handed to the queue's current command. Most state changes and
 * listener calls are posted to the main looper, and the started flag makes late events do nothing
 * after stop or disconnect.
 */
package com.Zaltalin.tgbandkit;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.Zaltalin.tgbandkit.cmd.Command;
import com.Zaltalin.tgbandkit.cmd.GetActivityCommand;
import com.Zaltalin.tgbandkit.cmd.GetBatteryChargeCommand;
import com.Zaltalin.tgbandkit.cmd.GetBatteryStatusCommand;
import com.Zaltalin.tgbandkit.cmd.GetCaloriesCommand;
import com.Zaltalin.tgbandkit.cmd.GetDistanceCommand;
import com.Zaltalin.tgbandkit.cmd.GetEntriesSizeCommand;
import com.Zaltalin.tgbandkit.cmd.GetGoalCommand;
import com.Zaltalin.tgbandkit.cmd.GetHeartRateCommand;
import com.Zaltalin.tgbandkit.cmd.GetHistoricalEntryCommand;
import com.Zaltalin.tgbandkit.cmd.GetSleepFlagCommand;
import com.Zaltalin.tgbandkit.cmd.GetStepsCommand;
import com.Zaltalin.tgbandkit.cmd.GetUserFeatureCommand;
import com.Zaltalin.tgbandkit.cmd.GetVO2Command;
import com.Zaltalin.tgbandkit.cmd.GetVersionCommand;
import com.Zaltalin.tgbandkit.cmd.GetWorkoutEntryCommand;
import com.Zaltalin.tgbandkit.cmd.PowerOffCommand;
import com.Zaltalin.tgbandkit.cmd.ResetCommand;
import com.Zaltalin.tgbandkit.cmd.SetGoalCommand;
import com.Zaltalin.tgbandkit.cmd.SetTimeOffsetCommand;
import com.Zaltalin.tgbandkit.cmd.SetTimeUTCCommand;
import com.Zaltalin.tgbandkit.cmd.SetUserFeatureCommand;
import com.Zaltalin.tgbandkit.cmd.SetVO2Command;
import com.Zaltalin.tgbandkit.cmd.SynchronizeCommand;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class TGBandClientImpl implements TGBandClient, CommandQueue.Processor,BondStateReceiver.Callback {

    private static final String TAG = TGBandClientImpl.class.getSimpleName();

    /**
     * No-op listener used whenever none is set, so listener calls never need a null check.
     */
    private static final TGBandClientListener NULL_LISTENER = new TGBandClientListener() {
        @Override
        public void onDisconnected() {}
        @Override
        public void onConnected() { }
        @Override
        public void onDiscoveringServices() { }
        @Override
        public void onDiscoverServicesError() { }
        @Override
        public void onClientReady(TGBandClient client) { }
        @Override
        public void onBondingOngoing() { }
        @Override
        public void onBondingError() { }
        @Override
        public void onBondingSuccess() { }
    };

    private final Context context ;
    private final BluetoothDevice device;
    private final Handler mainHandler;
    private final BondStateReceiver receiver;
    /**
     * True from start() until stop(), a disconnect or a failed bond request. Posted tasks check it
     * so that events arriving after shutdown do nothing.
     */
    private final AtomicBoolean started;
    /**
     * Becomes true only after the RX notification descriptor write completes. processCommand drops
     * commands while it is false.
     */
    private final AtomicBoolean isReady;
    private TGBandClientListener listener = NULL_LISTENER;

    /**
     * Called through BondStateReceiver.Callback. It resumes the connection only if start() is
     * still in effect, so a bond finishing after stop() does not reconnect.
     */
    @Override
    public void onBondedState() {
        if(started.get()) {
            startGatt();
        }
    }

    /**
     * These three fields are set while connecting and set back to null together by closeGatt.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic txCharacteristic;
    private BluetoothGattCharacteristic rxCharacteristic;
    private final GattCallback gattCallback;

    /**
     * The queue gets this instance as its Processor, which ties it to processCommand.
     */
    private final CommandQueue commandQueue = new CommandQueue(this);

    TGBandClientImpl(Context context, BluetoothDevice device) {
        this.device = device;
        this.gattCallback = new GattCallback();
        this.context = context;
        this.isReady = new AtomicBoolean(false);
        this.started = new AtomicBoolean(false);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.receiver = new BondStateReceiver(device,this);
    }

    /**
     * GATT events arrive on a binder thread, so each handler below posts its listener and state
     * work to mainHandler.
     */
    private class GattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Ignores connection events that were posted before stop() or before an
                    // earlier disconnect was handled.
                    if(!started.get()) return;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {

                        listener.onConnected();
                        // Services are discovered again on every connection. If the request cannot
                        // even be issued, the client stays not ready and the connection stays
                        // open.
                        if(bluetoothGatt.discoverServices()) {
                            listener.onDiscoveringServices(); //inform state
                        } else {
                            listener.onDiscoverServicesError();
                            isReady.set(false);
                        }

                    } else {

                        // Every state other than connected is treated as a disconnect. The GATT is
                        // closed and started is cleared, so a later start() goes through bonding
                        // and connection again.
                        closeGatt();

                        isReady.set(false);
                        started.set(false);
                        listener.onDisconnected();

                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Runs directly on the callback thread. Only the failure report is posted.
            boolean success = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {

                BluetoothGattService service = bluetoothGatt.getService(
                        TGBandConstants.SERVICE_UUID);
                if (service != null) {

                    txCharacteristic = service.getCharacteristic(
                            TGBandConstants.CHARACTERISTIC_TX);
                    rxCharacteristic = service.getCharacteristic(
                            TGBandConstants.CHARACTERISTIC_RX);
                    // Enabling notifications locally is not enough, and the band is told to send
                    // them by the descriptor write below.
                    bluetoothGatt.setCharacteristicNotification(rxCharacteristic, true);
                    //write descriptor
                    BluetoothGattDescriptor descriptor = null;
                    if (rxCharacteristic != null) {
                        descriptor =
                                rxCharacteristic.getDescriptor(
                                        TGBandConstants.NOTIF_DESCRIPTOR_RX);
                    }
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        bluetoothGatt.writeDescriptor(descriptor);

                        // Success here only means the descriptor write was issued. Readiness comes
                        // later, in onDescriptorWrite.
                        success = true;
                    }
                }

            }
            if(!success) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!started.get()) return;
                        listener.onDiscoverServicesError();
                        isReady.set(false);
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      final BluetoothGattDescriptor descriptor,
                                      int status)
        {
            // Only the RX notification descriptor matters. Readiness is set without checking
            // status.
            if(descriptor.getUuid().equals(TGBandConstants.NOTIF_DESCRIPTOR_RX)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isReady must be set before demandCommand, because processCommand ignores
                        // commands while it is false.
                        isReady.set(true);
                        commandQueue.demandCommand();
                        listener.onClientReady(TGBandClientImpl.this);
                    }
                });
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if(TGBandConstants.CHARACTERISTIC_RX
                    .equals(characteristic.getUuid()))
            {
                // The value is read on the callback thread so the posted task works on this
                // notification's bytes.
                final byte[] response = characteristic.getValue();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        processResponse(response);
                    }
                });
            }
        }


    }

    /**
     * Runs on the main thread. A bonded device connects at once. A device already bonding just
     * waits for onBondedState. Otherwise bonding is requested, and a later onBondedState call
     * reruns this method.
     */
    private void startGatt() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                int currentBondState = device.getBondState();

                if(BluetoothDevice.BOND_BONDED == currentBondState) {

                    listener.onBondingSuccess();

                    // autoConnect is true only on API 19 and below and false on newer versions.
                    boolean autoconnect = Build.VERSION.SDK_INT <= 19;
                    bluetoothGatt = device.connectGatt(context, autoconnect, gattCallback);

                } else if(BluetoothDevice.BOND_BONDING == currentBondState) {

                    listener.onBondingOngoing();

                } else if((Build.VERSION.SDK_INT < 19) || !device.createBond()) {

                    // createBond is public only from API 19, and the version check short-circuits
                    // before calling it. Failing here clears started, so a later start() can try
                    // again.
                    started.set(false);
                    listener.onBondingError();
                } else {

                    listener.onBondingOngoing();

                }
            }
        });
    }

    /**
     * disconnect and close are wrapped separately so a failure in one still lets the other run.
     * The check also makes repeated calls harmless.
     */
    private void closeGatt() {
        if(bluetoothGatt != null) {
            try { bluetoothGatt.disconnect(); } catch (Exception ignore) { }
            try { bluetoothGatt.close(); } catch (Exception ignore) { }
            bluetoothGatt = null;
            txCharacteristic = null;
            rxCharacteristic = null;
        }
    }

    @Override
    public boolean isReady() {
        return isReady.get();
    }

    @Override
    public void start() {
        // getAndSet lets only the first call register the receiver and start connecting. Later
        // calls do nothing until started is cleared.
        if(!started.getAndSet(true)) {
            context.registerReceiver(receiver, receiver.getIntentFilter());
            startGatt();
        }
    }

    @Override
    public void unpairDevice() {
        try {
            // removeBond is not public BluetoothDevice API, so it is found by reflection. Any
            // failure is only logged.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) { Log.e(TAG, e.getMessage()); }
    }

    @Override
    public void stop() {
        // The listener is not told about the disconnect, and any connection event posted later
        // returns early because started is false.
        closeGatt();

        isReady.set(false);
        started.set(false);
        commandQueue.clear();

        // Unregistering a receiver that is not registered throws, which happens when stop() runs
        // twice or without start().
        try {context.unregisterReceiver(receiver);} catch (Exception ignore){}

    }

    @Override
    public void setListener(TGBandClientListener listener) {
        // Passing null restores the no-op listener.
        this.listener = listener != null ? listener : NULL_LISTENER;
    }

    @Override
    public void getProtocolVersion(GetVersionCallback callback) {
        // Like every request method below, this only adds a command at the default priority.
        // Nothing reaches the band until processCommand runs while the client is ready.
        commandQueue.add(new GetVersionCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_PROTOCOL_VERSION,callback));
    }

    @Override
    public void getBootloaderVersion(GetVersionCallback callback) {
        commandQueue.add(new GetVersionCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_BOOTLOADER_VERSION,callback));
    }

    @Override
    public void getApplicationVersion(GetVersionCallback callback) {
        commandQueue.add(new GetVersionCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_APPLICATION_VERSION,callback));
    }

    @Override
    public void getActivity(GetActivityCallback callback) {
        commandQueue.add(
                new GetActivityCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getDaySteps(GetDayStepsCallback callback) {
        commandQueue.add(
                new GetStepsCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getCalories(GetCaloriesCallback callback) {
        commandQueue.add(
                new GetCaloriesCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getDistance(GetDistanceCallback callback) {
        commandQueue.add(
                new GetDistanceCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getSleepFlag(GetSleepFlagCallback callback) {
        commandQueue.add(
                new GetSleepFlagCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getCurrentHeartRate(GetHeartRateCallback callback) {
        // The current, maximum, minimum and average heart-rate requests share GetHeartRateCommand
        // and differ only in the opcode constant.
        commandQueue.add(new GetHeartRateCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_HEART_RATE,callback));
    }

    @Override
    public void getMaxHeartRate(GetHeartRateCallback callback) {
        commandQueue.add(new GetHeartRateCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_MAX_HEART_RATE,callback));
    }

    @Override
    public void getMinHeartRate(GetHeartRateCallback callback) {
        commandQueue.add(new GetHeartRateCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_MIN_HEART_RATE,callback));
    }

    @Override
    public void getAverageHeartRate(GetHeartRateCallback callback) {
        commandQueue.add(new GetHeartRateCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_AVG_HEART_RATE,callback));
    }

    @Override
    public void setTimeUTC(Date date, SetTimeUTCCallback callback) {
        commandQueue.add(
                new SetTimeUTCCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,date,callback));
    }

    @Override
    public void setTimeOffset(short offset, SetTimeOffsetCallback callback) {
        commandQueue.add(
                new SetTimeOffsetCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,offset,callback));
    }

    @Override
    public void getBatteryStatus(GetBatteryStatusCallback callback) {
        commandQueue.add(
                new GetBatteryStatusCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getBatteryCharge(GetBatteryChargeCallback callback) {
        commandQueue.add(
                new GetBatteryChargeCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void setGoal(TGBandGoal goal, SetUserFeatureCallback callback) {
        commandQueue.add(
                new SetGoalCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,goal,callback));
    }

    @Override
    public void setAge(int age, SetUserFeatureCallback callback) {
        // The age, gender, height, weight and heart-rate limit setters share
        // SetUserFeatureCommand, which sends the given int with its opcode.
        commandQueue.add(
                new SetUserFeatureCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,
                        TGBandConstants.CMD_SET_AGE,age,callback));
    }

    @Override
    public void setGender(int gender, SetUserFeatureCallback callback) {
        commandQueue.add(new SetUserFeatureCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,
                        TGBandConstants.CMD_SET_GENDER,gender,callback));
    }

    @Override
    public void setHeight(int height, SetUserFeatureCallback callback) {
        commandQueue.add(new SetUserFeatureCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,
                        TGBandConstants.CMD_SET_HEIGHT,height,callback));
    }

    @Override
    public void setWeight(int weight, SetUserFeatureCallback callback) {
        commandQueue.add(new SetUserFeatureCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,
                        TGBandConstants.CMD_SET_WEIGHT,weight,callback));
    }

    @Override
    public void setVO2(float vo2, SetUserFeatureCallback callback) {
        commandQueue.add(
                new SetVO2Command(TGBandConstants.CMD_DEFAULT_PRIORITY,vo2,callback));
    }

    @Override
    public void setUserMinHeartRate(int minHeart, SetUserFeatureCallback callback) {
        commandQueue.add(new SetUserFeatureCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,
                        TGBandConstants.CMD_SET_USER_MIN_HR,minHeart,callback));
    }

    @Override
    public void setUserMaxHeartRate(int maxHeart, SetUserFeatureCallback callback) {
        commandQueue.add(new SetUserFeatureCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,
                        TGBandConstants.CMD_SET_USER_MAX_HR,maxHeart,callback));
    }

    @Override
    public void getAge(GetUserFeatureCallback callback) {
        commandQueue.add(new GetUserFeatureCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_AGE,callback));
    }

    @Override
    public void getGender(GetUserFeatureCallback callback) {
        commandQueue.add(new GetUserFeatureCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_GENDER,callback));
    }

    @Override
    public void getHeight(GetUserFeatureCallback callback) {
        commandQueue.add(new GetUserFeatureCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_HEIGHT,callback));
    }

    @Override
    public void getWeight(GetUserFeatureCallback callback) {
        commandQueue.add(new GetUserFeatureCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_WEIGHT,callback));
    }

    @Override
    public void getVO2(GetVO2Callback callback) {
        commandQueue.add(
                new GetVO2Command(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getUserMinHeartRate(GetUserFeatureCallback callback) {
        commandQueue.add(new GetUserFeatureCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_USER_MIN_HR,callback));
    }

    @Override
    public void getUserMaxHeartRate(GetUserFeatureCallback callback) {
        commandQueue.add(new GetUserFeatureCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_USER_MAX_HR,callback));
    }

    @Override
    public void getGoal(GetUserGoalCallback callback) {
        commandQueue.add(
                new GetGoalCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getHistoricalSize(GetEntriesSizeCallback callback) {
        // Historical and workout entry counts share GetEntriesSizeCommand and differ only in
        // opcode.
        commandQueue.add(new GetEntriesSizeCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_NUMBER_HISTORICAL_ENTRIES,callback));
    }

    @Override
    public void getHistoricalEntry(GetHistoricalEntryCallback callback) {
        commandQueue.add(
                new GetHistoricalEntryCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void getWorkoutEntriesSize(GetEntriesSizeCallback callback) {
        commandQueue.add(new GetEntriesSizeCommand(
                TGBandConstants.CMD_DEFAULT_PRIORITY,TGBandConstants.CMD_GET_NUMBER_WORKOUT_ENTRIES,callback));
    }

    @Override
    public void getWorkoutEntry(GetWorkoutEntryCallback callback) {
        commandQueue.add(
                new GetWorkoutEntryCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void reset(@Nullable ResetCallback callback) {
        // A null callback is allowed here.
        commandQueue.add(
                new ResetCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void powerOff(PowerOffCallback callback) {
        commandQueue.add(
                new PowerOffCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void setSynchronizeFlag(SynchronizeFlagCallback callback) {
        commandQueue.add(
                new SynchronizeCommand(TGBandConstants.CMD_DEFAULT_PRIORITY,callback));
    }

    @Override
    public void processCommand(Command command) {
        // Processor callback for the queue. It writes the command's bytes to TX, and a null
        // command or a not-ready client writes nothing.
        if (command != null && isReady.get()) {
            txCharacteristic.setValue(command.toBytes());
            bluetoothGatt.writeCharacteristic(txCharacteristic);
        }
    }

    private void processResponse(byte[] response) {
        // Responses are matched to commands only by order, so the queue's current command receives
        // every RX notification, and processFinished follows its handling.
        Command command = commandQueue.getCommand();
        if(command != null) {
            command.processResponse(response);
            commandQueue.processFinished();
        } else {
            Log.e(TAG, "Fatal error: received response with no ongoing command" +
                            " in the queue to process it. Response: " +response);
        }

    }

}
