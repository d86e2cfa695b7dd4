/*
 * Drives the choose-receiver screen: create shows the reward and hands it with its member code to
 * the interactor, then the clicks pick who gets it. Choosing yourself runs an exchange with this
 * presenter as the callback, which navigates on success or shows an error; choosing a friend
 * navigates at once. After destroy, every click and callback does nothing.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.model.ChooseRecipientRewardInteractor;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.view.ChooseRecipientRewardView;

public class ChooseRecipientRewardPresenterImpl implements ChooseRecipientRewardPresenter,
        ChooseRecipientRewardInteractor.ExchangeCodeRewardCallback {
    private ChooseRecipientRewardView view;
    private ChooseRecipientRewardInteractor interactor;

    public ChooseRecipientRewardPresenterImpl(ChooseRecipientRewardView view,
                                              ChooseRecipientRewardInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create(LoyaltyRewardItem item, MemberCode memberCode) {
        // Any null argument skips both steps, so the view stays empty and the interactor never
        // receives the reward and code.
        if (item != null && memberCode != null && view != null) {
            this.view.setData(item);
            this.interactor.create(item, memberCode);
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) interactor.destroy();
        // Nulling both turns an exchange result that arrives after destroy into a no-op instead of
        // a call on a dead view.
        view = null;
        interactor = null;
    }

    @Override
    public void onClickForMe() {
        if (interactor != null) interactor.exchangeCodeRewardForMe(this);
    }

    @Override
    public void onClickForFriend() {
        if (interactor != null && view != null) {
            // The item and code come from the interactor, which received them in create, not from
            // the view.
            view.navigateRewardForFriend(
                    interactor.getLoyaltyRewardItem(),
                    interactor.getMemberCode());
        }
    }

    @Override
    public void exchangeCodeRewardSuccess() {
        if (view != null) view.navigateRewardForMe();
    }

    @Override
    public void exchangeCodeRewardError() {
        if (view != null) view.showError();
    }

}
