/*
 * JSON entity for a smart-defence message response: an error code and message as strings, plus a
 * nested DataBean holding the image URL, alarm time and device id; both classes implement
 * IJsonEntity and expose plain getters and setters.
 */
package com.landalia.api_dev_list.entity;

import com.landalia.lib_json_kit.IJsonEntity;

/**
 * 智能布防消息响应
 */
public class SmartDefenceMsgResp implements IJsonEntity {
    /**
     * Stays null until set, and toString then prints data=null.
     */
    private DataBean data;
    private String error_code;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    @Override
    public String toString() {
        // String fields are quoted, and data is rendered through DataBean.toString.
        return "SmartDefenceMsgResp{" +
                "data=" + data +
                ", error_code='" + error_code + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer response instance.
     */
    public static class DataBean implements IJsonEntity {
        private String imgUrl;
        /**
         * Primitive, so it reads 0 when never set, unlike the null string fields.
         */
        private long alarmTime;
        private String deviceId;

        public long getAlarmTime() {
            return alarmTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setAlarmTime(long alarmTime) {
            this.alarmTime = alarmTime;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", alarmTime=" + alarmTime +
                    ", deviceId='" + deviceId + '\'' +
                    '}';
        }
    }
}
