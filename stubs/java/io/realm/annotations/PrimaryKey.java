// Stand-in for Realm's io.realm.annotations.PrimaryKey: marks the field the in-memory store
// upserts by. Kept at run time so the store can find it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary key field of a model class; copyToRealmOrUpdate replaces the stored row
 * whose key equals the new object's key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
