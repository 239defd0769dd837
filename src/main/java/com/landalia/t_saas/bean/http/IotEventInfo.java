/*
 * Response wrapper for one page of a device's event list. Info holds the image URL prefix, the
 * thumbnail suffix, the valid video start, a last-page flag and the AlarmInfo entries. AlarmInfo
 * sorts newest first and reports whether it has an image or a video.
 */
package com.landalia.t_saas.bean.http;

import android.text.TextUtils;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IotEventInfo extends HttpResult {

    /**
     * 被计入一个接口请求到多个接口的request id
     */
    @SerializedName("requestId")
    public String requestId;

    /**
     * Private and accessed through getInfo and setInfo. It is null when the body has no data.
     */
    @SerializedName("data")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "IotEventInfo{" +
                "requestId='" + requestId + '\'' +
                ", info=" + info +
                '}';
    }

    public static class Info implements IJsonEntity {

        @SerializedName("imgUrlPrefix")
        public String imgUrlPrefix;
        @SerializedName("thumbUrlSuffix")
        public String thumbUrlSuffix;
        /**
         * 如果有视频的，最有效的开始时间
         */
        @SerializedName("validVideoStartTime")
        public long validVideoStartTime;
        /**
         * 是否当天最后一页
         */
        @SerializedName("pageEnd")
        public boolean pageEnd;
        /**
         * Null when the list key is absent. To sort it newest first, call Collections.sort, which
         * relies on AlarmInfo.compareTo.
         */
        @SerializedName("list")
        public List<AlarmInfo> alarmInfoList;

        @Override
        public String toString() {
            return "Info{" +
                    "imgUrlPrefix='" + imgUrlPrefix + '\'' +
                    ", thumbUrlSuffix='" + thumbUrlSuffix + '\'' +
                    ", validVideoStartTime='" + validVideoStartTime + '\'' +
                    ", pageEnd='" + pageEnd + '\'' +
                    ", alarmInfoList=" + alarmInfoList +
                    '}';
        }

        /**
         * Each entry is one event. evtCfg must be set before its detail can be fetched, and
         * suffixUrl and details are kept as raw strings.
         */
        public static class AlarmInfo implements Comparable<AlarmInfo>, IJsonEntity {


            @SerializedName("alarmId")
            public String alarmId;
            @SerializedName("labels")
            public List<String> labels;
            /**
             * 告警内容详情关联ID，有值才可以接口查询告警内容详情
             */
            @SerializedName("evtCfg")
            public int evtCfg;
            @SerializedName("summary")
            public String summary;
            @SerializedName("startTime")
            public long startTime;
            @SerializedName("endTime")
            public long endTime;
            @SerializedName("imgUrl")
            public String imgUrl;
            @SerializedName("suffixUrl")
            public String suffixUrl;
            @SerializedName("details")
            public String details;
            @SerializedName("duration")
            public int duration;

            public boolean isSelected;

            /**
             * 是否有缩略图
             */
            public boolean hasImage() {
                // TextUtils.isEmpty is true for both null and an empty string, so either one means
                // there is no image.
                return !TextUtils.isEmpty(imgUrl);
            }

            /**
             * Checks only the labels and has no alarm-type fallback, unlike IotAlarmInfo.isVideo.
             * A null labels list returns false.
             */
            public boolean hasVideo() {
                if (labels != null) {
                    return labels.contains(EventLabels.Video.getStr());
                }
                return false;
            }

            @Override
            public String toString() {
                return "AlarmInfo{" +
                        "alarmId='" + alarmId + '\'' +
                        ", labels=" + labels +
                        ", summary=" + summary +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", imgUrlSuffix='" + imgUrl + '\'' +
                        ", duration=" + duration +
                        ", isSelected=" + isSelected +
                        '}';
            }


            /**
             * The argument must be non-null because its startTime is read directly. It returns -1
             * when this entry starts later, so sorting puts the newest first. For example, 500
             * against 300 gives tmp = 200, which returns -1.
             */
            @Override
            public int compareTo(AlarmInfo alarmInfo) {
                // 降序
                long tmp = startTime - alarmInfo.startTime;
                if (tmp > 0) {
                    return -1;
                } else if (tmp < 0) {
                    return 1;
                }
                return 0;
            }
        }
    }
}
