/*
 * Keeps the reward and member code passed to create, then serves two asynchronous requests through
 * the loyalty repository. loadFriendList wraps the referral list together with the stored reward,
 * and SendReward stamps the chosen friend's id on the stored code before sending it. create must
 * come before SendReward, which reads the stored code directly. loadFriendList passes a null
 * reward along if create has not been called.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the referred friends from the loyalty repository and sends the redeemed code to one of
 * them, marking the friend as the code's user.
 */
public class ChooseFriendGiveRewardInteractorImpl implements ChooseFriendGiveRewardInteractor {

    private final LoyaltyRepository loyaltyRepository;

    /**
     * Both are set by create; memberCode is replaced by the repository's returned code after a
     * successful send.
     */
    private LoyaltyRewardItem loyaltyRewardItem;
    private MemberCode memberCode;

    public ChooseFriendGiveRewardInteractorImpl(LoyaltyRepository loyaltyRepository) {
        this.loyaltyRepository = loyaltyRepository;
    }

    @Override
    public void create(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode) {
        this.loyaltyRewardItem = loyaltyRewardItem;
        this.memberCode = memberCode;
    }

    @Override
    public void destroy() {
        // Only the repository is released; the stored reward and code stay as they are.
        loyaltyRepository.destroy();
    }

    @Override
    public void loadFriendList(final LoadDataFriendGiveRewardCallback callback) {
        loyaltyRepository.getLoyaltyReferrals(new LoyaltyRepository.GetLoyaltyReferralsCallback() {
            @Override
            public void getLoyaltyReferralsSuccess(List<LoyaltyReferrals> listLoyaltyReferrals) {
                // Copying into a new ArrayList leaves the repository's list untouched and keeps
                // the add below working even if that list is fixed-size. Example: two referrals
                // give a three-entry list whose last entry is null.
                List<LoyaltyReferrals> friends = new ArrayList<>(listLoyaltyReferrals);
                // The trailing null is the "add friend" row of the list.
                friends.add(null);
                callback.loadSuccess(new ChooseFriendGiveRewardData(loyaltyRewardItem, friends));
            }

            @Override
            public void getLoyaltyReferralsError() {
                callback.loadError();
            }
        });
    }

    /**
     * friend must be one of the loaded referrals, not the trailing null entry, because its id is
     * read before anything is sent. The stored code is changed in place even if the send then
     * fails.
     */
    @Override
    public void SendReward(final SendRewardCallback callback, LoyaltyReferrals friend) {
        // The code names the friend as the member who will use it.
        memberCode.setIdMemberUsed(friend.getId());
        loyaltyRepository.sendReward(memberCode, new LoyaltyRepository.SendRewardCallback() {
            @Override
            public void sendRewardSuccess(MemberCode sentCode) {
                // Later sends use the code exactly as the repository returned it.
                memberCode = sentCode;
                callback.sendRewardSucess();
            }

            @Override
            public void sendRewardError() {
                callback.sendRewardError();
            }
        });
    }
}
