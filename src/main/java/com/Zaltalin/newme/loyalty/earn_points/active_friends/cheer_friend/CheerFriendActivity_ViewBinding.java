/*
 * Connects CheerFriendActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind(). The one-argument constructor searches the window's decor view, and
 * each required lookup throws when the id is absent or the view has the wrong type. The two
 * clickable views are also kept in their own fields, so unbind() can remove their listeners after
 * clearing the activity's fields.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class CheerFriendActivity_ViewBinding implements Unbinder
{
	private CheerFriendActivity target;

	private View view2131230976;

	private View view2131230774;

	@UiThread
	public CheerFriendActivity_ViewBinding(CheerFriendActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CheerFriendActivity_ViewBinding(final CheerFriendActivity target, View source)
	{
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_newme_cheer_friend_close_button, "field 'iv_btn_close' and method 'onClickClose'");
		target.iv_btn_close = Utils.castView(view, R.id.iv_newme_cheer_friend_close_button, "field 'iv_btn_close'", ImageView.class);
		view2131230976 = view;
		// A debouncing listener ignores a rapid second tap, so a quick double tap on close or on
		// cheer calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClickClose();
			}
		});
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_cheer_friend_user_name, "field 'tv_name'", TextView.class);
		target.tv_training = Utils.findRequiredViewAsType(source, R.id.tv_newme_cheer_friend_user_training, "field 'tv_training'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_newme_cheer_friend_encourage_him, "field 'btn_encourage_him' and method 'sendEncourage'");
		target.btn_encourage_him = Utils.castView(view, R.id.btn_newme_cheer_friend_encourage_him, "field 'btn_encourage_him'", Button.class);
		view2131230774 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.sendEncourage();
			}
		});
		target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
	}

	@Override
	@CallSuper
	public void unbind()
	{
		CheerFriendActivity target = this.target;
		// A second unbind() throws instead of silently doing nothing, because the first call
		// already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_btn_close = null;
		target.tv_name = null;
		target.tv_training = null;
		target.btn_encourage_him = null;
		target.container_newme_loading = null;

		// Removing the listeners drops the views' references to the activity that the anonymous
		// listeners hold.
		view2131230976.setOnClickListener(null);
		view2131230976 = null;
		view2131230774.setOnClickListener(null);
		view2131230774 = null;
	}
}
