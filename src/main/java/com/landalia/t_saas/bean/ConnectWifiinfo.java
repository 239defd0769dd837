/*
 * Pairs an integer type with a data object holding an SSID, both fixed at construction and read
 * through getters.
 */
package com.landalia.t_saas.bean;

import androidx.annotation.NonNull;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ConnectWifiinfo implements IJsonEntity {
    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private Data data;

    public ConnectWifiinfo(int type, Data data) {
        this.type = type;
        this.data = data;
    }

    public static class Data implements IJsonEntity{
        @SerializedName("ssid")
        String ssID;

        public String getSsID() {
            return ssID;
        }
    }


    public Data getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads data.ssID directly, so data must be non-null; the type number follows the word
        // type with no separator, e.g. "type3".
        return "type"+type+"\nssid:"+data.ssID;
    }
}
