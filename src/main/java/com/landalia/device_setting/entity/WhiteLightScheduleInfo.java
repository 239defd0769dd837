/*
 * Holds one fill-light schedule point: an hour and minute, an on/off byte, an enable byte and an
 * index, with constants for the on/off and enable values. Points sort by time of day; the index is
 * kept with the point but takes no part in the ordering.
 */
package com.landalia.device_setting.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Implements the raw Comparable type, so compareTo receives a plain Object.
 */
public class WhiteLightScheduleInfo implements Serializable,Comparable{
    /**
     * 补光灯时间段关闭
     */
    public static final byte SCHEDULE_OFF = 0x00;
    /**
     * 补光灯时间段开启
     */
    public static final byte SCHEDULE_ON = 0x01;
    /**
     * 补光灯时间段不使能
     */
    public static final byte SCHEDULE_EN_OFF = 0x00;
    /**
     * 补光灯时间段使能
     */
    public static final byte SCHEDULE_EN_ON = 0x01;
    /**
     * u8LightWeekHour： 补光灯开启小时是时间（0~23）
     */
    private byte hour;

    /**
     * u8LightWeekMinute： 补光灯开启分钟是时间（0~59）
     */
    private byte min;

    /**
     * u8LightWeekOnOff:  补光灯开起时间段是开还是关：1 为开，0为关。
     */
    private byte scheduleON;

    /**
     * u8LightWeekOnOff_EN:  补光灯使能时间段.
     * 1： 能使能补光灯启关
     * 0：不使能补光灯
     */
    private byte scheduleON_EN;

    /**
     * 时间点序号
     */
    private byte index;

    public WhiteLightScheduleInfo() {
    }

    /**
     * Values are stored as given, with no check against the hour and minute ranges in the field
     * docs.
     */
    public WhiteLightScheduleInfo(byte hour, byte min, byte scheduleON,
                                  byte scheduleON_EN, byte index) {
        this.hour = hour;
        this.min = min;
        this.scheduleON = scheduleON;
        this.scheduleON_EN = scheduleON_EN;
        this.index = index;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The argument must be a WhiteLightScheduleInfo, or this cast throws ClassCastException.
        // The comparison is by hour and then by minute; 19:10 against 19:40, for example, gives
        // -30.
        WhiteLightScheduleInfo timeSchedule = (WhiteLightScheduleInfo)o;
        int deltaHour = this.hour - timeSchedule.hour;
        if(deltaHour == 0){
            return this.min - timeSchedule.min;
        }else{
            return deltaHour;
        }
    }
    public byte getHour() {
        return hour;
    }


    public byte getIndex() {
        return index;
    }

    public byte getMin() {
        return min;
    }

    public byte getScheduleON() {
        return scheduleON;
    }

    public byte getScheduleON_EN() {
        return scheduleON_EN;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public void setMin(byte min) {
        this.min = min;
    }

    public void setScheduleON(byte scheduleON) {
        this.scheduleON = scheduleON;
    }

    public void setScheduleON_EN(byte scheduleON_EN) {
        this.scheduleON_EN = scheduleON_EN;
    }

    @Override
    public String toString() {
        // hour and min are wrapped in quotes, unlike the other fields.
        return "WhiteLightScheduleInfo{" +
                "hour='" + hour + '\'' +
                ", min='" + min + '\'' +
                ", scheduleON=" + scheduleON +
                ", scheduleON_EN=" + scheduleON_EN +
                ", index=" + index +
                '}';
    }
}
