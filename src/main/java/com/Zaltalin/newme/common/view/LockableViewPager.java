package com.Zaltalin.newme.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be locked, so that its pages change only through
 * {@link #setCurrentItem(int)}.
 */
public class LockableViewPager extends ViewPager {

    private boolean locked;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops the user from swiping between pages.
     */
    public void lock() {
        // This class has no unlock, so the pager stays locked for the rest of its life.
        locked = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets the pages' own views, such as buttons, still get their touches.
        return !locked && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dropping the pager's own touches stops drags; setCurrentItem still changes the page.
        return !locked && super.onTouchEvent(event);
    }
}
