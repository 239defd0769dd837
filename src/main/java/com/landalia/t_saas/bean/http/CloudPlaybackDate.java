/*
 * Response wrapper listing the dates that have cloud playback. The data object wraps a list of
 * numbers read from its list key.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CloudPlaybackDate extends HttpResult {

    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "CloudPlaybackDate{" +
                "data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity {
        /**
         * Null when the list key is absent. The code does not state the unit of these numbers, so
         * check the caller before turning them into dates.
         */
        @SerializedName("list")
        public List<Long> dateList;

        @Override
        public String toString() {
            return "Data{" +
                    "dateList=" + dateList +
                    '}';
        }
    }
}
