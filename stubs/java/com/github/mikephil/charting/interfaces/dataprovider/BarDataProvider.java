// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider:
// what a bar renderer asks of its chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Gives a bar renderer the chart's bar data and the value-to-pixel mapping of each y axis.
 */
public interface BarDataProvider {

    BarData getBarData();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
