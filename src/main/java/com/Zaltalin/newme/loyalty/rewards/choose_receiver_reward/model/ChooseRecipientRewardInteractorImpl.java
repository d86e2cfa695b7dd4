/*
 * Stores the reward item and member code passed to create, and uses the loyalty repository to
 * exchange that code. exchangeCodeRewardForMe wraps the repository's callback and forwards only
 * success or error to the caller's callback. The exchanged code the repository returns is dropped.
 * create must run before the exchange, since the exchange sends whatever memberCode holds at that
 * moment.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;
import com.Zaltalin.newme.common.repository.UserAccountRepository;

public class ChooseRecipientRewardInteractorImpl implements ChooseRecipientRewardInteractor {

    private UserAccountRepository userRepository;
    private LoyaltyRepository loyaltyRepository;

    private LoyaltyRewardItem item;
    /**
     * Null until create runs. Later create calls overwrite both values.
     */
    private MemberCode memberCode;


    public ChooseRecipientRewardInteractorImpl(UserAccountRepository userRepository, LoyaltyRepository loyaltyRepository) {
        this.loyaltyRepository = loyaltyRepository;
        this.userRepository = userRepository;
    }


    @Override
    public void create(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode) {
        this.item = loyaltyRewardItem;
        this.memberCode = memberCode;
    }

    @Override
    public void destroy() {
        // Both repositories are destroyed, but the stored item and code are kept.
        userRepository.destroy();
        loyaltyRepository.destroy();
    }

    @Override
    public LoyaltyRewardItem getLoyaltyRewardItem() {
        return item;
    }

    @Override
    public MemberCode getMemberCode() {
        return memberCode;
    }

    @Override
    public void exchangeCodeRewardForMe(final ExchangeCodeRewardCallback exchangeCodeRewardCallback) {
        // Before create, memberCode is null and is passed to the repository as it is.
        loyaltyRepository.exchangeCodeReward(memberCode, new LoyaltyRepository.ExchangeRewardCallback() {
            @Override
            public void ExchangeRewardSuccess(MemberCode exchangedCode) {
                // Success is forwarded without the exchangedCode argument, so callers learn only
                // that the exchange worked.
                exchangeCodeRewardCallback.exchangeCodeRewardSuccess();
            }

            @Override
            public void ExchangeRewardError() {
                exchangeCodeRewardCallback.exchangeCodeRewardError();
            }
        });
    }
}
