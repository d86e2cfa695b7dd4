/*
 * Binds the title text view of a PageSliderSyncFragment to its layout view and releases it on
 * unbind. A second unbind throws.
 */
package com.Zaltalin.newme.devices.sync_devices.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

/**
 * Binds the title of a band sync slider page and clears it on unbind.
 */
public class PageSliderSyncFragment_ViewBinding implements Unbinder {
    private PageSliderSyncFragment target;

    @UiThread
    public PageSliderSyncFragment_ViewBinding(PageSliderSyncFragment target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing from the layout or the view found is not a
        // TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_newme_page_slider_sync_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PageSliderSyncFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
    }
}
