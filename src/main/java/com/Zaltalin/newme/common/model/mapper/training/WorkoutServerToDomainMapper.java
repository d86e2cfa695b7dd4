/*
 * Converts between the server WorkoutDto and the domain Workout. The nested exercise list, and
 * through it each exercise's equipment, goes to ExerciseServerToDomainMapper. map uses the Workout
 * constructor and reverse uses the WorkoutDto builder. Both return null for null input.
 */
package com.Zaltalin.newme.common.model.mapper.training;

import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.WorkoutDto;

public class WorkoutServerToDomainMapper extends BaseMapper<Workout, WorkoutDto> {

    private final ExerciseServerToDomainMapper exercisesMapper;


    public WorkoutServerToDomainMapper(ExerciseServerToDomainMapper exercisesMapper) {
        this.exercisesMapper = exercisesMapper;
    }


    @Override
    public Workout map(WorkoutDto workoutDto) {
        if (workoutDto == null) return null;

        // Same positional order as WorkoutDomainToRealmMapper.reverse, so both sources build
        // Workouts the same way.
        return new Workout(workoutDto.getName(),
                workoutDto.getDescription(),
                workoutDto.getUrlImage(),
                workoutDto.getPhase(),
                workoutDto.getIdProgram(),
                exercisesMapper.map(workoutDto.getExercises())
        );
    }


    @Override
    public WorkoutDto reverse(Workout workout) {
        if (workout == null) return null;

        // The builder names each field, so only the exercises entry involves any conversion.
        return WorkoutDto.builder()
                .name(workout.getName())
                .description(workout.getDescription())
                .urlImage(workout.getUrlImage())
                .phase(workout.getPhase())
                .idProgram(workout.getIdProgram())
                .exercises(exercisesMapper.reverse(workout.getExercises()))
                .build();
    }
}
