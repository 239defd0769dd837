/*
 * Penetrate message whose int type comes from PenetrateBase and whose payload is a nested Data
 * block of network details: SSID, IPv4, IPv6, MAC and an int upgpowerthreshold value. Gson
 * annotations map the lowercase JSON keys onto the camel-case fields.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class Device extends PenetrateBase implements IJsonEntity {
    @SerializedName(value = "data")
    public Data data;

    public Device(int type) {
        super(type);
    }

    @Override
    public String toString() {
        // Only data is printed here; the inherited type does not appear in this string.
        return "Device{" +
                "data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity {
        @SerializedName(value = "ssid")
        public String ssId;

        @SerializedName(value = "ipv4")
        public String ipv4;

        @SerializedName(value = "ipv6")
        public String ipv6;

        @SerializedName(value = "mac")
        public String mac;
        /**
         * Being a primitive int, it stays 0 when the key is absent from parsed JSON.
         */
        @SerializedName(value = "upgpowerthreshold")
        public int upgPowerThreshold;

        @Override
        public String toString() {
            return "Data{" +
                    "ssId='" + ssId + '\'' +
                    ", ipv4='" + ipv4 + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", mac='" + mac + '\'' +
                    ", upgPowerThreshold=" + upgPowerThreshold +
                    '}';
        }
    }
}
