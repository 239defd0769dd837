/*
 * Holds the record of one ad placement: the source ids, the platform code, the position and app
 * ids, the ad type and a show timestamp. The record is filled through setters or through the
 * three-argument constructor. Both constructors stamp showTime with the current epoch
 * milliseconds, so the time is the creation time unless setShowTime replaces it. toString renders
 * the whole object as JSON through Gson.
 */
package com.raltara.GWAdSDK.entity;

import com.google.gson.Gson;
import com.raltara.GWAdSDK.RaltaraAdType;

import java.util.Date;

public class GwAdPositionInfo {

    private int gwAdId;
    /**
     * 广告源ID
     */
    private int adSourceId;
    /**
     * 广告源昵称
     */
    private String advSourceNick;
    /**
     * 第三方SDK广告平台类型
     */
    private int thirdPlatForm;

    private String positionId;
    private String appId;
    /**
     * 展示时间
     */
    private long showTime;
    /**
     * 广告类型
     */
    private int adType;

    private int id;

    private RaltaraAdType raltaraAdType;

    private int listIndex;

    /**
     * Stamps the creation time, so a record built empty and then filled by setters still carries a
     * show time.
     */
    public GwAdPositionInfo() {
        showTime = new Date().getTime();
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdvSourceNick() {
        return advSourceNick;
    }

    public String getAppId() {
        return appId;
    }

    public int getGwAdId() {
        return gwAdId;
    }

    public RaltaraAdType getRaltaraAdType() {
        return raltaraAdType;
    }

    public int getId() {
        return id;
    }

    public int getListIndex() {
        return listIndex;
    }

    public String getPositionId() {
        return positionId;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getThirdPlatForm() {
        return thirdPlatForm;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdvSourceNick(String advSourceNick) {
        this.advSourceNick = advSourceNick;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGwAdId(int gwAdId) {
        this.gwAdId = gwAdId;
    }

    public void setRaltaraAdType(RaltaraAdType raltaraAdType) {
        this.raltaraAdType = raltaraAdType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setThirdPlatForm(int thirdPlatForm) {
        this.thirdPlatForm = thirdPlatForm;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes every non-transient field, including the
        // RaltaraAdType value. With Gson's default settings, null strings and a null raltaraAdType
        // are left out of the output.
        return new Gson().toJson(this);
    }

    /**
     * Sets only the platform, position and app ids. The other ints stay 0, and advSourceNick and
     * raltaraAdType stay null until their setters are called.
     */
    public GwAdPositionInfo(int thirdPlatForm, String positionId, String appId) {
        this.thirdPlatForm = thirdPlatForm;
        this.positionId = positionId;
        this.appId = appId;
        showTime = new Date().getTime();
    }
}
