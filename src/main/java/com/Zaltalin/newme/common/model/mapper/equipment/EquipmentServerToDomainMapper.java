package com.Zaltalin.newme.common.model.mapper.equipment;

import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.EquipmentDto;
import com.Zaltalin.newme.common.model.server.EquipmentSelectionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link EquipmentServerToDomainMapper} Maps an {@link EquipmentDto} into a
 * {@link Equipment}
 */
public class EquipmentServerToDomainMapper extends BaseMapper<Equipment, EquipmentDto> {

    /**
     * Maps an {@link EquipmentDto} into a {@link Equipment}, marking it as selected
     * when its id is in the selection list.
     *
     * @param equipment
     * @param listSelectedEquipmentIds
     * @return result
     */
    public Equipment mapCheckingIfIsSelected(EquipmentDto equipment, List<EquipmentSelectionDto> listSelectedEquipmentIds) {
        // The base mapping always sets selected to false; the flag is then set from the selection
        // list.
        Equipment result = map(equipment);
        // The lookup compares ids only. Any other fields of the selection entries are ignored.
        boolean isSelected = isSelectedEquipment(result.getId(), listSelectedEquipmentIds);
        result.setSelected(isSelected);
        return result;
    }

    /**
     * Maps an {@link EquipmentDto} into a {@link Equipment}.
     *
     * @param equipmentDto
     * @return result
     */
    @Override
    public Equipment map(final EquipmentDto equipmentDto) {
        // A null DTO maps to null, without a default object.
        if (equipmentDto == null) {
            return null;
        }
        // The server DTO has no selection state, so selected always starts false. Callers that
        // need it go through mapCheckingIfIsSelected.
        return Equipment.builder()
                .id(equipmentDto.getIdEquipment())
                .name(equipmentDto.getName())
                .description(equipmentDto.getDescription())
                .isSelected(false).build();
    }

    /**
     * Maps a {@link Equipment} into a {@link EquipmentDto}.
     *
     * @param equipment
     * @return equipmentResult
     */
    @Override
    public EquipmentDto reverse(final Equipment equipment) {
        // The selection flag is dropped here, because the DTO has no field for it.
        if (equipment == null) {
            return null;
        }
        return EquipmentDto.builder()
                .idEquipment(equipment.getId())
                .name(equipment.getName())
                .description(equipment.getDescription())
                .build();
    }

    /**
     * Maps a list of {@link EquipmentDto} into {@link Equipment}, checking whether each one is selected.
     *
     * @param equipmentDto
     * @param listSelectedEquipmentIds
     * @return equipmentList
     */
    public List<Equipment> mapList(List<EquipmentDto> equipmentDto, List<EquipmentSelectionDto> listSelectedEquipmentIds) {
        // The output keeps the input order, one entry per DTO. An empty input gives an empty list.
        List<Equipment> equipmentList = new ArrayList<>();
        for (EquipmentDto equipment : equipmentDto) {
            equipmentList.add(mapCheckingIfIsSelected(equipment, listSelectedEquipmentIds));
        }
        return equipmentList;
    }

    /**
     * Checks if the equipment id is in the selection list
     *
     * @param equipmentId
     * @param listSelectedEquipmentIds
     * @return isSelectedEquipment
     */
    private boolean isSelectedEquipment(int equipmentId, List<EquipmentSelectionDto> listSelectedEquipmentIds) {
        boolean isSelectedEquipment = false;
        // The loop stops at the first match, so duplicate ids in the selection list do not change
        // the result. An empty list gives false.
        for (int i = 0; !isSelectedEquipment && i < listSelectedEquipmentIds.size(); i++) {
            // Ids are compared as ints, so the selection id must use the same numbering as the
            // equipment id.
            if (equipmentId == listSelectedEquipmentIds.get(i).getIdEquipment()) {
                isSelectedEquipment = true;
            }
        }
        return isSelectedEquipment;
    }

}
