/*
 * Copies loyalty action history records between the domain model and the Realm object. map fills a
 * new Realm object through its setters, and reverse rebuilds the domain object through its
 * builder. Both copy the same six fields one to one, so a round trip keeps the action id, date,
 * points and referred-member details. Neither method tests its argument, so a null record throws
 * NullPointerException at the first getter.
 */
package com.Zaltalin.newme.common.model.mapper.loyalty;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.LoyaltyActionHistoryRealm;

/**
 * {@link LoyaltyActionHistoryDomainToRealmMapper} Maps a {@link LoyaltyActionHistory} into a
 * {@link LoyaltyActionHistoryRealm}
 */
public class LoyaltyActionHistoryDomainToRealmMapper extends BaseMapper<LoyaltyActionHistoryRealm, LoyaltyActionHistory> {

    /**
     * Maps a {@link LoyaltyActionHistory} into a {@link LoyaltyActionHistoryRealm}.
     *
     * @param loyaltyActionHistory
     * @return loyaltyActionHistoryRealm
     */
    @Override
    public LoyaltyActionHistoryRealm map(LoyaltyActionHistory loyaltyActionHistory) {
        // A new Realm object is made on each call. The domain record is only read.
        LoyaltyActionHistoryRealm loyaltyActionHistoryRealm = new LoyaltyActionHistoryRealm();

        // The fields are copied in the same order that reverse reads them, so a new field has to
        // be added to both methods.
        loyaltyActionHistoryRealm.setIdAction(loyaltyActionHistory.getIdAction());
        loyaltyActionHistoryRealm.setActionDate(loyaltyActionHistory.getActionDate());
        loyaltyActionHistoryRealm.setPoints(loyaltyActionHistory.getPoints());
        loyaltyActionHistoryRealm.setReferredName(loyaltyActionHistory.getReferredName());
        loyaltyActionHistoryRealm.setReferredPhoto(loyaltyActionHistory.getReferredPhoto());
        // The referred member's name, photo and email travel together and are copied unchanged.
        loyaltyActionHistoryRealm.setEmailReferredMember(loyaltyActionHistory.getEmailReferredMember());

        return loyaltyActionHistoryRealm;
    }

    /**
     * Maps a {@link LoyaltyActionHistoryRealm} into a {@link LoyaltyActionHistory}.
     *
     * @param loyaltyActionHistoryRealm
     * @return loyaltyActionHistory
     */
    @Override
    public LoyaltyActionHistory reverse(final LoyaltyActionHistoryRealm loyaltyActionHistoryRealm) {
        // This mirrors map through the builder. The argument must be non-null, because the first
        // getter call dereferences it.
        return LoyaltyActionHistory.builder()
                .idAction(loyaltyActionHistoryRealm.getIdAction())
                .actionDate(loyaltyActionHistoryRealm.getActionDate())
                .points(loyaltyActionHistoryRealm.getPoints())
                .referredName(loyaltyActionHistoryRealm.getReferredName())
                .referredPhoto(loyaltyActionHistoryRealm.getReferredPhoto())
                .emailReferredMember(loyaltyActionHistoryRealm.getEmailReferredMember())
                .build();

    }
}
