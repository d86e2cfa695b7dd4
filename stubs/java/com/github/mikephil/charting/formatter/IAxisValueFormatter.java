// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.formatter.IAxisValueFormatter
// (3.0.2 form, without getDecimalDigits).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns a position on an axis into the label drawn there.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
