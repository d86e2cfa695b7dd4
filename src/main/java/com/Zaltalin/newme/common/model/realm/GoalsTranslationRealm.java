/*
 * Realm-persisted link from a translated text to the goal it names.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class GoalsTranslationRealm extends RealmObject {

    @Setter
    @Getter
    private GoalRealm goalRealm;

    /**
     * Keyed by the text, so one translation string maps to at most one goal.
     */
    @Setter
    @Getter
    @PrimaryKey
    private String translation;
}
