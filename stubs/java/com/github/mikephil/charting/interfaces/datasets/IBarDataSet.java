// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Read access to a series of bars.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
