/*
 * Response wrapper for a device's cloud storage subscription. The data object becomes a Status
 * with the raw status code, package type, validity window, storage days and the earliest playback
 * time. getRealStatus reduces these to one of the class constants for callers.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class CloudStatus extends HttpResult {

    /**
     * 正常
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 未开通
     */
    public static final int STATUS_NOT_OPEN = 1;
    /**
     * 到期
     */
    public static final int STATUS_EXPIRED = 2;


    /**
     * Null when the response has no data, so check it before calling getRealStatus.
     */
    @SerializedName("data")
    public Status status;

    @Override
    public String toString() {
        return "CloudStatus{" +
                "status=" + status +
                '}';
    }

    public static class Status implements IJsonEntity {
        @SerializedName("status")
        public int status;
        @SerializedName("startTime")
        public int startTime;
        @SerializedName("endTime")
        public int endTime;
        @SerializedName("curOrderPkgType")
        public int curOrderPkgType;
        @SerializedName("curOrderStorageDays")
        public int curOrderStorageDays;
        @SerializedName("curOrderStartTime")
        public int curOrderStartTime;
        @SerializedName("curOrderEndTime")
        public int curOrderEndTime;

        /**
         * 开始回放时间，在这个时间之后的视频才能回放
         */
        @SerializedName("playbackStartTime")
        public int playbackStartTime;

        /**
         * Only a raw status of 1 with a package type below 3 counts as normal. For example, status
         * 1 with type 2 gives STATUS_NORMAL, while status 1 with type 3, or status 0 with any
         * type, gives STATUS_EXPIRED. STATUS_NOT_OPEN is never returned.
         */
        public int getRealStatus() {
            if (status == 1) {
                if (curOrderPkgType >= 3) {
                    return STATUS_EXPIRED;
                } else {
                    return STATUS_NORMAL;
                }
            } else {
                return STATUS_EXPIRED;
            }
        }

        @Override
        public String toString() {
            return "Status{" +
                    "status=" + status +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", curOrderPkgType=" + curOrderPkgType +
                    ", curOrderStorageDays=" + curOrderStorageDays +
                    ", curOrderStartTime=" + curOrderStartTime +
                    ", curOrderEndTime=" + curOrderEndTime +
                    ", playbackStartTime=" + playbackStartTime +
                    '}';
        }
    }
}
