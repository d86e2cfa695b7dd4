package com.Zaltalin.newme.common.model.domain;

import lombok.Builder;
import lombok.Data;

/**
 * The signed-in member as the app keeps it: account and Facebook credentials, profile, body
 * measurements, notification and unit preferences, local training choices and loyalty counters.
 * Fields left out of the builder keep Java defaults (null, 0, false).
 */
@Data
@Builder
public class User {

    /* Account */
    private long id;
    /**
     * UserRealm has a jwt column too, so the token is kept on the device along with the rest of
     * the profile.
     */
    private String jwt;
    /**
     * Only carried towards the server; the Realm copy never stores it.
     */
    private String password;
    private long facebookId;
    /**
     * Paired with facebookId; UserDto.FacebookDto uses id -1 and an empty token for an account
     * with no Facebook link.
     */
    private String facebookAccessToken;

    /* Profile */
    private String name;
    private String lastName;
    private String email;
    private String urlPhoto;
    /**
     * 0 male, 1 female, -1 unknown.
     */
    private int idGender;
    /**
     * Birth date in UTC, formatted yyyy-MM-dd'T'HH:mm:ss.
     */
    private String birthDateUtc;

    /* Activity profile and measurements */
    private int exerciseFrequencyPerWeek;
    /**
     * Whole centimetres; UserDto.ActivityProfileDto sends it under the key "height".
     */
    private int heightInCm;
    private double weightInKg;
    private double calories;
    /**
     * Whole centimetres, the same unit AbdominalPerimeterDto sends as "abdominalPerimeter".
     */
    private int abdominalPerimeterInCm;

    /* Notifications */
    private boolean wantEmail;
    private boolean wantPush;

    /* Goal, location and language */
    private int idGoal;
    private String countryCode;
    private int idLocalization;
    private String ianaZone;
    private int idTimeZone;
    private String zipCode;
    private String language;
    private int idLanguage;

    /* Selected units: 111/112 length, 221/222/223 weight, 331/332 water, 441/442 swimming,
       551/552 date pattern. */
    private int selectedLengthUnit;
    /**
     * Numeric codes here and in UserRealm, while UserDto.UnitsDto carries text codes such as "kg".
     */
    private int selectedWeightUnit;
    private int selectedWaterUnit;
    private int selectedSwimmingUnit;
    private int selectedDateUnit;

    /* Local training choices, kept across server refreshes */
    private int feelingState;
    private int availableTimeMin;

    /* Loyalty */
    private int points;
    private int invitations;
    private int invitationsExtra;
    private int pointsBackup;
    private int countReferreds;
}
