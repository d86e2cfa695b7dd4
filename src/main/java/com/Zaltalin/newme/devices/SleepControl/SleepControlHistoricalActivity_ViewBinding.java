/*
 * Extends the toolbar binding, so the title and back button are bound first. It then finds the day
 * label, the three value labels and the loading container, all required, and writes them into the
 * activity's package-private fields. Its private target is separate from the parent's, so each
 * level checks and clears its own target on unbind.
 */
package com.Zaltalin.newme.devices.SleepControl;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the day, sleep values and loading overlay of the sleep control screen on top of the
 * toolbar bindings, and clears them on unbind.
 */
public class SleepControlHistoricalActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private SleepControlHistoricalActivity target;

    @UiThread
    public SleepControlHistoricalActivity_ViewBinding(SleepControlHistoricalActivity target) {
        // With no source given, lookups run against the window's decor view, which holds the whole
        // content including the toolbar frame.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SleepControlHistoricalActivity_ViewBinding(SleepControlHistoricalActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_newme_sleep_control_day, "field 'tv_day'", TextView.class);
        target.tv_total_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_sleep_control_total_value, "field 'tv_total_value'", TextView.class);
        target.tv_light_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_sleep_control_light_value, "field 'tv_light_value'", TextView.class);
        target.tv_deep_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_sleep_control_deep_value, "field 'tv_deep_value'", TextView.class);
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        SleepControlHistoricalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_day = null;
        target.tv_total_value = null;
        target.tv_light_value = null;
        target.tv_deep_value = null;
        target.container_newme_loading = null;

        // The parent is unbound last, after this level's fields are cleared. A second unbind
        // throws at this level's check before it reaches the parent.
        super.unbind();
    }
}
