// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.renderer.DataRenderer: draws a
// chart's data sets and their value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the renderers: the paint for the data shapes and the paint for value labels.
 */
public abstract class DataRenderer {

    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The paint the data shapes are drawn with.
     */
    public Paint getPaintRender() {
        return mRenderPaint;
    }

    /**
     * Draws the data sets inside the content rectangle.
     */
    public abstract void drawData(Canvas c);

    /**
     * Draws the value label of each entry.
     */
    public abstract void drawValues(Canvas c);

    /**
     * Takes the text size (dp) of the value labels from the data set.
     */
    protected void applyValueTextStyle(IDataSet<?> dataSet) {
        mValuePaint.setTextSize(Utils.convertDpToPixel(dataSet.getValueTextSize()));
    }

    /**
     * Draws one value label, centred on x with its baseline at y.
     */
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                          float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }
}
