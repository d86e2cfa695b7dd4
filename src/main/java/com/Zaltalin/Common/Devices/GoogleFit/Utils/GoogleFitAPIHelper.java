/*
 * Reads one calendar day of Google Fit history and turns it into one GoogleFitData record per
 * source app package. getData makes two blocking HistoryApi reads. The first is a daily aggregate
 * of distance, steps, heart rate, calories, hydration and weight. The second is an activity
 * summary over a window shifted ten hours earlier, and its sleep segments are added into the same
 * records. getData returns null only when the first read fails; if only the sleep read fails, the
 * map from the first read is still returned.
 */
package com.Zaltalin.Common.Devices.GoogleFit.Utils;

import android.support.annotation.NonNull;

import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitData;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleFitAPIHelper {

    public static final String TAG = "GoogleFitAPIHelper";
    /**
     * Activity codes that addSleepDataFromDataPoint compares with each point's FIELD_ACTIVITY
     * value.
     */
    private static final int LIGHT_SLEEP_TYPE = 109;
    private static final int DEEP_SLEEP_TYPE = 110;
    private static final int REM_SLEEP_TYPE = 111;
    private static final int SLEEPING_TYPE = 72;

    /**
     * month uses Calendar.MONTH numbering, because the caller passes Calendar.get(Calendar.MONTH)
     * and the query builders set it back the same way.
     */
    public static Map<String, GoogleFitData> getData(@NonNull GoogleApiClient googleFitClient, int year, int month, int day, long timeout) {
        // Stays null unless the first read succeeds; the caller treats null as an error.
        Map<String, GoogleFitData> map = null;

        DataReadRequest dataReadRequest = buildDataQuery(year, month, day);

        PendingResult<DataReadResult> pendingResult = Fitness.HistoryApi.readData(googleFitClient, dataReadRequest);
        // await blocks the caller for up to timeout ms, so the two reads together can take up to
        // twice the timeout.
        DataReadResult result = pendingResult.await(timeout, TimeUnit.MILLISECONDS);
        Status status = result.getStatus();
        if (status.isSuccess()) {
            map = new HashMap<>();
            for (Bucket bucket : result.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    List<DataPoint> dataPoints = dataSet.getDataPoints();
                    for (DataPoint dataPoint : dataPoints) {
                        // Points are grouped by the package of their original data source, so all
                        // of one app's values for the day share a record.
                        String packageName = dataPoint.getOriginalDataSource().getAppPackageName();

                        if (!map.containsKey(packageName)) {
                            // The record's timestamp comes from the first point seen for that
                            // package; later points don't change it.
                            GoogleFitData values = createData(packageName, year, month, day, dataPoint.getTimestamp(TimeUnit.MILLISECONDS));
                            map.put(packageName, values);
                        }

                        addDataFromDataPoint(map.get(packageName), dataPoint);
                    }
                }
            }
        }

        // Sleep is read only after the first read succeeded, and a failure here leaves the map
        // unchanged.
        if (map != null) {
            dataReadRequest = buildSleepDataQuery(year, month, day);
            pendingResult = Fitness.HistoryApi.readData(googleFitClient, dataReadRequest);
            result = pendingResult.await(timeout, TimeUnit.MILLISECONDS);
            if (result.getStatus().isSuccess()) {
                for (Bucket bucket : result.getBuckets()) {
                    List<DataSet> dataSets = bucket.getDataSets();
                    for (DataSet dataSet : dataSets) {
                        List<DataPoint> dataPoints = dataSet.getDataPoints();
                        for (DataPoint dataPoint : dataPoints) {
                            String packageName = dataPoint.getOriginalDataSource().getAppPackageName();

                            // An app that reported only sleep gets its record created here.
                            if (!map.containsKey(packageName)) {
                                GoogleFitData values = createData(packageName, year, month, day, dataPoint.getTimestamp(TimeUnit.MILLISECONDS));
                                map.put(packageName, values);
                            }

                            addSleepDataFromDataPoint(map.get(packageName), dataPoint);
                        }
                    }
                }
            }
        }

        return map;
    }

    private static DataReadRequest buildDataQuery(int year, int month, int day) {
        Calendar calendar = DateFunctions.getCalendarForNow();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        DateFunctions.setTimeToBeginningOfDay(calendar);
        // The +1 ms here and the -1 ms below keep the range strictly inside the day bounds that
        // DateFunctions sets.
        long startTime = calendar.getTimeInMillis() + 1L;
        DateFunctions.setTimeToEndOfDay(calendar);
        long endTime = calendar.getTimeInMillis() - 1L;

        // One-day buckets are used across a range shorter than a day.
        return new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_HEART_RATE_BPM, DataType.AGGREGATE_HEART_RATE_SUMMARY)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_HYDRATION, DataType.AGGREGATE_HYDRATION)
                .aggregate(DataType.TYPE_WEIGHT, DataType.AGGREGATE_WEIGHT_SUMMARY)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
    }

    private static DataReadRequest buildSleepDataQuery(int year, int month, int day) {
        Calendar calendar = DateFunctions.getCalendarForNow();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        DateFunctions.setTimeToBeginningOfDay(calendar);
        // If the beginning of the day is 00:00, day 15 gives a window from 14:00 on the 14th to
        // 14:00 on the 15th, so a night that began the evening before counts for this day.
        calendar.add(Calendar.HOUR_OF_DAY, -10);
        long startTime = calendar.getTimeInMillis() + 1L;
        calendar.add(Calendar.HOUR_OF_DAY, 24);
        long endTime = calendar.getTimeInMillis() - 1L;

        return new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT, DataType.AGGREGATE_ACTIVITY_SUMMARY)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
    }

    private static GoogleFitData createData(String packageName, int year, int month, int day, long timestamp) {
        GoogleFitData data = new GoogleFitData();
        data.key = createDataKey(packageName, year, month, day);
        data.sourceName = packageName;
        data.year = year;
        data.month = month;
        data.day = day;
        data.timestamp = timestamp;
        return data;
    }

    /**
     * The date parts are separated, so different dates never give the same text. For example,
     * day 1 month 11 gives "1-11-" and day 11 month 1 gives "11-1-".
     */
    private static String createDataKey(String packageName, int year, int month, int day) {
        // The month is Calendar-based, and the year is followed directly by the package name.
        return "" + day + "-" + month + "-" + year + packageName;
    }

    private static void addDataFromDataPoint(GoogleFitData data, DataPoint dataPoint) {
        // Distance and steps are matched by their delta types, and heart rate, hydration and
        // weight by their aggregate types. Values overwrite rather than add, and any other type
        // throws, which propagates out of getData.
        DataType type = dataPoint.getDataType();
        if (type.equals(DataType.TYPE_DISTANCE_DELTA)) {
            data.distanceMeters = dataPoint.getValue(Field.FIELD_DISTANCE).asFloat();
        } else if (type.equals(DataType.AGGREGATE_HEART_RATE_SUMMARY)) {
            Value avg = dataPoint.getValue(Field.FIELD_AVERAGE);
            Value max = dataPoint.getValue(Field.FIELD_MAX);
            Value min = dataPoint.getValue(Field.FIELD_MIN);

            data.bpmAverage = avg.asFloat();
            data.bpmMax = max.asFloat();
            data.bpmMin = min.asFloat();
        } else if (type.equals(DataType.AGGREGATE_HYDRATION)) {
            data.volumeLiters = dataPoint.getValue(Field.FIELD_VOLUME).asFloat();
        } else if (type.equals(DataType.AGGREGATE_WEIGHT_SUMMARY)) {
            // Only the day's average weight is kept.
            data.weightKg = dataPoint.getValue(Field.FIELD_AVERAGE).asFloat();
        } else if (type.equals(DataType.TYPE_STEP_COUNT_DELTA)) {
            data.steps = dataPoint.getValue(Field.FIELD_STEPS).asInt();
        } else if (type.equals(DataType.TYPE_CALORIES_EXPENDED)) {
            data.caloriesKcal = dataPoint.getValue(Field.FIELD_CALORIES).asFloat();
        } else {
            throw new IllegalArgumentException("Unexpected Google Fit data type: " + type);
        }
    }

    private static void addSleepDataFromDataPoint(GoogleFitData data, DataPoint dataPoint) {
        // Other types are ignored here, whereas addDataFromDataPoint throws for them.
        if (dataPoint.getDataType().equals(DataType.AGGREGATE_ACTIVITY_SUMMARY)) {
            int activity = dataPoint.getValue(Field.FIELD_ACTIVITY).asInt();
            // Durations add up across segments. LIGHT_SLEEP_TYPE and SLEEPING_TYPE go to
            // lightSleepMillis, DEEP_SLEEP_TYPE and REM_SLEEP_TYPE go to deepSleepMillis, and
            // other activities are skipped.
            switch (activity) {
                case LIGHT_SLEEP_TYPE:
                    data.lightSleepMillis = data.lightSleepMillis + dataPoint.getValue(Field.FIELD_DURATION).asInt();
                    break;
                case DEEP_SLEEP_TYPE:
                    data.deepSleepMillis = data.deepSleepMillis + dataPoint.getValue(Field.FIELD_DURATION).asInt();
                    break;
                case REM_SLEEP_TYPE:
                    data.deepSleepMillis = data.deepSleepMillis + dataPoint.getValue(Field.FIELD_DURATION).asInt();
                    break;
                case SLEEPING_TYPE:
                    data.lightSleepMillis = data.lightSleepMillis + dataPoint.getValue(Field.FIELD_DURATION).asInt();
                    break;
                default:
                    break;
            }
        }
    }
}
