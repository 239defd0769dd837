package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TopOn (AnyThink) ad SDK stand-in: the SDK's settings and start. It keeps what it is set and
 * reaches no ad server: the EU-traffic check fails, and every ad that the other stand-in classes
 * are asked for reports no fill.
 */
public class ATSDK {
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;
    public static final int UNKNOWN = 2;

    private static boolean networkLogDebug;
    private static int gdprDataLevel = UNKNOWN;
    private static List<String> excludePackageList = new ArrayList<>();
    private static Map<String, Object> customMap = new HashMap<>();
    private static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();
    private static String channel;
    private static String subChannel;
    private static String appId;
    private static String appKey;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * Always reports an error on the main thread, where the SDK would answer whether the user is
     * in the EU.
     */
    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onErrorCallback("no ad server"));
    }

    public static int getGDPRDataLevel(Context context) {
        return gdprDataLevel;
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprDataLevel = level;
    }

    /**
     * Shows no dialog, unlike the SDK's consent page.
     */
    public static void showGdprAuth(Context context) {
    }

    public static void setExcludePackageList(List<String> packages) {
        excludePackageList = packages;
    }

    public static boolean isCnSDK() {
        return false;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        placementCustomMaps.put(placementId, map);
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    /**
     * Only stores the ids, where the SDK would start its ad networks.
     */
    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
