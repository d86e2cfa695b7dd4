package com.Zaltalin.newme.common.model.mapper.goals;

import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.GoalDto;
import com.Zaltalin.newme.common.model.server.GoalsTranslationDto;

/**
 * {@link GoalsTranslationServerToDomainMapper} Maps a {@link GoalsTranslationDto} into a
 * {@link GoalsTranslation}
 */
public class GoalsTranslationServerToDomainMapper extends BaseMapper<GoalsTranslation, GoalsTranslationDto> {

    /**
     * Maps a {@link GoalsTranslationDto} into a {@link GoalsTranslation}.
     *
     * @param goalTranslationDto
     * @return result
     */
    @Override
    public GoalsTranslation map(final GoalsTranslationDto goalTranslationDto) {
        // A null DTO maps to null.
        if (goalTranslationDto == null) {
            return null;
        }

        // The Goal holds only the id taken from the nested GoalDto. That GoalDto must be present.
        Goal goal = new Goal();
        goal.setId(goalTranslationDto.getGoalDto().getId());

        return GoalsTranslation.builder()
                .translation(goalTranslationDto.getTranslation())
                .goal(goal)
                .build();
    }

    /**
     * Maps a {@link GoalsTranslation} into a {@link GoalsTranslationDto}.
     *
     * @param goalTranslation
     * @return result
     */
    @Override
    public GoalsTranslationDto reverse(final GoalsTranslation goalTranslation) {
        if (goalTranslation == null) {
            return null;
        }

        // The nested GoalDto is built with the id alone. The goal must not be null.
        GoalDto goalDto = GoalDto.builder().id(goalTranslation.getGoal().getId()).build();

        // The translation text is copied unchanged next to the id-only GoalDto.
        return GoalsTranslationDto.builder()
                .translation(goalTranslation.getTranslation())
                .goalDto(goalDto)
                .build();
    }

}
