/*
 * Response wrapper listing dates that have events. The data object wraps a list of numbers from
 * its list key, and the list is null when that key is absent.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventDates extends HttpResult {

    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "EventDates{" +
                "data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity {
        @SerializedName("list")
        public List<Long> dates;

        @Override
        public String toString() {
            return "Data{" +
                    "dates=" + dates +
                    '}';
        }
    }
}
