/*
 * Represents one recorded video span as start and end times in whole seconds plus a type code.
 * Millisecond getters and setters convert on the fly, so only seconds are ever stored. Instances
 * can be copied with clone and sorted with compareTo, by start time first and then by type.
 */
package com.landalia.iotvideo.bean.local;

import g.n.d.d.b;

public class PlaybackVideoData implements Cloneable,Comparable {

    public int startClock;
    public int endClock;
    public int videoType;

    public static final int VIDEO_TYPE_NONE = 0;
    public static final int VIDEO_TYPE_ALARM = 1;
    public static final int VIDEO_TYPE_COMMON = 2;

    public PlaybackVideoData(int startClock, int endClock, int videoType) {
        this.startClock = startClock;
        this.endClock = endClock;
        this.videoType = videoType;
    }

    /**
     * Millisecond inputs are divided by 1000 and truncated, so 1500 and 1999 both store 1. Reading
     * back through getStartMillisClock then gives 1000.
     */
    public PlaybackVideoData(long startMillisClock, long endMillisClock, int videoType) {
        this.startClock = (int) (startMillisClock / 1000);
        this.endClock = (int) (endMillisClock / 1000);
        this.videoType = videoType;
    }

    public int getEndClock() {
        return endClock;
    }

    /**
     * Multiplies by 1000L so the product is computed as a long. An int product would wrap once the
     * seconds value passes 2147483, and a value such as 1700000000 is well past that.
     */
    public long getEndMillisClock() {
        return endClock * 1000L;
    }

    public int getStartClock() {
        return startClock;
    }

    public long getStartMillisClock() {
        return startClock * 1000L;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setEndClock(int endClock) {
        this.endClock = endClock;
    }

    public void setEndMillisClock(long endMillisClock) {
        this.endClock = (int) (endMillisClock / 1000);
    }


    public void setStartClock(int startClock) {
        this.startClock = startClock;
    }

    public void setStartMillisClock(long startMillisClock) {
        this.startClock = (int) (startMillisClock / 1000);
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return "startTime:" + b.b(getStartMillisClock()) + ",endTime" +
                ":" + b.b(getEndMillisClock()) + " " + getVideoTypeString(videoType);
    }

    @Override
    public PlaybackVideoData clone() {
        PlaybackVideoData o = null;
        try {
            o = (PlaybackVideoData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    @Override
    public int compareTo(Object o) {
        PlaybackVideoData data = (PlaybackVideoData) o;
        if(this.startClock - data.startClock == 0){
            return this.videoType - data.videoType;
        }
        return this.startClock - data.startClock;
    }

    /**
     * Any type code other than 0, 1 or 2 yields an empty string, so toString then ends with a
     * trailing space.
     */
    private String getVideoTypeString(int type) {
        String string = "";
        if (type == VIDEO_TYPE_NONE) {
            string = "none";
        } else if (type == VIDEO_TYPE_ALARM) {
            string = "alarm";
        } else if (type == VIDEO_TYPE_COMMON) {
            string = "common";
        }
        return string;
    }
}
