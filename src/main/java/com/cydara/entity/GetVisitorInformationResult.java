/*
 * Holds a visitor information response: a user ID, a remark name and an invite expiry time, with
 * the user ID normalized whenever it is read.
 */
package com.cydara.entity;

import android.text.TextUtils;

import app.numparse.NumberParser;

public class GetVisitorInformationResult extends HttpResult {

    private String UserID;
    private String RemarkName;
    private long InviteExpireTime;

    public long getInviteExpireTime() {
        return InviteExpireTime;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    /**
     * Rewrites the stored field on every call. Empty text becomes "0"; otherwise the parsed number
     * has its sign bit cleared by & 0x7fffffff and gets a leading "0". A parsed -1 becomes
     * 2147483647, stored as "02147483647".
     */
    public String getUserID() {
        if (TextUtils.isEmpty(UserID)) {
            UserID = "0";
        } else {
            UserID = "0" + String.valueOf(NumberParser.INSTANCE.parseIntSafe(UserID) & 0x7fffffff);
        }
        return UserID;
    }

    public void setInviteExpireTime(long inviteExpireTime) {
        InviteExpireTime = inviteExpireTime;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    @Override
    public String toString() {
        return "GetVisitorInformationResult{" +
                "UserID='" + UserID + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                ", InviteExpireTime=" + InviteExpireTime +
                '}';
    }
}
