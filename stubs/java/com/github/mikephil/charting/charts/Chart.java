// Stand-in for MPAndroidChart 3.0.x's chart base classes (Chart and BarLineChartBase in
// com.github.mikephil.charting.charts): a plain View that keeps its data, axes and settings and
// draws them simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis and a left and right y axis. It shows a window of the x range (all of it
 * unless limited by the visible range settings), maps values to pixels through one transformer per
 * y axis and hands the drawing of the data to its renderer. A tap selects the entry nearest in x
 * among the data sets that allow highlighting; it does not drag or zoom.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    /** Value labels are drawn only while fewer entries than this are in view. */
    private static final int MAX_VISIBLE_COUNT = 100;
    /**
     * The stub always aims for six labels per axis, while MPAndroidChart's axes default to six but
     * let setLabelCount change that number.
     */
    private static final int AXIS_LABEL_COUNT = 6;

    protected T mData;
    protected DataRenderer mRenderer;
    protected final ChartAnimator mAnimator = new ChartAnimator(animation -> invalidate());
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Description mDescription = new Description();
    /**
     * Only the legend's on/off flag is kept, and this stub never draws a legend, unlike
     * MPAndroidChart, which draws one by default.
     */
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";

    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;

    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum = 0f;
    /** Wanted left edge of the x window; clamped to the data range when drawn. */
    private float mLowestVisibleX = -Float.MAX_VALUE;
    private float mVisibleXMin;
    private float mVisibleXRange = 1f;

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTouchSlop;
    private float mTouchStartX;
    private boolean mMoved;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRenderer = createRenderer();
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The renderer the chart draws its data with until {@link #setRenderer} replaces it.
     */
    protected abstract DataRenderer createRenderer();

    /**
     * Extra x space kept on each side of the data (half a bar for bar charts).
     */
    protected float getXSpace() {
        return 0f;
    }

    public void setData(T data) {
        mData = data;
        // The stub redraws right away, and ranges and offsets are worked out later in onDraw.
        // MPAndroidChart's setData instead recomputes ranges and offsets at once but does not
        // redraw, so callers there must still call invalidate() afterwards.
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Extra margins around the content, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Ignored, like the three zoom settings below: this stand-in does not drag or zoom. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Moves the left edge of the visible x window to xValue.
     */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    public float getLowestVisibleX() {
        return mVisibleXMin;
    }

    public float getHighestVisibleX() {
        return mVisibleXMin + mVisibleXRange;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /**
     * Works out the content rectangle, the visible x window and the y axis ranges, and sets the
     * transformers from them.
     */
    private void prepareViewPort() {
        float textHeight = mTextPaint.getTextSize();
        float xLabelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textHeight * 2f : 0f;
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float dataMin = mData.getXMin() - getXSpace();
        float full = Math.max(mData.getXMax() + getXSpace() - dataMin, Float.MIN_NORMAL);
        float range = Math.min(mVisibleXRangeMaximum, full);
        mVisibleXRange = Math.max(range, Math.min(mVisibleXRangeMinimum, full));
        mVisibleXMin = Math.max(dataMin, Math.min(mLowestVisibleX, dataMin + full - mVisibleXRange));
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(
                mExtraLeftOffset + getYLabelWidth(mAxisLeft),
                mExtraTopOffset + (xOnTop ? xLabelSpace : 0f),
                mExtraRightOffset + getYLabelWidth(mAxisRight),
                mExtraBottomOffset + (xOnTop ? 0f : xLabelSpace));
        mLeftAxisTransformer.prepareMatrixValuePx(mVisibleXMin, mVisibleXRange,
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mVisibleXMin, mVisibleXRange,
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    private float getYLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        float width = Math.max(
                mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(axis.getAxisMinimum(), axis)),
                mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(axis.getAxisMaximum(), axis)));
        return width + Utils.convertDpToPixel(8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        prepareViewPort();
        if (mDrawGridBackground) {
            Paint background = new Paint();
            background.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), background);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restore();
        // The stub counts only the entries inside the visible x window. MPAndroidChart instead
        // compares the data's total entry count with the maximum visible count times the current x
        // zoom.
        if (countVisibleEntries() < MAX_VISIBLE_COUNT) {
            mRenderer.drawValues(canvas);
        }
        if (mDrawBorders) {
            mAxisPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mViewPortHandler.getContentRect(), mAxisPaint);
        }
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - mExtraRightOffset, getHeight() - mExtraBottomOffset, mTextPaint);
        }
    }

    private int countVisibleEntries() {
        int count = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                float x = set.getEntryForIndex(j).getX();
                if (x >= getLowestVisibleX() && x <= getHighestVisibleX()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Step between labels: about a sixth of the range rounded to one significant digit, and never
     * less than the granularity.
     */
    private static float labelInterval(AxisBase axis, float range) {
        float raw = range / AXIS_LABEL_COUNT;
        if (raw <= 0f) {
            return Math.max(axis.getGranularity(), 1f);
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        float interval = (float) (Math.round(raw / magnitude) * magnitude);
        return Math.max(interval, axis.getGranularity() > 0f ? axis.getGranularity() : interval);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean onTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = onTop ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        mAxisPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), lineY, mViewPortHandler.contentRight(), lineY, mAxisPaint);
        }
        float interval = labelInterval(mXAxis, mVisibleXRange);
        float textY = onTop ? lineY - mTextPaint.getTextSize() / 2f : lineY + mTextPaint.getTextSize() * 1.5f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (double x = Math.ceil(mVisibleXMin / interval) * interval; x <= getHighestVisibleX(); x += interval) {
            float[] pt = {(float) x, 0f};
            mLeftAxisTransformer.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mAxisPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue((float) x, mXAxis), pt[0], textY, mTextPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float lineX = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        mAxisPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, mViewPortHandler.contentTop(), lineX, mViewPortHandler.contentBottom(), mAxisPaint);
        }
        float interval = labelInterval(axis, axis.getAxisMaximum() - axis.getAxisMinimum());
        float pad = Utils.convertDpToPixel(4f);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (double y = Math.ceil(axis.getAxisMinimum() / interval) * interval; y <= axis.getAxisMaximum(); y += interval) {
            float[] pt = {0f, (float) y};
            transformer.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue((float) y, axis),
                        left ? lineX - pad : lineX + pad, pt[1] + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    /**
     * A tap without movement selects a value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        prepareViewPort();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMoved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mTouchStartX) > mTouchSlop) {
                    mMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    selectValueAt(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reports the entry nearest in x to the touched point, among the data sets that allow
     * highlighting, or that nothing was selected.
     */
    private void selectValueAt(float touchX, float touchY) {
        if (mSelectionListener == null) {
            return;
        }
        float[] pt = {touchX, touchY};
        mLeftAxisTransformer.pixelsToValue(pt);
        Entry nearest = null;
        int nearestSet = -1;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (nearest == null || Math.abs(e.getX() - pt[0]) < Math.abs(nearest.getX() - pt[0])) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest == null) {
            mSelectionListener.onNothingSelected();
        } else {
            // The stub only tells the listener, choosing by x distance alone. It keeps no
            // highlight and draws no highlight marker, unlike MPAndroidChart, which by default
            // highlights the tapped value on the chart.
            mSelectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
    }
}
