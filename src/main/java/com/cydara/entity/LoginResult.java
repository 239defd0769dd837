/*
 * Keeps the account fields flat and the profile and tokens in a nested Data. Both classes are
 * Serializable, so a whole result can be written into a Bundle or Intent extra.
 */
package com.cydara.entity;

import java.io.Serializable;

/**
 * The reply to a sign-in: the account's ids and session, and in data its profile and tokens.
 */
public class LoginResult extends HttpResult implements Serializable {
    String UserID;
    String SessionID;
    String SessionID2;
    String P2PVerifyCode1;
    String P2PVerifyCode2;
    String PhoneNO;
    String Email;
    String CountryCode;
    String NickName;
    /**
     * Left null when the reply has no data object, and getData returns it as is, so callers must
     * null-check it before reading tokens.
     */
    public Data data;

    public String getUserID() {
        return UserID;
    }

    public String getSessionID() {
        return SessionID;
    }

    public String getSessionID2() {
        return SessionID2;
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

    public String getEmail() {
        return Email;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getNickName() {
        return NickName;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the inherited status plus only UserID and CountryCode. Session ids, verify codes,
        // phone, email and all of Data are left out.
        return "LoginResult{" + super.toString() + "UserID='" + UserID + "', CountryCode='" + CountryCode + "'}";
    }

    /**
     * Must be Serializable as well, or serializing a LoginResult whose data is non-null would
     * throw NotSerializableException.
     */
    public static class Data implements Serializable {
        String area;
        String headUrl;
        String accessId;
        String accessToken;
        int expireTime;
        String terminalId;
        String regRegion;
        String unionIdToken;
        /**
         * Java's default of false stands whenever the field is never assigned.
         */
        boolean firstLogin;

        public boolean isFirstLogin() {
            return firstLogin;
        }

        public String getArea() {
            return area;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        /**
         * The only setter in Data, so headUrl is the one profile value callers can change through
         * the API after parsing.
         */
        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getAccessId() {
            return accessId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getRegRegion() {
            return regRegion;
        }

        public String getUnionIdToken() {
            return unionIdToken;
        }
    }
}
