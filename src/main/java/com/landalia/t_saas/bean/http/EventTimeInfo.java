/*
 * Response wrapper for event time ranges. The data object holds a list of TimeInfo, each with
 * labels and a start and end time. TimeInfo implements Comparable, so sorting the list puts the
 * newest start first.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventTimeInfo extends HttpResult {

    /**
     * Private and has no setter, so callers read it only through getData. It is null when the
     * response has no data.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EventTimeInfo{" +
                "data=" + data +
                '}';
    }


    public static class Data implements IJsonEntity {
        @SerializedName("list")
        public List<TimeInfo> timeList;

        @Override
        public String toString() {
            return "Data{" +
                    "timeList=" + timeList +
                    '}';
        }

        public static class TimeInfo implements IJsonEntity, Comparable<TimeInfo> {
            @SerializedName("labels")
            public List<String> labels;
            @SerializedName("startTime")
            public long startTime;
            @SerializedName("endTime")
            public long endTime;

            @Override
            public String toString() {
                return "TimeInfo{" +
                        "labels=" + labels +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        '}';
            }

            /**
             * Orders entries by startTime, newest first. For example, comparing an entry starting
             * at 100 with one starting at 200 gives tmp = -100, so it returns 1 and the 200 entry
             * sorts ahead.
             */
            @Override
            public int compareTo(TimeInfo timeInfo) {
                // A null argument returns -1, so this entry orders before the null.
                if (timeInfo == null) {
                    return -1;
                }
                long tmp = startTime - timeInfo.startTime;
                if (tmp > 0) {
                    return -1;
                } else if (tmp < 0) {
                    return 1;
                }
                return 0;
            }
        }
    }

}
