/*
 * Describes one member history entry read by Gson, whose JSON idAction code decides whether it is
 * a workout or a loyalty action. isWorkout and isLoyalty compare that code with the private
 * constants, so a code other than 1 or 2 makes both return false.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Data
@ToString
public class MemberHistoryDto {

  private static final int ACTION_TYPE_WORKOUT = 1;
  private static final int ACTION_TYPE_LOYALTY = 2;

  @SerializedName("idAction")
  @Expose
  private int actionType; // 1 = WORKOUT, 2 = LOYALTY
  @Expose private String actionDate;

  @SerializedName("exerciseTime")
  @Expose
  private Integer exerciseTimeInSec;

  @Expose private String workoutName;
  @Expose private String workoutPhoto;
  @Expose private Long idMember;
  @Expose private String name;
  @Expose private String photo;

  public MemberHistoryDto() {
    super();
  }

  public boolean isWorkout() {
    return actionType == ACTION_TYPE_WORKOUT;
  }

  public boolean isLoyalty() {
    return actionType == ACTION_TYPE_LOYALTY;
  }
}
