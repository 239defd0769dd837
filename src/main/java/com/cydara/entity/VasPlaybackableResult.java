package com.cydara.entity;

/**
 * A stretch of cloud recording: times in milliseconds, dateTime the day it belongs to.
 */
public class VasPlaybackableResult {
    long starttime;
    long endtime;
    String dateTime;
    String url;
    boolean playable;

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlayable() {
        return playable;
    }
}
