// Stand-in for Realm's io.realm.RealmList: a plain list used as a to-many field of a model.
package io.realm;

import java.util.ArrayList;

/**
 * To-many field of a model class. The store copies it element by element when an object is
 * saved or copied out.
 */
public class RealmList<E> extends ArrayList<E> {
}
