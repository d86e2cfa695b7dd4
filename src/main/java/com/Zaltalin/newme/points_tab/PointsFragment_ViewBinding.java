/*
 * Fills the fragment's two view fields from a root view by resource id and clears them again on
 * unbind. findRequiredViewAsType fails if a view is missing or has another type, and the quoted
 * field name goes into that error message. unbind may run only once, because a second call finds
 * the target already null and throws.
 */
package com.Zaltalin.newme.points_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class PointsFragment_ViewBinding implements Unbinder {
    private PointsFragment target;

    @UiThread
    public PointsFragment_ViewBinding(PointsFragment target, View source) {
        this.target = target;

        target.swipe_newme_points_container = Utils.findRequiredViewAsType(source, R.id.swipe_newme_points_container, "field 'swipe_newme_points_container'", SwipeRefreshLayout.class);
        target.rv_newme_points = Utils.findRequiredViewAsType(source, R.id.rv_newme_points, "field 'rv_newme_points'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any repeated unbind is caught by the
        // null check above.
        this.target = null;

        target.swipe_newme_points_container = null;
        target.rv_newme_points = null;
    }
}
