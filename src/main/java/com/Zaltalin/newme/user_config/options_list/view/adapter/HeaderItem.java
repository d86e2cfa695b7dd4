/*
 * List entry holding a section title string; it reports TYPE_HEADER so the adapter picks the
 * header layout and binding.
 */
package com.Zaltalin.newme.user_config.options_list.view.adapter;

public class HeaderItem extends ListItem<String> {
    private final String headerTitle;

    public HeaderItem(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    public String getItem() {
        return headerTitle;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

}
