// Stand-in for Realm's io.realm.RealmModel: the marker of classes the in-memory store keeps.
package io.realm;

/**
 * Marker for classes whose objects can be stored in a Realm.
 */
public interface RealmModel {
}
