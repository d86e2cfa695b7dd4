/*
 * Collects the fixed values for talking to the band over Bluetooth LE: service and characteristic
 * UUIDs, the byte order for data, the advertised names, one-byte command codes, goal type codes
 * and a default priority. It also defines four int enumerations as IntDef annotations (battery,
 * activity, workout, gender), each with UNKNOWN = -1. Each enumeration has a parse method that
 * turns a raw int into one of its listed values. The class holds no state and cannot be
 * instantiated, so every member is reached statically.
 */
package com.Zaltalin.tgbandkit;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteOrder;
import java.util.UUID;

@SuppressWarnings("unused")
public class TGBandConstants {
    public static final int PAYLOAD_SIZE = 9;
    //UUID`s
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CHARACTERISTIC_TX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CHARACTERISTIC_RX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIF_DESCRIPTOR_RX = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //BLE`s def
    public static final ByteOrder DATA_BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;
    //Device devName
    public static final String DFU_MODE_DEVICE_NAME = "DfuTarg";
    public static final String DEVICE_NAME = "TGband";
    //Commands
    public static final byte CMD_SYNCHRONIZE = (byte) 0xF0;
    public static final byte CMD_RESET = (byte) 0xA1;
    public static final byte CMD_POWER_OFF = (byte) 0xA2;
    public static final byte CMD_GET_BOOTLOADER_VERSION = (byte) 0x01;
    public static final byte CMD_GET_PROTOCOL_VERSION = (byte) 0x00;
    public static final byte CMD_GET_APPLICATION_VERSION = (byte) 0x02;
    public static final byte CMD_GET_BATTERY_STATUS = (byte) 0xB0;
    public static final byte CMD_GET_BATTERY_CHARGE = (byte) 0xB1;
    public static final byte CMD_SET_TIME = (byte) 0x20;
    public static final byte CMD_SET_TIME_ZONE = (byte) 0x21;
    public static final byte CMD_GET_ACTIVITY = (byte) 0x10;
    public static final byte CMD_GET_STEPS = (byte) 0x11;
    public static final byte CMD_GET_CALORIES = (byte) 0x12;
    public static final byte CMD_GET_DISTANCE = (byte) 0x13;
    public static final byte CMD_GET_HEART_RATE = (byte) 0x16;
    public static final byte CMD_GET_MAX_HEART_RATE = (byte) 0x17;
    public static final byte CMD_GET_MIN_HEART_RATE = (byte) 0x18;
    public static final byte CMD_GET_AVG_HEART_RATE = (byte) 0x19;
    public static final byte CMD_GET_SLEEP = (byte) 0x15;
    /**
     * Profile fields come in set/get pairs whose get code is the set code plus 7, for example
     * gender 0xD2 and 0xD9 or age 0xD1 and 0xD8. The goal pair 0xD0 and 0xDF does not follow this
     * step.
     */
    public static final byte CMD_SET_GENDER = (byte) 0xD2;
    public static final byte CMD_GET_GENDER = (byte) 0xD9;
    public static final byte CMD_SET_HEIGHT = (byte) 0xD3;
    public static final byte CMD_GET_HEIGHT = (byte) 0xDA;
    public static final byte CMD_SET_AGE = (byte) 0xD1;
    public static final byte CMD_GET_AGE = (byte) 0xD8;
    public static final byte CMD_SET_VO2 = (byte) 0xD5;
    public static final byte CMD_GET_VO2 = (byte) 0xDC;
    public static final byte CMD_SET_WEIGHT = (byte) 0xD4;
    public static final byte CMD_GET_WEIGHT = (byte) 0xDB;
    public static final byte CMD_SET_USER_MAX_HR = (byte) 0xD6;
    public static final byte CMD_GET_USER_MAX_HR = (byte) 0xDD;
    public static final byte CMD_SET_USER_MIN_HR = (byte) 0xD7;
    public static final byte CMD_GET_USER_MIN_HR = (byte) 0xDE;
    public static final byte CMD_SET_GOAL = (byte) 0xD0;
    public static final byte CMD_GET_GOAL = (byte) 0xDF;
    public static final byte CMD_GET_NUMBER_HISTORICAL_ENTRIES = (byte) 0xE0;
    public static final byte CMD_GET_HISTORICAL_ENTRY = (byte) 0xE1;
    public static final byte CMD_GET_NUMBER_WORKOUT_ENTRIES = (byte) 0xE2;
    public static final byte CMD_GET_WORKOUT_ENTRY = (byte) 0xE3;
    //Goal types
    public static final byte GOAL_TYPE_CALORIES = 0x00;
    public static final byte GOAL_TYPE_DISTANCE = 0x01;
    public static final byte GOAL_TYPE_STEPS = 0x02;
    //Priorities
    public static final int CMD_DEFAULT_PRIORITY = 100;

