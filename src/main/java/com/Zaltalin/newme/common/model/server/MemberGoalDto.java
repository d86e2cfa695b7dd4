/*
 * Pairs a member id with a goal id; instances come from the builder on the package-private
 * constructor, and the JSON keys equal the field names.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Builder;
import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@Data
@ToString
public class MemberGoalDto {

  @Expose private long idMember;
  @Expose private int idGoal;

  @Builder
  MemberGoalDto(long idMember, int idGoal) {
    this.idMember = idMember;
    this.idGoal = idGoal;
  }
}
