/*
 * Connects ChooseGoalFragment's annotated fields to views found in the inflated layout and routes
 * clicks on the four goal cards to onGoalClick, then undoes all of it in unbind. The constructor
 * looks up each id in source, casts it to the field type and stores it on the fragment, so a
 * missing view or wrong type fails while binding instead of later. Each card's view is also kept
 * here so unbind can remove its click listener. unbind may run once; a second call finds target
 * null and throws.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_goal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseGoalFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled; cleared in unbind and used there to detect a repeated
	 * unbind.
	 */
	private ChooseGoalFragment target;

	/**
	 * Card views carrying this class's click listeners, kept only so unbind can detach them.
	 */
	private View view2131230868;
	private View view2131230870;
	private View view2131230871;
	private View view2131230869;

	@UiThread
	public ChooseGoalFragment_ViewBinding(final ChooseGoalFragment target, View source) {
		this.target = target;

		View view;
		// Each card is looked up once and used for both the field and the click listener; the
		// description names the field and method for the error raised when the id is missing.
		view = Utils.findRequiredView(source, R.id.cv_newme_choose_goal_first_button, "field 'cv_newme_choose_goal_first_button' and method 'onGoalClick'");
		target.cv_newme_choose_goal_first_button = Utils.castView(view, R.id.cv_newme_choose_goal_first_button, "field 'cv_newme_choose_goal_first_button'", CardView.class);
		view2131230868 = view;
		// The debouncing listener drops a click that follows another too closely, then passes the
		// view to onGoalClick, where its tag identifies the card.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoalClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cv_newme_choose_goal_second_button, "field 'cv_newme_choose_goal_second_button' and method 'onGoalClick'");
		target.cv_newme_choose_goal_second_button = Utils.castView(view, R.id.cv_newme_choose_goal_second_button, "field 'cv_newme_choose_goal_second_button'", CardView.class);
		view2131230870 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoalClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cv_newme_choose_goal_third_button, "field 'cv_newme_choose_goal_third_button' and method 'onGoalClick'");
		target.cv_newme_choose_goal_third_button = Utils.castView(view, R.id.cv_newme_choose_goal_third_button, "field 'cv_newme_choose_goal_third_button'", CardView.class);
		view2131230871 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoalClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cv_newme_choose_goal_fourth_button, "field 'cv_newme_choose_goal_fourth_button' and method 'onGoalClick'");
		target.cv_newme_choose_goal_fourth_button = Utils.castView(view, R.id.cv_newme_choose_goal_fourth_button, "field 'cv_newme_choose_goal_fourth_button'", CardView.class);
		view2131230869 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoalClick(p0);
			}
		});
		// Text views get no listener, so they are found and cast in one call and not kept here.
		target.tv_newme_choose_goal_first_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_goal_first_goal_text, "field 'tv_newme_choose_goal_first_goal_text'", TextView.class);
		target.tv_newme_choose_goal_second_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_goal_second_goal_text, "field 'tv_newme_choose_goal_second_goal_text'", TextView.class);
		target.tv_newme_choose_goal_third_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_goal_third_goal_text, "field 'tv_newme_choose_goal_third_goal_text'", TextView.class);
		target.tv_newme_choose_goal_fourth_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_goal_fourth_goal_text, "field 'tv_newme_choose_goal_fourth_goal_text'", TextView.class);
		target.tv_newme_choose_goal_question_title = Utils.findRequiredViewAsType(source, R.id.tv_newme_choose_goal_question_title, "field 'tv_newme_choose_goal_question_title'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChooseGoalFragment target = this.target;
		// Guards against a second unbind after target was cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields stops the fragment from holding views of a torn-down layout.
		target.cv_newme_choose_goal_first_button = null;
		target.cv_newme_choose_goal_second_button = null;
		target.cv_newme_choose_goal_third_button = null;
		target.cv_newme_choose_goal_fourth_button = null;
		target.tv_newme_choose_goal_first_goal_text = null;
		target.tv_newme_choose_goal_second_goal_text = null;
		target.tv_newme_choose_goal_third_goal_text = null;
		target.tv_newme_choose_goal_fourth_goal_text = null;
		target.tv_newme_choose_goal_question_title = null;

		// Removing listeners keeps the cards from calling onGoalClick on a fragment whose fields
		// are now null.
		view2131230868.setOnClickListener(null);
		view2131230868 = null;
		view2131230870.setOnClickListener(null);
		view2131230870 = null;
		view2131230871.setOnClickListener(null);
		view2131230871 = null;
		view2131230869.setOnClickListener(null);
		view2131230869 = null;
	}
}
