/*
 * Realm model for one band sample, keyed by its UTC millisecond timestamp so each timestamp holds
 * at most one row, with step, calorie, distance, heart-rate, cadence, activity and sleep values.
 */
package com.Zaltalin.Common.Devices.TGBand.Data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TGBandData extends RealmObject {
    /**
     * Must equal the field name below, because the persistence code queries and sorts by this
     * string.
     */
    public static final String TIMESTAMP_FIELD = "timestampUTCInMillis";

    @PrimaryKey
    public long timestampUTCInMillis;

    public int steps;
    public float calories;
    public float distanceInKm;
    public int bpmMin;
    public int bpmMax;
    public int bpmAvg;
    public int cadence;
    public int activity;
    public boolean sleeping;
}
