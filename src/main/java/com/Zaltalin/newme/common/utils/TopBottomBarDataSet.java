package com.Zaltalin.newme.common.utils;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bar data set whose y range also covers the bottoms of its {@link TopBottomBarEntry} bars, so
 * an axis computed from the data shows each bar from its bottom to its top.
 */
public class TopBottomBarDataSet extends BarDataSet {

    public TopBottomBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected void calcMinMax() {
        // The parent sets the range from the y values, which are the bars' tops; this can only
        // lower the minimum.
        super.calcMinMax();
        // Runs from the parent constructor too, so it may use no field of this class.
        for (BarEntry entry : mValues) {
            if (entry instanceof TopBottomBarEntry) {
                mYMin = Math.min(mYMin, ((TopBottomBarEntry) entry).getBottom());
            }
        }
    }
}
