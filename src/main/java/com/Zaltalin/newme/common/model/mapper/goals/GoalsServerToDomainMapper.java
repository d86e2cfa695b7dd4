package com.Zaltalin.newme.common.model.mapper.goals;

import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.GoalDto;

/**
 * {@link GoalsServerToDomainMapper} Maps a {@link GoalDto} into a
 * {@link Goal}
 */
public class GoalsServerToDomainMapper extends BaseMapper<Goal, GoalDto> {

    /**
     * Maps a {@link GoalDto} into a {@link Goal}.
     *
     * @param goalDto
     * @return result
     */
    @Override
    public Goal map(final GoalDto goalDto) {
        // There is no null check, so the DTO must not be null. Only the id is mapped.
        Goal goal = new Goal();
        goal.setId(goalDto.getId());
        return goal;
    }

    /**
     * Maps a {@link Goal} into a {@link GoalDto}.
     *
     * @param goal
     * @return result
     */
    @Override
    public GoalDto reverse(final Goal goal) {
        // Only the id is carried back. The goal must not be null.
        return GoalDto.builder().id(goal.getId()).build();
    }
}
