/*
 * Attaches the active friends screen's message text, friend list and loading overlay to the
 * activity's fields once the parent binding has attached the toolbar views, and detaches them
 * again in unbind. The one-argument constructor searches the whole window through its decor view,
 * and unbind may run only once per binding.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the message, the friend list and the loading overlay of the active friends screen on top
 * of the toolbar bindings, and clears them on unbind.
 */
public class ActiveFriendsActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private ActiveFriendsActivity target;

    @UiThread
    public ActiveFriendsActivity_ViewBinding(ActiveFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActiveFriendsActivity_ViewBinding(ActiveFriendsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at once, naming the field in its message, if the layout lacks the id
        // or holds a view of another type there.
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_newme_active_friends_message, "field 'tv_message'", TextView.class);
        target.rv_friends = Utils.findRequiredViewAsType(source, R.id.rv_newme_active_friends, "field 'rv_friends'", RecyclerView.class);
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        ActiveFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_message = null;
        target.rv_friends = null;
        target.container_newme_loading = null;

        // The parent releases the toolbar bindings last, after this screen's own fields are
        // cleared.
        super.unbind();
    }
}
