package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import json.JsonName;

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


    @JsonName("data")
    public Status status;

    @Override
    public String toString() {
        return "CloudStatus{" +
                "status=" + status +
                '}';
    }

    public static class Status implements IJsonEntity {
        /**
         * The raw value does not line up with the STATUS_ constants: a raw 1 is not
         * STATUS_NOT_OPEN. Use getRealStatus to get a constant.
         */
        @JsonName("status")
        public int status;
        @JsonName("startTime")
        public int startTime;
        @JsonName("endTime")
        public int endTime;
        @JsonName("curOrderPkgType")
        public int curOrderPkgType;
        @JsonName("curOrderStorageDays")
        public int curOrderStorageDays;
        @JsonName("curOrderStartTime")
        public int curOrderStartTime;
        @JsonName("curOrderEndTime")
        public int curOrderEndTime;

        /**
         * 开始回放时间，在这个时间之后的视频才能回放
         */
        @JsonName("playbackStartTime")
        public int playbackStartTime;

        /**
         * Status 1 with curOrderPkgType below 3 gives STATUS_NORMAL. Status 1 with curOrderPkgType
         * 3 or above, and any other status, give STATUS_EXPIRED. STATUS_NOT_OPEN is never returned
         * here.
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
