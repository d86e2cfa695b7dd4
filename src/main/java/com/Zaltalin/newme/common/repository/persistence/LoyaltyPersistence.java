/*
 * Contract for keeping the loyalty action history as one list that is replaced whole and read
 * back.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;

import java.util.List;

public interface LoyaltyPersistence extends NewMePersistence {

    void replaceLoyaltyActionHistory(List<LoyaltyActionHistory> loyaltyActionHistory);

    List<LoyaltyActionHistory> getLoyaltyActionHistory();
}
