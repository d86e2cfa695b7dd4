package com.Zaltalin.newme.common.model.domain;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Setter;

/**
 * Campos para definir el progreso del usuario respecto a un objetivo
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UserProgressGoal {
    /**
     * Minutos de entrenamiento realizados
     */
    private int trainingGoalCurrentMin;

    /**
     * Explicit setter only on the target; Lombok's Data already gives setters for both fields.
     */
    @Setter
    private int trainingGoalTargetMin;

    /**
     * A current value of 0 never counts as completed, even with a target of 0.
     */
    public boolean isGoalCompleted() {
        return trainingGoalCurrentMin != 0 && trainingGoalCurrentMin >= trainingGoalTargetMin;
    }
}
