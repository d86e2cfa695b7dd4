/*
 * Connects ChooseWeightFragment's two view fields to views in the inflated layout and releases
 * them later. The constructor looks each view up by id and casts it, and fails if the view is
 * absent or of another type. unbind clears those fields and may run only once.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseWeightFragment_ViewBinding implements Unbinder {

    private ChooseWeightFragment target;

    @UiThread
    public ChooseWeightFragment_ViewBinding(ChooseWeightFragment target, View source) {
        this.target = target;

        target.et_newme_weight = Utils.findRequiredViewAsType(source,
                R.id.et_newme_weight, "field 'et_newme_weight'",
                EditText.class);
        target.et_newme_unit = Utils.findRequiredViewAsType(source,
                R.id.et_newme_unit, "field 'et_newme_unit'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseWeightFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_newme_weight = null;
        target.et_newme_unit = null;
    }
}
