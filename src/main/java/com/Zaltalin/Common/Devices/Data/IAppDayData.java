package com.Zaltalin.Common.Devices.Data;

/**
 * This interface models all the fields that we need
 * from one source in a day.
 */
public interface IAppDayData extends Comparable<IAppDayData>
{
	/**
	 * Return the year of this data
	 * @return Year of this data
	 */
	int getYear();

	/**
	 * Return the month of this data
	 * @return Month of this data
	 */
	int getMonth();

	/**
	 * Return the day of this data
	 * @return Day of this data
	 */
	int getDay();

	/**
	 * Return the calories in kcal
	 * @return Amount of calories in kcal
	 */
	float getCaloriesKcal();

	/**
	 * Return the distance in meters
	 * @return Amount of distance in meters
	 */
	float getDistanceMeters();

	/**
	 * Return the heart-beat per minute average
	 * @return Average of heart-beat per minute
	 */
	float getBPMAverage();

	/**
	 * Return the heart-beat per minute maximum
	 * @return Maximum of heart-beat per minute
	 */
	float getBPMMax();

	/**
	 * Return the heart-beat per minute minimum
	 * @return Minimum of heart-beat per minute
	 */
	float getBPMMin();

	/**
	 * Return the volume in liters
	 * @return Volume in liters
	 */
	float getVolumeLiters();

	/**
	 * Return the steps in this data
	 * @return Steps of this data
	 */
	int getSteps();

	/**
	 * Return the weight in kg
	 * @return Weight in kg
	 */
	float getWeightKg();

	/**
	 * Return the time of light sleep
	 * @return Light sleep (in milliseconds)
	 */
	long getLightSleepMillis();

	/**
	 * Return the time of deep sleep
	 * @return Deep sleep (in milliseconds)
	 */
	long getDeepSleepMillis();
}
