// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.data.BarData: bar data sets and
// the width of each bar.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The bar data sets of a BarChart; the bar width is in x units (1 is the distance between two
 * neighbouring x positions).
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}
