/*
 * Declares storage for the signed-in user, the user's action history and a progress goal. A nested
 * PropertiesPersistence view reads single user fields without loading a whole User, and
 * getProperties is the way in to that view.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.domain.UserProgressGoal;

import java.util.List;

public interface UserPersistence extends NewMePersistence {

    void storeUser(User user);

    PropertiesPersistence getProperties();

    User getUser();

    void clearUser();

    void replaceActionsHistory(List<ActionHistoryEntry> actionsHistory);

    List<ActionHistoryEntry> getActionsHistory();

    void replaceUserProgressGoal(UserProgressGoal userProgressGoal);

    UserProgressGoal getUserProgressGoal();

    /**
     * Each method returns one field of the stored user. The Realm implementation answers with a
     * default value instead of failing when no user is stored.
     */
    interface PropertiesPersistence {

        long getIdMember();

        String getJwt();

        String getName();

        String getLastName();

        String getUrlPhoto();

        String getEmail();

        String getZipCode();

        String getCountryCode();

        String getFacebookAccessToken();

        int getIdLocalization();

        boolean isWantPush();

        int getWeightInGrams();

        int getCalories();

        int getAbdominalPerimeterInCm();

        int getIdGoal();

        int getSelectedLengthUnit();

        int getSelectedWeightUnit();

        int getSelectedWaterUnit();

        int getSelectedSwimmingUnit();

        int getSelectedDateUnit();

        int getAvailableTimeMin();

        int getFeelingState();

        int getPoints();

        int getCountReferred();
    }
}
