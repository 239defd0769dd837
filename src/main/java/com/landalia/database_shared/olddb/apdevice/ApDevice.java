/*
 * Serializable record of a device known to an activeUser, with a mark that tells AP mode from
 * network mode plus encryption and type codes. isAp reads the mark against the two constants.
 * Identity in equals and hashCode rests only on the device name, so two records with different ids
 * or device IDs but the same name count as the same device in sets and maps. The two
 * argument-taking constructors fill either every field or only the user, device ID, name and mark.
 */
package com.landalia.database_shared.olddb.apdevice;

import java.io.Serializable;

public class ApDevice implements Serializable{
    /**
     * The apMark values: 0 for AP mode, 1 for network mode.
     */
    public static final int AP_MODE_MARK = 0;
    public static final int NETWORK_MODE_MARK = 1;

    private int id;

    private String activeUser;
    private String deviceId;
    private String name;
    private int apMark;

    private int deviceEncryptType;
    private int mainType;
    private int subType;

    /**
     * True only when apMark is exactly 0; because an unset int is 0, an object built with the
     * no-arg constructor counts as AP until setApMark is called.
     */
    public boolean isAp(){
        return this.apMark == AP_MODE_MARK;
    }


    /**
     * Compares names alone, ignoring id, deviceId, apMark and the type fields; for example two
     * records named "cam" with apMark 0 and 1 are equal.
     */
    @Override
    public boolean equals(Object obj) {
        ApDevice apDevice = (ApDevice) obj;
        if(apDevice.getName().equals(this.getName())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Hashes the same single field that equals compares, so equal objects share a hash; a null
     * name hashes to 0.
     */
    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String getActiveUser() {
        return activeUser;
    }

    public int getApMark() {
        return apMark;
    }

    public int getDeviceEncryptType() {
        return deviceEncryptType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public int getMainType() {
        return mainType;
    }

    public String getName() {
        return name;
    }

    public int getSubType() {
        return subType;
    }

    public void setActiveUser(String activeUser) {
        this.activeUser = activeUser;
    }

    public void setApMark(int apMark) {
        this.apMark = apMark;
    }

    public void setDeviceEncryptType(int deviceEncryptType) {
        this.deviceEncryptType = deviceEncryptType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }


    @Override
    public String toString() {
        return "ApDevice{" +
                "id=" + id +
                ", activeUser='" + activeUser + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", apMark=" + apMark +
                ", deviceEncryptType=" + deviceEncryptType +
                ", mainType=" + mainType +
                ", subType=" + subType +
                '}';
    }

    public ApDevice() {
    }

    /**
     * Fills every field; note the argument order puts deviceEncryptType last although it is
     * declared before mainType.
     */
    public ApDevice(int id, String activeUser, String deviceId, String name, int apMark, int mainType, int subType, int deviceEncryptType) {
        this.id = id;
        this.activeUser = activeUser;
        this.deviceId = deviceId;
        this.name = name;
        this.apMark = apMark;
        this.mainType = mainType;
        this.subType = subType;
        this.deviceEncryptType = deviceEncryptType;
    }

    /**
     * Leaves id, deviceEncryptType, mainType and subType at 0.
     */
    public ApDevice(String activeUser, String deviceId, String name, int apMark) {
        this.activeUser = activeUser;
        this.deviceId = deviceId;
        this.name = name;
        this.apMark = apMark;
    }
}
