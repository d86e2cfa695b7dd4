// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.renderer.LineChartRenderer:
// draws straight lines through the entries.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Joins the entries of each line data set in list order, optionally fills below the line and
 * marks each entry with a circle. The x animation phase reveals the entries from the first on.
 */
public class LineChartRenderer extends DataRenderer {

    private static final float CIRCLE_RADIUS_DP = 4f;
    private static final float HOLE_RADIUS_DP = 2f;
    private static final int FILL_ALPHA = 85;

    protected final LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(c, data.getDataSetByIndex(i));
        }
    }

    /**
     * Pixel positions (x, y pairs) of the entries revealed by the x animation phase.
     */
    private float[] getPoints(ILineDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int j = 0; j < count; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            pts[j * 2] = e.getX();
            pts[j * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        float[] pts = getPoints(dataSet);
        if (pts.length == 0) {
            return;
        }
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int j = 2; j < pts.length; j += 2) {
            line.lineTo(pts[j], pts[j + 1]);
        }
        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill is closed down to the bottom of the content rectangle in this stub, unlike
            // MPAndroidChart, which closes it at the height the data set's fill formatter returns.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            // In this stub the fill takes the line's first colour with a fixed alpha of 85, while
            // MPAndroidChart uses the data set's own fill colour and fill alpha.
            mRenderPaint.setColor(dataSet.getColor(0));
            mRenderPaint.setAlpha(FILL_ALPHA);
            c.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setColor(dataSet.getColor(0));
        c.drawPath(line, mRenderPaint);
        if (dataSet.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < pts.length; j += 2) {
                mRenderPaint.setColor(dataSet.getCircleColor());
                c.drawCircle(pts[j], pts[j + 1], Utils.convertDpToPixel(CIRCLE_RADIUS_DP), mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[j], pts[j + 1], Utils.convertDpToPixel(HOLE_RADIUS_DP), mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        float offset = Utils.convertDpToPixel(CIRCLE_RADIUS_DP * 1.75f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet dataSet = data.getDataSetByIndex(i);
            applyValueTextStyle(dataSet);
            float[] pts = getPoints(dataSet);
            for (int j = 0; j < pts.length; j += 2) {
                if (pts[j] < mViewPortHandler.contentLeft() || pts[j] > mViewPortHandler.contentRight()) {
                    continue;
                }
                Entry e = dataSet.getEntryForIndex(j / 2);
                drawValue(c, dataSet.getValueFormatter(), e.getY(), e, i, pts[j], pts[j + 1] - offset, Color.BLACK);
            }
        }
    }
}
