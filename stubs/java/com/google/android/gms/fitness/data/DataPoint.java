// Stand-in for Google Fit's DataPoint: one reading of a data type from a source, at an instant or
// over a time interval, with a value per field.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A data point. Its timestamp is the end of its interval (or its instant).
 */
public final class DataPoint {

    private final DataType dataType;
    private final DataSource originalDataSource;
    private final Map<Field, Value> values = new HashMap<>();
    private long startTimeMillis;
    private long endTimeMillis;

    public DataPoint(DataType dataType, DataSource originalDataSource) {
        this.dataType = dataType;
        this.originalDataSource = originalDataSource;
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    /**
     * The value of a field; a field not set yet reads as zero and can be set through the result.
     */
    public Value getValue(Field field) {
        // Any field is accepted here; Google Fit throws IllegalArgumentException for a field not
        // in the data type.
        Value value = values.get(field);
        if (value == null) {
            value = new Value(field.getFormat());
            values.put(field, value);
        }
        return value;
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit unit) {
        startTimeMillis = unit.toMillis(timestamp);
        endTimeMillis = startTimeMillis;
        return this;
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit unit) {
        startTimeMillis = unit.toMillis(startTime);
        endTimeMillis = unit.toMillis(endTime);
        return this;
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public String toString() {
        return "DataPoint{" + dataType.getName() + " " + originalDataSource.getAppPackageName()
                + " [" + startTimeMillis + ", " + endTimeMillis + "] " + values + "}";
    }
}
