/*
 * Pairs a member id with that member's list of workout programs for Gson, with Lombok supplying
 * accessors, equality and a builder.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@Data
public class WorkoutMemberDto {
    @Expose
    private int id;
    @Expose
    private List<WorkoutProgramDto> workoutsProgram;

}
