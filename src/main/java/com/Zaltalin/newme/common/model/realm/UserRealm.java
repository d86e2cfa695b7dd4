/*
 * Stores the signed-in member as one Realm row whose fields mirror the domain User one for one,
 * read and written through Lombok getters and setters. Three fields differ: no password field
 * exists, and firstName, birthDate and goalId hold the domain name, birthDateUtc and idGoal.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model of the signed-in user (no password is kept).
 */
public class UserRealm extends RealmObject {

    /**
     * Primary key, always 0: the table holds a single user, replaced on each store.
     */
    @PrimaryKey
    @Setter
    @Getter
    private int realmKey;

    @Setter
    @Getter
    private long id;

    @Setter
    @Getter
    private String jwt;

    @Setter
    @Getter
    private long facebookId;

    @Setter
    @Getter
    private String facebookAccessToken;

    /**
     * The domain name.
     */
    @Setter
    @Getter
    private String firstName;

    @Setter
    @Getter
    private String lastName;

    @Setter
    @Getter
    private String email;

    @Setter
    @Getter
    private String urlPhoto;

    /**
     * Same coding as the domain User: 0 male, 1 female, -1 unknown.
     */
    @Setter
    @Getter
    private int idGender;

    /**
     * The domain birthDateUtc, yyyy-MM-dd'T'HH:mm:ss in UTC.
     */
    @Setter
    @Getter
    private String birthDate;

    @Setter
    @Getter
    private int exerciseFrequencyPerWeek;

    @Setter
    @Getter
    private int heightInCm;

    @Setter
    @Getter
    private double weightInKg;

    @Setter
    @Getter
    private double calories;

    /**
     * Whole centimetres, matching the int abdominalPerimeterInCm of the domain User.
     */
    @Setter
    @Getter
    private int abdominalPerimeterInCm;

    @Setter
    @Getter
    private boolean wantEmail;

    @Setter
    @Getter
    private boolean wantPush;

    /**
     * The domain idGoal.
     */
    @Setter
    @Getter
    private int goalId;

    @Setter
    @Getter
    private String countryCode;

    @Setter
    @Getter
    private int idLocalization;

    @Setter
    @Getter
    private String ianaZone;

    @Setter
    @Getter
    private int idTimeZone;

    @Setter
    @Getter
    private String zipCode;

    @Setter
    @Getter
    private String language;

    @Setter
    @Getter
    private int idLanguage;

    /**
     * The selected* fields hold the same numeric codes as the domain User: 111/112 length,
     * 221/222/223 weight, 331/332 water, 441/442 swimming and 551/552 date pattern.
     */
    @Setter
    @Getter
    private int selectedLengthUnit;

    @Setter
    @Getter
    private int selectedWeightUnit;

    @Setter
    @Getter
    private int selectedWaterUnit;

    @Setter
    @Getter
    private int selectedSwimmingUnit;

    @Setter
    @Getter
    private int selectedDateUnit;

    /**
     * Like availableTimeMin, a local training choice the domain User keeps across server
     * refreshes.
     */
    @Setter
    @Getter
    private int feelingState;

    @Setter
    @Getter
    private int availableTimeMin;

    /**
     * Loyalty counters run from points to countReferreds, copied as plain ints.
     */
    @Setter
    @Getter
    private int points;

    @Setter
    @Getter
    private int invitations;

    @Setter
    @Getter
    private int invitationsExtra;

    @Setter
    @Getter
    private int pointsBackup;

    @Setter
    @Getter
    private int countReferreds;
}
