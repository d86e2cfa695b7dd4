/*
 * Converts loyalty reward items between the server DTO and the domain object. Both directions copy
 * the same seven fields through builders: id, name, image URL, points cost, description and two
 * flags. The flags are copied as delivered and are never recomputed here, so enoughtPoints is not
 * derived from points.
 */
package com.Zaltalin.newme.common.model.mapper.loyalty;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyRewardItemDto;

/**
 * {@link LoyaltyRewardItemServerToDomainMapper} Maps a {@link LoyaltyRewardItemDto} into a
 * {@link LoyaltyRewardItem}
 */
public class LoyaltyRewardItemServerToDomainMapper extends BaseMapper<LoyaltyRewardItem, LoyaltyRewardItemDto> {

    /**
     * Maps a {@link LoyaltyRewardItemDto} into a {@link LoyaltyRewardItem}.
     *
     * @param loyaltyRewardItemDto
     * @return loyaltyRewardItem
     */
    @Override
    public LoyaltyRewardItem map(LoyaltyRewardItemDto loyaltyRewardItemDto) {
        // The two boolean fields are read through is-getters into builder methods of the same
        // name. The argument must be non-null, or the first getter throws NullPointerException.
        return LoyaltyRewardItem.builder()
                .id(loyaltyRewardItemDto.getId())
                .name(loyaltyRewardItemDto.getName())
                .imageUrl(loyaltyRewardItemDto.getImageUrl())
                .points(loyaltyRewardItemDto.getPoints())
                .toGiveAway(loyaltyRewardItemDto.isToGiveAway())
                .description(loyaltyRewardItemDto.getDescription())
                .enoughtPoints(loyaltyRewardItemDto.isEnoughtPoints())
                .build();
    }

    /**
     * Maps a {@link LoyaltyRewardItem} into a {@link LoyaltyRewardItemDto}.
     *
     * @param loyaltyRewardItem
     * @return loyaltyRewardItemDto
     */
    @Override
    public LoyaltyRewardItemDto reverse(LoyaltyRewardItem loyaltyRewardItem) {
        // This mirrors map field for field, so a new field needs adding to both builder chains for
        // round trips to keep it.
        return LoyaltyRewardItemDto.builder()
                .id(loyaltyRewardItem.getId())
                .name(loyaltyRewardItem.getName())
                .imageUrl(loyaltyRewardItem.getImageUrl())
                .points(loyaltyRewardItem.getPoints())
                .toGiveAway(loyaltyRewardItem.isToGiveAway())
                .description(loyaltyRewardItem.getDescription())
                .enoughtPoints(loyaltyRewardItem.isEnoughtPoints())
                .build();


    }
}
