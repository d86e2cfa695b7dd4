/*
 * Looks up the toolbar title as a TextView and the back button as a plain View, both required, and
 * stores them in the activity's package-private fields. Back clicks are routed to
 * onToolbarBackClick through a debounced listener. Unbind clears both fields and the listener, and
 * throws if it is called a second time.
 */
package com.Zaltalin.newme.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

/**
 * Binds the toolbar views of NewMeBaseToolbarTextActivity (title and back button, whose click
 * goes to onToolbarBackClick) and clears them on unbind. Subclass bindings extend it and call
 * super(target, source) first and super.unbind() last.
 */
public class NewMeBaseToolbarTextActivity_ViewBinding implements Unbinder {
    private NewMeBaseToolbarTextActivity target;

    private View backButtonView;

    @UiThread
    public NewMeBaseToolbarTextActivity_ViewBinding(final NewMeBaseToolbarTextActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also fails when the view under this id is not a TextView.
        target.tv_newme_base_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_newme_base_toolbar_title, "field 'tv_newme_base_toolbar_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_newme_base_toolbar_back, "field 'btn_newme_base_toolbar_back' and method 'onToolbarBackClick'");
        target.btn_newme_base_toolbar_back = view;
        backButtonView = view;
        // Debouncing drops a second tap that lands in the same frame, so one quick double tap goes
        // back once.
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
        NewMeBaseToolbarTextActivity target = this.target;
        // A second unbind throws here instead of failing later on the already-null backButtonView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_newme_base_toolbar_title = null;
        target.btn_newme_base_toolbar_back = null;

        // Detaching the listener drops the reference to the activity that the anonymous class
        // captured.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
