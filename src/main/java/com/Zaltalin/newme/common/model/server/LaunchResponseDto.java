/*
 * Carries the two lists Gson reads from a launch response, goal translations and world countries,
 * with the worldCountries key feeding worldLocationCountries.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Data
@ToString
public class LaunchResponseDto {
  @SerializedName("goalsTranslation")
  @Expose
  private List<GoalsTranslationDto> goalsTranslation = null;
  @SerializedName("worldCountries")
  @Expose
  private List<WorldLocationCountryDto> worldLocationCountries = null;

  public LaunchResponseDto() {
    super();
  }
}
