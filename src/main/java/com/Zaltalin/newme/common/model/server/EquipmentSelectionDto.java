package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One equipment the member owns: sent as an array to select or unselect equipment, and read back
 * in GetEquipmentResponse.memberEquipments. Built as new EquipmentSelectionDto(idMember,
 * idEquipment).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EquipmentSelectionDto {

    /**
     * A primitive long, unlike the boxed ids elsewhere, so Gson always writes it, with 0 when
     * unset.
     */
    @Expose
    private long idMember;

    @Expose
    private int idEquipment;
}
