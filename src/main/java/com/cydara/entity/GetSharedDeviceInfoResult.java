/*
 * Describes a shared device: its ID and remark name, a guest key, the ID and name of the sharer,
 * and the granted permission, all stored as strings. Each field is private and reached only
 * through its getter and setter pair. toString puts the inherited HttpResult text first and then
 * these six values.
 */
package com.cydara.entity;

public class GetSharedDeviceInfoResult extends HttpResult{

    private String DeviceID;
    /**
     * The guest key is stored and returned exactly as given, with no check or transformation in
     * this class.
     */
    private String GuestKey;
    private String SharerID;
    private String SharerName;
    private String DeviceRemarkName;
    /**
     * Permission is a free-form string here, and nothing in this class limits which values it may
     * take.
     */
    private String Permission;

    @Override
    public String toString() {
        return "GetSharedDeviceInfoResult{" +
                super.toString() +
                "DeviceID='" + DeviceID + '\'' +
                ", GuestKey='" + GuestKey + '\'' +
                ", SharerID='" + SharerID + '\'' +
                ", SharerName='" + SharerName + '\'' +
                ", DeviceRemarkName='" + DeviceRemarkName + '\'' +
                ", Permission='" + Permission + '\'' +
                '}';
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceRemarkName() {
        return DeviceRemarkName;
    }

    public String getGuestKey() {
        return GuestKey;
    }

    public String getPermission() {
        return Permission;
    }

    public String getSharerID() {
        return SharerID;
    }

    public String getSharerName() {
        return SharerName;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }

    public void setDeviceRemarkName(String deviceRemarkName) {
        this.DeviceRemarkName = deviceRemarkName;
    }

    public void setGuestKey(String guestKey) {
        this.GuestKey = guestKey;
    }

    public void setPermission(String permission) {
        this.Permission = permission;
    }

    public void setSharerID(String sharerID) {
        this.SharerID = sharerID;
    }

    public void setSharerName(String sharerName) {
        this.SharerName = sharerName;
    }
}
