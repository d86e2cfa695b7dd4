package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model of a suggested workout. It has no primary key: the training store deletes every
 * workout before writing the new set, so each store is an insert.
 */
public class WorkoutRealm extends RealmObject {
    @Setter
    @Getter
    private String name;

    @Setter
    @Getter
    private String description;

    @Setter
    @Getter
    private String urlImage;

    @Setter
    @Getter
    private int idProgram;

    /**
     * 0 warm-up, 1 training, 2 stretching; queried by the field name "phase".
     */
    @Setter
    @Getter
    private int phase;

    /**
     * Marks the main suggestion of its phase; queried by the field name "isMain". Lombok names
     * the accessors isMain() and setMain().
     */
    @Setter
    @Getter
    private boolean isMain;

    /**
     * Realm does not cascade deletes: deleting the workouts does not remove these exercise objects
     * by itself.
     */
    @Setter
    @Getter
    private RealmList<ExerciseRealm> exercises;
}
