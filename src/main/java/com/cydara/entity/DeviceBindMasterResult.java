/*
 * Adds device-binding data to the HttpResult fields: account, device token, access way, product id
 * and model, first-bind markers, a package flag and a give-region code. Getters return fields as
 * set, except getAccount, which masks an empty account. The REGION_ constants use the values 0, 1,
 * 2, 4 and 8, TYPE_FIRST_BIND is 1, and the platform constant is the String "1".
 */
package com.cydara.entity;

import android.text.TextUtils;

public class DeviceBindMasterResult extends HttpResult {
    public static final String DEVICE_SUPPORT_V_PLATFORM_VAS = "1";
    public static final int REGION_NOT_SUPPORT = 0;
    public static final int REGION_SUPPORT_4G = 8;
    public static final int REGION_SUPPORT_4G_GIVE = 2;
    public static final int REGION_SUPPORT_VAS = 4;
    public static final int REGION_SUPPORT_VAS_GIVE = 1;
    public static final int TYPE_FIRST_BIND = 1;
    private String Account;
    private String LastUpgradeFlag;
    private String accessWay;
    private String devToken;
    private int firstBind;
    private boolean gDeviceSupportVas;
    private int giveRegion;
    private int isPackage;
    private long productId;
    private String productModel;
    private int userFirstBind;

    public String getAccessWay() {
        return this.accessWay;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so this never returns null; an unset Account
     * gives "****".
     */
    public String getAccount() {
        if (TextUtils.isEmpty(this.Account)) {
            return "****";
        }
        return this.Account;
    }

    public String getDevToken() {
        return this.devToken;
    }

    public int getGiveRegion() {
        return this.giveRegion;
    }

    public int getIsPackage() {
        return this.isPackage;
    }

    public String getLastUpgradeFlag() {
        return this.LastUpgradeFlag;
    }

    public long getProductId() {
        return this.productId;
    }

    public String getProductModel() {
        return this.productModel;
    }

    public int getUserFirstBind() {
        return this.userFirstBind;
    }

    /**
     * Despite the is prefix, returns the int firstBind rather than a boolean, so test it with ==
     * against TYPE_FIRST_BIND, which is 1.
     */
    public int isFirstBind() {
        return this.firstBind;
    }

    /**
     * Getter and setter keep the lower-case g after is and set, matching the field name
     * gDeviceSupportVas.
     */
    public boolean isgDeviceSupportVas() {
        return this.gDeviceSupportVas;
    }

    public void setAccessWay(String str) {
        this.accessWay = str;
    }

    public void setAccount(String str) {
        this.Account = str;
    }

    public void setDevToken(String str) {
        this.devToken = str;
    }

    public void setFirstBind(int firstBind) {
        this.firstBind = firstBind;
    }

    public void setGiveRegion(int giveRegion) {
        this.giveRegion = giveRegion;
    }

    public void setIsPackage(int isPackage) {
        this.isPackage = isPackage;
    }

    public void setLastUpgradeFlag(String str) {
        this.LastUpgradeFlag = str;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductModel(String str) {
        this.productModel = str;
    }

    public void setUserFirstBind(int userFirstBind) {
        this.userFirstBind = userFirstBind;
    }

    public void setgDeviceSupportVas(boolean gDeviceSupportVas) {
        this.gDeviceSupportVas = gDeviceSupportVas;
    }

    /**
     * Prints Account raw, without getAccount's mask, and leaves out productId, productModel,
     * userFirstBind and gDeviceSupportVas.
     */
    public String toString() {
        return "DeviceBindMasterResult{LastUpgradeFlag='" + this.LastUpgradeFlag + '\'' + ", isPackage=" + this.isPackage + ", firstBind=" + this.firstBind + ", devToken='" + this.devToken + '\'' + ", accessWay='" + this.accessWay + '\'' + ", giveRegion=" + this.giveRegion + ", Account='" + this.Account + '\'' + '}';
    }
}
