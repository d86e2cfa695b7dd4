/*
 * Holds only a program id for Gson; Lombok still generates getId beside the hand-written setter.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class WorkoutProgramDto {
    @Expose private int id  ;

    public void setId(int id) {
        this.id = id;
    }
}
