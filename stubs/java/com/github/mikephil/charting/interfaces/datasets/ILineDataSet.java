// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Read access to a series drawn as a line.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    int getCircleColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();
}
