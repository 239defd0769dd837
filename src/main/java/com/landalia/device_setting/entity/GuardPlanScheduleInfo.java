/*
 * Holds one arming-plan schedule point: an hour and minute, an enable byte and a plan-mode byte,
 * with constants for the values those bytes take. Points sort by time of day through compareTo.
 */
package com.landalia.device_setting.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GuardPlanScheduleInfo implements Serializable, Comparable<GuardPlanScheduleInfo>{
    /**
     * 布防时间段关闭
     */
    public static final byte SCHEDULE_EN_OFF = 0x00;
    /**
     * 布防时间段开启
     */
    public static final byte SCHEDULE_EN_ON = 0x01;

    /**
     * 布防模式
     */
    public static final byte GUARD_PLAN_MODE_SLEEP = 0x00;
    public static final byte GUARD_PLAN_MODE_OUT = 0x01;
    public static final byte GUARD_PLAN_MODE_HOME = 0x02;


    /**
     * u8Hour： 布防时间段小时是时间（0~23）
     */
    private byte hour;

    /**
     * u8Min： 布防时间段分钟是时间（0~59）
     */
    private byte min;

    /**
     * u8ScheduleEN:是否使能时间段。
     * 1： 能使能布防
     * 0：使能不布防。
     */
    private byte scheduleEN;

    /**
     * u8GuardPlanMode:设置的布防模式。
     * 	  0：睡眠模式；
     * 	  1：外出模式；
     * 	  2：在家模式。
     */
    private byte guardPlanMode;

    public GuardPlanScheduleInfo() {
    }

    /**
     * Values are stored as given; nothing checks them against the hour, minute or mode ranges that
     * the constants and field docs describe.
     */
    public GuardPlanScheduleInfo(byte hour, byte min, byte scheduleEN,
                                 byte guardPlanMode) {
        this.hour = hour;
        this.min = min;
        this.scheduleEN = scheduleEN;
        this.guardPlanMode = guardPlanMode;
    }

    @Override
    public String toString() {
        return "GuardPlanScheduleInfo{" +
                "hour=" + hour +
                ", min=" + min +
                ", scheduleEN=" + scheduleEN +
                ", guardPlanMode=" + guardPlanMode +
                '}';
    }

    public byte getGuardPlanMode() {
        return guardPlanMode;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMin() {
        return min;
    }

    public byte getScheduleEN() {
        return scheduleEN;
    }

    public void setGuardPlanMode(byte guardPlanMode) {
        this.guardPlanMode = guardPlanMode;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public void setMin(byte min) {
        this.min = min;
    }

    public void setScheduleEN(byte scheduleEN) {
        this.scheduleEN = scheduleEN;
    }

    @Override
    public int compareTo(@NonNull GuardPlanScheduleInfo timeSchedule) {
        // Sorts by hour and then by minute, and the byte differences fit in an int. For example,
        // 08:30 against 08:45 gives -15, and 09:00 against 08:59 gives 1 from the hour alone. The
        // mode and enable bytes take no part, so two points at the same time compare equal.
        int deltaHour = this.hour - timeSchedule.hour;
        if (deltaHour == 0) {
            return this.min - timeSchedule.min;
        } else {
            return deltaHour;
        }
    }
}
