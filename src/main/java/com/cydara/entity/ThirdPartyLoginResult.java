/*
 * Extends LoginResult with an allotted ID, a reserve number and a head image URL.
 */
package com.cydara.entity;

public class ThirdPartyLoginResult extends LoginResult{
    private String AutoAllotID;
    private int Reserve;
    private String HeadimgUrl;

    public ThirdPartyLoginResult() {
    }

    /**
     * Only the ID is set here, so the URL stays null and Reserve stays 0 until their setters run.
     */
    public ThirdPartyLoginResult(String autoAllotID) {
        this.AutoAllotID = autoAllotID;
    }

    public String getAutoAllotID() {
        return this.AutoAllotID;
    }

    public String getHeadimgUrl() {
        return this.HeadimgUrl;
    }

    public int getReserve() {
        return this.Reserve;
    }

    public void setAutoAllotID(String autoAllotID) {
        this.AutoAllotID = autoAllotID;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.HeadimgUrl = headimgUrl;
    }

    public void setReserve(int reserve) {
        this.Reserve = reserve;
    }

    @Override
    public String toString() {
        // Prints only this class's three fields; nothing from LoginResult is included because
        // super.toString is not called.
        return "ThirdPartyLoginResult{AutoAllotID='" + this.AutoAllotID + '\'' + ", Reserve=" + this.Reserve + ", HeadimgUrl='" + this.HeadimgUrl + '\'' + '}';
    }
}
