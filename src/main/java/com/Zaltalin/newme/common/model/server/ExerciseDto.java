/*
 * Carries one exercise as exchanged with the server. Lombok generates its accessors, equality and
 * builder, and Gson maps the JSON keys idExercise and duration onto id and durationInSec.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
@Builder
public class ExerciseDto {

    @Expose
    @SerializedName("idExercise")
    private int id;

    @Expose
    private String name;

    @Expose
    private String description;

    @Expose
    private double calories;

    @Expose
    private int priority;

    @Expose
    private int idLevel;

    @Expose
    @SerializedName("duration")
    private int durationInSec;

    @Expose
    private String urlImage;

    @Expose
    private String urlVideo;

    @Expose
    private List<EquipmentDto> equipments;
}
