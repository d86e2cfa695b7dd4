/*
 * Base for rows in the settings list: a payload, plus a type code that the adapter switches on.
 */
package com.Zaltalin.newme.user_config.options_list.view.adapter;

public abstract class ListItem<T> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_OPTIONS = 1;

    public abstract T getItem();

    public abstract int getType();
}
