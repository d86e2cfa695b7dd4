package com.Zaltalin.newme.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Page indicator (one circle per page of its ViewPager) whose touch paging can be locked, so that
 * it only follows the pager.
 */
public class LockableIndicator extends CirclePageIndicator {

    private boolean locked;

    public LockableIndicator(Context context) {
        super(context);
    }

    public LockableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops taps and drags on the indicator from changing the page.
     */
    public void lock() {
        // This class has no unlock, so the view stays locked for the rest of its life.
        locked = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, the event is not passed on and not consumed, so taps and drags never reach
        // the paging logic.
        return !locked && super.onTouchEvent(event);
    }
}
