/*
 * Attaches the friend picker's reward name, friend list and loading overlay to the activity's
 * fields after the parent binding has attached the toolbar views. unbind detaches them again, and
 * it may run only once.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the reward name, the friend list and the loading overlay of the friend picker on top of
 * the toolbar bindings, and clears them on unbind.
 */
public class ChooseFriendGiveRewardActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    /**
     * Set in the constructor; null means unbind has already run.
     */
    private ChooseFriendGiveRewardActivity target;

    @UiThread
    public ChooseFriendGiveRewardActivity_ViewBinding(ChooseFriendGiveRewardActivity target) {
        // Without an explicit root view, the lookups search the whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseFriendGiveRewardActivity_ViewBinding(ChooseFriendGiveRewardActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at once, naming the field, if the id is missing or the view has the
        // wrong type.
        target.tv_reward_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_friend_give_reward_name, "field 'tv_reward_name'", TextView.class);
        target.rv_friends = Utils.findRequiredViewAsType(source, R.id.rv_newme_choose_friend_give_reward, "field 'rv_friends'", RecyclerView.class);
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        ChooseFriendGiveRewardActivity target = this.target;
        // A second unbind throws here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reward_name = null;
        target.rv_friends = null;
        target.container_newme_loading = null;

        // The parent releases the toolbar bindings after this screen's own fields.
        super.unbind();
    }
}
