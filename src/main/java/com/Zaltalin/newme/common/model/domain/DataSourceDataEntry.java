/*
 * Holds one set of activity and health figures (calories, distance, heart rate, steps, sleep) and
 * passes it between components as a Parcelable. The nested Builder sums samples as they arrive,
 * keeps running heart-rate extremes and averages the heart-rate samples in build. The result then
 * goes through the constructor's fallback for a missing minimum or maximum.
 */
package com.Zaltalin.newme.common.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSourceDataEntry implements Parcelable {
    public static final Creator<DataSourceDataEntry> CREATOR = new Creator<DataSourceDataEntry>() {
        public DataSourceDataEntry createFromParcel(Parcel in) {
            // Argument order matches the write order in writeToParcel; changing one without the
            // other reads values into the wrong fields.
            return new DataSourceDataEntry(
                    in.readFloat(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    in.readLong(),
                    in.readLong()
            );
        }

        public DataSourceDataEntry[] newArray(int size) {
            return new DataSourceDataEntry[size];
        }
    };

    public final float calories;
    public final int distanceInMeters;
    public final int bpmAverage;
    public final int bpmMin;
    public final int bpmMax;
    public final int steps;
    public final long lightSleepMillis;
    public final long deepSleepMillis;

    public DataSourceDataEntry(
            float calories,
            int distanceInMeters,
            int bpmAverage,
            int bpmMin,
            int bpmMax,
            int steps,
            long lightSleepMillis,
            long deepSleepMillis) {
        this.calories = calories;
        this.distanceInMeters = distanceInMeters;
        this.bpmAverage = bpmAverage;
        // A zero minimum or maximum counts as missing and is replaced by the average, so a minimum
        // of 0 with an average of 70 stores 70.
        this.bpmMin = (bpmMin == 0) ? bpmAverage : bpmMin;
        this.bpmMax = (bpmMax == 0) ? bpmAverage : bpmMax;
        this.steps = steps;
        this.lightSleepMillis = lightSleepMillis;
        this.deepSleepMillis = deepSleepMillis;
    }

    /**
     * Compares calories to 0f exactly, so any nonzero float, however small, makes the entry count
     * as not empty.
     */
    public boolean isEmpty() {
        return calories == 0f &&
                distanceInMeters == 0 &&
                bpmAverage == 0 &&
                bpmMin == 0 &&
                bpmMax == 0 &&
                steps == 0 &&
                lightSleepMillis == 0 &&
                deepSleepMillis == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(calories);
        parcel.writeInt(distanceInMeters);
        parcel.writeInt(bpmAverage);
        parcel.writeInt(bpmMin);
        parcel.writeInt(bpmMax);
        parcel.writeInt(steps);
        parcel.writeLong(lightSleepMillis);
        parcel.writeLong(deepSleepMillis);
    }

    /**
     * Fields start at zero, and each add method folds in one sample and returns the builder for
     * chaining; the sleep fields have no add method and are set directly.
     */
    public static class Builder {
        public float calories = 0f;
        public int distanceInMeters = 0;
        public int bpmAverage = 0;
        public int bpmMin = 0;
        public int bpmMax = 0;
        public int bpmCounter = 0;
        public int steps = 0;
        public long lightSleepMillis = 0;
        public long deepSleepMillis = 0;

        public DataSourceDataEntry build() {
            // Until here bpmAverage holds the sum of the samples; integer division by the count
            // gives the mean, so samples 60 and 75 give 135 / 2 = 67. With one sample the sum
            // already is the mean.
            if (bpmCounter > 1) {
                bpmAverage = bpmAverage / bpmCounter;
            }
            return new DataSourceDataEntry(
                    calories,
                    distanceInMeters,
                    bpmAverage,
                    bpmMin,
                    bpmMax,
                    steps,
                    lightSleepMillis,
                    deepSleepMillis);
        }

        public Builder addCalories(float newCalories) {
            calories += newCalories;
            return this;
        }

        public Builder addDistanceInMeters(int newDistanceInMeters) {
            distanceInMeters += newDistanceInMeters;
            return this;
        }

        public Builder addBpmAverage(int newBpmAverage) {
            bpmAverage += newBpmAverage;
            bpmCounter++;
            return this;
        }

        public Builder addBpmMin(int newBpmMin) {
            // Zero stands for no value yet, so the first sample is stored directly and later ones
            // keep the smaller value, e.g. 72 then 65 leaves 65.
            bpmMin = (bpmMin != 0) ? Math.min(bpmMin, newBpmMin) : newBpmMin;
            return this;
        }

        public Builder addBpmMax(int newBpmMax) {
            // Same rule as the minimum but keeping the larger value, e.g. 120 then 140 leaves 140.
            bpmMax = (bpmMax != 0) ? Math.max(bpmMax, newBpmMax) : newBpmMax;
            return this;
        }

        public Builder addSteps(int newSteps) {
            steps += newSteps;
            return this;
        }
    }
}
