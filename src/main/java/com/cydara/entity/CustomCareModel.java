/*
 * JSON entity for a custom-care setting: a service URL, entId and an int support switch. The JSON
 * keys url and switch are mapped onto differently named fields.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class CustomCareModel implements IJsonEntity {
    @SerializedName("url")
    private String customSysUrl;
    @SerializedName("entId")
    private String entId;
    /**
     * Starts at 1 in the field initializer; Gson keeps 1 when the switch key is missing, provided
     * it builds the object through the default constructor.
     */
    @SerializedName("switch")
    private int supportCustom = 1;

    public String getCustomSysUrl() {
        return this.customSysUrl;
    }

    public String getEntId() {
        return this.entId;
    }

    public int getSupportCustom() {
        return this.supportCustom;
    }

    public void setCustomSysUrl(String str) {
        this.customSysUrl = str;
    }

    public void setEntId(String str) {
        this.entId = str;
    }

    public void setSupportCustom(int supportCustom) {
        this.supportCustom = supportCustom;
    }

    /**
     * Prints only entId, not the URL or the switch.
     */
    public String toString() {
        return "CustomCareModel{entId='" + this.entId + '\'' + '}';
    }
}
