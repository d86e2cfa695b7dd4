// Stand-in for the Google Fit history (kept by Google's servers and the Play services app): an
// in-memory store of data points per data type, which tests fill with add(). History reads filter
// it by type and time range, bucket it by time and aggregate it per source app.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The fitness history. Aggregation, per bucket and source app:
 * <ul>
 * <li>a delta type read as itself (distance, steps, calories, hydration): the sum of each field
 * over the points whose timestamp falls in the bucket;</li>
 * <li>a summary type (heart rate, weight): average, max and min of the input's field;</li>
 * <li>AGGREGATE_ACTIVITY_SUMMARY: one point per activity with the time its segments spend inside
 * the bucket (FIELD_DURATION, ms) and their count (FIELD_NUM_SEGMENTS).</li>
 * </ul>
 */
public final class InMemoryHistory {

    private static final Map<DataType, List<DataPoint>> POINTS = new HashMap<>();

    private InMemoryHistory() {
    }

    /**
     * Adds a data point to the history (as an app recording it into Google Fit would).
     */
    public static synchronized void add(DataPoint dataPoint) {
        List<DataPoint> points = POINTS.get(dataPoint.getDataType());
        if (points == null) {
            points = new ArrayList<>();
            POINTS.put(dataPoint.getDataType(), points);
        }
        points.add(dataPoint);
    }

    /**
     * Empties the history.
     */
    public static synchronized void clear() {
        POINTS.clear();
    }

    /**
     * Answers an aggregated read. A request without bucketByTime gets one bucket for its range.
     */
    static synchronized List<Bucket> read(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
        if (step <= 0) {
            step = Math.max(end - start, 1L);
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long bucketStart = start; bucketStart < end; bucketStart += step) {
            long bucketEnd = Math.min(bucketStart + step, end);
            List<DataSet> dataSets = new ArrayList<>();
            for (Map.Entry<DataType, DataType> aggregate : request.getAggregates().entrySet()) {
                dataSets.add(aggregate(aggregate.getKey(), aggregate.getValue(), bucketStart, bucketEnd));
            }
            buckets.add(new Bucket(dataSets));
        }
        return buckets;
    }

    private static DataSet aggregate(DataType input, DataType output, long from, long to) {
        boolean activitySummary = output.equals(DataType.AGGREGATE_ACTIVITY_SUMMARY);
        Map<DataSource, List<DataPoint>> bySource = new LinkedHashMap<>();
        List<DataPoint> points = POINTS.get(input);
        for (DataPoint point : points != null ? points : Collections.<DataPoint>emptyList()) {
            long pointStart = point.getStartTime(TimeUnit.MILLISECONDS);
            long pointEnd = point.getEndTime(TimeUnit.MILLISECONDS);
            boolean inBucket = activitySummary
                    ? pointStart < to && pointEnd > from
                    : pointEnd >= from && pointEnd < to;
            if (inBucket) {
                List<DataPoint> ofSource = bySource.get(point.getOriginalDataSource());
                if (ofSource == null) {
                    ofSource = new ArrayList<>();
                    bySource.put(point.getOriginalDataSource(), ofSource);
                }
                ofSource.add(point);
            }
        }

        DataSet dataSet = new DataSet(output);
        for (Map.Entry<DataSource, List<DataPoint>> entry : bySource.entrySet()) {
            if (activitySummary) {
                addActivitySummaries(dataSet, entry.getKey(), entry.getValue(), from, to);
            } else if (output.equals(input)) {
                addSum(dataSet, entry.getKey(), entry.getValue());
            } else {
                addStatistics(dataSet, input, output, entry.getKey(), entry.getValue());
            }
        }
        return dataSet;
    }

    private static void addSum(DataSet dataSet, DataSource source, List<DataPoint> points) {
        DataType type = dataSet.getDataType();
        DataPoint sum = newAggregatePoint(type, source, points);
        for (Field field : type.getFields()) {
            for (DataPoint point : points) {
                if (field.getFormat() == Field.FORMAT_INT32) {
                    sum.getValue(field).setInt(sum.getValue(field).asInt() + point.getValue(field).asInt());
                } else {
                    sum.getValue(field).setFloat(sum.getValue(field).asFloat() + point.getValue(field).asFloat());
                }
            }
        }
        dataSet.add(sum);
    }

    private static void addStatistics(DataSet dataSet, DataType input, DataType output,
                                      DataSource source, List<DataPoint> points) {
        Field field = input.getFields().get(0);
        float total = 0f;
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (DataPoint point : points) {
            float value = point.getValue(field).asFloat();
            total += value;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        DataPoint summary = newAggregatePoint(output, source, points);
        summary.getValue(Field.FIELD_AVERAGE).setFloat(total / points.size());
        summary.getValue(Field.FIELD_MAX).setFloat(max);
        summary.getValue(Field.FIELD_MIN).setFloat(min);
        dataSet.add(summary);
    }

    /**
     * Segments are clipped to the bucket, so a night that starts before it counts only its part.
     */
    private static void addActivitySummaries(DataSet dataSet, DataSource source, List<DataPoint> segments,
                                             long from, long to) {
        // activity -> {duration ms, segments, first start, last end}
        Map<Integer, long[]> byActivity = new LinkedHashMap<>();
        for (DataPoint segment : segments) {
            long start = Math.max(segment.getStartTime(TimeUnit.MILLISECONDS), from);
            long end = Math.min(segment.getEndTime(TimeUnit.MILLISECONDS), to);
            int activity = segment.getValue(Field.FIELD_ACTIVITY).asInt();
            long[] totals = byActivity.get(activity);
            if (totals == null) {
                totals = new long[]{0L, 0L, start, end};
                byActivity.put(activity, totals);
            }
            totals[0] += end - start;
            totals[1]++;
            totals[2] = Math.min(totals[2], start);
            totals[3] = Math.max(totals[3], end);
        }
        for (Map.Entry<Integer, long[]> entry : byActivity.entrySet()) {
            long[] totals = entry.getValue();
            DataPoint summary = new DataPoint(DataType.AGGREGATE_ACTIVITY_SUMMARY, source)
                    .setTimeInterval(totals[2], totals[3], TimeUnit.MILLISECONDS);
            summary.getValue(Field.FIELD_ACTIVITY).setInt(entry.getKey());
            summary.getValue(Field.FIELD_DURATION).setInt((int) totals[0]);
            summary.getValue(Field.FIELD_NUM_SEGMENTS).setInt((int) totals[1]);
            dataSet.add(summary);
        }
    }

    /**
     * An aggregate point spanning from the first point's start to the last point's end.
     */
    private static DataPoint newAggregatePoint(DataType type, DataSource source, List<DataPoint> points) {
        long start = Long.MAX_VALUE;
        long end = Long.MIN_VALUE;
        for (DataPoint point : points) {
            start = Math.min(start, point.getStartTime(TimeUnit.MILLISECONDS));
            end = Math.max(end, point.getEndTime(TimeUnit.MILLISECONDS));
        }
        return new DataPoint(type, source).setTimeInterval(start, end, TimeUnit.MILLISECONDS);
    }
}
