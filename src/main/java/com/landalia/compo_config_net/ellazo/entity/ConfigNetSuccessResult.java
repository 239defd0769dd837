/*
 * Carries a successful network configuration's result: session id, device id, initial password, a
 * bind flag, device type and subtype. One constructor sets all six and setters change each one;
 * isBind() turns the int flag into a boolean.
 */
package com.landalia.compo_config_net.ellazo.entity;

import java.io.Serializable;

public class ConfigNetSuccessResult implements Serializable {

    /**
     * Package-private fields, so classes in this package can read and write them directly, past
     * the setters.
     */
    String sessionId;
    String deviceId;
    String initPwd;
    int isBind;
    int deviceType;
    int subType;

    /**
     * The password argument is stored in initPwd.
     */
    public ConfigNetSuccessResult(String sessionId, String deviceId, String password, int isBind, int deviceType, int subType) {
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.initPwd = password;
        this.isBind = isBind;
        this.deviceType = deviceType;
        this.subType = subType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getInitPwd() {
        return initPwd;
    }

    public void setInitPwd(String initPwd) {
        this.initPwd = initPwd;
    }

    public int getIsBind() {
        return isBind;
    }

    /**
     * True only when isBind equals 1; any other value, such as 0 or 2, gives false, while
     * getIsBind returns the raw int.
     */
    public boolean isBind() {
        return isBind == 1;
    }


    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }


    @Override
    public String toString() {
        // Labels output as NetworkSuccessMsg rather than the class name.
        return "NetworkSuccessMsg{" +
                "sessionId='" + sessionId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", initPwd='" + initPwd + '\'' +
                ", isBind=" + isBind +
                ", deviceType=" + deviceType +
                ", subType=" + subType +
                '}';
    }
}
