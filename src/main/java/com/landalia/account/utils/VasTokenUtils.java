/*
 * Turns four numeric login strings into one token and stores it with HttpRegistrant's
 * saveVasToken. The four strings are the user ID, the session ID and two P2P verify codes. Each
 * string is parsed with NumberParser.parseIntSafe, formatted with AppUtils.toHex8, and the four
 * pieces are joined in a fixed order. The two methods differ only in whether they read a
 * LoginResult or take the loose strings.
 */
package com.landalia.account.utils;

import android.text.TextUtils;

import app.util2.AppUtils;
import app.numparse.NumberParser;

import com.cydara.entity.LoginResult;
import com.cydara.http.HttpRegistrant;

public class VasTokenUtils {
    public static void saveVasTokenFromLogin(LoginResult loginResult) {
        // Stays empty when any of the four values is empty, and the empty string is still saved,
        // replacing whatever token was stored before.
        String token = "";
        if (!TextUtils.isEmpty(loginResult.getSessionID()) && !TextUtils.isEmpty(loginResult.getP2PVerifyCode1()) && !TextUtils.isEmpty(loginResult.getP2PVerifyCode2()) && !TextUtils.isEmpty(loginResult.getUserID())) {
            NumberParser numberParser = NumberParser.INSTANCE;
            int userIdValue = numberParser.parseIntSafe(loginResult.getUserID());
            int sessionIdValue = numberParser.parseIntSafe(loginResult.getSessionID());
            int verifyCode1Value = numberParser.parseIntSafe(loginResult.getP2PVerifyCode1());
            int verifyCode2Value = numberParser.parseIntSafe(loginResult.getP2PVerifyCode2());
            // The order is user ID, session ID, code 1, code 2; keeping it identical in both
            // methods is what makes their tokens match.
            token = AppUtils.toHex8(userIdValue) + AppUtils.toHex8(sessionIdValue) + AppUtils.toHex8(verifyCode1Value) + AppUtils.toHex8(verifyCode2Value);
        }
        HttpRegistrant.getInstance().saveVasToken(token);
    }

    /**
     * Builds the same token as saveVasTokenFromLogin, with userId first. Arguments must follow the
     * same user ID, session ID, verify code order.
     */
    public static void saveVasTokenFromParts(String userId, String sessionId, String verifyCode1, String verifyCode2) {
        String token = "";
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(verifyCode1) && !TextUtils.isEmpty(verifyCode2) && !TextUtils.isEmpty(userId)) {
            NumberParser numberParser = NumberParser.INSTANCE;
            int userIdValue = numberParser.parseIntSafe(userId);
            int sessionIdValue = numberParser.parseIntSafe(sessionId);
            int verifyCode1Value = numberParser.parseIntSafe(verifyCode1);
            int verifyCode2Value = numberParser.parseIntSafe(verifyCode2);
            token = AppUtils.toHex8(userIdValue) + AppUtils.toHex8(sessionIdValue) + AppUtils.toHex8(verifyCode1Value) + AppUtils.toHex8(verifyCode2Value);
        }
        HttpRegistrant.getInstance().saveVasToken(token);
    }
}
