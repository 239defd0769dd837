/*
 * Gson shape of a shared alarm push. The outer object keeps one AlarmInfo from the JSON key
 * "data". AlarmInfo holds the device and alarm ids, the alarm type, the image bucket name, the
 * alarm time, the minimum recording time and devCfg. The time fields are int, so an absent key
 * leaves 0.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Description  报警分享消息
 */

public class PushAlarm implements IJsonEntity {

    /**
     * Stays null when "data" is missing, and toString then prints alarmInfo=null.
     */
    @SerializedName("data")
    public AlarmInfo alarmInfo;

    @Override
    public String toString() {
        return "PushAlarm{" +
                "alarmInfo=" + alarmInfo +
                '}';
    }

    /**
     * Every field here maps to a JSON key of the same name through SerializedName, so renaming a
     * field does not change parsing, but editing an annotation does.
     */
    public static class AlarmInfo implements IJsonEntity{

        /**
         * 设备id
         */
        @SerializedName("deviceId")
        public String deviceId;

        /**
         * 报警id
         */
        @SerializedName("alarmId")
        public String alarmId;

        /**
         * 报警类型
         */
        @SerializedName("alarmType")
        public String alarmType;

        /**
         * 报警图片bucketName
         */
        @SerializedName("bucketName")
        public String bucketName;

        /**
         * 报警时间
         */
        @SerializedName("alarmTime")
        public int alarmTime;

        /**
         * 报警录像最小时间
         */
        @SerializedName("alarmRecordMinTime")
        public int alarmRecordMinTime;

        /**
         * Read as an int, so a missing "devCfg" key leaves 0.
         */
        @SerializedName("devCfg")
        public int devCfg;

        @Override
        public String toString() {
            // devCfg is printed inside quotes although it is an int, for example devCfg='3',
            // unlike alarmTime and alarmRecordMinTime, which print bare.
            return "AlarmInfo{" +
                    "deviceId='" + deviceId + '\'' +
                    ", alarmId='" + alarmId + '\'' +
                    ", alarmType='" + alarmType + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", alarmTime=" + alarmTime +
                    ", alarmRecordMinTime=" + alarmRecordMinTime +
                    ", devCfg='" + devCfg + '\'' +
                    '}';
        }
    }
}
