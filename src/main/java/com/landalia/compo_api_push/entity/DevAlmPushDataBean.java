/*
 * Maps a device alarm push from JSON onto fields through Gson @SerializedName keys: DevId, EvtId,
 * TrgTime, TrgType, DevCfg, Summary and Tags. Only summary and tags have setters, so the other
 * five keep their parsed values. The implicit no-arg constructor lets the field initializers run,
 * so absent keys keep those defaults.
 */
package com.landalia.compo_api_push.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DevAlmPushDataBean implements IJsonEntity {

    /**
     * Boxed Long: it defaults to 0L but becomes null when the JSON holds an explicit null.
     */
    @SerializedName("DevId")
    private Long deviceId = 0L;
    @SerializedName("EvtId")
    private String evtId = "";
    @SerializedName("TrgTime")
    private long trgTime = 0L;
    @SerializedName("TrgType")
    private long trgType = 0L;
    @SerializedName("DevCfg")
    private int devCfg = 0;
    /**
     * Summary and Tags have no initializer, so they stay null when absent.
     */
    @SerializedName("Summary")
    private String summary;
    @SerializedName("Tags")
    private List<String> tags;

    public int getDevCfg() {
        return devCfg;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getEvtId() {
        return evtId;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getTags() {
        return tags;
    }

    public long getTrgTime() {
        return trgTime;
    }

    public long getTrgType() {
        return trgType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "DevAlmPushDataBean{" +
                "deviceId=" + deviceId +
                ", evtId='" + evtId + '\'' +
                ", trgTime=" + trgTime +
                ", trgType=" + trgType +
                ", devCfg=" + devCfg +
                ", summary=" + summary +
                ", tags=" + tags +
                '}';
    }
}
