/*
 * Converts workouts between the domain Workout and the persisted WorkoutRealm. The exercise
 * conversion is nested through an ExerciseDomainToRealmMapper, which in turn converts each
 * exercise's equipment. map sets the scalar fields and builds a RealmList of converted exercises
 * in the workout's order. reverse passes them back through the Workout constructor. No id field is
 * copied in either direction.
 */
package com.Zaltalin.newme.common.model.mapper.training;

import com.Zaltalin.newme.common.model.domain.training.Exercise;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.ExerciseRealm;
import com.Zaltalin.newme.common.model.realm.WorkoutRealm;

import io.realm.RealmList;

public class WorkoutDomainToRealmMapper extends BaseMapper<WorkoutRealm, Workout> {

    private final ExerciseDomainToRealmMapper exercisesMapper;


    public WorkoutDomainToRealmMapper(ExerciseDomainToRealmMapper exercisesMapper) {
        this.exercisesMapper = exercisesMapper;
    }


    @Override
    public WorkoutRealm map(Workout workout) {
        // Null yields null, as it does in reverse.
        if (workout == null) return null;

        WorkoutRealm realm = new WorkoutRealm();
        realm.setName(workout.getName());
        realm.setDescription(workout.getDescription());
        realm.setIdProgram(workout.getIdProgram());
        realm.setPhase(workout.getPhase());
        realm.setUrlImage(workout.getUrlImage());

        // getExercises must be non-null for the loop. Each element goes through
        // ExerciseDomainToRealmMapper.map, so equipment is converted too.
        RealmList<ExerciseRealm> exercisesList = new RealmList<>();
        for (Exercise exercise : workout.getExercises()) {
            exercisesList.add(exercisesMapper.map(exercise));
        }
        realm.setExercises(exercisesList);
        return realm;
    }


    @Override
    public Workout reverse(WorkoutRealm workoutRealm) {
        if (workoutRealm == null) return null;

        // Constructor order is name, description, urlImage, phase, idProgram, exercises, which
        // differs from the setter order in map. Keep it aligned with the Workout constructor.
        return new Workout(
                workoutRealm.getName(),
                workoutRealm.getDescription(),
                workoutRealm.getUrlImage(),
                workoutRealm.getPhase(),
                workoutRealm.getIdProgram(),
                exercisesMapper.reverse(workoutRealm.getExercises())
        );
    }
}
