/*
 * Bundles a workout program id with its active time in seconds; the builder fills both fields
 * through the package-private constructor.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@Data
@ToString
public class ProgramResultDto {

  @Expose private int idWorkoutProgram;

  @SerializedName("activeTime")
  @Expose
  private int activeTimeInSec;

  @Builder
  ProgramResultDto(int idWorkoutProgram, int activeTimeInSec) {
    this.idWorkoutProgram = idWorkoutProgram;
    this.activeTimeInSec = activeTimeInSec;
  }
}
