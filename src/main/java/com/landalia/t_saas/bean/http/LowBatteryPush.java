/*
 * Gson-mapped shape of a low-battery push. The outer object keeps one PushMsg from the JSON key
 * "data". That PushMsg carries the device id, the push type and time, and a nested PushContent
 * from "pushContent". Every class here is a plain field holder, and the toString methods nest, so
 * printing the outer object prints every level, with any missing part shown as null.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Description 低电量推送
 */
public class LowBatteryPush implements IJsonEntity {

    /**
     * Null when the payload has no "data" object, and toString then prints pushMsg=null.
     */
    @SerializedName("data")
    public PushMsg pushMsg;

    @Override
    public String toString() {
        return "LowBatteryPush{" +
                "pushMsg=" + pushMsg +
                '}';
    }

    public static class PushMsg implements IJsonEntity{
        @SerializedName("deviceId")
        public String deviceId;

        /**
         * pushType and pushTime are long, so JSON numbers beyond the int range still fit; a
         * missing key leaves 0.
         */
        @SerializedName("pushType")
        public long pushType;

        @SerializedName("pushTime")
        public long pushTime;

        @SerializedName("pushContent")
        public PushContent pushContent;

        @Override
        public String toString() {
            return "PushMsg{" +
                    "deviceId='" + deviceId + '\'' +
                    ", pushType=" + pushType +
                    ", pushTime=" + pushTime +
                    ", pushContent=" + pushContent +
                    '}';
        }
    }

    /**
     * subPushType is filled from the key "type" and pushValue from "value", so the JSON keys do
     * not match the field names.
     */
    public static class PushContent implements IJsonEntity {

        /**
         * 主推送类型小类型
         */
        @SerializedName("type")
        public String subPushType;

        @SerializedName("value")
        public String pushValue;

        /**
         * Read as an int; when "flag" is absent the field stays 0, which looks the same as an
         * explicit 0.
         */
        @SerializedName("flag")
        public int pushFlag;

        @Override
        public String toString() {
            return "PushContent{" +
                    "subPushType='" + subPushType + '\'' +
                    ", pushValue='" + pushValue + '\'' +
                    ", pushFlag=" + pushFlag +
                    '}';
        }
    }
}
