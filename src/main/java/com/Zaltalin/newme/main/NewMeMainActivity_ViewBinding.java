/*
 * Connects NewMeMainActivity to its layout: the constructor finds the toolbar, the tab bar
 * container and the four tab buttons, stores them in the activity's fields and routes each
 * button's click to the matching on...TabClick method. Each button is also kept in a private field
 * of its own so that unbind can detach its listener after the activity's fields are cleared. The
 * layout must already be set when the constructor runs, since every lookup is required, and unbind
 * may run only once.
 */
package com.Zaltalin.newme.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

/**
 * Binds the toolbar, the tab bar and its four tab buttons of NewMeMainActivity, whose clicks go to
 * the on...TabClick methods, and clears them on unbind.
 */
public class NewMeMainActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it becomes null after unbind, and that is how a second
     * unbind is detected.
     */
    private NewMeMainActivity target;

    /**
     * The tab buttons as plain views, kept only to remove their click listeners in unbind.
     */
    private View viewTabTraining;
    private View viewTabProgress;
    private View viewTabPoints;
    private View viewTabDevices;

    @UiThread
    public NewMeMainActivity_ViewBinding(NewMeMainActivity target) {
        // With no source given, views are looked up in the window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMeMainActivity_ViewBinding(final NewMeMainActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookups throw an IllegalStateException that names the quoted
        // field when the id is missing from the layout, and the typed lookup or castView also
        // fails when the view is not of the requested class.
        target.toolbar_newme_main = Utils.findRequiredViewAsType(source, R.id.toolbar_newme_main, "field 'toolbar_newme_main'", Toolbar.class);
        target.container_newme_main_navigation = Utils.findRequiredView(source, R.id.container_newme_main_navigation, "field 'container_newme_main_navigation'");
        view = Utils.findRequiredView(source, R.id.btn_newme_main_tab_training, "field 'btn_newme_main_tab_training' and method 'onTrainingTabClick'");
        target.btn_newme_main_tab_training = Utils.castView(view, R.id.btn_newme_main_tab_training, "field 'btn_newme_main_tab_training'", Button.class);
        viewTabTraining = view;
        // Butter Knife's debouncing listener drops further clicks until the main thread has
        // handled the current one, so a quick double tap switches the tab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrainingTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_newme_main_tab_progress, "field 'btn_newme_main_tab_progress' and method 'onProgressTabClick'");
        target.btn_newme_main_tab_progress = Utils.castView(view, R.id.btn_newme_main_tab_progress, "field 'btn_newme_main_tab_progress'", Button.class);
        viewTabProgress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProgressTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_newme_main_tab_points, "field 'btn_newme_main_tab_points' and method 'onPointsTabClick'");
        target.btn_newme_main_tab_points = Utils.castView(view, R.id.btn_newme_main_tab_points, "field 'btn_newme_main_tab_points'", Button.class);
        viewTabPoints = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPointsTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_newme_main_tab_devices, "field 'btn_newme_main_tab_devices' and method 'onDevicesTabClick'");
        target.btn_newme_main_tab_devices = Utils.castView(view, R.id.btn_newme_main_tab_devices, "field 'btn_newme_main_tab_devices'", Button.class);
        viewTabDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDevicesTabClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMeMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a repeated unbind throws above instead of
        // working on fields that are already null.
        this.target = null;

        target.toolbar_newme_main = null;
        target.container_newme_main_navigation = null;
        target.btn_newme_main_tab_training = null;
        target.btn_newme_main_tab_progress = null;
        target.btn_newme_main_tab_points = null;
        target.btn_newme_main_tab_devices = null;

        // The anonymous listeners hold the activity through target, so they are removed from the
        // buttons before the view references are dropped.
        viewTabTraining.setOnClickListener(null);
        viewTabTraining = null;
        viewTabProgress.setOnClickListener(null);
        viewTabProgress = null;
        viewTabPoints.setOnClickListener(null);
        viewTabPoints = null;
        viewTabDevices.setOnClickListener(null);
        viewTabDevices = null;
    }
}
