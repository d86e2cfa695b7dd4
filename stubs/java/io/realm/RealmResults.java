// Stand-in for Realm's io.realm.RealmResults: the rows a query of the in-memory store found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only list of the rows a query found, in query order.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Results stay valid while the Realm that made them is open.
     */
    public boolean isValid() {
        return !realm.isClosed();
    }

    /**
     * Deletes these rows from the store and empties the results; false when there was nothing to
     * delete.
     */
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) return false;
        // No write transaction is required here; Realm throws IllegalStateException without one.
        realm.deleteRows(rows);
        rows.clear();
        return true;
    }
}
