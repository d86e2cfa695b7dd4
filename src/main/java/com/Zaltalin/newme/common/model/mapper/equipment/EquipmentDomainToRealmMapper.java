package com.Zaltalin.newme.common.model.mapper.equipment;

import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.EquipmentRealm;

/**
 * {@link EquipmentDomainToRealmMapper} Maps an {@link Equipment} into a
 * {@link EquipmentRealm}
 */
public class EquipmentDomainToRealmMapper extends BaseMapper<EquipmentRealm, Equipment> {

    /**
     * Maps an {@link Equipment} into a {@link EquipmentRealm}.
     *
     * @param equipment
     * @return result
     */
    @Override
    public EquipmentRealm map(final Equipment equipment) {
        // A null input yields null rather than an empty realm object, so callers must handle a
        // null result.
        if (equipment == null) {
            return null;
        }
        // Each call builds a new realm object, so it is not tied to any record already stored.
        final EquipmentRealm result = new EquipmentRealm();
        result.setId(equipment.getId());
        result.setName(equipment.getName());
        result.setDescription(equipment.getDescription());
        // The selection flag is copied both ways, so the realm keeps the user's choice.
        result.setSelected(equipment.isSelected());
        return result;
    }

    /**
     * Maps a {@link EquipmentRealm} into a {@link Equipment}.
     *
     * @param equipmentRealm
     * @return result
     */
    @Override
    public Equipment reverse(final EquipmentRealm equipmentRealm) {
        // A null realm maps to null, the same as the forward direction.
        if (equipmentRealm == null) {
            return null;
        }
        return Equipment.builder()
                .id(equipmentRealm.getId())
                .name(equipmentRealm.getName())
                .description(equipmentRealm.getDescription())
                .isSelected(equipmentRealm.isSelected()).build();
    }
}
