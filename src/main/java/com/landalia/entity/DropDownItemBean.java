/*
 * Holds one drop-down entry as plain fields: the text shown, a selected flag, an int type and an
 * optional device ID, each with a getter and a setter.
 */
package com.landalia.entity;

public class DropDownItemBean {

    public String itemName;
    public boolean isSelected = false;

    /**
     * Stays -1 when the two-argument constructor is used.
     */
    public int type = -1;

    /**
     * Null unless set through setDeviceId, since neither constructor takes an ID; toString then
     * prints null inside quotes.
     */
    public String deviceId = null;

    public DropDownItemBean(String itemName, boolean isSelected) {
        this.itemName = itemName;
        this.isSelected = isSelected;
    }

    public DropDownItemBean(String itemName, boolean isSelected, int type) {

        this.itemName = itemName;
        this.isSelected = isSelected;
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DropDownItemBean{" +
                "itemName='" + itemName + '\'' +
                ", isSelected=" + isSelected +
                ", type=" + type +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
