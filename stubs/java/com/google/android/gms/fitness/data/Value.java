// Stand-in for Google Fit's Value: the value of one field of a data point (an int or a float).
package com.google.android.gms.fitness.data;

/**
 * A field value; its format (Field.FORMAT_INT32 or FORMAT_FLOAT) says which accessor applies.
 */
public final class Value {

    private final int format;
    private int intValue;
    private float floatValue;

    Value(int format) {
        this.format = format;
    }

    /**
     * Format unchecked; Google Fit throws IllegalStateException on a mismatch.
     */
    public int asInt() {
        return intValue;
    }

    public float asFloat() {
        return floatValue;
    }

    public void setInt(int value) {
        this.intValue = value;
    }

    public void setFloat(float value) {
        this.floatValue = value;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf(intValue) : String.valueOf(floatValue);
    }
}
