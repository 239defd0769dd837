/*
 * Stores district-code settings in one private SharedPreferences file reached through the
 * application context: a fetch timestamp, a boolean flag, and three code lists kept as raw
 * strings. Each put writes with apply(), so the value is visible to later gets in this process at
 * once and reaches disk in the background. The three list getters read back a bracketed,
 * comma-separated form such as "[86, 1, 44]" by stripping brackets and whitespace before
 * splitting. No call order is required; a get before any put returns 0, false or an empty array.
 */
package app.district2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;

import app.app.AppBuildInfo;
import logging.Logger2;

public class DistrictCodeSPUtils {

    private static final String TAG = "DistrictCodeSPUtils";

    /**
     * Every key below lives in this one file, so all getters and setters share the same store.
     */
    private static final String FILE_NAME = "district_code";

    private static final String DISTRICT_CODE_LIST = "district_code_list";
    private static final String UPDATE_USE_SERVER_REGION_VERSION = "update_use_server_region_version";
    private static final String GET_DISTRICT_CODE_TIME = "get_district_code_time";
    private static final String DISABLE_EMAIL_CODE_LIST = "disable_email_code_list";
    private static final String SUPPORT_BIND_PHONE_CODE_LIST = "support_bind_phone_code_list";

    public static long getDistrictCodeTime() {
        SharedPreferences sp = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no time has been stored yet.
        return sp.getLong(GET_DISTRICT_CODE_TIME, 0);
    }

    public static void putDistrictCodeTime(long time) {
        SharedPreferences.Editor editor = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(GET_DISTRICT_CODE_TIME, time);
        // apply() reports no success or failure; the in-memory value changes immediately and the
        // disk write happens later.
        editor.apply();
    }

    public static boolean getUpdateUseServerRegionVersion() {
        SharedPreferences sp = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been written.
        return sp.getBoolean(UPDATE_USE_SERVER_REGION_VERSION, false);
    }

    public static void putUpdateUseServerRegionVersion(boolean isRead) {
        SharedPreferences.Editor editor = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(UPDATE_USE_SERVER_REGION_VERSION, isRead);
        editor.apply();
    }

    public static void putDistrictCodeList(String str) {
        Logger2.debug(TAG, "putDistrictCodeList str = " + str);
        SharedPreferences.Editor editor = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // The string is stored exactly as given; it is parsed only when read back.
        editor.putString(DISTRICT_CODE_LIST, str);
        editor.apply();
    }

    @NonNull
    public static String[] getDistrictCodeList() {
        SharedPreferences sp = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing key yields "", which skips parsing and returns the empty array.
        String str = sp.getString(DISTRICT_CODE_LIST, "");
        String[] list = new String[]{};
        if (!TextUtils.isEmpty(str)) {
            // Brackets and all whitespace are removed first, e.g. "[86, 1, 44]" becomes "86,1,44"
            // and splits to {"86", "1", "44"}; a stored "[]" becomes "" and splits to a single
            // empty element.
            str = str.replaceAll("[\\[\\]\\s]", "");
            list = str.split(",");
        }
        Logger2.debug(TAG, "getDistrictCodeList list = " + Arrays.toString(list));
        return list;
    }


    public static void putDisableEmailCodeList(String str) {
        Logger2.debug(TAG, "putDisableEmailRegionList str = " + str);
        SharedPreferences.Editor editor = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(DISABLE_EMAIL_CODE_LIST, str);
        editor.apply();
    }

    @NonNull
    public static String[] getDisableEmailCodeList() {
        SharedPreferences sp = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Parsed the same way as the district code list, so the stored form must follow the same
        // bracketed, comma-separated shape.
        String str = sp.getString(DISABLE_EMAIL_CODE_LIST, "");
        String[] list = new String[]{};
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll("[\\[\\]\\s]", "");
            list = str.split(",");
        }
        Logger2.debug(TAG, "getDisableEmailCodeList list = " + Arrays.toString(list));
        return list;
    }

    public static void putSupportBindPhoneCodeList(String str) {
        Logger2.debug(TAG, "putSupportBindPhoneCodeList str = " + str);
        SharedPreferences.Editor editor = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SUPPORT_BIND_PHONE_CODE_LIST, str);
        editor.apply();
    }

    @NonNull
    public static String[] getSupportBindPhoneCodeList() {
        SharedPreferences sp = AppBuildInfo.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Missing key gives "" and an empty array; otherwise the same strip-and-split parsing
        // applies.
        String str = sp.getString(SUPPORT_BIND_PHONE_CODE_LIST, "");
        String[] list = new String[]{};
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll("[\\[\\]\\s]", "");
            list = str.split(",");
        }
        Logger2.debug(TAG, "getSupportBindPhoneCodeList list = " + Arrays.toString(list));
        return list;
    }
}
