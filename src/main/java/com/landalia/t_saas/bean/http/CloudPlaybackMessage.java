/*
 * Response wrapper for cloud playback segments. Here the data key is a JSON array, so it maps
 * straight to a list of PlayBack, each a start and end time in seconds. toString also renders both
 * times as readable dates.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import app.datetime2.DateUtils;
import com.google.gson.annotations.SerializedName;

public class CloudPlaybackMessage extends HttpResult {

    /**
     * Gson leaves this null when data is absent, and an empty array gives an empty list.
     */
    @SerializedName("data")
    public List<PlayBack> playBackList;

    @Override
    public String toString() {
        return "CloudPlaybackMessage{" +
                "playBackList=" + playBackList +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class PlayBack implements IJsonEntity {
        /**
         * 片段开始时间，单位s
         */
        @SerializedName("start")
        public long startTime;
        /**
         * 片段结束时间，单位s
         */
        @SerializedName("end")
        public long endTime;

        @Override
        public String toString() {
            // Times are multiplied by 1000 to get milliseconds before they are formatted. For
            // example, a start of 1500 s is passed as 1500000 ms.
            return "PlayBack{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ",startTimeStr=" + DateUtils.formatDateTimeSeconds(startTime * 1000L) +
                    ",endTimeStr=" + DateUtils.formatDateTimeSeconds(endTime * 1000L) +
                    '}';
        }
    }
}
