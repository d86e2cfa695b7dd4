/*
 * Maps a server response that lists equipment under the equipments key and the member's selections
 * under memberEquipments. It uses hand-written accessors instead of Lombok.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEquipmentResponse {

    @Expose
    @SerializedName("equipments")
    private List<EquipmentDto> equipmentDtoList;

    /**
     * Either list stays null when its key is absent from the JSON, so callers should check before
     * iterating.
     */
    @Expose
    @SerializedName("memberEquipments")
    private List<EquipmentSelectionDto> selectedEquipmentDtoList;

    public void setEquipmentDtoList(List<EquipmentDto> equipmentDtoList) {
        this.equipmentDtoList = equipmentDtoList;
    }

    public void setSelectedEquipmentDtoList(List<EquipmentSelectionDto> selectedEquipmentDtoList) {
        this.selectedEquipmentDtoList = selectedEquipmentDtoList;
    }

    public List<EquipmentDto> getEquipmentDtoList() {
        return equipmentDtoList;
    }

    public List<EquipmentSelectionDto> getSelectedEquipmentDtoList() {
        return selectedEquipmentDtoList;
    }
}
