/*
 * Response wrapper for coin display and sign-in data. The data object says whether to show coins,
 * the balance, a message and title, whether the user has signed in, and the coins for signing in.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class DisplayCoins extends HttpResult {

    @SerializedName("data")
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
         * The display key is stored in disPlay.
         */
        @SerializedName("display")
        public boolean disPlay;
        @SerializedName("coins")
        public int coins;
        /**
         * Separate from the msg inherited from HttpResult. The outer toString prints the outer
         * msg, and this one appears inside Data.
         */
        @SerializedName("msg")
        public String msg;
        @SerializedName("sign")
        public boolean sign;
        @SerializedName("title")
        public String title;
        @SerializedName("signCoins")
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
