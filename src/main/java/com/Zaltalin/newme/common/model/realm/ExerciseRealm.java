/*
 * Realm-persisted exercise with its level id, duration in seconds, calories, image and video URLs,
 * and the equipment it uses.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class ExerciseRealm extends RealmObject {
    @Setter
    @Getter
    private int id;

    @Setter
    @Getter
    private String name;

    @Setter
    @Getter
    private String description;

    @Setter
    @Getter
    private int priority;

    @Setter
    @Getter
    private int idLevel;

    /**
     * Stored in seconds, unlike the minute-based durations in the other models.
     */
    @Setter
    @Getter
    private int durationInSec;

    @Setter
    @Getter
    private double calories;

    @Setter
    @Getter
    private String urlImage;

    @Setter
    @Getter
    private String urlVideo;

    /**
     * Only the setter is generated; the getter below returns this list field directly.
     */
    @Setter
    private RealmList<EquipmentRealm> equipments;

    public RealmList<EquipmentRealm> getEquipments() {
        return equipments;
    }
}
