/*
 * Links a goal to its translated text; the Lombok builder defaults to empty text and no goal.
 */
package com.Zaltalin.newme.common.model.domain;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Builder.Default;
import lombok.Data;
import lombok.Getter;

/**
 * Traduccion del objetivo de mejora
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class GoalsTranslation {
    @Getter
    @Default
    private String translation = "";

    @Getter
    @Default
    private Goal goal = null;
}
