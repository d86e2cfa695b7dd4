package com.Zaltalin.Common.Devices.GoogleFit.Data;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * To manage the data from Google Fit in internal storage
 */
public interface IGoogleFitPersistence
{
	/**
	 * This callback helps us to manage the async loading
	 * for transactions without blocking the UI thread.
	 */
	interface ILoadDataCallback
	{
		/**
		 * Receive the data for this query. It can have
		 * content or be empty.
		 *
		 * @param data Data from this query
		 */
		void notifyData(@Nullable List<GoogleFitData> data);

		/**
		 * Some problem has occurred with the query
		 */
		void notifyError();
	}

	/**
	 * Release all resources of this implementation.
	 */
	void destroy();

	/**
	 * Delete all Google Fit's data.
	 *
	 * @throws Exception Error opening storage
	 */
	void purgeData() throws Exception;

	/**
	 * Delete all Google Fit's data for older than this timestamp.
	 *
	 * @param timestamp Timestamp to erase data saved before
	 * @throws Exception Error opening storage
	 */
	void purgeDataBefore(long timestamp) throws Exception;

	/**
	 * Delete Google Fit's data of a particular day.
	 *
	 * @param year Year for data
	 * @param month Month for data
	 * @param day Day for data
	 * @throws Exception Error opening storage
	 */
	void purgeData(int year, int month, int day) throws Exception;

	/**
	 * Adds the data of a day into storage. It upserts data,
	 * overwriting data if it was already stored.
	 *
	 * @param dayData Day data to store
	 * @throws Exception Error opening storage
	 */
	void saveData(Collection<GoogleFitData> dayData) throws Exception;

	/**
	 * Asynchronous query that loads data of a range of time.
	 *
	 * @param source To filter by source
	 * @param callback Receive the data mined
	 * @param fromTimestamp Start range to query
	 * @param toTimestamp End range to query
	 */
	void loadDataAsync(final String source,
	                   final long fromTimestamp, final long toTimestamp,
	                   final ILoadDataCallback callback);
}
