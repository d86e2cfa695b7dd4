// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.data.BarEntry: the entry of a
// bar, drawn from 0 to its y value.
package com.github.mikephil.charting.data;

/**
 * A bar at position x whose height is y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
