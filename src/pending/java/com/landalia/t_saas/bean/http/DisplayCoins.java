package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import json.JsonName;

public class DisplayCoins extends HttpResult {

    @JsonName("data")
    public Data data;

    @Override
    public String toString() {
        return "DisplayCoins{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity {
        /**
         * The JSON key display maps to disPlay.
         */
        @JsonName("display")
        public boolean disPlay;
        @JsonName("coins")
        public int coins;
        /**
         * This msg belongs to the data object and is separate from the msg inherited from
         * HttpResult on DisplayCoins.
         */
        @JsonName("msg")
        public String msg;
        @JsonName("sign")
        public boolean sign;
        @JsonName("title")
        public String title;
        @JsonName("signCoins")
        public int signCoins;

        @Override
        public String toString() {
            return "Data{" +
                    "disPlay=" + disPlay +
                    ", coins=" + coins +
                    ", msg='" + msg + '\'' +
                    ", sign=" + sign +
                    ", title='" + title + '\'' +
                    ", signCoins=" + signCoins +
                    '}';
        }
    }
}
