/*
 * Wires the activity's toolbar back button from the given source view and undoes that wiring in
 * unbind. The constructor finds the button, which must exist, and stores it in the activity field.
 * It keeps its own reference so unbind can detach the click listener. Unbind may run only once.
 */
package com.Zaltalin.newme.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

/**
 * Binds the toolbar back button of NewMeBaseToolbarImageActivity (its click goes to
 * onToolbarBackClick) and clears it on unbind. Subclass bindings extend it and call
 * super(target, source) first and super.unbind() last.
 */
public class NewMeBaseToolbarImageActivity_ViewBinding implements Unbinder {
    private NewMeBaseToolbarImageActivity target;

    private View backButtonView;

    @UiThread
    public NewMeBaseToolbarImageActivity_ViewBinding(final NewMeBaseToolbarImageActivity target, View source) {
        this.target = target;

        View view;
        // The description text goes into the ButterKnife error raised when the id is absent from
        // source.
        view = Utils.findRequiredView(source, R.id.btn_newme_base_toolbar_back, "field 'btn_newme_base_toolbar_back' and method 'onToolbarBackClick'");
        target.btn_newme_base_toolbar_back = view;
        backButtonView = view;
        // The debounced listener ignores a second tap landing in the same frame, so
        // onToolbarBackClick runs once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMeBaseToolbarImageActivity target = this.target;
        // Nulling the target first makes a second unbind throw here rather than failing later on
        // the already-null backButtonView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_newme_base_toolbar_back = null;

        // Detaching the listener drops the activity reference captured by the anonymous class.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