    /**
     * The private constructor stops instantiation, since the class only offers static members.
     */
    private TGBandConstants() {
    }

    /**
     * Returns the input unchanged when it equals a listed Activity value and UNKNOWN otherwise.
     * For example, 5 gives WALKING (5), while 9 or -7 give -1, so callers can switch on the result
     * knowing it lies in the Activity set.
     */
    public static int parseActivity(int activityState) {
        switch (activityState) {
            case Activity.BIKING:
                return Activity.BIKING;
            case Activity.FAST_WALKING:
                return Activity.FAST_WALKING;
            case Activity.JOGGING:
                return Activity.JOGGING;
            case Activity.LYING:
                return Activity.LYING;
            case Activity.NO_ACTIVITY:
                return Activity.NO_ACTIVITY;
            case Activity.SIT:
                return Activity.SIT;
            case Activity.STANDING:
                return Activity.STANDING;
            case Activity.STATIONARY:
                return Activity.STATIONARY;
            case Activity.WALKING:
                return Activity.WALKING;
            default:
                return Activity.UNKNOWN;
        }
    }

    /**
     * Applies the same normalisation to workout types: 0 to 3 pass through, and anything else,
     * such as 4, becomes UNKNOWN (-1).
     */
    public static int parseWorkout(int workoutType) {
        switch (workoutType) {
            case Workout.RUN:
                return Workout.RUN;
            case Workout.WEIGHT:
                return Workout.WEIGHT;
            case Workout.BIKE:
                return Workout.BIKE;
            case Workout.ACTIVATE:
                return Workout.ACTIVATE;
            default:
                return Workout.UNKNOWN;
        }
    }

    /**
     * Battery values 1 to 3 pass through. Zero and every other value map to UNKNOWN (-1).
     */
    public static int parseBatteryStatus(int status) {
        switch (status) {
            case Battery.CHARGED:
                return Battery.CHARGED;
            case Battery.DISCHARGING:
                return Battery.DISCHARGING;
            case Battery.CHARGING:
                return Battery.CHARGING;
            default:
                return Battery.UNKNOWN;
        }
    }

    /**
     * Only 0 and 1 are kept; any other gender code falls to the default branch and yields UNKNOWN.
     */
    public static int parseGender(int gender) {
        switch (gender) {
            case Gender.MALE:
                return Gender.MALE;
            case Gender.FEMALE:
                return Gender.FEMALE;
            default:
                return Gender.UNKNOWN;
        }
    }

    /**
     * With SOURCE retention these annotations only guide compile-time lint checks on int
     * parameters and returns. At runtime the values are plain ints, and nothing stops an unlisted
     * number from being passed.
     */
    @IntDef({Battery.UNKNOWN, Battery.DISCHARGING, Battery.CHARGING, Battery.CHARGED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Battery {
        int UNKNOWN = -1;
        int DISCHARGING = 1;
        int CHARGING = 2;
        int CHARGED = 3;
    }

    /**
     * This IntDef list and the switch in parseActivity must be kept in step: a constant added here
     * but not there is parsed as UNKNOWN.
     */
    @IntDef({Activity.UNKNOWN, Activity.NO_ACTIVITY, Activity.STATIONARY, Activity.STANDING, Activity.SIT,
            Activity.LYING, Activity.WALKING, Activity.FAST_WALKING, Activity.JOGGING, Activity.BIKING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Activity {
        int UNKNOWN = -1;
        int NO_ACTIVITY = 0; // not worn / on Charger
        int STATIONARY = 1; // worn and not moving
        int STANDING = 2; // standby
        int SIT = 3; // seated
        int LYING = 4; // on side
        int WALKING = 5; // less than AppConstants.FAST_STEPS/5sec
        int FAST_WALKING = 6; // more than AppConstants.FAST_STEPS/5sec
        int JOGGING = 7; // more than AppConstants.FAST_STEPS*2/5sec
        int BIKING = 8; // higher cadence threshold
    }

    @IntDef({Workout.UNKNOWN, Workout.RUN, Workout.WEIGHT, Workout.BIKE, Workout.ACTIVATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Workout {
        int UNKNOWN = -1;

        int RUN = 0x00;
        int WEIGHT = 0x01;
        int BIKE = 0x02;
        int ACTIVATE = 0x03;
    }

    @IntDef({Gender.UNKNOWN, Gender.MALE, Gender.FEMALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
        int UNKNOWN = -1;
        int MALE = 0;
        int FEMALE = 1;
    }
}
