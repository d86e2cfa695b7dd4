/*
 * Converts values between two types in both directions. Subclasses supply the single-item map and
 * reverse, and the list overloads apply them one item at a time, keeping the input order.
 */
package com.Zaltalin.newme.common.model.mapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapper<T1, T2> {

    public abstract T1 map(T2 type);

    public List<T1> map(List<T2> type) {
        // A null list stays null, while an empty list yields a new empty list.
        List<T1> result = null;
        if (type != null) {
            result = new ArrayList<>();
            for (T2 item : type) {
                result.add(map(item));
            }
        }
        return result;
    }

    public abstract T2 reverse(T1 type);

    public List<T2> reverse(List<T1> type) {
        // Mirrors the map list overload: null gives null, otherwise each item is reversed in
        // order.
        List<T2> result = null;
        if (type != null) {
            result = new ArrayList<>();
            for (T1 item : type) {
                result.add(reverse(item));
            }
        }
        return result;
    }
}
