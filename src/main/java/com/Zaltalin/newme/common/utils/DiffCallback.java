package com.Zaltalin.newme.common.utils;

import android.support.v7.util.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * {@link DiffUtil.Callback} over an old and a new list of models. Subclasses say when two
 * positions hold the same item; contents are compared with {@link Object#equals(Object)}.
 *
 * @param <T> type of the models.
 */
public abstract class DiffCallback<T> extends DiffUtil.Callback {

    protected final List<T> oldList;
    protected final List<T> newList;

    /**
     * A null list counts as empty.
     */
    public DiffCallback(List<T> oldList, List<T> newList) {
        // A null list is replaced by an immutable empty one, so sizes are 0 and no later method
        // needs a null check.
        this.oldList = oldList != null ? oldList : Collections.<T>emptyList();
        this.newList = newList != null ? newList : Collections.<T>emptyList();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = oldList.get(oldItemPosition);
        T newItem = newList.get(newItemPosition);
        // Two null items count as equal and a null never equals a non-null. Otherwise the old
        // item's equals decides, so it should agree with the new item's.
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }
}
