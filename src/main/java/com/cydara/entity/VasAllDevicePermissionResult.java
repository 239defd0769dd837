/*
 * Holds one device's permission flags as text: storage, alert, live and tel, plus vssflag. Every
 * field starts non-null, with the four permission strings empty and vssflag set to "1", so the
 * getters return these defaults until a value is set.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class VasAllDevicePermissionResult implements IJsonEntity {

    private String device_id = "";

    /**
     * Each permission text is stored and returned unchanged, and no getter parses it.
     */
    private String p_storage = "";
    private String p_alert = "";
    private String p_live = "";
    private String p_tel = "";

    /**
     * Defaults to "1" rather than empty, unlike the other fields.
     */
    private String vssflag = "1";

    public String getDevice_id() {
        return device_id;
    }

    public String getP_alert() {
        return p_alert;
    }

    public String getP_live() {
        return p_live;
    }

    public String getP_storage() {
        return p_storage;
    }

    public String getP_tel() {
        return p_tel;
    }

    public String getVssflag() {
        return vssflag;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setP_alert(String p_alert) {
        this.p_alert = p_alert;
    }

    public void setP_live(String p_live) {
        this.p_live = p_live;
    }

    public void setP_storage(String p_storage) {
        this.p_storage = p_storage;
    }

    public void setP_tel(String p_tel) {
        this.p_tel = p_tel;
    }

    public void setVssflag(String vssflag) {
        this.vssflag = vssflag;
    }

    @Override
    public String toString() {
        return "VasAllDevicePermissionReuslt{" +
                "device_id='" + device_id + '\'' +
                ", p_storage='" + p_storage + '\'' +
                ", p_alert='" + p_alert + '\'' +
                ", p_live='" + p_live + '\'' +
                ", p_tel='" + p_tel + '\'' +
                ", vssflag='" + vssflag + '\'' +
                '}';
    }
}
