/*
 * Holds the counters and timestamp kept for one ad space and ad source pair: load, request,
 * success and click counts, the last load time, an id and a third-party ad id. Each of the three
 * constructors sets a different subset of these fields. Any field a constructor leaves out keeps
 * its Java default: 0 for the numbers and null for thirdAdvId. Every field also has a plain getter
 * and setter, and toString renders the object as JSON through Gson.
 */
package com.obdero.http.requestentity;

import com.google.gson.Gson;

public class AdvLoadTimesModel {
    private int advSourceId;
    private int advSpaceId;

    private int clickAdvTime;
    private int id;
    /**
     * Stored as a raw long. The class never reads or compares it, so its unit and meaning depend
     * on the callers.
     */
    private long lastLoadTime;
    private int loadTimes;
    private int requestTimes;
    private int successTimes;
    private String thirdAdvId;

    /**
     * Fills only the key pair, the load count and the time. requestTimes, successTimes,
     * clickAdvTime and id stay 0 until a setter changes them.
     */
    public AdvLoadTimesModel(int advSpaceId, int advSourceId, int loadTimes, long lastLoadTime) {
        this.advSpaceId = advSpaceId;
        this.advSourceId = advSourceId;
        this.loadTimes = loadTimes;
        this.lastLoadTime = lastLoadTime;
    }

    public int getAdvSourceId() {
        return this.advSourceId;
    }

    public int getAdvSpaceId() {
        return this.advSpaceId;
    }

    public int getClickAdvTime() {
        return this.clickAdvTime;
    }

    public int getId() {
        return this.id;
    }

    public long getLastLoadTime() {
        return this.lastLoadTime;
    }

    public int getLoadTimes() {
        return this.loadTimes;
    }

    public int getRequestTimes() {
        return this.requestTimes;
    }

    public int getSuccessTimes() {
        return this.successTimes;
    }

    public String getThirdAdvId() {
        return this.thirdAdvId;
    }

    public void setAdvSourceId(int advSourceId) {
        this.advSourceId = advSourceId;
    }

    public void setAdvSpaceId(int advSpaceId) {
        this.advSpaceId = advSpaceId;
    }

    public void setClickAdvTime(int clickAdvTime) {
        this.clickAdvTime = clickAdvTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setLoadTimes(int loadTimes) {
        this.loadTimes = loadTimes;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public void setSuccessTimes(int successTimes) {
        this.successTimes = successTimes;
    }

    public void setThirdAdvId(String thirdAdvId) {
        this.thirdAdvId = thirdAdvId;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on each call. With Gson's defaults a null thirdAdvId is
        // left out of the output, so an object from the first constructor prints its zero counters
        // but has no thirdAdvId key.
        return new Gson().toJson(this);
    }

    /**
     * The argument order differs from the four-argument constructor: lastLoadTime comes before the
     * counters and loadTimes comes last. For example, (1, 2, t, 5, 4, 3) gives requestTimes 5,
     * successTimes 4 and loadTimes 3.
     */
    public AdvLoadTimesModel(int advSpaceId, int advSourceId, long lastLoadTime, int requestTimes, int successTimes,
            int loadTimes) {
        this.advSpaceId = advSpaceId;
        this.advSourceId = advSourceId;
        this.loadTimes = loadTimes;
        this.lastLoadTime = lastLoadTime;
        this.requestTimes = requestTimes;
        this.successTimes = successTimes;
    }

    /**
     * Same order as the six-argument form, with clickAdvTime added at the end. id and thirdAdvId
     * still keep their defaults.
     */
    public AdvLoadTimesModel(int advSpaceId, int advSourceId, long lastLoadTime, int requestTimes, int successTimes,
            int loadTimes, int clickAdvTime) {
        this.advSpaceId = advSpaceId;
        this.advSourceId = advSourceId;
        this.loadTimes = loadTimes;
        this.lastLoadTime = lastLoadTime;
        this.requestTimes = requestTimes;
        this.successTimes = successTimes;
        this.clickAdvTime = clickAdvTime;
    }
}
