/*
 * Finds the views of SyncSettingsActivity's layout by id, assigns them to its fields and attaches
 * click listeners that call its click methods. The single-argument constructor binds against the
 * window's decor view. unbind clears the fields and listeners, then lets the base class clear the
 * toolbar bindings; a second unbind throws.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the switches, the Google Fit progress and source list and the refresh button of
 * SyncSettingsActivity, with the clicks of the switches and the button, on top of the toolbar
 * bindings of the base class.
 */
public class SyncSettingsActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private SyncSettingsActivity target;

  /**
   * The three clickable views are kept here because unbind nulls the activity's fields first and
   * still has to detach their listeners.
   */
  private View viewGoogleFitSwitch;

  private View viewRefreshButton;

  private View viewBandSwitch;

  @UiThread
  public SyncSettingsActivity_ViewBinding(SyncSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncSettingsActivity_ViewBinding(final SyncSettingsActivity target, View source) {
    // The base class binds the toolbar views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so a layout that drops one of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.sw_newme_sync_settings_google_fit, "field 'sw_newme_sync_settings_google_fit' and method 'onGoogleFitClick'");
    target.sw_newme_sync_settings_google_fit = Utils.castView(view, R.id.sw_newme_sync_settings_google_fit, "field 'sw_newme_sync_settings_google_fit'", SwitchCompat.class);
    viewGoogleFitSwitch = view;
    // The debouncing listener ignores a second click that follows the first too closely, so a
    // double tap calls onGoogleFitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleFitClick();
      }
    });
    target.pb_newme_sync_settings_google_fit = Utils.findRequiredViewAsType(source, R.id.pb_newme_sync_settings_google_fit, "field 'pb_newme_sync_settings_google_fit'", ProgressBar.class);
    target.container_newme_sync_settings_google_fit_sources = Utils.findRequiredViewAsType(source, R.id.container_newme_sync_settings_google_fit_sources, "field 'container_newme_sync_settings_google_fit_sources'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_newme_sync_settings_refresh, "field 'btn_newme_sync_settings_refresh' and method 'onRefreshClick'");
    target.btn_newme_sync_settings_refresh = Utils.castView(view, R.id.btn_newme_sync_settings_refresh, "field 'btn_newme_sync_settings_refresh'", Button.class);
    viewRefreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_newme_sync_settings_band, "field 'sw_newme_sync_settings_band' and method 'onBandClick'");
    target.sw_newme_sync_settings_band = Utils.castView(view, R.id.sw_newme_sync_settings_band, "field 'sw_newme_sync_settings_band'", SwitchCompat.class);
    viewBandSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBandClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, so its fields can
    // still be nulled.
    SyncSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_newme_sync_settings_google_fit = null;
    target.pb_newme_sync_settings_google_fit = null;
    target.container_newme_sync_settings_google_fit_sources = null;
    target.btn_newme_sync_settings_refresh = null;
    target.sw_newme_sync_settings_band = null;

    viewGoogleFitSwitch.setOnClickListener(null);
    viewGoogleFitSwitch = null;
    viewRefreshButton.setOnClickListener(null);
    viewRefreshButton = null;
    viewBandSwitch.setOnClickListener(null);
    viewBandSwitch = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
