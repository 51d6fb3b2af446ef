/*
 * Plain holder for a tab's title and icon; icon is an int resource id that stays 0 until setIcon
 * is called.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * A configuration tab: its title and icon resource id.
 */
public class TabModel implements Serializable {

    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
