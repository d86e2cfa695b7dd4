/*
 * Connects an activity's RecyclerView field to the view with the matching id and releases it again
 * on unbind, layered on the toolbar binding it extends. The single-argument constructor uses the
 * window's decor view as the lookup root, and unbind may run only once per binding.
 */
package com.Zaltalin.newme.devices.historical;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class DevicesGlobalHistoricalActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private DevicesGlobalHistoricalActivity target;

    @UiThread
    public DevicesGlobalHistoricalActivity_ViewBinding(DevicesGlobalHistoricalActivity target) {
        // This only works after the activity has a content view, since the lookup starts from the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesGlobalHistoricalActivity_ViewBinding(DevicesGlobalHistoricalActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a RecyclerView, so
        // the layout and the field must stay in step.
        target.rv_newme_global_historical = Utils.findRequiredViewAsType(source, R.id.rv_newme_global_historical, "field 'rv_newme_global_historical'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DevicesGlobalHistoricalActivity target = this.target;
        // A second unbind fails here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_newme_global_historical = null;

        super.unbind();
    }
}
