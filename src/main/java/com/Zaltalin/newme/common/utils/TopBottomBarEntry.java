package com.Zaltalin.newme.common.utils;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A bar that spans from a bottom value up to a top value (e.g. a day's heart rate from its
 * minimum to its maximum) instead of from zero. The top is the entry's y value, so axis ranges
 * and value labels use it; the bottom is kept for {@link RoundBarChartRenderer}.
 */
public class TopBottomBarEntry extends BarEntry {

    /**
     * Set once, so a bar's span changes only through a new entry.
     */
    private final float bottom;

    public TopBottomBarEntry(float x, float top, float bottom, Object data) {
        // The top becomes the entry's y value. data is the payload kept by BarEntry.
        super(x, top, data);
        this.bottom = bottom;
    }

    public float getBottom() {
        return bottom;
    }
}
