/*
 * Copies a user profile between the domain User and the persisted UserRealm, field by field with
 * no nested mappers. map uses setters on a new UserRealm and reverse uses the User builder; both
 * return null for null input. Most fields keep their names, but the domain name is stored as
 * firstName and idGoal as goalId. The realm holds the jwt and facebookAccessToken, so a restored
 * User carries the values that were saved.
 */
package com.Zaltalin.newme.common.model.mapper.user;

import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.UserRealm;

public class UserDomainToRealmMapper extends BaseMapper<UserRealm, User> {


    @Override
    public UserRealm map(User user) {
        // Returning null here keeps the contract symmetric with reverse.
        if (user == null) return null;

        UserRealm r = new UserRealm();
        r.setId(user.getId());
        r.setJwt(user.getJwt());
        r.setFacebookId(user.getFacebookId());
        r.setFacebookAccessToken(user.getFacebookAccessToken());
        // The domain's name field holds the first name; reverse maps getFirstName back into name.
        r.setFirstName(user.getName());
        r.setLastName(user.getLastName());
        r.setEmail(user.getEmail());
        r.setUrlPhoto(user.getUrlPhoto());
        r.setIdGender(user.getIdGender());
        // The birth date passes through unchanged; no time-zone conversion happens in this mapper.
        r.setBirthDate(user.getBirthDateUtc());
        r.setExerciseFrequencyPerWeek(user.getExerciseFrequencyPerWeek());
        r.setHeightInCm(user.getHeightInCm());
        r.setWeightInKg(user.getWeightInKg());
        r.setCalories(user.getCalories());
        r.setAbdominalPerimeterInCm(user.getAbdominalPerimeterInCm());
        r.setWantEmail(user.isWantEmail());
        r.setWantPush(user.isWantPush());
        // goalId on the realm side pairs with idGoal in the domain; reverse swaps the names back.
        r.setGoalId(user.getIdGoal());
        r.setCountryCode(user.getCountryCode());
        r.setIdLocalization(user.getIdLocalization());
        r.setIanaZone(user.getIanaZone());
        r.setIdTimeZone(user.getIdTimeZone());
        r.setZipCode(user.getZipCode());
        r.setLanguage(user.getLanguage());
        r.setIdLanguage(user.getIdLanguage());
        r.setSelectedLengthUnit(user.getSelectedLengthUnit());
        r.setSelectedWeightUnit(user.getSelectedWeightUnit());
        r.setSelectedWaterUnit(user.getSelectedWaterUnit());
        r.setSelectedSwimmingUnit(user.getSelectedSwimmingUnit());
        r.setSelectedDateUnit(user.getSelectedDateUnit());
        r.setFeelingState(user.getFeelingState());
        r.setAvailableTimeMin(user.getAvailableTimeMin());
        r.setPoints(user.getPoints());
        r.setInvitations(user.getInvitations());
        r.setInvitationsExtra(user.getInvitationsExtra());
        r.setPointsBackup(user.getPointsBackup());
        // No password setter is called, so the realm never stores one. The field lists in map and
        // reverse follow different orders, so compare by name when adding a field.
        r.setCountReferreds(user.getCountReferreds());

        return r;
    }


    @Override
    public User reverse(UserRealm r) {
        if (r == null) return null;

        // password is forced to null because the realm keeps none. A User read back therefore
        // never has a password, even if one was set before map. Every setter in map needs a
        // matching builder call here, or that value is not restored.
        return User.builder()
                .id(r.getId())
                .jwt(r.getJwt())
                .password(null)
                .name(r.getFirstName())
                .lastName(r.getLastName())
                .email(r.getEmail())
                .urlPhoto(r.getUrlPhoto())
                .idGender(r.getIdGender())
                .birthDateUtc(r.getBirthDate())
                .exerciseFrequencyPerWeek(r.getExerciseFrequencyPerWeek())
                .heightInCm(r.getHeightInCm())
                .weightInKg(r.getWeightInKg())
                .calories(r.getCalories())
                .abdominalPerimeterInCm(r.getAbdominalPerimeterInCm())
                .wantPush(r.isWantPush())
                .wantEmail(r.isWantEmail())
                .idGoal(r.getGoalId())
                .countryCode(r.getCountryCode())
                .ianaZone(r.getIanaZone())
                .idLocalization(r.getIdLocalization())
                .idTimeZone(r.getIdTimeZone())
                .zipCode(r.getZipCode())
                .language(r.getLanguage())
                .idLanguage(r.getIdLanguage())
                .facebookId(r.getFacebookId())
                .facebookAccessToken(r.getFacebookAccessToken())
                .selectedLengthUnit(r.getSelectedLengthUnit())
                .selectedWeightUnit(r.getSelectedWeightUnit())
                .selectedWaterUnit(r.getSelectedWaterUnit())
                .selectedSwimmingUnit(r.getSelectedSwimmingUnit())
                .selectedDateUnit(r.getSelectedDateUnit())
                .feelingState(r.getFeelingState())
                .availableTimeMin(r.getAvailableTimeMin())
                .points(r.getPoints())
                .invitations(r.getInvitations())
                .invitationsExtra(r.getInvitationsExtra())
                .pointsBackup(r.getPointsBackup())
                .countReferreds(r.getCountReferreds())
                .build();
    }
}
