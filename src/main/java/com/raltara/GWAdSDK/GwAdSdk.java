/*
 * Initialises the ad SDK from a GwAdConfig. It rejects calls made off the main thread, then fills
 * in the app name, version and web URL from the context or ApiConfig when they are empty. Only
 * when an app id is present does it set up Logger2 file logging, then AdSdk, then GwAdManager.
 * Failures reach the config's callback, when one is set, as ERROR_CODE_11 or ERROR_CODE_9. It also
 * resolves the log folder and forwards config clearing to GwAdManager.
 */
package com.raltara.GWAdSDK;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.dh.AdSdk;
import logging.Logger2;
import app.network.ApiConfig;

import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;

import java.io.File;

/**
 * @Description : 广告sdk
 */
public final class GwAdSdk {

    private static final String TAG = "GwAdSdk";

    /**
     * 初始化gw广告sdk
     *
     * @param context 上下文
     */
    public static void init(final Context context, final GwAdConfig mGwAdConfig) {
        Logger2.info(TAG, "-----start init---- buildTime:10-20_13-56,buildFlavor:google,isDebugaar:false");
        // A call off the main thread returns before any component is initialised.
        if (!Utils.isMainThread()) {
            Logger2.info(TAG, "Must be initialized on the main line");
            if (mGwAdConfig.getmSdkCallBack() != null) {
                mGwAdConfig.getmSdkCallBack().onInitFailure(GwAdErrorCode.ERROR_CODE_11.errorCode,
                        GwAdErrorCode.ERROR_CODE_11.errorReason);
            }
            return;
        }
        String appName = mGwAdConfig.getmAppName();
        String appVersion = mGwAdConfig.getmAppVersion();
        String appId = mGwAdConfig.getmAppId();
        String userId = mGwAdConfig.getmUserId();
        String region = mGwAdConfig.getRegion();
        final String sdkVersionNum = "1.0.0";
        if (TextUtils.isEmpty(appName)) {
            appName = Utils.getAppName(context);
        }
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = Utils.getVersionName(context);
        }
        // The version falls back from the configured value to the version name and then to the
        // version code as text; an empty name with code 42 gives "42".
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = String.valueOf(Utils.getVersionCode(context));
        }
        // Empty user ids are normalised to null before being passed to AdSdk.
        if (TextUtils.isEmpty(userId)) {
            userId = null;
        }
        // This writes into the caller's config, so the later getWebUrl read for AdSdk.init sees
        // ApiConfig.baseUrl.
        if (TextUtils.isEmpty(mGwAdConfig.getWebUrl())) {
            mGwAdConfig.setWebUrl(ApiConfig.baseUrl);
        }
        if (!TextUtils.isEmpty(appId)) {
            // 初始化日志组件
            Logger2.Builder builder = Logger2.Builder.create()
                    .setOpenLog(true)
                    .setFileNamePrefix("gw_sdk_ad")
                    .setTagPrefix("RaltaraAdSdk")
                    .setLogLevel(5)
                    .setLogDir(getLogFolderPath(context))
                    .setDebug(mGwAdConfig.ismOpenDedugLog());
            builder.init();
            AdSdk.getInstance().init(context, appName, appVersion, appId, userId, region, sdkVersionNum,
                    mGwAdConfig.getWebUrl(), mGwAdConfig.getBaseSecretId(), mGwAdConfig.getBaseSecretKey(),
                    mGwAdConfig.getPhoneModel(), mGwAdConfig.ismOpenDedugLog());
            GwAdManager.getInstance().init(context, mGwAdConfig);
            Logger2.info(TAG, "-----start end----");
        } else {
            // Without an app id, none of the logger, AdSdk or GwAdManager is initialised.
            Logger2.error(TAG, "the appId of raltara is null");
            if (mGwAdConfig.getmSdkCallBack() != null) {
                mGwAdConfig.getmSdkCallBack().onInitFailure(GwAdErrorCode.ERROR_CODE_9.errorCode,
                        GwAdErrorCode.ERROR_CODE_9.errorReason);
            }
        }
    }

    /**
     * Prefers the app-specific external "Log" directory; when that is null, it builds the same
     * relative path under external storage and creates it if needed.
     */
    public static String getLogFolderPath(Context context) {
        File file = context.getExternalFilesDir("Log");
        if (file != null) {
            return file.getAbsolutePath();
        }
        File logFolder = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + context.getPackageName() + "/files/" + "Log");
        boolean result = true;
        if (!logFolder.exists()) {
            result = logFolder.mkdirs();
        }
        if (result) {
            return logFolder.getAbsolutePath();
        } else {
            // An empty string is returned when the fallback folder cannot be created.
            return "";
        }
    }

    /**
     * 清理广告配置信息
     */
    public static void clearAdConfig(long endTime, boolean flag) {
        // Forwards both arguments unchanged to GwAdManager.
        GwAdManager.getInstance().clearAdConfig(endTime, flag);
    }
}
