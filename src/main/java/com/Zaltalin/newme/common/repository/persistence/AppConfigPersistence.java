/*
 * Contract for storing goal translations and countries as whole sets: each replace call swaps the
 * stored set, and each getter reads the current set back.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;

import java.util.List;

public interface AppConfigPersistence extends NewMePersistence {

    void replaceGoals(List<GoalsTranslation> goalsTranslations);

    void replaceCountries(List<WorldLocationCountry> worldLocationCountries);

    List<GoalsTranslation> getGoals();

    List<WorldLocationCountry> getCountries();

}
