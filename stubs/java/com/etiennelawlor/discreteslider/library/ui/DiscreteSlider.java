// Stand-in for com.etiennelawlor.discreteslider.library.ui.DiscreteSlider (not served): a slider
// whose thumb rests on one of a fixed number of tick marks.
package com.etiennelawlor.discreteslider.library.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a horizontal track with evenly spaced tick marks and the thumb on the tick at the current
 * position. A tap or drag moves the thumb to the nearest tick. Each change of position, whether by
 * touch or by {@link #setPosition}, is reported to the listener.
 * <p>
 * The tick count comes from the layout attribute {@code tickMarkCount} (integer) when the app
 * declares it; otherwise 4. The ticks have a radius of 8dp and the thumb starts at position 0.
 */
public class DiscreteSlider extends View {

    private int tickMarkCount = 4;
    private float tickMarkRadius;
    private int position = 0;
    private Drawable thumb;
    private OnDiscreteSliderChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSlider(Context context) {
        this(context, null);
    }

    public DiscreteSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickMarkRadius = 8f * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray count = obtainAttribute(context, attrs, "tickMarkCount");
            if (count != null) {
                tickMarkCount = Math.max(1, count.getInt(0, tickMarkCount));
                count.recycle();
            }
        }
        trackPaint.setColor(Color.LTGRAY);
    }

    /**
     * Reads one attribute of the app's resources by name; null when the app does not declare it.
     */
    private static TypedArray obtainAttribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        invalidate();
    }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Moves the thumb to the tick at position (clamped to the ticks) and reports the change.
     */
    public void setPosition(int position) {
        int newPosition = clamp(position);
        if (newPosition == this.position) {
            return;
        }
        this.position = newPosition;
        invalidate();
        if (listener != null) {
            listener.onPositionChanged(newPosition);
        }
    }

    public int getTickMarkCount() {
        return tickMarkCount;
    }

    public float getTickMarkRadius() {
        return tickMarkRadius;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(tickMarkCount - 1, value));
    }

    /**
     * Distance kept from each side to the first and last tick: room for the thumb or the tick.
     */
    private float getInset() {
        float thumbHalf = thumb != null ? thumb.getIntrinsicWidth() / 2f : 0f;
        return Math.max(tickMarkRadius, thumbHalf);
    }

    private float getTickX(int index) {
        float left = getPaddingLeft() + getInset();
        float right = getWidth() - getPaddingRight() - getInset();
        return tickMarkCount > 1 ? left + (right - left) * index / (tickMarkCount - 1) : (left + right) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        int wanted = (int) Math.max(thumbHeight, tickMarkRadius * 2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        trackPaint.setStrokeWidth(tickMarkRadius / 2f);
        canvas.drawLine(getTickX(0), centerY, getTickX(tickMarkCount - 1), centerY, trackPaint);
        for (int i = 0; i < tickMarkCount; i++) {
            canvas.drawCircle(getTickX(i), centerY, tickMarkRadius, trackPaint);
        }
        float thumbX = getTickX(position);
        if (thumb != null) {
            int halfWidth = thumb.getIntrinsicWidth() / 2;
            int halfHeight = thumb.getIntrinsicHeight() / 2;
            thumb.setBounds((int) thumbX - halfWidth, (int) centerY - halfHeight,
                    (int) thumbX + halfWidth, (int) centerY + halfHeight);
            thumb.draw(canvas);
        } else {
            canvas.drawCircle(thumbX, centerY, tickMarkRadius * 1.5f, trackPaint);
        }
    }

    /**
     * Any touch moves the thumb to the tick nearest the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPosition(nearestTick(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setPosition(nearestTick(event.getX()));
                performClick();
                return true;
            default:
                return true;
        }
    }

    private int nearestTick(float x) {
        int nearest = 0;
        for (int i = 1; i < tickMarkCount; i++) {
            if (Math.abs(getTickX(i) - x) < Math.abs(getTickX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    /**
     * Told each time the slider's position changes.
     */
    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }
}
