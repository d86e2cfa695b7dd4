/*
 * Holds a member's workout progress as Gson reads it: start and end dates kept as unparsed
 * strings, plus three second counts under shorter JSON keys.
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
public class MemberWorkoutProgressDto {

  @Expose private String startDate;
  @Expose private String endDate;

  @SerializedName("exerciseTimeActual")
  @Expose
  private int exerciseTimeActualInSec;

  @SerializedName("totalTime")
  @Expose
  private int totalTimeInSec;

  @SerializedName("remainingTime")
  @Expose
  private int remainingTimeInSec;

  public MemberWorkoutProgressDto() {
    super();
  }
}
