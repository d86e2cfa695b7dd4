/*
 * Realm-persisted piece of equipment with an id, name, description and selection flag.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class EquipmentRealm extends RealmObject {
    @Setter
    @Getter
    private int id;

    @Setter
    @Getter
    private String name;

    @Setter
    @Getter
    private String description;

    /**
     * Lombok names the accessors for this boolean isSelected() and setSelected().
     */
    @Setter
    @Getter
    private boolean isSelected;
}
