/*
 * Holds a login response: user ID, two P2P verify codes, contact details, image ID, two session
 * IDs, domain list and user level, all as text. Both getUserID and toString normalize UserID in
 * place. After either call, the field holds the normalized form, and later getUserID calls parse
 * that form again.
 */
package com.cydara.entity;

import android.text.TextUtils;

import app.numparse.NumberParser;

public class LoginGResult extends HttpResult {

    private String UserID;
    private String P2PVerifyCode1;
    private String P2PVerifyCode2;
    private String Email;
    private String NickName;
    private String CountryCode;
    private String PhoneNO;
    private String ImageID;
    private String SessionID;
    private String SessionID2;
    private String DomainList;
    private String UserLevel;

    public String getCountryCode() {
        return CountryCode;
    }

    public String getDomainList() {
        return DomainList;
    }

    public String getEmail() {
        return Email;
    }

    public String getImageID() {
        return ImageID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getP2PVerifyCode1() {
        return P2PVerifyCode1;
    }

    public String getP2PVerifyCode2() {
        return P2PVerifyCode2;
    }

    public String getPhoneNO() {
        return PhoneNO;
    }

    public String getSessionID() {
        return SessionID;
    }

    public String getSessionID2() {
        return SessionID2;
    }

    /**
     * Empty text becomes "0"; otherwise the parsed value is masked with 0x7fffffff to drop the
     * sign bit and prefixed with "0". If the parser yields 12345, the field becomes "012345"; a
     * parsed -1 becomes "02147483647". The result is written back to UserID, not only returned.
     */
    public String getUserID() {
        if (TextUtils.isEmpty(UserID))
            UserID = "0";
        else
            UserID = "0" + String.valueOf(NumberParser.INSTANCE.parseIntSafe(UserID) & 0x7fffffff);
        return UserID;
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setDomainList(String domainList) {
        DomainList = domainList;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setP2PVerifyCode1(String p2PVerifyCode1) {
        P2PVerifyCode1 = p2PVerifyCode1;
    }

    public void setP2PVerifyCode2(String p2PVerifyCode2) {
        P2PVerifyCode2 = p2PVerifyCode2;
    }

    public void setPhoneNO(String phoneNO) {
        PhoneNO = phoneNO;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setSessionID2(String sessionID2) {
        SessionID2 = sessionID2;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserLevel(String userLevel) {
        UserLevel = userLevel;
    }

    @Override
    public String toString() {
        // Applies the same rewrite as getUserID before printing, so logging this object changes
        // the stored UserID.
        if (TextUtils.isEmpty(UserID))
            UserID = "0";
        else
            UserID = "0" + String.valueOf(NumberParser.INSTANCE.parseIntSafe(UserID) & 0x7fffffff);
        // Starts with the base class text and labels this block LoginResult. It prints both
        // session IDs and both verify codes as they are stored.
        return super.toString() + "LoginResult{" +
                "UserID='" + UserID + '\'' +
                ", P2PVerifyCode1='" + P2PVerifyCode1 + '\'' +
                ", P2PVerifyCode2='" + P2PVerifyCode2 + '\'' +
                ", Email='" + Email + '\'' +
                ", NickName='" + NickName + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                ", PhoneNO='" + PhoneNO + '\'' +
                ", ImageID='" + ImageID + '\'' +
                ", SessionID='" + SessionID + '\'' +
                ", SessionID2='" + SessionID2 + '\'' +
                ", DomainList='" + DomainList + '\'' +
                ", UserLevel='" + UserLevel + '\'' +
                '}';
    }
}
