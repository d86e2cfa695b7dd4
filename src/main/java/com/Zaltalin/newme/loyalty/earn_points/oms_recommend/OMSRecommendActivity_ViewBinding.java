/*
 * Binds OMSRecommendActivity's close button and text view, from either the window's decor view or
 * a given root view, and routes clicks on the close button to onClickClose. The close view is also
 * kept in its own field so unbind can remove the click listener and clear both activity fields.
 * unbind throws if it runs a second time.
 */
package com.Zaltalin.newme.loyalty.earn_points.oms_recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class OMSRecommendActivity_ViewBinding implements Unbinder {
    private OMSRecommendActivity target;

    private View view2131230996;

    @UiThread
    public OMSRecommendActivity_ViewBinding(OMSRecommendActivity target) {
        // With no root view given, lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OMSRecommendActivity_ViewBinding(final OMSRecommendActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_newme_oms_recommend_close_button, "field 'btn_close' and method 'onClickClose'");
        target.btn_close = Utils.castView(view, R.id.iv_newme_oms_recommend_close_button, "field 'btn_close'", ImageView.class);
        view2131230996 = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession
        // after one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });

        target.tv_oms_recommend = Utils.findRequiredViewAsType(source, R.id.tv_newme_oms_recommend_text, "field 'tv_oms_recommend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OMSRecommendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_close = null;
        target.tv_oms_recommend = null;

        view2131230996.setOnClickListener(null);
        view2131230996 = null;
    }
}
