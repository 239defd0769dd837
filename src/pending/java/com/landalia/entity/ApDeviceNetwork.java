/*
 * Carries a device ID, an AP Wi-Fi name, an SSID name, password and type, two user passwords and a
 * token as plain serializable fields. Values are filled through the seven-argument constructor or
 * the setters and read back through the getters. Only getVisitorPwd transforms a value instead of
 * returning it as stored.
 */
package com.landalia.entity;

import g.y.a.b;

import java.io.Serializable;

public class ApDeviceNetwork implements Serializable {

    public String deviceId;
    public String apWifiName;
    public String ssidName;
    public String ssidPwd;
    public int ssidType;
    public String deviceUserPwd;
    public String visitorUserPwd;
    public String netMatchToken;

    public String getApWifiName() {
        return apWifiName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceUserPwd() {
        return deviceUserPwd;
    }

    public String getNetMatchToken() {
        return netMatchToken;
    }

    public String getSsidName() {
        return ssidName;
    }

    public String getSsidPwd() {
        return ssidPwd;
    }

    public int getSsidType() {
        return ssidType;
    }

    /**
     * Returns visitorUserPwd after passing it through b.e().a. If that throws, the stack trace is
     * printed and the empty string set on the first line is returned, so callers cannot tell a
     * failure from an empty result. Use getVisitorUserPwd for the stored value.
     */
    public String getVisitorPwd() {
        String pwd = "";
        try {
            pwd = b.e().a(visitorUserPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }

    public String getVisitorUserPwd() {
        return visitorUserPwd;
    }

    public void setApWifiName(String apWifiName) {
        this.apWifiName = apWifiName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUserPwd(String deviceUserPwd) {
        this.deviceUserPwd = deviceUserPwd;
    }

    public void setNetMatchToken(String netMatchToken) {
        this.netMatchToken = netMatchToken;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setSsidPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }

    public void setSsidType(int ssidType) {
        this.ssidType = ssidType;
    }

    public void setVisitorUserPwd(String visitorUserPwd) {
        this.visitorUserPwd = visitorUserPwd;
    }

    /**
     * netMatchToken is left out of this text.
     */
    @Override
    public String toString() {
        return "ApDeviceNetwork{" +
                "deviceId='" + deviceId + '\'' +
                ", apWifiName='" + apWifiName + '\'' +
                ", ssidName='" + ssidName + '\'' +
                ", ssidPwd='" + ssidPwd + '\'' +
                ", ssidType=" + ssidType +
                ", deviceUserPwd='" + deviceUserPwd + '\'' +
                ", visitorUserPwd='" + visitorUserPwd + '\'' +
                '}';
    }

    /**
     * Sets every field except netMatchToken, which stays null until setNetMatchToken is called.
     */
    public ApDeviceNetwork(String deviceId, String apWifiName, String ssidName, String ssidPwd, int ssidType, String deviceUserPwd, String visitorUserPwd) {

        this.deviceId = deviceId;
        this.apWifiName = apWifiName;
        this.ssidName = ssidName;
        this.ssidPwd = ssidPwd;
        this.ssidType = ssidType;
        this.deviceUserPwd = deviceUserPwd;
        this.visitorUserPwd = visitorUserPwd;
    }

    /**
     * Leaves every string field null and ssidType at 0.
     */
    public ApDeviceNetwork() {
    }

}
