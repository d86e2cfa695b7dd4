/*
 * Carries one program id, a phase and its exercises in Gson's exposed fields for building a
 * program on the server.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class WorkoutProgramBuildDto {
    @Expose private int idProgram  ;
    @Expose private int  phase  ;
    @Expose private List<ExerciseDto> exercises  ;

    public int getIdProgram() {
        return idProgram;
    }

    public void setIdProgram(int idProgram) {
        this.idProgram = idProgram;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public List<ExerciseDto> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExerciseDto> exercises) {
        this.exercises = exercises;
    }
}
