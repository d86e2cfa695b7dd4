/*
 * Converts goal translations between the domain model and the Realm form. The translation text is
 * copied as it is. In each direction the goal reference is rebuilt as a new object that holds only
 * the id, so no other goal data is carried across.
 */
package com.Zaltalin.newme.common.model.mapper.goals;

import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.GoalRealm;
import com.Zaltalin.newme.common.model.realm.GoalsTranslationRealm;

/**
 * {@link GoalTranslationDomainToRealmMapper} Maps a {@link GoalsTranslation} into a
 * {@link GoalsTranslationRealm}
 */

public class GoalTranslationDomainToRealmMapper extends BaseMapper<GoalsTranslationRealm, GoalsTranslation> {

    /**
     * Maps a {@link GoalsTranslation} into a {@link GoalsTranslationRealm}.
     *
     * @param goalTranslation
     * @return goalTranslationRealm
     */
    @Override
    public GoalsTranslationRealm map(final GoalsTranslation goalTranslation) {
        // A null translation maps to null, not to an empty Realm object.
        if (goalTranslation == null) {
            return null;
        }
        // The bare GoalRealm holding only the id links the translation to its goal. getGoal() must
        // be non-null, or this line throws NullPointerException.
        final GoalRealm goalRealm = new GoalRealm();
        goalRealm.setId(goalTranslation.getGoal().getId());

        final GoalsTranslationRealm goalTranslationRealm = new GoalsTranslationRealm();
        goalTranslationRealm.setTranslation(goalTranslation.getTranslation());
        goalTranslationRealm.setGoalRealm(goalRealm);

        return goalTranslationRealm;
    }

    /**
     * Maps a {@link GoalsTranslationRealm} into a {@link GoalsTranslation}.
     *
     * @param goalTranslationRealm
     * @return goalTranslation
     */
    @Override
    public GoalsTranslation reverse(final GoalsTranslationRealm goalTranslationRealm) {
        if (goalTranslationRealm == null) {
            return null;
        }
        // This mirrors map: a new Goal holding only the id. getGoalRealm() must be non-null.
        final Goal goal = new Goal();
        goal.setId(goalTranslationRealm.getGoalRealm().getId());

        return GoalsTranslation.builder()
                .translation(goalTranslationRealm.getTranslation())
                .goal(goal)
                .build();
    }
}
