/*
 * Keeps the signed-in user, that user's action history and a training progress goal in Realm. It
 * also answers single-field queries about the user through the PropertiesPersistence view, which
 * getProperties returns as this same object. Writes map domain objects to Realm objects inside one
 * transaction, and reads copy records out of the Realm before releasing it and mapping them back.
 * Each per-field getter opens a Realm and reads one field of the first stored user. When no user
 * exists it falls back to a fixed default, because the exception from dereferencing a null result
 * is caught. Every call pairs getStorage with releaseStorage.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.model.mapper.user.ActionHistoryEntryDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.user.UserDomainToRealmMapper;
import com.Zaltalin.newme.common.model.realm.ActionHistoryEntryRealm;
import com.Zaltalin.newme.common.model.realm.UserProgressGoalRealm;
import com.Zaltalin.newme.common.model.realm.UserRealm;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmUserPersistence implements UserPersistence, UserPersistence.PropertiesPersistence{

    private final StorageProvider<Realm> realmProvider;

    private final UserDomainToRealmMapper userMapper;

    private final ActionHistoryEntryDomainToRealmMapper actionHistoryEntryMapper;

    public RealmUserPersistence(StorageProvider<Realm> realmProvider, UserDomainToRealmMapper userMapper,
                                ActionHistoryEntryDomainToRealmMapper actionHistoryEntryMapper) {
        this.realmProvider = realmProvider;
        this.userMapper = userMapper;
        this.actionHistoryEntryMapper = actionHistoryEntryMapper;
    }

    @Override
    public void storeUser(User user) {
        // Mapping happens outside the transaction, before the Realm is opened.
        final UserRealm userRealm = userMapper.map(user);
        // Every stored user gets key 0, so repeated calls hand copyToRealmOrUpdate the same key
        // rather than a new one. getUser and the property getters all read whichever user
        // findFirst returns.
        userRealm.setRealmKey(0);
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(userRealm);
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public UserPersistence.PropertiesPersistence getProperties() {
        // Returns this same instance, so property reads share the Realm provider and the user
        // record written by storeUser.
        return this;
    }

    @Override
    public User getUser() {
        Realm realm = realmProvider.getStorage();
        // The query has no filter, so if several users were stored, whichever one Realm returns
        // first would be used.
        UserRealm user = realm.where(UserRealm.class).findFirst();
        UserRealm userCopy = null;

        if (user != null && user.isValid()) {
            // A detached copy lets the mapper read fields after the Realm is closed.
            userCopy = realm.copyFromRealm(user);
        }
        realmProvider.releaseStorage(realm);
        final User userDomain = userMapper.reverse(userCopy);
        // With no stored user, an empty User from the builder is returned rather than null, so
        // callers need no null check.
        return userDomain != null ? userDomain : User.builder().build();
    }

    @Override
    public void clearUser() {
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes only the user; the action history and the progress goal stay stored.
                realm.delete(UserRealm.class);
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public void replaceActionsHistory(List<ActionHistoryEntry> actionsHistory) {
        // Entries are mapped before the Realm is opened. The delete and insert then share one
        // transaction, so a failure keeps the previous history.
        final List<ActionHistoryEntryRealm> history = actionHistoryEntryMapper.map(actionsHistory);
        final Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(ActionHistoryEntryRealm.class);
                realm.copyToRealmOrUpdate(history);
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public List<ActionHistoryEntry> getActionsHistory() {
        final Realm realm = realmProvider.getStorage();
        // The most recent entries come first, sorted by descending timestamp.
        final RealmResults<ActionHistoryEntryRealm> history = realm.where(ActionHistoryEntryRealm.class)
                .sort(ActionHistoryEntryRealm.TIMESTAMP_FIELD, Sort.DESCENDING)
                .findAll();
        List<ActionHistoryEntryRealm> historyCopy = null;
        if (history != null && history.isValid()) {
            historyCopy = realm.copyFromRealm(history);
        }
        realmProvider.releaseStorage(realm);

        final List<ActionHistoryEntry> historyDomain = actionHistoryEntryMapper.reverse(historyCopy);

        // Returns an empty list instead of null when nothing maps back.
        return historyDomain != null ? historyDomain : new ArrayList<ActionHistoryEntry>();
    }

    @Override
    public void replaceUserProgressGoal(UserProgressGoal userProgress) {
        // The Realm object is built by hand, with only the two minute fields copied across. A null
        // userProgress throws NullPointerException here, before any Realm is opened.
        final UserProgressGoalRealm userProgressRealm = new UserProgressGoalRealm();
        userProgressRealm.setTrainingGoalCurrentMin(userProgress.getTrainingGoalCurrentMin());
        userProgressRealm.setTrainingGoalTargetMin(userProgress.getTrainingGoalTargetMin());

        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting first leaves exactly one progress goal record, which
                // getUserProgressGoal reads with findFirst. copyToRealm inserts without any update
                // path.
                realm.delete(UserProgressGoalRealm.class);
                realm.copyToRealm(userProgressRealm);
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public UserProgressGoal getUserProgressGoal() {
        Realm realm = realmProvider.getStorage();
        UserProgressGoalRealm userProgressRealm = realm.where(UserProgressGoalRealm.class).findFirst();
        UserProgressGoalRealm userProgressRealmCopy = null;
        if (userProgressRealm != null && userProgressRealm.isValid()) {
            userProgressRealmCopy = realm.copyFromRealm(userProgressRealm);
        }
        realmProvider.releaseStorage(realm);

        UserProgressGoal.UserProgressGoalBuilder builder = UserProgressGoal.builder();
        // With no stored goal, the builder's own defaults are returned, never null.
        if (userProgressRealmCopy != null) {
            builder.trainingGoalCurrentMin(userProgressRealmCopy.getTrainingGoalCurrentMin());
            builder.trainingGoalTargetMin(userProgressRealmCopy.getTrainingGoalTargetMin());
        }


        return builder.build();
    }

    @Override
    public void clear() {
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clears the user and the action history together; the progress goal is not
                // touched here.
                realm.delete(UserRealm.class);
                realm.delete(ActionHistoryEntryRealm.class);
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public long getIdMember() {
        // The default 0 is returned when no user is stored. findFirst returns null, the getId call
        // then throws, and the empty catch leaves the initial value in place. Any other exception
        // in the query falls back the same way.
        long idMember = 0;
        Realm realm = realmProvider.getStorage();
        try {
            idMember = realm.where(UserRealm.class)
                    .findFirst()
                    .getId();
        } catch (Exception e) {

        }
        // The release runs after the try block, so the Realm is closed whether the read succeeded
        // or fell back.
        realmProvider.releaseStorage(realm);
        return idMember;
    }

    @Override
    public String getJwt() {
        // The empty string is the fallback only for a missing user. For a stored user, the field's
        // value is returned as it is.
        String jwt = "";
        Realm realm = realmProvider.getStorage();
        try {
            jwt = realm.where(UserRealm.class)
                    .findFirst()
                    .getJwt();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return jwt;
    }

    @Override
    public String getName() {
        String name = "";
        Realm realm = realmProvider.getStorage();
        try {
            // Reads the stored first-name field; the empty string comes back when no user is
            // stored.
            name = realm.where(UserRealm.class)
                    .findFirst()
                    .getFirstName();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return name;
    }

    @Override
    public String getLastName() {
        String lastName = "";
        Realm realm = realmProvider.getStorage();
        try {
            lastName = realm.where(UserRealm.class)
                    .findFirst()
                    .getLastName();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return lastName;
    }

    @Override
    public String getUrlPhoto() {
        String urlPhoto = "";
        Realm realm = realmProvider.getStorage();
        try {
            urlPhoto = realm.where(UserRealm.class)
                    .findFirst()
                    .getUrlPhoto();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return urlPhoto;
    }

    @Override
    public String getEmail() {
        String email = "";
        Realm realm = realmProvider.getStorage();
        try {
            email = realm.where(UserRealm.class)
                    .findFirst()
                    .getEmail();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return email;
    }

    @Override
    public String getZipCode() {
        String zipCode = "";
        Realm realm = realmProvider.getStorage();
        try {
            zipCode = realm.where(UserRealm.class)
                    .findFirst()
                    .getZipCode();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return zipCode;
    }

    @Override
    public String getCountryCode() {
        String countryCode = "";
        Realm realm = realmProvider.getStorage();
        try {
            countryCode = realm.where(UserRealm.class)
                    .findFirst()
                    .getCountryCode();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return countryCode;
    }

    @Override
    public String getFacebookAccessToken() {
        // As with the other text getters, the empty string doubles as the no-user result, so
        // callers cannot tell it apart from a stored empty value.
        String fbAccessToken = "";
        Realm realm = realmProvider.getStorage();
        try {
            fbAccessToken = realm.where(UserRealm.class)
                    .findFirst()
                    .getFacebookAccessToken();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return fbAccessToken;
    }

    @Override
    public int getIdLocalization() {
        // Zero is the no-user fallback for each int getter in this class. Callers therefore cannot
        // tell a missing user from a stored 0.
        int idLocalization = 0;
        Realm realm = realmProvider.getStorage();
        try {
            idLocalization = realm.where(UserRealm.class)
                    .findFirst()
                    .getIdLocalization();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return idLocalization;
    }

    @Override
    public boolean isWantPush() {
        // Defaults to true, unlike the other getters: with no stored user, push is reported as
        // wanted.
        boolean isWantPush = true;
        Realm realm = realmProvider.getStorage();
        try {
            isWantPush = realm.where(UserRealm.class)
                    .findFirst()
                    .isWantPush();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return isWantPush;
    }

    @Override
    public int getWeightInGrams() {
        int weightInGrams = 0;
        Realm realm = realmProvider.getStorage();
        try {
            // The kilogram value is converted, rounded to the nearest whole gram and narrowed to
            // int. For example, a converted 72499.6 becomes 72500. A missing user throws inside
            // the call chain and leaves the result at 0.
            weightInGrams = (int) Math.round(NewMeUnitsFunctions.kilogramsToGrams(realm.where(UserRealm.class)
                    .findFirst()
                    .getWeightInKg()));
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return weightInGrams;
    }

    @Override
    public int getCalories() {
        int calories = 0;
        Realm realm = realmProvider.getStorage();
        try {
            // Calories are rounded to the nearest integer before the cast. For example, a stored
            // 1850.5 gives 1851 and 1850.4 gives 1850.
            calories = (int) Math.round(realm.where(UserRealm.class)
                    .findFirst()
                    .getCalories());
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return calories;
    }

    @Override
    public int getAbdominalPerimeterInCm() {
        int abdominalPerimeterInCm = 0;
        Realm realm = realmProvider.getStorage();
        try {
            abdominalPerimeterInCm = realm.where(UserRealm.class)
                    .findFirst()
                    .getAbdominalPerimeterInCm();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return abdominalPerimeterInCm;
    }

    @Override
    public int getIdGoal() {
        int idGoal = 0;
        Realm realm = realmProvider.getStorage();
        try {
            // The value comes from the stored goalId field.
            idGoal = realm.where(UserRealm.class)
                    .findFirst()
                    .getGoalId();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return idGoal;
    }

    @Override
    public int getSelectedLengthUnit() {
        // Returns 0 both when no user exists and when the stored unit is 0, so the two cases look
        // the same to callers.
        int selectedLengthUnit = 0;
        Realm realm = realmProvider.getStorage();
        try {
            selectedLengthUnit = realm.where(UserRealm.class)
                    .findFirst()
                    .getSelectedLengthUnit();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return selectedLengthUnit;
    }

    @Override
    public int getSelectedWeightUnit() {
        int selectedWeightUnit = 0;
        Realm realm = realmProvider.getStorage();
        try {
            selectedWeightUnit = realm.where(UserRealm.class)
                    .findFirst()
                    .getSelectedWeightUnit();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return selectedWeightUnit;
    }

    @Override
    public int getSelectedWaterUnit() {
        int selectedWaterUnit = 0;
        Realm realm = realmProvider.getStorage();
        try {
            selectedWaterUnit = realm.where(UserRealm.class)
                    .findFirst()
                    .getSelectedWaterUnit();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return selectedWaterUnit;
    }

    @Override
    public int getSelectedSwimmingUnit() {
        int selectedSwimmingUnit = 0;
        Realm realm = realmProvider.getStorage();
        try {
            selectedSwimmingUnit = realm.where(UserRealm.class)
                    .findFirst()
                    .getSelectedSwimmingUnit();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return selectedSwimmingUnit;
    }

    @Override
    public int getSelectedDateUnit() {
        int selectedDateUnit = 0;
        Realm realm = realmProvider.getStorage();
        try {
            selectedDateUnit = realm.where(UserRealm.class)
                    .findFirst()
                    .getSelectedDateUnit();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return selectedDateUnit;
    }

    @Override
    public int getAvailableTimeMin() {
        int availableTimeMin = 0;
        Realm realm = realmProvider.getStorage();
        try {
            availableTimeMin = realm.where(UserRealm.class)
                    .findFirst()
                    .getAvailableTimeMin();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return availableTimeMin;
    }

    @Override
    public int getFeelingState() {
        // Follows the same pattern: the first user's value, or 0 when the lookup throws.
        int feelingState = 0;
        Realm realm = realmProvider.getStorage();
        try {
            feelingState = realm.where(UserRealm.class)
                    .findFirst()
                    .getFeelingState();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return feelingState;
    }

    @Override
    public int getPoints() {
        int points = 0;
        Realm realm = realmProvider.getStorage();
        try {
            points = realm.where(UserRealm.class)
                    .findFirst()
                    .getPoints();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return points;
    }

    @Override
    public int getCountReferred() {
        int countReferred = 0;
        Realm realm = realmProvider.getStorage();
        try {
            // Reads the stored count of referrals, or returns 0 when no user is stored.
            countReferred = realm.where(UserRealm.class)
                    .findFirst()
                    .getCountReferreds();
        } catch (Exception e) {

        }
        realmProvider.releaseStorage(realm);
        return countReferred;
    }
}
