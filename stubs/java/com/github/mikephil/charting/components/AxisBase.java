// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.AxisBase: the
// settings and range shared by the x and y axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: what parts of it are drawn, its label step and formatter, and its range (fixed by the
 * caller or computed from the data).
 */
public abstract class AxisBase extends ComponentBase {

    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private float mGranularity = 1f;
    private IAxisValueFormatter mValueFormatter;
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /**
     * Smallest step between two labels, in axis units.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /**
     * Returns the formatter set by the caller or, without one, a plain number format.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("###,###,##0.#");
            mValueFormatter = (value, axis) -> format.format(value);
        }
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /**
     * Fixes the lower end of the axis; the data no longer moves it.
     */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Fixes the upper end of the axis; the data no longer moves it.
     */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the ends that the caller did not fix from the data bounds, then keeps the range from
     * being empty.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
        // An empty or inverted range moves only the end the caller did not fix, by 1.
        // MPAndroidChart instead widens a zero range by 1 at both ends.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!mCustomAxisMax) {
                mAxisMaximum = mAxisMinimum + 1f;
            } else {
                mAxisMinimum = mAxisMaximum - 1f;
            }
        }
    }

    protected boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    protected boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }
}
