/*
 * Finds the refresh container and the list of ProgressFragment inside the given view, stores them
 * in its fields and sets those fields back to null on unbind.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

/**
 * Binds the refresh container and the list of ProgressFragment and clears them on unbind.
 */
public class ProgressFragment_ViewBinding implements Unbinder {
    private ProgressFragment target;

    @UiThread
    public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another type, and the
        // message names the field.
        target.swipe_newme_progress_container = Utils.findRequiredViewAsType(source, R.id.swipe_newme_progress_container, "field 'swipe_newme_progress_container'", SwipeRefreshLayout.class);
        target.rv_newme_progress = Utils.findRequiredViewAsType(source, R.id.rv_newme_progress, "field 'rv_newme_progress'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target makes a second unbind throw above.
        this.target = null;

        target.swipe_newme_progress_container = null;
        target.rv_newme_progress = null;
    }
}
