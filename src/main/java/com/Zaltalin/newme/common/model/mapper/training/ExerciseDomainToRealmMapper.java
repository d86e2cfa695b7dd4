/*
 * Converts exercises between the domain Exercise and the persisted ExerciseRealm. Each nested
 * piece of equipment goes to the injected EquipmentDomainToRealmMapper, so both directions share
 * one equipment conversion. map copies the scalar fields one by one and builds a fresh RealmList
 * of converted equipment. reverse rebuilds an Exercise through its constructor and hands the whole
 * equipment list to the equipment mapper's list form of reverse.
 */
package com.Zaltalin.newme.common.model.mapper.training;

import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.model.domain.training.Exercise;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.mapper.equipment.EquipmentDomainToRealmMapper;
import com.Zaltalin.newme.common.model.realm.EquipmentRealm;
import com.Zaltalin.newme.common.model.realm.ExerciseRealm;

import io.realm.RealmList;

public class ExerciseDomainToRealmMapper extends BaseMapper<ExerciseRealm, Exercise> {

    /**
     * Used by both map and reverse, so it must convert equipment in both directions.
     */
    private final EquipmentDomainToRealmMapper equipmentsMapper;


    public ExerciseDomainToRealmMapper(EquipmentDomainToRealmMapper equipmentsMapper) {
        this.equipmentsMapper = equipmentsMapper;
    }


    @Override
    public ExerciseRealm map(Exercise exercise) {
        // Null in, null out, so callers can map an absent exercise without their own check.
        if (exercise == null) return null;

        ExerciseRealm realm = new ExerciseRealm();
        realm.setId(exercise.getId());
        realm.setName(exercise.getName());
        realm.setDescription(exercise.getDescription());
        realm.setCalories(exercise.getCalories());
        realm.setIdLevel(exercise.getIdLevel());
        realm.setPriority(exercise.getPriority());
        realm.setDurationInSec(exercise.getDurationInSec());
        realm.setUrlImage(exercise.getUrlImage());
        realm.setUrlVideo(exercise.getUrlVideo());

        // A new unmanaged list is built on every call, keeping the equipment order.
        // getRequiredEquipment must be non-null, or the for-each throws NullPointerException.
        RealmList<EquipmentRealm> equipmentsList = new RealmList<>();
        for (Equipment equipment : exercise.getRequiredEquipment()) {
            equipmentsList.add(equipmentsMapper.map(equipment));
        }
        realm.setEquipments(equipmentsList);
        return realm;
    }


    @Override
    public Exercise reverse(ExerciseRealm realm) {
        if (realm == null) return null;

        // Arguments are positional: priority comes before idLevel here, unlike the setter order in
        // map. Any change must follow the Exercise constructor's parameter order.
        return new Exercise(
                realm.getId(),
                realm.getName(),
                realm.getDescription(),
                realm.getCalories(),
                realm.getPriority(),
                realm.getIdLevel(),
                realm.getDurationInSec(),
                realm.getUrlImage(),
                realm.getUrlVideo(),
                equipmentsMapper.reverse(realm.getEquipments())
        );
    }
}
