/*
 * Workout-building request of goal id, available time, program phase and feeling state, all
 * primitive ints that default to 0.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class WorkoutBuildDto {

    /**
     * Phase constants; an unset programPhase is 0, equal to WARMING_PHASE.
     */
    public static final int WARMING_PHASE = 0;
    public static final int TRAINING_PHASE = 1;
    public static final int STRETCHING_PHASE = 2;

    @Expose
    private int idGoal;

    @Expose
    @SerializedName("timeAvailable")
    private int timeAvailableInSec;

    @Expose
    private int programPhase;

    /**
     * Serialized under the key idStatus rather than feelingState.
     */
    @Expose
    @SerializedName("idStatus")
    private int feelingState;
}
