/*
 * Wires an ActiveFriendViewHolder to its row layout. The constructor finds each of the seven views
 * by id inside the row's root view and stores it in the matching holder field, and unbind clears
 * those fields again. The text passed to each lookup names the target field and appears in the
 * error raised when a view is missing or has the wrong type. unbind may run once per binding, and
 * a second call throws.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActiveFriendsAdapter$ActiveFriendViewHolder_ViewBinding implements Unbinder {
    private ActiveFriendsAdapter.ActiveFriendViewHolder target;

    @UiThread
    public ActiveFriendsAdapter$ActiveFriendViewHolder_ViewBinding(ActiveFriendsAdapter.ActiveFriendViewHolder target, View source) {
        // target is kept so unbind knows which holder's fields to clear.
        this.target = target;

        target.tv_friend_row_1 = Utils.findRequiredViewAsType(source, R.id.tv_newme_friend_row_1, "field 'tv_friend_row_1'", TextView.class);
        target.tv_friend_row_2 = Utils.findRequiredViewAsType(source, R.id.tv_newme_friend_row_2, "field 'tv_friend_row_2'", TextView.class);
        target.tv_friend_row_3 = Utils.findRequiredViewAsType(source, R.id.tv_newme_friend_row_3, "field 'tv_friend_row_3'", TextView.class);
        target.pb_friend = Utils.findRequiredViewAsType(source, R.id.pb_newme_friend_progress, "field 'pb_friend'", ProgressBar.class);
        target.iv_image_profile = Utils.findRequiredViewAsType(source, R.id.iv_newme_friend_image, "field 'iv_image_profile'", CircleImageView.class);
        target.iv_friend_progress_complete = Utils.findRequiredViewAsType(source, R.id.iv_newme_friend_complete, "field 'iv_friend_progress_complete'", CircleImageView.class);
        target.iv_friend_ic = Utils.findRequiredViewAsType(source, R.id.iv_newme_friend_ic, "field 'iv_friend_ic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveFriendsAdapter.ActiveFriendViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails at the check above instead
        // of touching the holder again.
        this.target = null;

        target.tv_friend_row_1 = null;
        target.tv_friend_row_2 = null;
        target.tv_friend_row_3 = null;
        target.pb_friend = null;
        target.iv_image_profile = null;
        target.iv_friend_progress_complete = null;
        target.iv_friend_ic = null;
    }
}
