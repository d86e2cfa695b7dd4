/*
 * List entry wrapping a ConfigOption. It reports TYPE_OPTIONS, so the adapter shows it with the
 * option layout and, on a tap, passes the option's id to its click listener.
 */
package com.Zaltalin.newme.user_config.options_list.view.adapter;

import com.Zaltalin.newme.user_config.options_list.model.ConfigOption;

public class OptionItem extends ListItem<ConfigOption> {
    private final ConfigOption configOption;

    public OptionItem(ConfigOption configOption) {
        this.configOption = configOption;
    }

    @Override
    public ConfigOption getItem() {
        return configOption;
    }

    @Override
    public int getType() {
        return TYPE_OPTIONS;
    }

}
