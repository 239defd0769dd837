/*
 * Penetrate request that sends Wi-Fi credentials: the type comes from the base class, and a Wifi
 * object with ssid and password is serialized under the data key.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateChangeWifi extends PenetrateBase implements IJsonEntity {
    @SerializedName(value = "data")
    private Wifi wifiData;

    /**
     * The Wifi object is stored as passed, without checks, so whatever the caller builds is
     * exactly what gets serialized.
     */
    public PenetrateChangeWifi(int type, Wifi wifiData) {
        super(type);
        this.wifiData = wifiData;
    }

    public static class Wifi implements IJsonEntity {
        @SerializedName(value = "ssid")
        private String ssid;
        @SerializedName(value = "password")
        private String password;

        public Wifi(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }
    }
}
