/*
 * Converts member codes between the server DTO and the domain model. Both directions copy all
 * fifteen fields one to one through builders: the several id fields, the code value and its type,
 * the send flag, points, and five dates (created, expiry, request, delivered and canceled). No
 * value is derived, defaulted or checked, so a round trip gives back the same values. Neither
 * method tests its argument, so null input throws NullPointerException at the first getter.
 */
package com.Zaltalin.newme.common.model.mapper.loyalty;

import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.loyaltyDto.MemberCodeDto;

/**
 * {@link MemberCodeServerToDomainMapper} Maps a {@link MemberCodeDto} into a
 * {@link MemberCode}
 */
public class MemberCodeServerToDomainMapper extends BaseMapper<MemberCode, MemberCodeDto> {

    /**
     * Maps a {@link MemberCodeDto} into a {@link MemberCode}.
     *
     * @param memberCodeDto
     * @return memberCode
     */
    @Override
    public MemberCode map(MemberCodeDto memberCodeDto) {
        // The fields are copied in the same order that reverse uses, which makes the two chains
        // easy to check against each other. The send flag is read through isSend() and passed to
        // the builder's isSend.
        return MemberCode.builder()
                .idCode(memberCodeDto.getIdCode())
                .idMember(memberCodeDto.getIdMember())
                .expiryDate(memberCodeDto.getExpiryDate())
                .isSend(memberCodeDto.isSend())
                .idMemberUsed(memberCodeDto.getIdMemberUsed())
                .code_id(memberCodeDto.getCode_id())
                .idMegacodeGroup(memberCodeDto.getIdMegacodeGroup())
                .code(memberCodeDto.getCode())
                .type(memberCodeDto.getType())
                .createdDate(memberCodeDto.getCreatedDate())
                .idCode_MemberDeliveredReward(memberCodeDto.getIdCode_MemberDeliveredReward())
                .points(memberCodeDto.getPoints())
                .requestDate(memberCodeDto.getRequestDate())
                .deliveredDate(memberCodeDto.getDeliveredDate())
                .canceledDate(memberCodeDto.getCanceledDate())
                .build();
    }

    /**
     * Maps a {@link MemberCode} into a {@link MemberCodeDto}.
     *
     * @param memberCode
     * @return memberCodeDto
     */
    @Override
    public MemberCodeDto reverse(MemberCode memberCode) {
        // This mirrors map across all fifteen fields. A field added to either model has to be
        // added to both chains, or it is silently dropped in one direction.
        return MemberCodeDto.builder()
                .idCode(memberCode.getIdCode())
                .idMember(memberCode.getIdMember())
                .expiryDate(memberCode.getExpiryDate())
                .isSend(memberCode.isSend())
                .idMemberUsed(memberCode.getIdMemberUsed())
                .code_id(memberCode.getCode_id())
                .idMegacodeGroup(memberCode.getIdMegacodeGroup())
                .code(memberCode.getCode())
                .type(memberCode.getType())
                .createdDate(memberCode.getCreatedDate())
                .idCode_MemberDeliveredReward(memberCode.getIdCode_MemberDeliveredReward())
                .points(memberCode.getPoints())
                .requestDate(memberCode.getRequestDate())
                .deliveredDate(memberCode.getDeliveredDate())
                .canceledDate(memberCode.getCanceledDate())
                .build();
    }
}
