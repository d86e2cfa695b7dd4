/*
 * Realm-persisted pair of current and target training minutes; it has no primary key.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class UserProgressGoalRealm extends RealmObject {

    @Setter
    @Getter
    private int trainingGoalCurrentMin;

    @Setter
    @Getter
    private int trainingGoalTargetMin;
}
