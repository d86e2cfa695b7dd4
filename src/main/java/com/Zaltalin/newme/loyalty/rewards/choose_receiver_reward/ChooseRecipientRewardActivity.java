/*
 * Lets the user decide who receives a reward that has just been redeemed. onCreate passes the
 * reward and member code from the launching intent to the presenter, which calls setData to fill
 * the screen. The two buttons report to the presenter, which answers with navigateRewardForMe,
 * navigateRewardForFriend or showError. Keeping the reward ends on a confirmation screen that
 * shows the code, while giving it away opens the friend picker with both values.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.ChooseFriendGiveRewardActivity;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.presenter.ChooseRecipientRewardPresenter;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.presenter.ChooseRecipientRewardPresenterImpl;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.view.ChooseRecipientRewardView;

/**
 * Shows a just-redeemed reward and asks who gets it: the user ("for me") or a friend, which opens
 * the friend picker. The friend button shows only for rewards that can be given away.
 */
public class ChooseRecipientRewardActivity extends NewMeBaseToolbarTextActivity implements ChooseRecipientRewardView {

    private static final String REWARD_ITEM_EXTRA = "reward_item";
    private static final String MEMBER_CODE_EXTRA = "member_code";

    @BindView(R.id.iv_newme_choose_recipient_reward_image)
    ImageView iv_reward_image;
    @BindView(R.id.tv_newme_choose_recipient_reward_name)
    TextView tv_reward_name;
    @BindView(R.id.tv_newme_choose_recipient_reward_points)
    TextView tv_reward_points;
    /**
     * setData hides this button for rewards that cannot be given away; its click binding stays
     * attached either way.
     */
    @BindView(R.id.btn_newme_choose_recipient_reward_for_friend)
    Button btn_for_friend;

    private ChooseRecipientRewardPresenter presenter;

    /**
     * Both extras are Parcelable and are read back in onCreate under the same keys.
     */
    public static void start(Context context, LoyaltyRewardItem item, MemberCode memberCode) {
        Intent intent = new Intent(context, ChooseRecipientRewardActivity.class);
        intent.putExtra(REWARD_ITEM_EXTRA, item);
        intent.putExtra(MEMBER_CODE_EXTRA, memberCode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_choose_recipient_reward;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_choose_recipient_reward_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the views are bound before the presenter can call
        // setData.
        presenter = new ChooseRecipientRewardPresenterImpl(this, NewMeInjector.provideChooseRecipientRewardInteractor());
        // An absent extra reaches the presenter as null.
        presenter.create(
                (LoyaltyRewardItem) getIntent().getParcelableExtra(REWARD_ITEM_EXTRA),
                (MemberCode) getIntent().getParcelableExtra(MEMBER_CODE_EXTRA));
    }

    @Override
    protected void onDestroy() {
        // Runs while the views are still bound.
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * The binding class wires this through a debounced listener; the method only forwards the tap.
     */
    @OnClick(R.id.btn_newme_choose_recipient_reward_for_me)
    void onClickForMe() {
        presenter.onClickForMe();
    }

    @OnClick(R.id.btn_newme_choose_recipient_reward_for_friend)
    void onClickForFriend() {
        presenter.onClickForFriend();
    }

    @Override
    public void setData(LoyaltyRewardItem loyaltyRewardItem) {
        // loyaltyRewardItem must not be null, since its getters are called directly.
        tv_reward_name.setText(loyaltyRewardItem.getName());
        // The points are formatted for the user's locale and inserted into the string resource as
        // its format argument.
        tv_reward_points.setText(getString(R.string.newme_choose_recipient_reward_points,
                NumberConverter.formatNumberWithUserLocale(loyaltyRewardItem.getPoints())));
        // newme_nothing is handed to the image loader as the fallback drawable.
        NewMeImageFunctions.loadImageURL(loyaltyRewardItem.getImageUrl(), iv_reward_image, R.drawable.newme_nothing);
        // Example: a reward with isToGiveAway false gets GONE, so the button takes no space and
        // only the for-me choice remains.
        btn_for_friend.setVisibility(loyaltyRewardItem.isToGiveAway() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateRewardForMe() {
        // The user keeps the reward: its code is shown, and the choice is over.
        MemberCode memberCode = getIntent().getParcelableExtra(MEMBER_CODE_EXTRA);
        // The code comes from the intent extra rather than from the presenter; without that extra,
        // the confirmation text is an empty string.
        NewMeBaseGenericTextActivity.start(this,
                getString(R.string.newme_choose_recipient_reward_for_me_done),
                memberCode != null ? memberCode.getCode() : "",
                getString(R.string.newme_loyalty_confirmation_button),
                R.drawable.newme_ic_ok_circle);
        // finish removes this screen, so back from the confirmation does not offer the choice
        // again. The transition is overridden after finish so it applies.
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateRewardForFriend(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode) {
        // This screen is not finished, so back from the picker returns here; a successful gift
        // later clears it by returning to the rewards screen with CLEAR_TOP.
        ChooseFriendGiveRewardActivity.start(this, loyaltyRewardItem, memberCode);
    }

    @Override
    public void showError() {
        // The snackbar needs a view of this screen to attach to, and the reward name serves.
        showSnackbarMessage(tv_reward_name, R.string.newme_choose_recipient_reward_error, Snackbar.LENGTH_LONG);
    }
}
