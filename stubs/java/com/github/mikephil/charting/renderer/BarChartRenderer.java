// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.renderer.BarChartRenderer:
// draws plain rectangular bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each bar entry as a rectangle from 0 to its y value (scaled by the y animation phase),
 * bar width wide, in the colour of its index, with its value label above it.
 */
public class BarChartRenderer extends DataRenderer {

    protected final BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(c, data.getDataSetByIndex(i), i);
        }
    }

    /**
     * Draws the bars of one data set.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRect(getBarRect(dataSet, e.getX(), 0f, e.getY() * mAnimator.getPhaseY()), mRenderPaint);
        }
    }

    /**
     * Pixel rectangle of a bar centred on x and spanning the values from y1 to y2.
     */
    protected RectF getBarRect(IBarDataSet dataSet, float x, float y1, float y2) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        float[] pts = {x - half, Math.max(y1, y2), x + half, Math.min(y1, y2)};
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        trans.pointValuesToPixel(pts);
        return new RectF(pts[0], pts[1], pts[2], pts[3]);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet dataSet = data.getDataSetByIndex(i);
            applyValueTextStyle(dataSet);
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                RectF bar = getBarRect(dataSet, e.getX(), 0f, e.getY() * mAnimator.getPhaseY());
                if (bar.centerX() < mViewPortHandler.contentLeft() || bar.centerX() > mViewPortHandler.contentRight()) {
                    continue;
                }
                // Labels always sit above the rectangle top and are drawn in black. The library
                // puts labels below negative bars and takes the colour from the data set.
                drawValue(c, dataSet.getValueFormatter(), e.getY(), e, i, bar.centerX(), bar.top - offset, Color.BLACK);
            }
        }
    }
}
