/*
 * Holds one device's display fields for an event list; getItemType always reports type 1 to the
 * list, and toString prints all four fields.
 */
package com.landalia.device_setting.tdevice.bean;

import androidx.annotation.Keep;

import eventlist.EventListItem;

@Keep
public class DeviceInfo implements EventListItem {
    public String name;
    public String info;
    public int type;
    public boolean isHaveNewVersion;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "name='" + name + '\'' +
                ", info='" + info + '\'' +
                ", type=" + type +
                ", isHaveNewVersion=" + isHaveNewVersion +
                '}';
    }
}
