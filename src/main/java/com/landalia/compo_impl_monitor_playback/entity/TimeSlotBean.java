/*
 * Plain holder for a time-slot label with an int start and end, all public and mutable; toString
 * prints them, and the no-argument constructor leaves the label null and both ints 0.
 */
package com.landalia.compo_impl_monitor_playback.entity;

/**
 * 时间段
 */
public class TimeSlotBean {
    public String timeSlot;
    public int startTime;
    public int endTime;

    public String getTimeSlot() {
        return timeSlot;
    }

    @Override
    public String toString() {
        return "TimeSoltBean{" +
                "timeSolt='" + timeSlot + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public TimeSlotBean() {
    }


    public TimeSlotBean(String timeSlot, int startTime, int endTime) {
        this.timeSlot = timeSlot;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
