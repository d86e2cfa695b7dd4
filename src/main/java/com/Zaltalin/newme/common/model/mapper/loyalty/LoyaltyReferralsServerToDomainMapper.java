/*
 * Converts a referred member's loyalty progress between the server DTO and the domain object. Both
 * directions copy the id, name, photo and three time fields one to one through builders. No value
 * is derived or checked; remaining time is taken from the input, not computed from total time and
 * actual exercise time.
 */
package com.Zaltalin.newme.common.model.mapper.loyalty;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyReferralsDto;

/**
 * {@link LoyaltyReferralsServerToDomainMapper} Maps a {@link LoyaltyReferralsDto} into a
 * {@link LoyaltyReferrals}
 */
public class LoyaltyReferralsServerToDomainMapper extends BaseMapper<LoyaltyReferrals, LoyaltyReferralsDto> {

    /**
     * Maps a {@link LoyaltyReferralsDto} into a {@link LoyaltyReferrals}.
     *
     * @param loyaltyReferralsDto
     * @return loyaltyReferrals
     */
    @Override
    public LoyaltyReferrals map(LoyaltyReferralsDto loyaltyReferralsDto) {
        // The argument must be non-null, because the first getter dereferences it. The time fields
        // are copied as given, whatever their units.
        return LoyaltyReferrals.builder()
                .id(loyaltyReferralsDto.getId())
                .name(loyaltyReferralsDto.getName())
                .photo(loyaltyReferralsDto.getPhoto())
                .remainingTime(loyaltyReferralsDto.getRemainingTime())
                .totalTime(loyaltyReferralsDto.getTotalTime())
                .exerciseTimeActual(loyaltyReferralsDto.getExerciseTimeActual())
                .build();
    }

    /**
     * Maps a {@link LoyaltyReferrals} into a {@link LoyaltyReferralsDto}.
     *
     * @param loyaltyReferrals
     * @return loyaltyReferralsDto
     */
    @Override
    public LoyaltyReferralsDto reverse(LoyaltyReferrals loyaltyReferrals) {
        // This mirrors map with the same six fields in the same order, so a round trip returns
        // equal values.
        return LoyaltyReferralsDto.builder()
                .id(loyaltyReferrals.getId())
                .name(loyaltyReferrals.getName())
                .photo(loyaltyReferrals.getPhoto())
                .remainingTime(loyaltyReferrals.getRemainingTime())
                .totalTime(loyaltyReferrals.getTotalTime())
                .exerciseTimeActual(loyaltyReferrals.getExerciseTimeActual())
                .build();
    }
}
