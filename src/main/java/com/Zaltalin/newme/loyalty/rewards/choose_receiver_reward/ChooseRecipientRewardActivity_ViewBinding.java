/*
 * Attaches the choose-recipient screen's image, name, points text and friend button to the
 * activity's fields. It also hooks both recipient buttons to the activity's click methods, on top
 * of the toolbar bindings done by the parent. The two button views are held here as well so that
 * unbind can detach their listeners. unbind may run only once and hands over to the parent last.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the reward views and the two recipient buttons of the choose-recipient screen on top of
 * the toolbar bindings, and clears them on unbind.
 */
public class ChooseRecipientRewardActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private ChooseRecipientRewardActivity target;

    /**
     * Kept only so unbind can remove the click listener, since the activity has no field for this
     * button.
     */
    private View forMeView;

    /**
     * The same view object as btn_for_friend, kept separately so unbind can still detach its
     * listener after the activity field is set to null.
     */
    private View forFriendView;

    @UiThread
    public ChooseRecipientRewardActivity_ViewBinding(ChooseRecipientRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseRecipientRewardActivity_ViewBinding(final ChooseRecipientRewardActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.iv_reward_image = Utils.findRequiredViewAsType(source, R.id.iv_newme_choose_recipient_reward_image, "field 'iv_reward_image'", ImageView.class);
        target.tv_reward_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_recipient_reward_name, "field 'tv_reward_name'", TextView.class);
        target.tv_reward_points = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_recipient_reward_points, "field 'tv_reward_points'", TextView.class);
        // The description string goes into the exception message if the layout lacks the button.
        view = Utils.findRequiredView(source, R.id.btn_newme_choose_recipient_reward_for_me, "method 'onClickForMe'");
        forMeView = view;
        // DebouncingOnClickListener ignores taps that arrive before the previous tap has been
        // handled, so a quick double tap calls the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForMe();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_newme_choose_recipient_reward_for_friend, "field 'btn_for_friend' and method 'onClickForFriend'");
        // One lookup serves both the field and the listener; castView checks that the view is a
        // Button and throws, naming the field, if it is not.
        target.btn_for_friend = Utils.castView(view, R.id.btn_newme_choose_recipient_reward_for_friend, "field 'btn_for_friend'", Button.class);
        forFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForFriend();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseRecipientRewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_reward_image = null;
        target.tv_reward_name = null;
        target.tv_reward_points = null;
        // The fields are cleared before the listeners are removed, which still works because the
        // listener views are held by this binding.
        target.btn_for_friend = null;

        // Removing the listeners drops their captured reference to the activity.
        forMeView.setOnClickListener(null);
        forMeView = null;
        forFriendView.setOnClickListener(null);
        forFriendView = null;

        super.unbind();
    }
}
