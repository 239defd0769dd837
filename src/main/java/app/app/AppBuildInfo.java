/*
 * Holds build facts about the running app as mutable static fields that init fills in at startup,
 * and exposes part of them as a string map. getConfigMap builds that map lazily with
 * double-checked locking on lock, and the volatile field makes the finished map visible to other
 * threads. The map is a snapshot taken on its first build, so a later init call does not change
 * what it returns.
 */
package app.app;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据来源于主运行app的数据
 *
 */
public class AppBuildInfo {
    public static boolean isTestEnv = false;
    public static boolean isBetaBuild = false;
    public static boolean isDebug = false;
    public static boolean isProtectedApp = false;
    public static boolean isJenkinsEnv = false;
    public static boolean isReleaseApk = false;
    public static String appId;
    //正式版本名
    public static String versionName;
    //基于正式版本的附加版本号
    public static String subVersion;
    //应用商店版本名
    public static String marketVersionName;
    public static String buildType;
    //内部版本
    public static int versionCode = 0;
    public static String flavorName;
    /** A build of the Google Play flavor ("google"). */
    public static boolean isGooglePlay = false;
    /** Whether the app offers camera firmware updates (AppUpdateManager.canUpdateDevice). */
    public static boolean IS_DEVICE_UPDATE_ENABLED = true;
    public static String buildNumber;
    public static String buildTime;
    public static Application application;
    public static final Object lock = new Object();
    /**
     * Stays null until the first getConfigMap call; being volatile, the write that publishes it is
     * seen by threads that take the unlocked fast path.
     */
    public static volatile Map<String, String> configMap;

    /**
     * Overwrites every field in one pass and should run before getConfigMap, because the map
     * copies values once and any field still unset then stays null, 0 or false in it.
     */
    public static void init(Application application, String appId, int versionCode, String versionName, String marketVersionName, String subVersion, String buildType, String flavorName, boolean isTestEnv, boolean isBetaBuild
            , boolean isDebug, boolean isProtectedApp, boolean isJenkinsEnv, boolean isReleaseApk, String buildNumber, String buildTime) {
        AppBuildInfo.application = application;
        AppBuildInfo.appId = appId;
        AppBuildInfo.versionCode = versionCode;
        AppBuildInfo.versionName = versionName;
        AppBuildInfo.marketVersionName = marketVersionName;
        AppBuildInfo.subVersion = subVersion;
        AppBuildInfo.buildType = buildType;
        AppBuildInfo.flavorName = flavorName;
        // Derived from flavorName rather than passed in; equals is called on the literal, so a
        // null flavorName gives false instead of throwing.
        AppBuildInfo.isGooglePlay = "google".equals(flavorName);
        AppBuildInfo.isTestEnv = isTestEnv;
        AppBuildInfo.isBetaBuild = isBetaBuild;
        AppBuildInfo.isDebug = isDebug;
        AppBuildInfo.isProtectedApp = isProtectedApp;
        AppBuildInfo.isJenkinsEnv = isJenkinsEnv;
        AppBuildInfo.isReleaseApk = isReleaseApk;
        AppBuildInfo.buildNumber = buildNumber;
        AppBuildInfo.buildTime = buildTime;
    }


    public static Map<String, String> getConfigMap() {
        if (configMap == null) {
            synchronized (lock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building and assigning a map.
                if (configMap == null) {
                    Map<String, String> map = new HashMap<>(10);
                    map.put("APPLICATION_ID", appId);
                    map.put("VERSION_NAME", versionName);
                    map.put("MARKET_VERSION_NAME", marketVersionName);
                    map.put("SUB_VERSION", subVersion);
                    // Non-string fields are stored as text, so versionCode 123 becomes "123" and
                    // isDebug false becomes "false"; the map holds thirteen keys, and the test,
                    // beta, Google Play and device-update flags are not among them.
                    map.put("VERSION_CODE", String.valueOf(versionCode));
                    map.put("FLAVOR_NAME", flavorName);
                    map.put("BUILD_NUMBER", buildNumber);
                    map.put("BUILD_TYPE", buildType);
                    map.put("BUILD_TIME", buildTime);
                    map.put("IS_JENKINS_ENV", String.valueOf(isJenkinsEnv));
                    map.put("IS_DEBUG", String.valueOf(isDebug));
                    map.put("IS_PROTECTED_APP", String.valueOf(isProtectedApp));
                    map.put("IS_RELEASE_APK", String.valueOf(isReleaseApk));
                    // Assigned only after all puts, so a reader on the fast path never gets a
                    // partly filled map.
                    configMap = map;
                }
            }
        }
        return configMap;
    }
}
