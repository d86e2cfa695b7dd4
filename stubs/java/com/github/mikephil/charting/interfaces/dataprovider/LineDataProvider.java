// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider:
// what a line renderer asks of its chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Gives a line renderer the chart's line data and the value-to-pixel mapping of each y axis.
 */
public interface LineDataProvider {

    LineData getLineData();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
