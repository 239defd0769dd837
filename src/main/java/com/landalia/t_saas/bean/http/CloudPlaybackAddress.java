/*
 * Response wrapper for one cloud playback clip. The data object becomes a single Address with the
 * clip's start and end in seconds, a last-clip-of-day flag and the play URL.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class CloudPlaybackAddress extends HttpResult {

    /**
     * A single object, not a list, even though toString labels it addressList.
     */
    @SerializedName("data")
    public Address address;

    @Override
    public String toString() {
        return "CloudPlaybackAddress{" +
                "addressList=" + address +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Gson reads the all-lowercase endflag key into endFlag. A caller fetching one day in batches
     * stops once this flag is true; startTime and endTime are in seconds, so 60 apart means a
     * one-minute clip.
     */
    public static class Address implements IJsonEntity {
        /**
         * 视频片段开始时间, 秒级
         */
        @SerializedName("startTime")
        public long startTime;
        /**
         * 视频片段结束时间, 秒级
         */
        @SerializedName("endTime")
        public long endTime;
        /**
         * 1代表当天最后一段视频，若是一天的视频较多，则把一天的一页数据分批次请求。
         */
        @SerializedName("endflag")
        public boolean endFlag;
        /**
         * 视频播放地址
         */
        @SerializedName("url")
        public String url;

        @Override
        public String toString() {
            return "Address{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", endFlag=" + endFlag +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
