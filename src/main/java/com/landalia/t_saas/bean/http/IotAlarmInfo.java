/*
 * Response wrapper for a single alarm. The data object becomes an Info with the alarm id, type
 * bits, time span, image and summary, device id, labels and thumbnail suffix. isVideo decides
 * whether the alarm has a video clip.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IotAlarmInfo extends HttpResult implements Serializable {

    /**
     * Private and accessed through getData and setData. It must stay Serializable with Info
     * because the outer class is Serializable.
     */
    @SerializedName("data")
    private Info data;

    public Info getData() {
        return data;
    }

    public void setData(Info data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IotAlarmInfo{" +
                "code=" + code +
                "msg=" + msg +
                "data=" + data +
                '}';
    }


    public static class Info implements Serializable, IJsonEntity {
        @SerializedName("alarmId")
        public String alarmId;
        /**
         * 混合字段，0x8000 位表示有视频
         */
        @SerializedName("alarmType")
        public int alarmType;
        @SerializedName("endTime")
        public int endTime;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("startTime")
        public int startTime;
        @SerializedName("summary")
        public String summary;
        @SerializedName("deviceId")
        public long deviceId;
        @SerializedName("labels")
        public List<String> labels;
        @SerializedName("thumbUrlSuffix")
        public String thumbUrlSuffix;

        /**
         * When labels is non-null, only the label list decides the result, even if it is empty.
         * When labels is null, the result falls back to the type bit. For example, labels null
         * with alarmType 0x8001 gives 0x8001 & 32768 = 0x8000, which is true.
         */
        public boolean isVideo() {
            if (labels != null) {
                return labels.contains(EventLabels.Video.getStr());
            }

            // 32768 is the 0x8000 bit named in the alarmType field comment.
            return (this.alarmType & 32768) != 0;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "alarmId='" + alarmId + '\'' +
                    ", alarmType=" + alarmType +
                    ", deviceId=" + deviceId +
                    ", endTime=" + endTime +
                    ", labels=" + labels +
                    ", summary=" + summary +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", startTime=" + startTime +
                    ", thumbUrlSuffix='" + thumbUrlSuffix + '\'' +
                    '}';
        }
    }


}
