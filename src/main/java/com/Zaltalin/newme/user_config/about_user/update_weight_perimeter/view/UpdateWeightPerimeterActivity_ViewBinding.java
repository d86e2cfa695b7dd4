/*
 * Wires the weight-and-perimeter screen's views into its activity with Butter Knife. The
 * constructor looks up two value labels, two unit labels, two line charts and the loading
 * container, and stores them on the target. It then attaches debounced click listeners to the two
 * record buttons, which call onRecordWeightClick and onRecordPerimeterClick. unbind undoes all of
 * this and may be called only once per binding.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;
import com.github.mikephil.charting.charts.LineChart;

public class UpdateWeightPerimeterActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private UpdateWeightPerimeterActivity target;

  /**
   * Holds the weight record button so unbind can remove its listener; view2131230802 does the same
   * for the perimeter button.
   */
  private View view2131230813;
  private View view2131230802;

  @UiThread
  public UpdateWeightPerimeterActivity_ViewBinding(UpdateWeightPerimeterActivity target) {
    // With no source view given, the window's decor view is the search root, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateWeightPerimeterActivity_ViewBinding(final UpdateWeightPerimeterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops one of these ids fails here at bind time rather than later on first use.
    target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tv_weight_value'", TextView.class);
    target.tv_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tv_weight_unit'", TextView.class);
    target.lc_weight_historical = Utils.findRequiredViewAsType(source, R.id.lc_weight_historical, "field 'lc_weight_historical'", LineChart.class);
    target.tv_perimeter_value = Utils.findRequiredViewAsType(source, R.id.tv_perimeter_value, "field 'tv_perimeter_value'", TextView.class);
    target.tv_perimeter_unit = Utils.findRequiredViewAsType(source, R.id.tv_perimeter_unit, "field 'tv_perimeter_unit'", TextView.class);
    target.lc_perimeter_historical = Utils.findRequiredViewAsType(source, R.id.lc_perimeter_historical, "field 'lc_perimeter_historical'", LineChart.class);
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    view = Utils.findRequiredView(source, R.id.btn_weight_record, "method 'onRecordWeightClick'");
    view2131230813 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a double tap does not open the record screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordWeightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_perimeter_record, "method 'onRecordPerimeterClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordPerimeterClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateWeightPerimeterActivity target = this.target;
    // A second unbind is an error rather than a no-op, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_weight_value = null;
    target.tv_weight_unit = null;
    target.lc_weight_historical = null;
    target.tv_perimeter_value = null;
    target.tv_perimeter_unit = null;
    target.lc_perimeter_historical = null;
    target.container_newme_loading = null;

    // Removing the listeners drops the anonymous classes' references to target, so the buttons no
    // longer keep the activity reachable.
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;

    // The parent's bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
