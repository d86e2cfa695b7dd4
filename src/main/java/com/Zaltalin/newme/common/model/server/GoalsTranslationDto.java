/*
 * Holds one translated goal label as Gson maps it from JSON: the "translate" key fills translation
 * and a nested "goal" object fills goalDto.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Data
@Builder
public class GoalsTranslationDto {

  @SerializedName("tag") @Expose
  private int tag;
  @SerializedName("translate") @Expose
  private String translation;
  @SerializedName("goal") @Expose
  private GoalDto goalDto;
}
