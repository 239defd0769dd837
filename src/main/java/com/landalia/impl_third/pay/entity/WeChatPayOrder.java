/*
 * Holds the seven order fields with plain getters and setters and no checks, so each field stays
 * null until it is set.
 */
package com.landalia.impl_third.pay.entity;

/**
 * A WeChat Pay order as the web page hands it over (its JSON fields; "package" is packageX).
 */
public class WeChatPayOrder {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageX because package is a Java keyword; the JSON field "package" has to be mapped
     * onto it.
     */
    private String packageX;
    private String noncestr;
    /**
     * Kept as a string rather than a number, like every other field.
     */
    private String timestamp;
    private String sign;

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getPartnerid() { return partnerid; }
    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
    public String getPrepayid() { return prepayid; }
    public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
    public String getPackageX() { return packageX; }
    public void setPackageX(String packageX) { this.packageX = packageX; }
    public String getNoncestr() { return noncestr; }
    public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
