/*
 * Base contract for every persistence: clear wipes what the implementation stores.
 */
package com.Zaltalin.newme.common.repository.persistence;

public interface NewMePersistence {

    void clear();

}
