package com.landalia.t_saas.bean;

import androidx.annotation.NonNull;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

public class ConnectWifiinfo implements IJsonEntity {
    @c_2("type")
    private int type;
    @c_2("data")
    private Data data;

    public ConnectWifiinfo(int type, Data data) {
        this.type = type;
        this.data = data;
    }

    /**
     * ssID is package-private with only a getter, and Data has no constructor that takes it.
     */
    public static class Data implements IJsonEntity{
        @c_2("ssid")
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
        // This reads data.ssID directly, so a null data throws NullPointerException.
        return "type"+type+"\nssid:"+data.ssID;
    }
}
