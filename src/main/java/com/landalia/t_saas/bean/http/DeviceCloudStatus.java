/*
 * Response wrapper for a device's cloud service state. The getters read the nested Status and
 * return fallbacks when the server sent no data, so callers can use them without a null check.
 * getStatus returns the raw enable code, which is meant to be compared with the STATUS_ constants.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class DeviceCloudStatus extends HttpResult {

    /**
     * 需要激活
     */
    public static final int STATUS_NEED_ACTIVE = 1;
    /**
     * 立即使用
     */
    public static final int STATUS_USE_NOW = 2;
    /**
     * 暂停产品
     */
    public static final int STATUS_PAUSE = 3;
    /**
     * 解绑挂起
     */
    public static final int STATUS_UNBIND_HANG_UP = 4;
    /**
     * 到期
     */
    public static final int STATUS_EXPIRE = 5;
    /**
     * 未开通
     */
    public static final int STATUS_NOT_OPEN = 6;


    @SerializedName("data")
    public Status status;

    /**
     * Returns 0 when status is null, so 0 means either no data or a zero end time.
     */
    public int getEndTime() {
        int time = 0;
        if (status != null) {
            time = status.endTime;
        }
        return time;
    }

    /**
     * Falls back to STATUS_NOT_OPEN (6) when data is missing. Otherwise it returns the raw enable
     * value without checking it against the constants.
     */
    public int getStatus() {
        return status != null ? status.enable : STATUS_NOT_OPEN;
    }

    /**
     * Short-circuits to false when status is null, so openRenew is read only when data was
     * present.
     */
    public boolean isReNew() {
        return this.status != null && this.status.openRenew;
    }

    @Override
    public String toString() {
        return "DeviceCloudStatus{" +
                "status=" + status +
                '}';
    }

    public static class Status implements IJsonEntity {
        @SerializedName("enable")
        public int enable;
        @SerializedName("startTime")
        public int startTime;
        @SerializedName("endTime")
        public int endTime;
        @SerializedName("openRenew")
        public boolean openRenew;

        @Override
        public String toString() {
            return "Status{" +
                    "enable=" + enable +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", openRenew=" + openRenew +
                    '}';
        }
    }
}
