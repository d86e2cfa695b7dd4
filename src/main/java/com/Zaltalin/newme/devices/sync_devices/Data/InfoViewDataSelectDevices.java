package com.Zaltalin.newme.devices.sync_devices.Data;

import android.support.annotation.DrawableRes;

/**
 * What the confirm-sync screen shows for one device origin: the question, the device icon and
 * the text of the choose button.
 */
public class InfoViewDataSelectDevices {

    private final String title;
    @DrawableRes
    private final int icon;
    private final String titleButton;

    /**
     * Immutable once built. The icon is a drawable resource id, not a view id.
     */
    public InfoViewDataSelectDevices(String title, @DrawableRes int icon, String titleButton) {
        this.title = title;
        this.icon = icon;
        this.titleButton = titleButton;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getTitleButton() {
        return titleButton;
    }
}
