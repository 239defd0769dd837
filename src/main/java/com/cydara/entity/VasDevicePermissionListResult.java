/*
 * Pairs a coupon id string with a list of device permission entries, as a JSON-mapped entity with
 * pass-through accessors and a toString for logging.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.List;

public class VasDevicePermissionListResult implements IJsonEntity{
    private String fcouponid;
    /**
     * No default is set, so this stays null until a setter or deserialization fills it. Callers
     * must check for null before iterating.
     */
    private List<VasAllDevicePermissionResult> devices_packages;

    public List<VasAllDevicePermissionResult> getDevices_packages() {
        return devices_packages;
    }

    public String getFcouponid() {
        return fcouponid;
    }

    public void setDevices_packages(List<VasAllDevicePermissionResult> devices_packages) {
        this.devices_packages = devices_packages;
    }

    public void setFcouponid(String fcouponid) {
        this.fcouponid = fcouponid;
    }

    @Override
    public String toString() {
        return "VasDevicePermissionListResult{" +
                "fcouponid='" + fcouponid + '\'' +
                ", devices_packages=" + devices_packages +
                '}';
    }
}
