/*
 * Holds one alarm's id, type, support flags, group and item, sensor name and main and sub types as
 * a mutable value object. Either constructor sets the id and type; the longer one sets all nine
 * fields. Every field has a getter and setter, and toString prints all nine.
 */
package com.landalia.compo_api_push.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization; every field is a
 * String, int or boolean.
 */
public class AlarmMessage implements Serializable {

    /**
     * Both constructors store their payload argument here.
     */
    private String alarmId;
    private int alarmType = 0;

    private boolean isSupport;
    private int group;
    private int item;
    private boolean isSupportDelete;
    /**
     * The short constructor leaves this as "" rather than null; the long one overwrites it with
     * its argument, which may be null.
     */
    private String sensorName = "";
    private int mainType;
    private int subType;

    /**
     * Leaves the boolean flags false and group, item, mainType and subType at 0.
     */
    public AlarmMessage(String payload, int alarmType) {
        this.alarmId = payload;
        this.alarmType = alarmType;
    }

    /**
     * Assigns every field from its arguments, in declaration order, with payload going to alarmId.
     */
    public AlarmMessage(String payload, int alarmType, boolean isSupport, int group, int item, boolean isSupportDelete, String sensorName, int mainType, int subType) {
        this.alarmId = payload;
        this.alarmType = alarmType;
        this.isSupport = isSupport;
        this.group = group;
        this.item = item;
        this.isSupportDelete = isSupportDelete;
        this.sensorName = sensorName;
        this.mainType = mainType;
        this.subType = subType;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public boolean isSupportDelete() {
        return isSupportDelete;
    }

    public void setSupportDelete(boolean supportDelete) {
        isSupportDelete = supportDelete;
    }


    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    @Override
    public String toString() {
        // Quotes alarmId and sensorName, so a null prints as 'null' inside the quotes.
        return "AlarmMessage{" +
                "alarmId='" + alarmId + '\'' +
                ", alarmType=" + alarmType +
                ", isSupport=" + isSupport +
                ", group=" + group +
                ", item=" + item +
                ", isSupportDelete=" + isSupportDelete +
                ", sensorName='" + sensorName + '\'' +
                ", mainType=" + mainType +
                ", subType=" + subType +
                '}';
    }
}
