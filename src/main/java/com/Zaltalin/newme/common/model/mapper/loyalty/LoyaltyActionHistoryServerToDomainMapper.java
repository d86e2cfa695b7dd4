/*
 * Converts loyalty action history between the server DTO and the domain model, with a builder on
 * each side. Both directions copy the same six fields unchanged and in the same order: action id,
 * date, points, and the referred member's name, photo and email. A record therefore round-trips
 * without loss. Neither method tests its argument, so null input throws NullPointerException at
 * the first getter.
 */
package com.Zaltalin.newme.common.model.mapper.loyalty;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyActionHistoryDto;

/**
 * {@link LoyaltyActionHistoryServerToDomainMapper} Maps a {@link LoyaltyActionHistoryDto} into a
 * {@link LoyaltyActionHistory}
 */
public class LoyaltyActionHistoryServerToDomainMapper extends BaseMapper<LoyaltyActionHistory, LoyaltyActionHistoryDto> {

    /**
     * Maps a {@link LoyaltyActionHistoryDto} into a {@link LoyaltyActionHistory}.
     *
     * @param loyaltyActionHistoryDto
     * @return loyaltyActionHistory
     */
    @Override
    public LoyaltyActionHistory map(LoyaltyActionHistoryDto loyaltyActionHistoryDto) {
        // Every field is passed straight through, with no conversion or defaulting. A null date or
        // name in the DTO stays null in the domain object.
        return LoyaltyActionHistory.builder()
                .idAction(loyaltyActionHistoryDto.getIdAction())
                .actionDate(loyaltyActionHistoryDto.getActionDate())
                .points(loyaltyActionHistoryDto.getPoints())
                .referredName(loyaltyActionHistoryDto.getReferredName())
                .referredPhoto(loyaltyActionHistoryDto.getReferredPhoto())
                .emailReferredMember(loyaltyActionHistoryDto.getEmailReferredMember())
                .build();
    }

    /**
     * Maps a {@link LoyaltyActionHistory} into a {@link LoyaltyActionHistoryDto}.
     *
     * @param loyaltyActionHistory
     * @return loyaltyActionHistoryDto
     */
    @Override
    public LoyaltyActionHistoryDto reverse(LoyaltyActionHistory loyaltyActionHistory) {
        // This mirrors map field for field, so a field added on one side needs adding to both
        // builder chains.
        return LoyaltyActionHistoryDto.builder()
                .idAction(loyaltyActionHistory.getIdAction())
                .actionDate(loyaltyActionHistory.getActionDate())
                .points(loyaltyActionHistory.getPoints())
                .referredName(loyaltyActionHistory.getReferredName())
                .referredPhoto(loyaltyActionHistory.getReferredPhoto())
                .emailReferredMember(loyaltyActionHistory.getEmailReferredMember())
                .build();
    }
}
