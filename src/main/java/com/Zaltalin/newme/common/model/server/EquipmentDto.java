package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A piece of training equipment from the catalogue; also nested in ExerciseDto.equipments.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EquipmentDto {

    /**
     * The catalogue id; EquipmentSelectionDto refers to equipment by this same idEquipment.
     */
    @Expose
    private int idEquipment;

    @Expose
    private String name;

    @Expose
    private String description;
}
