// Stand-in for Realm's io.realm.RealmQuery: filters and sorts the rows of one class of the
// in-memory store, by field name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A query over the rows of one class. It starts with every row stored when it was made; each
 * condition keeps only the rows that match it.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmQuery(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        // The rows are a snapshot taken by where(); rows stored later are not seen, unlike Realm,
        // which runs the query when results are asked for.
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value, 0, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, value, 0, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return keep(fieldName, value, 0, 0);
    }

    /** Keeps the rows whose field differs from the value. */
    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        Field field = Realm.field(clazz, fieldName);
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            if (Realm.compare(Realm.read(field, it.next()), value) == 0) it.remove();
        }
        return this;
    }

    /** Keeps the rows whose field is strictly less than the value. */
    public RealmQuery<E> lessThan(String fieldName, long value) {
        return keep(fieldName, value, Integer.MIN_VALUE, -1);
    }

    /** Keeps the rows whose field is strictly greater than the value. */
    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return keep(fieldName, value, 1, Integer.MAX_VALUE);
    }

    /** Keeps the rows whose field lies between the two values, both included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        keep(fieldName, from, 0, Integer.MAX_VALUE);
        return keep(fieldName, to, Integer.MIN_VALUE, 0);
    }

    public RealmQuery<E> sort(String fieldName, final Sort sortOrder) {
        final Field field = Realm.field(clazz, fieldName);
        Collections.sort(rows, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                int result = Realm.compare(Realm.read(field, a), Realm.read(field, b));
                return sortOrder == Sort.DESCENDING ? -result : result;
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        // A fixed list, not live results as in Realm.
        return new RealmResults<>(realm, new ArrayList<>(rows));
    }

    /** The first matching row, or null when none matches. */
    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Keeps the rows whose field, compared with the value, gives a result in [min, max].
     */
    private RealmQuery<E> keep(String fieldName, Object value, int min, int max) {
        Field field = Realm.field(clazz, fieldName);
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            Object fieldValue = Realm.read(field, it.next());
            boolean match;
            if (fieldValue == null || value == null) {
                match = min <= 0 && max >= 0 && fieldValue == value;
            } else {
                int result = Realm.compare(fieldValue, value);
                match = result >= min && result <= max;
            }
            if (!match) it.remove();
        }
        return this;
    }
}
