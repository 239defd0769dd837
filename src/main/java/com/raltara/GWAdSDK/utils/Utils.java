/*
 * Groups static helpers of the ad SDK. JSON goes through Gson, and app, version and screen figures
 * come from the Context's package manager and resources. Platform error codes are written into a
 * GwAdErrorCode reason as text. Two kinds of record are kept through SharedPreferencesManager: a
 * JSON list of shown-ad counters, which addShowedAdInfo adds to and clearShowedAdInfo empties, and
 * one JSON position record per ad type, written and read through matching switches.
 * clearLastAllTypeShowPositionInfo resets those records by calling the save method for each ad
 * type.
 */
package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdero.http.requestentity.AdvLoadTimesModel;
import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Helpers of the ad SDK: JSON, app info, screen sizes, and the records it keeps between starts
 * (the shown-ad counters waiting for upload and the last shown source of each ad type).
 */
public class Utils {
    private static final String TAG = "GwAdUtils";

    /**
     * A new Gson is made on each call. Any parse exception is logged and turned into null, so
     * callers must handle null.
     */
    public static <T> T JsonToEntity(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            Logger2.error(TAG, "JsonToEntity:" + e.getMessage());
            return null;
        }
    }

    /**
     * Null stays null; anything else is serialized by Gson.
     */
    public static String entityToString(Object entity) {
        return entity == null ? null : new Gson().toJson(entity);
    }

    /**
     * A thread without a Looper gets null from myLooper, so it counts as not main.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Null when the package info could not be read.
        return info == null ? null : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info could not be read.
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra data. Any exception gives null, which both version getters
            // check.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds a positive result to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Same rounding the other way: 100 px at density 3 is 33.33 + 0.5, which gives 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means not found,
        // and 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The platform's own code and message go into the reason of the SDK's error code.
     */
    public static GwAdErrorCode getFormatGwErrorInfo(GwAdErrorCode errorCode, int platformCode, String platformMsg) {
        // The reason text is "code:message"; for example, code 3 with "no fill" gives "3:no fill".
        return errorCode.formatErrorReason(platformCode + ":" + platformMsg);
    }

    /**
     * Google's error code goes into the reason of the SDK's error code.
     */
    public static GwAdErrorCode getFormatGGErrorInfo(GwAdErrorCode errorCode, int platformCode) {
        // Only the numeric code, as text, goes into the reason.
        return errorCode.formatErrorReason(String.valueOf(platformCode));
    }

    /**
     * Pangle's error code and message go into the reason of the SDK's error code.
     */
    public static GwAdErrorCode getFormatTTErrorInfo(GwAdErrorCode errorCode, int platformCode, String platformMsg) {
        return errorCode.formatErrorReason(platformCode + ":" + platformMsg);
    }

    /**
     * TopOn's error code and message go into the reason of the SDK's error code.
     */
    public static GwAdErrorCode getFormatTOErrorInfo(GwAdErrorCode errorCode, String platformCode, String platformMsg) {
        // Here the platform code is already a String, and it is joined with ":" as above.
        return errorCode.formatErrorReason(platformCode + ":" + platformMsg);
    }

    public static void addShowedAdInfo(Context context, AdvLoadTimesModel model) {
        // Reads the whole stored list, adds one entry and writes the whole list back. The list
        // keeps growing until clearShowedAdInfo runs.
        List<AdvLoadTimesModel> list = getAllLocalShowedAdInfo(context);
        list.add(model);
        SharedPreferencesManager.getInstance().saveShowedAdInfo(context, new Gson().toJson(list));
    }

    public static List<AdvLoadTimesModel> getAllLocalShowedAdInfo(Context context) {
        String json = SharedPreferencesManager.getInstance().getShowedAdInfo(context);
        List<AdvLoadTimesModel> list = null;
        try {
            // A TypeToken is needed so that Gson builds AdvLoadTimesModel elements rather than
            // untyped maps.
            list = new Gson().fromJson(json, new TypeToken<List<AdvLoadTimesModel>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.error(TAG, "getAllLocalShowedAdInfo:" + e.getMessage());
        }
        // A null result, or a parse failure, gives a new empty list, so callers can add to it
        // without a null check.
        return list == null ? new ArrayList<>() : list;
    }

    public static void clearShowedAdInfo(Context context) {
        SharedPreferencesManager.getInstance().saveShowedAdInfo(context, "");
    }

    /**
     * A null type is ignored, and so is any type without a case below.
     */
    public static void saveLastShowPositionInfo(Context context, RaltaraAdType adType, String info) {
        if (adType == null) {
            return;
        }
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        switch (adType) {
            case TYPE_SPLASH:
                sp.saveLastShowSplashInfo(context, info);
                break;
            case HOT_REBOOT_SPLASH:
                sp.saveLastShowHotRebootSplashInfo(context, info);
                break;
            case TYPE_DEVICES_LIST_BANNER:
                sp.saveLastDLBannerInfo(context, info);
                break;
            case TYPE_PERSON_CENTER_BANNER:
                sp.savePersonalBannerInfo(context, info);
                break;
            case TYPE_INTEGRAL_BANNER:
                sp.saveIntegralBannerInfo(context, info);
                break;
            default:
                break;
        }
    }

    public static GwAdPositionInfo getLastShowPositionInfo(Context context, RaltaraAdType adType) {
        if (adType == null) {
            return null;
        }
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        String info;
        // Each type reads the same key that saveLastShowPositionInfo writes for it; any other type
        // returns null before parsing.
        switch (adType) {
            case TYPE_SPLASH:
                info = sp.getLastShowSplashInfo(context);
                break;
            case HOT_REBOOT_SPLASH:
                info = sp.getLastShowHotRebootSplashInfo(context);
                break;
            case TYPE_DEVICES_LIST_BANNER:
                info = sp.getLastDLBannerInfo(context);
                break;
            case TYPE_PERSON_CENTER_BANNER:
                info = sp.getPersonalBannerInfo(context);
                break;
            case TYPE_INTEGRAL_BANNER:
                info = sp.getIntegralBannerInfo(context);
                break;
            default:
                return null;
        }
        // Unreadable JSON gives null through JsonToEntity.
        return JsonToEntity(info, GwAdPositionInfo.class);
    }

    public static void clearLastAllTypeShowPositionInfo(Context context) {
        // Writes an empty string for every type; types with no case in the switch are passed over
        // by its default branch.
        for (RaltaraAdType adType : RaltaraAdType.values()) {
            saveLastShowPositionInfo(context, adType, "");
        }
    }
}
