/*
 * Converts between the server ExerciseDto and the domain Exercise, with nested equipment passed to
 * an EquipmentServerToDomainMapper. map feeds the DTO getters into the Exercise constructor and
 * converts the equipment list in one call. reverse fills an ExerciseDto through its builder, so
 * field order there does not matter. Null input gives null output in both directions.
 */
package com.Zaltalin.newme.common.model.mapper.training;

import com.Zaltalin.newme.common.model.domain.training.Exercise;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.mapper.equipment.EquipmentServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.ExerciseDto;

public class ExerciseServerToDomainMapper extends BaseMapper<Exercise, ExerciseDto> {

    private final EquipmentServerToDomainMapper equipmentsMapper;


    public ExerciseServerToDomainMapper(EquipmentServerToDomainMapper equipmentsMapper) {
        this.equipmentsMapper = equipmentsMapper;
    }


    @Override
    public Exercise map(ExerciseDto exerciseDto) {
        if (exerciseDto == null) return null;

        // Positional arguments, with priority before idLevel. If both share a type, a swap would
        // still compile, so keep them aligned with the Exercise constructor.
        return new Exercise(
                exerciseDto.getId(),
                exerciseDto.getName(),
                exerciseDto.getDescription(),
                exerciseDto.getCalories(),
                exerciseDto.getPriority(),
                exerciseDto.getIdLevel(),
                exerciseDto.getDurationInSec(),
                exerciseDto.getUrlImage(),
                exerciseDto.getUrlVideo(),
                equipmentsMapper.map(exerciseDto.getEquipments())
        );
    }


    @Override
    public ExerciseDto reverse(Exercise exercise) {
        if (exercise == null) return null;

        // The DTO's equipment is read from getRequiredEquipment, the same domain list that map
        // fills from the DTO's getEquipments.
        return ExerciseDto.builder()
                .id(exercise.getId())
                .name(exercise.getName())
                .description(exercise.getDescription())
                .calories(exercise.getCalories())
                .priority(exercise.getPriority())
                .idLevel(exercise.getIdLevel())
                .durationInSec(exercise.getDurationInSec())
                .urlImage(exercise.getUrlImage())
                .urlVideo(exercise.getUrlVideo())
                .equipments(equipmentsMapper.reverse(exercise.getRequiredEquipment()))
                .build();
    }
}
