package com.Zaltalin.newme.common.utils;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer that draws each bar with a rounded top (the corner radius is half the bar width).
 * A {@link TopBottomBarEntry} is drawn from its bottom to its top; any other entry from zero. The
 * y animation grows each bar up from its base.
 */
public class RoundBarChartRenderer extends BarChartRenderer {

    public RoundBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Replaces the base drawing and does not call it, so shadows and borders set on the data set
     * are not drawn.
     */
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Goes from 0 to 1 during the y animation, and is 1 once it ends.
        float phaseY = mAnimator.getPhaseY();
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry entry = dataSet.getEntryForIndex(j);
            float bottom = entry instanceof TopBottomBarEntry ? ((TopBottomBarEntry) entry).getBottom() : 0f;
            // The top moves from the bottom towards y. E.g. bottom 60, y 120 and phase 0.5 give a
            // top of 90.
            float top = bottom + (entry.getY() - bottom) * phaseY;
            RectF bar = getBarRect(dataSet, entry.getX(), bottom, top);
            float height = bar.height();
            // Empty bars (e.g. days without data) draw nothing.
            if (height <= 0f) {
                continue;
            }
            // A bar shorter than half its width gets corners only as tall as the bar, e.g. width
            // 20 and height 6 give radius 6.
            float radius = Math.min(bar.width() / 2f, height);
            Path path = new Path();
            // The radii come in x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners; only the top two are rounded.
            path.addRoundRect(bar, new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
            // The colour is picked by entry index, so each bar can have its own colour.
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawPath(path, mRenderPaint);
        }
    }
}
