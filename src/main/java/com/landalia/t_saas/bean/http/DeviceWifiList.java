/*
 * Wi-Fi scan result reported for a device. It implements IJsonEntity directly instead of extending
 * HttpResult, so it has no code or msg. The data array becomes a list of WifiData, each with an
 * SSID, encryption type and signal value, and a separate type field is kept alongside.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeviceWifiList implements IJsonEntity {
    /**
     * Private but still filled by Gson through reflection. getWifiList returns null when the data
     * key is missing.
     */
    @SerializedName("data")
    private List<WifiData> wifiList;

    public List<WifiData> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WifiData> wifiList) {
        this.wifiList = wifiList;
    }

    /**
     * Gson reads this from the type key and leaves it at 0 when absent.
     */
    @SerializedName("type")
    public int type;

    @Override
    public String toString() {
        return "DeviceWifiList{" +
                "type=" + type +
                ", wifiList=" + wifiList +
                '}';
    }

    public static class WifiData implements IJsonEntity {
        /**
         * WiFi名称
         */
        @SerializedName("ssid")
        public String ssid;
        /**
         * 加密类型
         */
        @SerializedName("encrypt")
        public int encrypt;
        /**
         * 信号
         */
        @SerializedName("signal")
        public int signal;

        @Override
        public String toString() {
            return "WifiData{" +
                    "ssid='" + ssid + '\'' +
                    ", encrypt=" + encrypt +
                    ", signal=" + signal +
                    '}';
        }
    }
}
