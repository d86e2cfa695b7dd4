/*
 * Attaches the rewards screen's points text, reward list and loading overlay to the activity's
 * fields after the parent binding has attached the toolbar views. unbind detaches them, and it may
 * run only once.
 */
package com.Zaltalin.newme.loyalty.rewards;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the points text, the rewards list and the loading overlay of the rewards screen on top of
 * the toolbar bindings, and clears them on unbind.
 */
public class LoyaltyRewardsActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private LoyaltyRewardsActivity target;

    @UiThread
    public LoyaltyRewardsActivity_ViewBinding(LoyaltyRewardsActivity target) {
        // Without an explicit root view, the lookups search the whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoyaltyRewardsActivity_ViewBinding(LoyaltyRewardsActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id, or a view of another type, throws at once with the field named in the
        // message.
        target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_newme_loyalty_rewards_points, "field 'tv_points'", TextView.class);
        target.rv_rewards = Utils.findRequiredViewAsType(source, R.id.rv_newme_loyalty_rewards, "field 'rv_rewards'", RecyclerView.class);
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        LoyaltyRewardsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of clearing the fields
        // twice.
        this.target = null;

        target.tv_points = null;
        target.rv_rewards = null;
        target.container_newme_loading = null;

        // The parent's toolbar bindings are released last.
        super.unbind();
    }
}
