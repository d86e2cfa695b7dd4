// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.interfaces.datasets.IDataSet:
// what charts and renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Read access to one series: its entries, bounds, colours and value label settings.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor(int index);

    float getValueTextSize();

    IValueFormatter getValueFormatter();

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();
}
