package com.landalia.database_shared.olddb.defence_area;

import java.io.Serializable;

/**
 * A row of defence_area: the name the user gave to one sensor (group, item) of a device.
 */
public class DefenceArea implements Serializable {
    private int group;

    private int item;

    private String name;

    public void setGroup(int group) {
        this.group = group;
    }

    public int getGroup() {
        return group;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getItem() {
        return item;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
