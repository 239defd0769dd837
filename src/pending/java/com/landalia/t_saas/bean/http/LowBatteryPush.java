package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

/**
 * Description 低电量推送
 */
public class LowBatteryPush implements IJsonEntity {

    /**
     * Push body for a low-battery event. toString nests PushMsg and PushContent output, so the
     * whole push prints as one line.
     */
    @c_2("data")
    public PushMsg pushMsg;

    @Override
    public String toString() {
        return "LowBatteryPush{" +
                "pushMsg=" + pushMsg +
                '}';
    }

    /**
     * Outer fields of one push. pushType and pushTime are long, while the sub type in PushContent
     * is a String, so the two type levels cannot be compared directly.
     */
    public static class PushMsg implements IJsonEntity{
        @c_2("deviceId")
        public String deviceId;

        @c_2("pushType")
        public long pushType;

        @c_2("pushTime")
        public long pushTime;

        @c_2("pushContent")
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
     * Detail of the push: subPushType narrows pushType, pushValue is kept as text, and the int
     * pushFlag is not interpreted here.
     */
    public static class PushContent implements IJsonEntity {

        /**
         * 主推送类型小类型
         */
        @c_2("type")
        public String subPushType;

        @c_2("value")
        public String pushValue;

        @c_2("flag")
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
