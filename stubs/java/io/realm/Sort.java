// Stand-in for Realm's io.realm.Sort: the order used by RealmQuery.sort.
package io.realm;

/**
 * Sort order of a query.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
