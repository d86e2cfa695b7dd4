/*
 * Realm-persisted goal identified only by its primary-key id.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoalRealm extends RealmObject {

    @Setter
    @Getter
    @PrimaryKey
    private int id;
}
