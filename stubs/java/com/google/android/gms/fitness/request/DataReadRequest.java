// Stand-in for Google Fit's DataReadRequest: an aggregated history read over a time range,
// bucketed by time.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What to read: which input types to aggregate into which aggregate types, over which time range,
 * in buckets of which duration.
 */
public final class DataReadRequest {

    private final Map<DataType, DataType> aggregates;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final long bucketDurationMillis;

    private DataReadRequest(Builder builder) {
        this.aggregates = Collections.unmodifiableMap(new LinkedHashMap<>(builder.aggregates));
        this.startTimeMillis = builder.startTimeMillis;
        this.endTimeMillis = builder.endTimeMillis;
        this.bucketDurationMillis = builder.bucketDurationMillis;
    }

    /**
     * Input data type to the aggregate type it is read as, in the order they were added.
     */
    public Map<DataType, DataType> getAggregates() {
        return aggregates;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The bucket duration, or 0 when the read is not bucketed.
     */
    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a DataReadRequest.
     */
    public static final class Builder {

        private final Map<DataType, DataType> aggregates = new LinkedHashMap<>();
        private long startTimeMillis;
        private long endTimeMillis;
        private long bucketDurationMillis;

        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            aggregates.put(inputDataType, outputDataType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startTimeMillis = timeUnit.toMillis(start);
            endTimeMillis = timeUnit.toMillis(end);
            return this;
        }

        /**
         * Builds without checks; Google Fit's build throws when the time range is unset or
         * aggregation lacks bucketing.
         */
        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
