package com.landalia.account.utils;

import android.text.TextUtils;

import app.util2.AppUtils;
import app.numparse.NumberParser;

import com.cydara.entity.LoginResult;
import com.cydara.http.HttpRegistrant;

public class VasTokenUtils {
    /**
     * loginResult must not be null. The token is the four parsed values in hex, joined as user ID,
     * session ID, verify code 1, verify code 2.
     */
    public static void saveVasTokenFromLogin(LoginResult loginResult) {
        String str = "";
        // If any of the four is empty, saveVasToken is still called, with an empty string.
        if (!TextUtils.isEmpty(loginResult.getSessionID()) && !TextUtils.isEmpty(loginResult.getP2PVerifyCode1()) && !TextUtils.isEmpty(loginResult.getP2PVerifyCode2()) && !TextUtils.isEmpty(loginResult.getUserID())) {
            NumberParser numberParser = NumberParser.INSTANCE;
            int iParseIntSafe = numberParser.parseIntSafe(loginResult.getUserID());
            int iParseIntSafe2 = numberParser.parseIntSafe(loginResult.getSessionID());
            int iParseIntSafe3 = numberParser.parseIntSafe(loginResult.getP2PVerifyCode1());
            int iParseIntSafe4 = numberParser.parseIntSafe(loginResult.getP2PVerifyCode2());
            str = AppUtils.toHex8(iParseIntSafe) + AppUtils.toHex8(iParseIntSafe2) + AppUtils.toHex8(iParseIntSafe3) + AppUtils.toHex8(iParseIntSafe4);
        }
        HttpRegistrant.getInstance().saveVasToken(str);
    }

    /**
     * Builds the same token as saveVasTokenFromLogin, with str first. Arguments must follow the
     * same user ID, session ID, verify code order.
     */
    public static void saveVasTokenFromParts(String str, String str2, String str3, String str4) {
        String str5 = "";
        if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4) && !TextUtils.isEmpty(str)) {
            NumberParser numberParser = NumberParser.INSTANCE;
            int iParseIntSafe = numberParser.parseIntSafe(str);
            int iParseIntSafe2 = numberParser.parseIntSafe(str2);
            int iParseIntSafe3 = numberParser.parseIntSafe(str3);
            int iParseIntSafe4 = numberParser.parseIntSafe(str4);
            str5 = AppUtils.toHex8(iParseIntSafe) + AppUtils.toHex8(iParseIntSafe2) + AppUtils.toHex8(iParseIntSafe3) + AppUtils.toHex8(iParseIntSafe4);
        }
        HttpRegistrant.getInstance().saveVasToken(str5);
    }
}
