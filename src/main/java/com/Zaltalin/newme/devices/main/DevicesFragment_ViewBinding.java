/*
 * Connects DevicesFragment to its layout: the constructor looks up each view by id in the given
 * root, stores it in the matching fragment field and wires click listeners for the settings button
 * and both day arrows. Those three views are also kept here so unbind can remove their listeners.
 * unbind clears every field it set and may run only once; a second call throws.
 */
package com.Zaltalin.newme.devices.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class DevicesFragment_ViewBinding implements Unbinder {
    private DevicesFragment target;

    /**
     * Kept only so unbind can detach the settings button's listener; the next two fields do the
     * same for the previous and next day arrows.
     */
    private View view2131230779;
    private View view2131230995;
    private View view2131230994;

    @UiThread
    public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and method when the id is not in the layout, so a
        // missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_newme_data_source_settings, "field 'btn_newme_data_source_settings' and method 'onDataSourceSettingsClick'");
        target.btn_newme_data_source_settings = Utils.castView(view, R.id.btn_newme_data_source_settings, "field 'btn_newme_data_source_settings'", Button.class);
        view2131230779 = view;
        // Butter Knife's debouncing listener ignores further clicks until the first has been
        // handled, so a quick double tap calls onDataSourceSettingsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDataSourceSettingsClick();
            }
        });
        // Views with no click handler are looked up and cast to the field's type in one step.
        target.tv_newme_data_source_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_data_source_name, "field 'tv_newme_data_source_name'", TextView.class);
        target.tv_newme_loaded_day = Utils.findRequiredViewAsType(source, R.id.tv_newme_loaded_day, "field 'tv_newme_loaded_day'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_newme_load_previous_day, "field 'iv_newme_load_previous_day' and method 'onLoadPreviousDayClick'");
        target.iv_newme_load_previous_day = Utils.castView(view, R.id.iv_newme_load_previous_day, "field 'iv_newme_load_previous_day'", ImageView.class);
        view2131230995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadPreviousDayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_newme_load_next_day, "field 'iv_newme_load_next_day' and method 'onLoadNextDayClick'");
        target.iv_newme_load_next_day = Utils.castView(view, R.id.iv_newme_load_next_day, "field 'iv_newme_load_next_day'", ImageView.class);
        view2131230994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadNextDayClick();
            }
        });
        target.rv_newme_data_source_content = Utils.findRequiredViewAsType(source, R.id.rv_newme_data_source_content, "field 'rv_newme_data_source_content'", RecyclerView.class);
        target.srl_newme_data_source_content = Utils.findRequiredViewAsType(source, R.id.srl_newme_data_source_content, "field 'srl_newme_data_source_content'", SwipeRefreshLayout.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.tv_newme_no_data = Utils.findRequiredView(source, R.id.tv_newme_no_data, "field 'tv_newme_no_data'");
        target.container_newme_data_source = Utils.findRequiredView(source, R.id.container_newme_data_source, "field 'container_newme_data_source'");
        target.view_devices_wizard_placeholder = Utils.findRequiredView(source, R.id.view_devices_wizard_placeholder, "field 'view_devices_wizard_placeholder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesFragment target = this.target;
        // A second unbind throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer references the fragment.
        this.target = null;

        target.btn_newme_data_source_settings = null;
        target.tv_newme_data_source_name = null;
        target.tv_newme_loaded_day = null;
        target.iv_newme_load_previous_day = null;
        target.iv_newme_load_next_day = null;
        target.rv_newme_data_source_content = null;
        target.srl_newme_data_source_content = null;
        target.rootLayout = null;
        target.tv_newme_no_data = null;
        target.container_newme_data_source = null;
        target.view_devices_wizard_placeholder = null;

        // Removes the listeners so the views stop calling into the fragment after unbind.
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
        view2131230995.setOnClickListener(null);
        view2131230995 = null;
        view2131230994.setOnClickListener(null);
        view2131230994 = null;
    }
}
