/*
 * Realm object holding one day of metrics from one source, with public fields that the persistence
 * layer queries by name through the string constants. The getters expose those fields through
 * IAppDayData. Ordering looks only at the calendar date, ignoring source, timestamp and metrics.
 */
package com.Zaltalin.Common.Devices.GoogleFit.Data;

import android.support.annotation.NonNull;

import com.Zaltalin.Common.Devices.Data.IAppDayData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * This class models day data from Google Fit in internal storage
 */
public class GoogleFitData extends RealmObject implements IAppDayData
{
	/**
	 * Each constant must match its field name exactly, because Realm queries take field names as
	 * strings; renaming a field without its constant fails only at runtime.
	 */
	public static final String KEY_FIELD             = "key";
	public static final String SOURCE_FIELD          = "sourceName";

	public static final String TIMESTAMP_FIELD       = "timestamp";
	public static final String YEAR_FIELD            = "year";
	public static final String MONTH_FIELD           = "month";
	public static final String DAY_FIELD             = "day";

	public static final String CALORIES_FIELD        = "caloriesKcal";
	public static final String DISTANCE_FIELD        = "distanceMeters";
	public static final String BPM_AVERAGE_FIELD     = "bpmAverage";
	public static final String BPM_MAX_FIELD         = "bpmMax";
	public static final String BPM_MIN_FIELD         = "bpmMin";
	public static final String VOLUME_FIELD          = "volumeLiters";
	public static final String STEPS_FIELD           = "steps";
	public static final String WEIGHT_FIELD          = "weightKg";
	public static final String LIGHT_SLEEP_FIELD     = "lightSleepMillis";
	public static final String DEEP_SLEEP_FIELD      = "deepSleepMillis";

	/**
	 * Primary key: saving through copyToRealmOrUpdate replaces the whole row that has the same
	 * key.
	 */
	@PrimaryKey public String key;
	public String sourceName;

	/**
	 * Timestamp drives the range loads and purgeDataBefore, while year, month and day drive
	 * purgeData for a single day and compareTo.
	 */
	public long  timestamp;
	public int   year;
	public int   month;
	public int   day;

	public float caloriesKcal;
	public float distanceMeters;
	public float bpmAverage;
	public float bpmMax;
	public float bpmMin;
	public float volumeLiters;
	public int   steps;
	public float weightKg;
	public long  lightSleepMillis;
	public long  deepSleepMillis;

	@Override
	public int getYear()
	{
		return this.year;
	}

	@Override
	public int getMonth()
	{
		return this.month;
	}

	@Override
	public int getDay()
	{
		return this.day;
	}

	@Override
	public float getCaloriesKcal()
	{
		return this.caloriesKcal;
	}

	@Override
	public float getDistanceMeters()
	{
		return this.distanceMeters;
	}

	@Override
	public float getBPMAverage()
	{
		return this.bpmAverage;
	}

	@Override
	public float getBPMMax()
	{
		return this.bpmMax;
	}

	@Override
	public float getBPMMin()
	{
		return this.bpmMin;
	}

	@Override
	public float getVolumeLiters()
	{
		return this.volumeLiters;
	}

	@Override
	public int getSteps()
	{
		return this.steps;
	}

	@Override
	public float getWeightKg()
	{
		return this.weightKg;
	}

	@Override
	public long getLightSleepMillis()
	{
		return this.lightSleepMillis;
	}

	@Override
	public long getDeepSleepMillis()
	{
		return this.deepSleepMillis;
	}

	/**
	 * Rows from different sources on the same date compare as 0, because source is ignored.
	 */
	@Override
	public int compareTo(@NonNull IAppDayData dayData)
	{
		// Example: 2017-03-05 against 2017-01-20 gives a year difference of 0 and a month
		// difference of 2, so the result is 2 and the day difference of -15 is never used.
		int yearComparison = this.getYear() - dayData.getYear();
		int monthComparison = this.getMonth() - dayData.getMonth();
		int dayComparison = this.getDay() - dayData.getDay();

		if(yearComparison != 0) return yearComparison;
		if(monthComparison != 0) return monthComparison;

		return dayComparison;
	}
}
