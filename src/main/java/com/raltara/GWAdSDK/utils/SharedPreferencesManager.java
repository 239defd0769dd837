/*
 * Keeps the ad SDK's persistent state as key/value pairs in one private SharedPreferences file,
 * reached through a single shared instance. This state covers init info, the last shown ad item
 * per placement, a web URL, and upload and request timestamps. Each public save/get pair maps onto
 * one key constant and delegates to private typed helpers that open the file on every call. Most
 * string values go through a Base64 layer: putEncodeStringData encodes UTF-8 bytes before storing,
 * and getEncodeStringData decodes them after reading. A value must therefore be read back through
 * the same path it was written with. The WEIBO_AD_DATA_JSON entry is the exception and is stored
 * as plain text.
 */
package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SharedPreferencesManager {
    private static final String TAG = "SharedPreferencesManager";
    private static final String SP_FILE_XIAOTUN = "raltara_ad_sdk";
    /**
     * Public, unlike the other keys, so other classes can refer to this key name directly.
     */
    public static final String LAST_SHOW_HOT_REBOOT_SPLASH_INFO = "last_show_hot_reboot_splash";//上次显示的热启动广告项
    private static final String SDK_INFO = "raltara_sdk_info";  //SDK初始化信息data
    private static final String LAST_USED_WEB_URL = "last_used_web_url"; //上次使用的URL
    private static final String LOCAL_HAD_SHOWED_AD_INFO = "local_showed_ad_info"; //本地保存的已经显示的广告信息
    private static final String LAST_UPLOAD_DATA_TIME = "last_upload_data_time"; //最后一次上传广告数据的时间
    private static final String LAST_SHOW_DEVICE_BANNER_INFO = "last_show_device_banner"; //上次显示的设备页面banner广告项
    private static final String LAST_SHOW_PERSONAL_BANNER_INFO = "last_show_personal_banner"; //上次显示的个人页面banner广告项
    private static final String LAST_SHOW_INTEGRAL_BANNER_INFO = "last_show_integral_banner"; //上次显示的积分页面banner广告项
    private static final String LAST_SHOW_SPLASH_INFO = "last_show_splash"; //上次显示的开屏广告项
    private static final String KEY_CLEAR_AD_CONFIG_TIME = "key_clear_ad_config_time";    //清空广告配置的时间
    private static final String WEIBO_AD_DATA_JSON = "weibo_ad_data_json";
    private static final String LAST_REQUEST_WEIBO_AD_TIME = "last_request_weibo_time";

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, on the first
     * getInstance or getInstance5 call, and the JVM's class initialisation guarantees that happens
     * once.
     */
    public static class SharedPreferencesManagerHolder {
        private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();

        private SharedPreferencesManagerHolder() {
        }

        public static SharedPreferencesManager getInstance5() {
            return INSTANCE;
        }
    }

    public static SharedPreferencesManager getInstance() {
        return SharedPreferencesManagerHolder.getInstance5();
    }

    /**
     * Every accessor reads and writes the one private file raltara_ad_sdk. When a key is missing,
     * the defaults are false, -1, 0 and null.
     */
    private boolean getBooleanData(Context context, String spFileName, String key) {
        // getSharedPreferences returns the same cached object for a given file name within a
        // process, so opening it on every call does not reread the file each time.
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    private int getIntData(Context context, String spFileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getInt(key, -1);
    }

    private long getLongData(Context context, String spFileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    private String getStringData(Context context, String spFileName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

    /**
     * A null or empty stored value is returned unchanged. Anything else must be valid Base64,
     * because Base64.decode throws IllegalArgumentException otherwise, and nothing here catches
     * it.
     */
    private String getEncodeStringData(Context context, String spFileName, String key) {
        String string = getStringData(context, spFileName, key);
        if (!TextUtils.isEmpty(string)) {
            byte[] buffer = Base64.decode(string, Base64.NO_WRAP);
            string = new String(buffer, StandardCharsets.UTF_8);
        }
        return string;
    }

    private void putBooleanData(Context context, String spFileName, String key, boolean data) {
        SharedPreferences settings = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, data);
        // apply updates the in-memory map at once and writes to disk asynchronously, so a read
        // right after a put sees the new value even before the write finishes.
        editor.apply();
    }

    private void putIntData(Context context, String spFileName, String key, int data) {
        SharedPreferences settings = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, data);
        editor.apply();
    }

    private void putLongData(Context context, String spFileName, String key, long data) {
        SharedPreferences settings = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, data);
        editor.apply();
    }


    private void putStringData(Context context, String spFileName, String key, String data) {
        SharedPreferences settings = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, data);
        editor.apply();
    }

    private void putEncodeStringData(Context context, String spFileName, String key, String data) {
        if (!TextUtils.isEmpty(data)) {
            // For example, "abc" is stored as "YWJj". A null or empty string skips encoding and is
            // stored as it is, which getEncodeStringData mirrors on read.
            data = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        // Passing null to putString removes the key, so saving null clears the entry and a later
        // read returns null.
        putStringData(context, spFileName, key, data);
    }

    public void saveSDKInitInfo(Context context, String info) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, SDK_INFO, info);
    }

    public String getSDKInitInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, SDK_INFO);
    }

    public void setLastWebUrl(Context context, String text) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LAST_USED_WEB_URL, text);
    }

    public String getLastWebUrl(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LAST_USED_WEB_URL);
    }

    public void saveShowedAdInfo(Context context, String text) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LOCAL_HAD_SHOWED_AD_INFO, text);
    }

    public String getShowedAdInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LOCAL_HAD_SHOWED_AD_INFO);
    }

    /**
     * The value is stored as given; getLastUploadAdDataTime returns 0 until the first save.
     */
    public void saveLastUploadAdDataTime(Context context, long time) {
        putLongData(context, SP_FILE_XIAOTUN, LAST_UPLOAD_DATA_TIME, time);
    }

    public long getLastUploadAdDataTime(Context context) {
        return getLongData(context, SP_FILE_XIAOTUN, LAST_UPLOAD_DATA_TIME);
    }


    public void saveLastDLBannerInfo(Context context, String info) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_DEVICE_BANNER_INFO, info);
    }

    public String getLastDLBannerInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_DEVICE_BANNER_INFO);
    }

    public void savePersonalBannerInfo(Context context, String info) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_PERSONAL_BANNER_INFO, info);
    }

    public String getPersonalBannerInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_PERSONAL_BANNER_INFO);
    }

    public void saveIntegralBannerInfo(Context context, String info) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_INTEGRAL_BANNER_INFO, info);
    }

    public String getIntegralBannerInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_INTEGRAL_BANNER_INFO);
    }

    public void saveLastShowSplashInfo(Context context, String info) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_SPLASH_INFO, info);
    }

    public String getLastShowSplashInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_SPLASH_INFO);
    }


    public void saveLastShowHotRebootSplashInfo(Context context, String info) {
        putEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_HOT_REBOOT_SPLASH_INFO, info);
    }


    public String getLastShowHotRebootSplashInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_XIAOTUN, LAST_SHOW_HOT_REBOOT_SPLASH_INFO);
    }


    /**
     * A read returns 0 until this has been called once.
     */
    public void saveClearAdConfigTime(Context context, long time) {
        putLongData(context, SP_FILE_XIAOTUN, KEY_CLEAR_AD_CONFIG_TIME, time);
    }


    public long getClearAdConfigTime(Context context) {
        return getLongData(context, SP_FILE_XIAOTUN, KEY_CLEAR_AD_CONFIG_TIME);
    }

    /**
     * Read and written without Base64, unlike the other string entries, so it must not go through
     * the encode helpers or its stored text would no longer match.
     */
    public String getWeiboAdDataJson(Context context) {
        return getStringData(context, SP_FILE_XIAOTUN, WEIBO_AD_DATA_JSON);
    }

    public void setWeiboAdDataJson(Context context, String json) {
        putStringData(context, SP_FILE_XIAOTUN, WEIBO_AD_DATA_JSON, json);
    }

    /**
     * A read of 0 means no time has been saved yet.
     */
    public void setWeiBoLastRequestTime(Context context, long time) {
        putLongData(context, SP_FILE_XIAOTUN, LAST_REQUEST_WEIBO_AD_TIME, time);
    }

    public long getWeiBoLastRequestTime(Context context) {
        return getLongData(context, SP_FILE_XIAOTUN, LAST_REQUEST_WEIBO_AD_TIME);
    }

}
