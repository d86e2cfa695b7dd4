// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/**
 * A vertical axis on the left or right of the chart. Ends computed from the data get 10% of the
 * range as space above and below, so the highest and lowest values do not touch the edges.
 */
public class YAxis extends AxisBase {

    private static final float SPACE_PERCENT = 0.1f;

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency axisDependency) {
        mAxisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // Space is fixed at 10% here, while in the library the top and bottom space percentages
        // can be set.
        float space = Math.abs(dataMax - dataMin) * SPACE_PERCENT;
        super.calculate(isAxisMinCustom() ? dataMin : dataMin - space, isAxisMaxCustom() ? dataMax : dataMax + space);
    }

    /**
     * The axis a data set is drawn against.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
