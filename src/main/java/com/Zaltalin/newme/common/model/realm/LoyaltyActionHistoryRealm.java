/*
 * Realm-persisted loyalty action, keyed by action id, recording its date, points and referred
 * member's name, photo and email.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class LoyaltyActionHistoryRealm extends RealmObject {
    /**
     * Must match the actionDate field name for Realm queries and sorts.
     */
    public static final String ACTION_DATE = "actionDate";

    @PrimaryKey
    @Setter
    @Getter
    private int idAction;

    /**
     * Held as a String, so Realm sorts it by string order, not by date value.
     */
    @Setter
    @Getter
    private String actionDate;

    @Setter
    @Getter
    private int points;

    @Setter
    @Getter
    private String referredName;

    @Setter
    @Getter
    private String referredPhoto;

    @Setter
    @Getter
    private String emailReferredMember;
}
