/*
 * Gson model for a device's Wi-Fi scan reply. The "data" array becomes wifiList, a list of
 * WifiData entries that each hold encrypt, signal and ssid, and "type" becomes an int. A missing
 * key leaves the list null or the int 0.
 */
package com.landalia.iotvideo.bean.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceWifiList {

    @SerializedName("data")
    public List<WifiData> wifiList;
    @SerializedName("type")
    public int type;

    public List<WifiData> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WifiData> wifiList) {
        this.wifiList = wifiList;
    }

    public static class WifiData {
        @SerializedName("encrypt")
        public int encrypt;
        @SerializedName("signal")
        public int signal;
        @SerializedName("ssid")
        public String ssid;
    }
}
