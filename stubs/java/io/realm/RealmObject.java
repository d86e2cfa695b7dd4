// Stand-in for Realm's io.realm.RealmObject: base class of the stored models of the in-memory
// store in Realm.java.
package io.realm;

/**
 * Base class of the model classes. An object is either a row of the store (returned by queries
 * and copyToRealm*) or a detached object (made by the caller or by copyFromRealm).
 */
public abstract class RealmObject implements RealmModel {

    /**
     * True when this object is a row of the store; set by Realm.
     */
    boolean managed;

    /**
     * A detached object is always valid; a row is valid until it is deleted from the store.
     */
    public boolean isValid() {
        return !managed || Realm.isStored(this);
    }
}
