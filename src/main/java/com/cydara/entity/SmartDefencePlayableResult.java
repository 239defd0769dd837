/*
 * Holds one date value and whether an event exists for it.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class SmartDefencePlayableResult implements IJsonEntity {
    private long dateTime;
    private boolean eventExist;

    /**
     * The getter and setter are named for date, but the field they read and write is dateTime.
     */
    public long getDate() {
        return dateTime;
    }

    public boolean isEventExist() {
        return eventExist;
    }

    public void setDate(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setEventExist(boolean eventExist) {
        this.eventExist = eventExist;
    }

    @Override
    public String toString() {
        return "SmartDefencePlayableResult{" +
                "dateTime=" + dateTime +
                ", eventExist=" + eventExist +
                '}';
    }
}
