/*
 * Decodes device passwords through DeviceCommander and keeps random session id lists from
 * NetUtils2 in static fields. A decode that reports passwordError is retried once with a second id
 * through checkDecode, which turns a second failure into "0". The lists are cached per type on the
 * first getRandomKeys call and stay until clearRandomKeys empties both.
 */
package com.landalia.compo_impl_confignet.utils;

import android.text.TextUtils;

import app.device.NetUtils2;
import app.app.AppBuildInfo;
import app.util2.HttpPrefs;
import logging.Logger2;
import text.StringFormatter;
import command.DeviceCommander;
import tracking.EventTracker;

public class CheckRandomPwdUtil {

    private static final String TAG = "CheckRandomPwdUtil";

    public static String[] randomKeysType1;
    public static String[] randomKeysType0;

    public static String decodeGuestPwd(String userId, String password) {

        // Passes 128 as the third argument, which the log labels backLen.
        return decodeWithFallback(userId, password, 128);
    }

    public static String decodeWithFallback(String userId, String password, int arg) {
        String mDeviceDecodePswFrom = DeviceCommander.getInstance().decodePassword(userId, password, arg);
        // the decoded guest password is masked in the log
        Logger2.info(TAG, StringFormatter.format("userId:%s,password:%s,backLen:%s,guestPwd:%s", userId, password, arg, "***"));
        // With one fallback: if userId equals the fixed literal, the stored HTTP_USERID is tried,
        // else the literal is tried. Either way the result comes from checkDecode, so a second
        // failure yields "0", not the error string.
        if (mDeviceDecodePswFrom.startsWith("passwordError")) {
            if ("0517401".equals(userId)) {
                String threeNum = HttpPrefs.getInstance().getString(AppBuildInfo.application, "HTTP_USERID");
                mDeviceDecodePswFrom = checkDecode(threeNum, password, arg);
            } else {
                mDeviceDecodePswFrom = checkDecode("0517401", password, arg);
            }
        }
        return mDeviceDecodePswFrom;
    }

    public static String[] getRandomKeys(int type) {
        String threeNum = HttpPrefs.getInstance().getString(AppBuildInfo.application, "HTTP_USERID");
        Logger2.debug(TAG, "create mThreeNum:" + threeNum + ", type:" + type);
        // Any type other than 0 uses the type 1 cache and fetches with 1, so type 2 returns
        // randomKeysType1.
        if (type == 0) {
            if (randomKeysType0 == null) {
                randomKeysType0 = fetchRandomKeys(0);
            }
            return randomKeysType0;
        } else {
            if (randomKeysType1 == null) {
                randomKeysType1 = fetchRandomKeys(1);
            }
            return randomKeysType1;
        }
    }

    /**
     * Same decode as the first attempt in decodeWithFallback, but with no further fallback.
     */
    public static String checkDecode(String threeNum, String password, int arg) {
        Logger2.debug(TAG, "checkDecode mThreeNum：" + threeNum + "," + password);
        String guestPswFrom = DeviceCommander.getInstance().decodePassword(threeNum, password, arg);
        // On failure this returns the string "0", never null, and reports a tracking event.
        if (guestPswFrom.startsWith("passwordError")) {
            EventTracker.trackEvent("id_decrypt_http_pwd_error", "decode failed");
            return "0";
        } else {
            return guestPswFrom;
        }
    }

    public static String[] fetchRandomKeys(int type) {
        String threeNum = HttpPrefs.getInstance().getString(AppBuildInfo.application, "HTTP_USERID");
        Logger2.info(TAG, "getRandomKey:" + threeNum);
        // createSessionIds must return at least two ids, since index 0 is encoded and index 1 is
        // logged.
        String[] sessionidList = NetUtils2.createSessionIds(type);

        // Round-trip check: the first session id is encoded, then decoded with the same id and
        // 128. If the encode is empty or the decode fails, a fresh set of session ids is created
        // once and returned.
        String decrypt = DeviceCommander.getInstance().encodePassword(threeNum, sessionidList[0], 128);

        String password = DeviceCommander.getInstance().decodePassword(threeNum, decrypt, 128);
        if (password.startsWith("passwordError") || TextUtils.isEmpty(decrypt)) {
            // The replacement list is returned without a second round-trip check.
            sessionidList = NetUtils2.createSessionIds(type);
        }
        Logger2.debug(TAG, StringFormatter.format("type:%s,random1:%s,random2:%s", type, sessionidList[0], sessionidList[1]));
        return sessionidList;
    }

    /**
     * After this, the next getRandomKeys call for each type fetches and checks a new list.
     */
    public static void clearRandomKeys() {
        randomKeysType0 = null;
        randomKeysType1 = null;
    }
}
