/*
 * Lends out a storage handle; every getStorage needs a matching releaseStorage.
 */
package com.Zaltalin.newme.common.repository.persistence;

public interface StorageProvider<T> {

    T getStorage();

    void releaseStorage(T storage);
}
