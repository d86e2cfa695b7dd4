/*
 * Plain data holder for one workout exchanged with the server as JSON; Gson reads the @Expose
 * fields, while Lombok adds accessors and a builder.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@Data
public class WorkoutDto {
    /**
     * Codes for the phase field, from 0 to 2; static fields are never written by Gson.
     */
    public static final int WARM_UP_PHASE = 0;
    public static final int TRAINING_PHASE = 1;
    public static final int STRETCHING_PHASE = 2;

    @Expose
    private String urlImage;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private int phase;
    @Expose
    private int idProgram;
    @Expose
    private List<ExerciseDto> exercises;

}
