/*
 * Fills ChooseHeightFragment's metric and imperial fields from the inflated layout and clears them
 * again in unbind. Each lookup requires the id to exist and match the declared type, so a layout
 * mismatch fails at bind time; no listeners are attached here. A second unbind throws because
 * target is already null.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_height;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseHeightFragment_ViewBinding implements Unbinder {
	private ChooseHeightFragment target;

	@UiThread
	public ChooseHeightFragment_ViewBinding(ChooseHeightFragment target, View source) {
		this.target = target;

		// Each call uses the field name as the message for a failed lookup or cast.
		target.et_newme_meters = Utils.findRequiredViewAsType(source, R.id.et_newme_meters, "field 'et_newme_meters'", EditText.class);
		target.et_newme_centimeters = Utils.findRequiredViewAsType(source, R.id.et_newme_centimeters, "field 'et_newme_centimeters'", EditText.class);
		target.tv_newme_meters_comma = Utils.findRequiredViewAsType(source, R.id.tv_newme_meters_comma, "field 'tv_newme_meters_comma'", TextView.class);
		target.et_newme_meters_unit = Utils.findRequiredViewAsType(source, R.id.et_newme_meters_unit, "field 'et_newme_meters_unit'", TextView.class);
		target.et_newme_feets = Utils.findRequiredViewAsType(source, R.id.et_newme_feets, "field 'et_newme_feets'", EditText.class);
		target.tv_newme_feets_unit = Utils.findRequiredViewAsType(source, R.id.tv_newme_feets_unit, "field 'tv_newme_feets_unit'", EditText.class);
		target.et_newme_inches = Utils.findRequiredViewAsType(source, R.id.et_newme_inches, "field 'et_newme_inches'", EditText.class);
		target.tv_newme_inches_unit = Utils.findRequiredViewAsType(source, R.id.tv_newme_inches_unit, "field 'tv_newme_inches_unit'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChooseHeightFragment target = this.target;
		// Only the first unbind succeeds.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping the view references keeps the fragment from holding a torn-down layout.
		target.et_newme_meters = null;
		target.et_newme_centimeters = null;
		target.tv_newme_meters_comma = null;
		target.et_newme_meters_unit = null;
		target.et_newme_feets = null;
		target.tv_newme_feets_unit = null;
		target.et_newme_inches = null;
		target.tv_newme_inches_unit = null;
	}
}
