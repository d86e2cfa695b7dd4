/*
 * Groups suggested workouts into warmup, main and calmdown lists, each keyed in JSON by its field
 * name and null if absent.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Data
@ToString
public class SuggestionsDto {
  @Expose private List<WorkoutDto> warmup;
  @Expose private List<WorkoutDto> main;
  @Expose private List<WorkoutDto> calmdown;

  public SuggestionsDto(){
  super();
  }
}
