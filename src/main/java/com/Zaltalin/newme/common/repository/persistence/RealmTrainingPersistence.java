/*
 * Persists suggested workouts for three phases (warm-up, training and stretching) in Realm and
 * reads them back by phase. replaceWorkouts clears all workout, exercise and equipment records,
 * then writes one main workout plus a list of others per phase, flagging only the main ones. The
 * read methods then split each phase into the flagged main workout and the rest. Each call opens a
 * Realm through the provider, copies results out and releases it before mapping them to domain
 * objects.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.model.mapper.training.WorkoutDomainToRealmMapper;
import com.Zaltalin.newme.common.model.realm.EquipmentRealm;
import com.Zaltalin.newme.common.model.realm.ExerciseRealm;
import com.Zaltalin.newme.common.model.realm.WorkoutRealm;
import com.Zaltalin.newme.common.model.server.WorkoutDto;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmTrainingPersistence implements TrainingPersistence {

    private final StorageProvider<Realm> realmProvider;

    private final WorkoutDomainToRealmMapper workoutsMapper;

    public RealmTrainingPersistence(StorageProvider<Realm> realmProvider, WorkoutDomainToRealmMapper workoutsMapper) {
        this.realmProvider = realmProvider;
        this.workoutsMapper = workoutsMapper;
    }

    @Override
    public Workout getWarmUpMainSuggestion() {
        return getMainSuggestion(WorkoutDto.WARM_UP_PHASE);
    }

    @Override
    public List<Workout> getWarmUpOtherSuggestions() {
        return getOtherSuggestions(WorkoutDto.WARM_UP_PHASE);
    }

    @Override
    public Workout getTrainingMainSuggestion() {
        return getMainSuggestion(WorkoutDto.TRAINING_PHASE);
    }

    @Override
    public List<Workout> getTrainingOtherSuggestions() {
        return getOtherSuggestions(WorkoutDto.TRAINING_PHASE);
    }

    @Override
    public Workout getStretchMainSuggestion() {
        return getMainSuggestion(WorkoutDto.STRETCHING_PHASE);
    }

    @Override
    public List<Workout> getStretchOtherSuggestions() {
        return getOtherSuggestions(WorkoutDto.STRETCHING_PHASE);
    }

    /**
     * Returns the first workout of the phase that is flagged main. When none exists, a null copy
     * is passed to the mapper, whose reverse decides the result.
     */
    private Workout getMainSuggestion(int phase) {
        Realm realm = realmProvider.getStorage();
        WorkoutRealm workoutRealm = realm.where(WorkoutRealm.class)
                .equalTo("phase", phase)
                .equalTo("isMain", true)
                .findFirst();
        WorkoutRealm workoutsRealmCopy = null;
        if(workoutRealm != null){
            // The object is copied out so it survives the Realm being closed on the next line.
            workoutsRealmCopy = realm.copyFromRealm(workoutRealm);
        }
        realmProvider.releaseStorage(realm);
        return workoutsMapper.reverse(workoutsRealmCopy);
    }

    /**
     * Every workout of the phase matches except the one flagged main.
     */
    private List<Workout> getOtherSuggestions(int phase) {
        Realm realm = realmProvider.getStorage();
        RealmResults<WorkoutRealm> workoutsRealm = realm.where(WorkoutRealm.class)
                .equalTo("phase", phase)
                .notEqualTo("isMain", true)
                .findAll();
        List<WorkoutRealm> workoutsRealmCopy = null;
        if (workoutsRealm != null) {
            workoutsRealmCopy = realm.copyFromRealm(workoutsRealm);
        }
        realmProvider.releaseStorage(realm);
        // For example, a phase stored with one main workout and three others yields those three,
        // in whatever order Realm returns them, since no sort is applied.
        return workoutsMapper.reverse(workoutsRealmCopy);
    }

    @Override
    public void replaceWorkouts(final Workout warmUpWorkout, final List<Workout> othersWarmUpWorkout, final Workout mainWorkout,
                                final List<Workout> othersMainWorkout, final Workout stretchingWorkout,
                                final List<Workout> othersStretchingWorkout) {
        Realm realm = realmProvider.getStorage();
        // The whole replacement runs in one transaction, so a failure partway through also rolls
        // back the deletes.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Exercises and equipment are deleted explicitly because Realm does not cascade
                // deletes from workouts. Clearing everything before inserting keeps workouts from
                // earlier calls out of the suggestions.
                realm.delete(WorkoutRealm.class);
                realm.delete(ExerciseRealm.class);
                realm.delete(EquipmentRealm.class);
                if (warmUpWorkout != null) {
                    WorkoutRealm warmUpWorkoutRealm = workoutsMapper.map(warmUpWorkout);
                    // The isMain flag is set only here, on the three single workouts.
                    // getMainSuggestion finds each phase's main workout by this flag together with
                    // the phase value carried over by the mapper.
                    warmUpWorkoutRealm.setMain(true);
                    realm.copyToRealmOrUpdate(warmUpWorkoutRealm);
                }
                // Each argument is optional: a null one leaves that slot empty, so the matching
                // getter finds nothing for it.
                if(othersWarmUpWorkout != null) {
                    realm.copyToRealmOrUpdate(workoutsMapper.map(othersWarmUpWorkout));
                }
                if(mainWorkout != null) {
                    WorkoutRealm mainWorkoutRealm = workoutsMapper.map(mainWorkout);
                    mainWorkoutRealm.setMain(true);
                    realm.copyToRealmOrUpdate(mainWorkoutRealm);
                }
                if(othersMainWorkout != null) {
                    realm.copyToRealmOrUpdate(workoutsMapper.map(othersMainWorkout));
                }
                if(stretchingWorkout != null) {
                    WorkoutRealm stretchWorkoutRealm = workoutsMapper.map(stretchingWorkout);
                    stretchWorkoutRealm.setMain(true);
                    realm.copyToRealmOrUpdate(stretchWorkoutRealm);
                }
                if(othersStretchingWorkout != null) {
                    realm.copyToRealmOrUpdate(workoutsMapper.map(othersStretchingWorkout));
                }
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public void clear() {
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes the same three record types that replaceWorkouts clears, all in one
                // transaction.
                realm.delete(WorkoutRealm.class);
                realm.delete(ExerciseRealm.class);
                realm.delete(EquipmentRealm.class);
            }
        });
        realmProvider.releaseStorage(realm);
    }
}
