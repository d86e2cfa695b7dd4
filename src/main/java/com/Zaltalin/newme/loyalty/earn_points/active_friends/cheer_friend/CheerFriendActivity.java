/*
 * Shows one referred friend's name and exercise time and lets the user send that friend a cheer.
 * start() puts the LoyaltyReferrals into the intent, and onCreate() builds the presenter and hands
 * it the referral. The presenter then calls back into the CheerFriendView methods here: setData
 * fills the labels, showLoading/hideLoading wrap the cheer request, and navigateToBack or
 * navigateToError close the screen. onDestroy() releases the presenter so that later results no
 * longer reach this activity.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.presenter.CheerFriendPresenter;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.presenter.CheerFriendPresenterImpl;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.view.CheerFriendView;

public class CheerFriendActivity extends NewMeBaseActivity implements CheerFriendView
{
	// Constants
	// ---------------------------------------------------------------------------------------------
	private static final String LOYALTY_REFERRALS_EXTRA = "loyalty_referrals";
	/**
	 * Placeholder token that setData looks for in the training label's text and replaces with the
	 * friend's exercise time.
	 */
	private static final String USER_GOAL = "USER_GOAL";
	/**
	 * Used only below API 26; with repeat -1 the device waits 600 ms, vibrates for 1000 ms, then
	 * pauses 600 ms, once.
	 */
	private static long[] vibration_pattern = {600, 1000, 600};

	// Attributes
	// ---------------------------------------------------------------------------------------------
	private CheerFriendPresenter presenter;
	// View bind attributes
	@BindView(R.id.iv_newme_cheer_friend_close_button)
	ImageView											iv_btn_close;

	@BindView(R.id.tv_newme_cheer_friend_user_name)
	TextView													tv_name;

	@BindView(R.id.tv_newme_cheer_friend_user_training)
	TextView													tv_training;

	@BindView(R.id.btn_newme_cheer_friend_encourage_him)
	Button													btn_encourage_him;

	@BindView(R.id.container_newme_loading)
	View	                                                container_newme_loading;

	// Life cycle
	// ---------------------------------------------------------------------------------------------
	public static void start(Context context, LoyaltyReferrals loyaltyReferrals)
	{
		Intent starter = new Intent(context, CheerFriendActivity.class);
		// The referral travels as an extra and is read back with getParcelableExtra in onCreate,
		// so LoyaltyReferrals has to be Parcelable.
		starter.putExtra(LOYALTY_REFERRALS_EXTRA, loyaltyReferrals);
		context.startActivity(starter);
	}

	@Override

	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		presenter = new CheerFriendPresenterImpl(this,
				NewMeInjector.provideCheerFriendInteractor());
		// Any exception while reading the extra or filling the view leads to the generic failure
		// screen and closes this one. A missing extra does not land here, because presenter.create
		// ignores a null referral and the layout's own text stays.
		try
		{
			LoyaltyReferrals loyaltyReferrals = getIntent().getParcelableExtra(LOYALTY_REFERRALS_EXTRA);
			presenter.create(loyaltyReferrals);
		}
		catch (Exception ex)
		{
			NewMeGenericFailureActivity.start(this,
					getString(R.string.newme_generic_load_error_message));
			finish();
			overridePendingTransitionEnterPopUp();
		}
	}

	@Override protected int getStatusBarColor()
	{
		return android.R.color.white;
	}

	@Override public void overridePendingTransitionExit()
	{
		overridePendingTransitionExitPopUp();
	}

	// View listeners
	// ---------------------------------------------------------------------------------------------
	@OnClick(R.id.iv_newme_cheer_friend_close_button)
	void onClickClose() {onBackPressed();}

	@OnClick(R.id.btn_newme_cheer_friend_encourage_him)
	void sendEncourage()
	{
		presenter.onClickCheer();
	}

	// Override methods
	// ---------------------------------------------------------------------------------------------
	@Override protected void onDestroy()
	{
		// Releasing the presenter first clears its view reference, so a cheer result that arrives
		// after destruction is dropped and never touches the released views.
		presenter.destroy();
		super.onDestroy();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.newme_activity_cheer_friend;
	}

	// CheerFriendView implementation
	// ---------------------------------------------------------------------------------------------
	@Override
	public void setData(LoyaltyReferrals loyaltyReferrals)
	{
		tv_name.setText(loyaltyReferrals.getName());
		// Works on whatever text the label currently holds. For example, with 'USER_GOAL min' and
		// getExerciseTimeActual() returning 30, the label becomes '30 min'. A second call finds no
		// token and changes nothing.
		tv_training.setText(tv_training.getText().toString().replace(USER_GOAL, String.valueOf(loyaltyReferrals
				.getExerciseTimeActual())));
	}

	@Override
	public void navigateToBack()
	{
		//Vibration
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// getSystemService may return null; the cheer then still closes the screen, just without
		// vibrating.
		if (vibrator != null)
		{
			// API 26 and up plays a single 1000 ms pulse at the default strength.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
			}
			else
			{
				//deprecated in API 26
				vibrator.vibrate(vibration_pattern, -1);
			}
		}
		onBackPressed();
	}

	@Override
	public void navigateToError()
	{
		NewMeGenericFailureActivity.start(this,
				getString(R.string.newme_cheer_friend_error));
		finish();
		overridePendingTransitionEnterPopUp();
	}

	@Override public void showLoading()
	{
		NewMeLoadingFunctions.showLoading(this, container_newme_loading);
	}

	@Override public void hideLoading()
	{
		NewMeLoadingFunctions.hideLoading(container_newme_loading);
	}
}
