/*
 * Describes one playback segment as a start and end in whole seconds plus a type code. Times can
 * enter as seconds or as milliseconds, which are divided by 1000 and truncated, and the
 * millisecond getters multiply back, so sub-second parts are lost. compareTo orders segments by
 * start second and then by type code. clone gives an independent copy since every field is a
 * primitive.
 */
package com.landalia.compo_impl_monitor_playback.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import app.datetime2.DateUtils;

public class PlaybackVideoData implements Cloneable, Comparable, IJsonEntity {
    private int startClock;//单位秒
    /**
     * Same unit as startClock; the millisecond setter and constructor divide by 1000 before
     * storing.
     */
    private int endClock;
    /**
     * Holds one of the VIDEO_TYPE constants below; any int is accepted, and it is the tie-breaker
     * in compareTo.
     */
    private int videoType;
    /*告警图片*/
    public static final int VIDEO_TYPE_ALARM_PICTURE = 1;
    /**
     * 常规录像
     */
    public static final int VIDEO_TYPE_COMMON = 2;
    public static final int VIDEO_TYPE_ALARM_HUMAN = 3;
    public static final int VIDEO_TYPE_NONE = 0;
    public static final int VIDEO_TYPE_ALARM_CALL = 4;

    public static final int VIDEO_TYPE_ALARM_PET = 5;

    public static final int VIDEO_TYPE_ALARM_CAR = 6;
    public static final int VIDEO_TYPE_ALARM_FIRE = 7;
    public static final int VIDEO_TYPE_ALARM_SMOKE = 8;
    public static final int VIDEO_TYPE_ALARM_LOOK_BABY = 9;
    public static final int VIDEO_TYPE_ALARM_PACKAGE = 10;
    public static final int VIDEO_TYPE_ALARM_NUMBER_PLATE = 11;
    public static final int VIDEO_TYPE_AOV = 12;
    public static final int VIDEO_TYPE_ALARM_ANIMAL = 13;
    public static final int VIDEO_TYPE_ALARM_BIRD = 14;
    public static final int VIDEO_TYPE_ALARM_SQUIRREL = 15;
    public static final int VIDEO_TYPE_ALARM_PHOTO = 16;
    public static final int VIDEO_TYPE_ALARM_RECORD = 17;

    public PlaybackVideoData(int startClock, int endClock, int videoType) {
        this.startClock = startClock;
        this.endClock = endClock;
        this.videoType = videoType;
    }

    public PlaybackVideoData(long startClock, long endClock, int videoType) {
        // Integer division drops the remainder, so 1999 ms stores 1 s; the quotient is then
        // narrowed to int.
        this.startClock = (int) (startClock / 1000);
        this.endClock = (int) (endClock / 1000);
        this.videoType = videoType;
    }

    /**
     * Only types 0, 1 and 2 get a label; every other code yields an empty string.
     */
    private String getVideoTypeString(int videoType) {
        String videoTypeStr = "";
        switch (videoType) {
            case VIDEO_TYPE_NONE:
                videoTypeStr = "none";
                break;
            case VIDEO_TYPE_COMMON:
                videoTypeStr = "common";
                break;
            case VIDEO_TYPE_ALARM_PICTURE:
                videoTypeStr = "alarm";
                break;
        }
        return videoTypeStr;
    }

    @Override
    public int compareTo(Object o) {
        PlaybackVideoData videoData = (PlaybackVideoData) o;
        // The difference of the starts gives the sign: start 90 against 100 returns -10, so the
        // earlier segment sorts first.
        int ret = (this.startClock - videoData.startClock);
        if (ret == 0) {
            // Equal starts fall back to the type code, so a type 1 segment precedes a type 2 at
            // the same second.
            ret = videoType - videoData.videoType;
            return ret;
        }
        return ret;
    }

    public int getEndClock() {
        return endClock;
    }

    public long getEndMillisClock() {
        // The long literal makes the multiply happen in long arithmetic; done in int, any value
        // above about 2,147,483 seconds would overflow.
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

    public void setEndMillisClock(long endClock) {
        this.endClock = (int) (endClock / 1000);
    }

    public void setStartClock(int startClock) {
        this.startClock = startClock;
    }

    public void setStartMillisClock(long startClock) {
        this.startClock = (int) (startClock / 1000);
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return "startTime:" + DateUtils.formatDateTimeSeconds(getStartMillisClock())
                + ",endTime:" + DateUtils.formatDateTimeSeconds(getEndMillisClock())
                + ",videoType: " + videoType;
    }

    @Override
    public PlaybackVideoData clone() {
        try {
            PlaybackVideoData clone = (PlaybackVideoData) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // super.clone cannot throw here because the class implements Cloneable, so the checked
            // exception is only rethrown unchecked.
            throw new RuntimeException(e);
        }

    }
}
