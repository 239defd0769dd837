package com.cydara.entity;

/**
 * A cloud recording of a device: times in milliseconds, url where it plays. Sorts by start time.
 */
public class VasPlayBackListResult implements Comparable<VasPlayBackListResult> {
    long starttime;
    long endtime;
    String dateTime;
    String url;

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int compareTo(VasPlayBackListResult other) {
        return Long.compare(starttime, other.starttime);
    }
}
