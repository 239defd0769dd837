/*
 * Mutable holder for one ad slot's settings: platform, position and app identifiers, ad source
 * details, type, list index and a timestamp. Both constructors stamp showTime with the current
 * epoch milliseconds. toString serialises the object to JSON.
 */
package com.landalia.lib_ad.entity;

import com.google.gson.Gson;
import com.landalia.lib_json_kit.IJsonEntity;

import java.util.Date;

/**
 * Ad slot description. Gson serialises it by field name, so the JSON key is prinodexAdType even
 * though the accessors say RaltaraAdType.
 */
public class GwAdPositionInfo implements IJsonEntity {
    private PrinodexAdType prinodexAdType;
    private int adType;
    private int gwAdId;
    private String positionId;
    private String appId;
    private int adSourceId;
    private String advSourceNick;
    private int thirdPlatForm;
    /**
     * Epoch milliseconds taken at construction, unless they are replaced through setShowTime.
     */
    private long showTime;
    private int listIndex;

    /**
     * No-argument constructor, which Gson can use when deserialising; numeric fields start at 0
     * and strings start null.
     */
    public GwAdPositionInfo() {
        showTime = new Date().getTime();
    }

    /**
     * Sets only the platform, position and app identifiers; every other number starts at 0 and
     * every other reference field starts null.
     */
    public GwAdPositionInfo(int thirdPlatForm, String positionId, String appId) {
        this.thirdPlatForm = thirdPlatForm;
        this.positionId = positionId;
        this.appId = appId;
        this.showTime = new Date().getTime();
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdvSourceNick() {
        return advSourceNick;
    }

    public void setAdvSourceNick(String advSourceNick) {
        this.advSourceNick = advSourceNick;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getGwAdId() {
        return gwAdId;
    }

    public void setGwAdId(int gwAdId) {
        this.gwAdId = gwAdId;
    }

    public PrinodexAdType getRaltaraAdType() {
        return prinodexAdType;
    }

    public void setRaltaraAdType(PrinodexAdType prinodexAdType) {
        this.prinodexAdType = prinodexAdType;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String adPositionId) {
        this.positionId = adPositionId;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getThirdPlatForm() {
        return thirdPlatForm;
    }

    public void setThirdPlatForm(int thirdPlatForm) {
        this.thirdPlatForm = thirdPlatForm;
    }

    @Override
    public String toString() {
        // Gson's default settings omit null fields, so an unset positionId or appId is left out of
        // the string rather than printed as null; each call builds a new Gson instance.
        return new Gson().toJson(this);
    }
}
