/*
 * Keeps one account configuration object per string key, each with its own HTTP service adapter.
 * Each object forwards product, locale, region, base URL and credential settings to that adapter.
 * Callers get an instance through get, which creates it on first use and caches it; the shown code
 * never removes instances. Callers then use one of the init overloads, which all end in the
 * eight-argument form. Credentials are stored locally for the getters and also pushed into the
 * adapter. Because init clears them, setSecretInfo or setAccessInfo must come after init.
 */
package com.fenrevo.iotvideo.accountmgr;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.http.PlatformData;
import com.fenrevo.iotvideo.http.converter.gson.OnNetWorkError;
import com.fenrevo.iotvideo.http.converter.gson.TypeCatchListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.KClass;

import logging.Logger2;

public class AccountMgr {
    public static final int PLATFORM_RALTARA = 1;
    public static final int PLATFORM_XIAOTUN = 2;
    public static final int PLATFORM_HONOR = 3;

    public static final int PLATFORM_REOQOO = 4;

    public static final int API_VERSION = 2;
    /**
     * Android
     */
    public static final int TERMINAL_OS_ANDROID = 3;

    /**
     * The constructor appends the key, so key "REOQOO" gives "AccountMgr-REOQOO", and log lines
     * show which instance wrote them; for that reason the field is not final.
     */
    private String TAG = "AccountMgr";

    private static final Object lock = new Object();
    /**
     * Registry of instances by key: lookups need no lock, and only creation is guarded by lock.
     */
    private static final Map<String, AccountMgr> accountMgrMap = new ConcurrentHashMap<>();

    /**
     * Returns the single instance for key, creating it on first use; a null or empty key throws
     * IllegalStateException instead.
     */
    public static AccountMgr get(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("key can not be null");
        }
        AccountMgr accountMgr = accountMgrMap.get(key);
        if (accountMgr == null) {
            // Double-checked: the second lookup under the lock stops two threads that both missed
            // the first lookup from each creating and storing a separate instance for one key.
            synchronized (lock) {
                accountMgr = accountMgrMap.get(key);
                if (accountMgr == null) {
                    accountMgr = new AccountMgr(key);
                    accountMgrMap.put(key, accountMgr);
                }
            }
        }
        return accountMgr;
    }


    //产品id
    private String sProductId = "";
    // 永久秘钥id
    private String sSecretId = "";
    // 永久秘钥key
    private String sSecretKey = "";
    // 临时秘钥token
    private String sToken = "";
    // AK id
    private String sAccessId = "0";
    // AK token
    private String sAccessToken = "";

    private final String key;

    private AccountMgr(String key) {
        this.key = key;
        this.TAG += "-" + key;
        // Each instance builds its own adapter from its key, so per-key settings go to separate
        // adapter objects.
        this.mHttpService = new HttpServiceFlowAdapter(key);
    }


    private final HttpServiceAdapter mHttpService;

    /**
     * @param productId 产品id
     * @param pkgName   包名
     * @param sdkVer    app version
     */
    public void init(String productId, String pkgName, String sdkVer, int terminalOs, @NonNull IIoTVideoAbility mIoTVideoAbility) {
        // The shorter overloads chain into the full one, defaulting isGoogleVersion to false and
        // language and region to empty strings.
        init(productId, pkgName, sdkVer, terminalOs, false, mIoTVideoAbility);
    }
    public void init(String productId, String pkgName, String sdkVer, int terminalOs, boolean isGoogleVersion, @NonNull IIoTVideoAbility mIoTVideoAbility) {
        init(productId, pkgName, sdkVer, terminalOs, isGoogleVersion, "", mIoTVideoAbility);
    }
    public void init(String productId, String pkgName, String sdkVer, int terminalOs, boolean isGoogleVersion, String language,
                     @NonNull IIoTVideoAbility mIoTVideoAbility) {
        init(productId, pkgName, sdkVer, terminalOs, isGoogleVersion, language, "", mIoTVideoAbility);
    }

    /**
     * init
     *
     * @param productId           productId
     * @param pkgName             app package name
     * @param sdkVer              appver
     * @param terminalOs          OS type
     * @param isGoogleVersion     current app version is Google version
     * @param language            Language
     * @param region              user region
     * @param mIoTVideoAbility    IoTVideo ability
     */
    public void init(String productId, String pkgName, String sdkVer, int terminalOs, boolean isGoogleVersion, String language,
                     String region, @NonNull IIoTVideoAbility mIoTVideoAbility) {
        Logger2.info(TAG, "init version is 1.0.138 key=" + key + " productId = " + productId + ", pkgName = " + pkgName + ", appVersion = " + sdkVer
                + " language = " + language + " region = " + region
        );
        mHttpService.init(productId, pkgName, sdkVer, terminalOs, isGoogleVersion, language, region);
        this.sProductId = productId;
        this.isGoogleVersion = isGoogleVersion;
        this.mIoTVideoAbility = mIoTVideoAbility;
        // Resets all three secret fields to empty strings and pushes empty credentials to the
        // adapter, so credentials set before init are discarded.
        setSecretInfo("", "", "");
    }

    /**
     * Returns null until init has stored an ability.
     */
    public IIoTVideoAbility iotVideoAbility() {
        return mIoTVideoAbility;
    }


    private IIoTVideoAbility mIoTVideoAbility = null;
    private boolean isGoogleVersion;


    public String getProductId() {
        return sProductId;
    }

    public void setProductId(String productId) {
        sProductId = productId;
    }

    public void setGlobalUniqueId(String externalId) {
        mHttpService.setGlobalUniqueId(externalId);
    }

    public void setBaseUrl(String baseUrl) {
        mHttpService.setBaseUrl(baseUrl);
    }

    public void setOnNetworkError(OnNetWorkError onNetWorkError) {
        mHttpService.setOnNetworkError(onNetWorkError);
    }

    /**
     * The listener is bound to the given Kotlin class and is handed unchanged to the adapter.
     */
    public <T> void registerTypeCache(KClass<T> type, TypeCatchListener<T> catchListener) {
        mHttpService.registerTypeCache(type, catchListener);
    }

    public void changeAccessLanguage(String language) {
        if (mHttpService == null) {
            Logger2.info(TAG, "changeAccessLanguage language is null");
            return;
        }
        mHttpService.setLanguage(language);
    }

    /**
     * 第三方Ak平台，需调用setPlatformInfo指定
     *
     * @param platformName   平台名称
     * @param platformUserId 第三方平台user id
     * @param platformToken  第三方平台token
     */
    public void setPlatformInfo(String platformName, String platformUserId, String platformToken) {
        mHttpService.setPlatformInfo(new PlatformData(platformName, platformUserId, platformToken));
    }

    /**
     * @param secretId  永久秘钥id
     * @param secretKey 永久秘钥
     * @param token     临时秘钥
     */
    public void setSecretInfo(String secretId, String secretKey, String token) {
        if (mHttpService == null) {
            throw new IllegalStateException("please init AccountMgr first!");
        }
        this.sSecretId = secretId;
        this.sSecretKey = secretKey;
        this.sToken = token;
        // Only the id and key reach the adapter here; the adapter's third argument is an empty
        // string, and the token stays in sToken for getToken.
        mHttpService.setSecretInfo(secretId, secretKey, "");
    }

    /** 
     * AK模式的密钥信息
     */
    public void setAccessInfo(String accessId, String accessToken) {
        if (mHttpService == null) {
            throw new IllegalStateException("please init AccountMgr first!");
        }
        this.sAccessId = accessId;
        this.sAccessToken = accessToken;
        // accessToken must be at least 128 characters, or substring throws
        // StringIndexOutOfBoundsException. For a 128-character token, characters 0 to 95 go to the
        // adapter as its third argument and characters 96 to 127 as the secret key, with accessId
        // in the secret id position.
        String secretId = accessToken.substring(0, 96);
        String secretKey = accessToken.substring(96, 128);
        mHttpService.setSecretInfo(accessId, secretKey, secretId);
    }

    public String getSecretId() {
        return sSecretId;
    }

    public String getSecretKey() {
        return sSecretKey;
    }

    public String getToken() {
        return sToken;
    }

    public String getAccessId() {
        return sAccessId;
    }

    public String getAccessToken() {
        return sAccessToken;
    }

    /**
     * Exposes this key's adapter through its HttpService type.
     */
    public HttpService getHttpService() {
        if (mHttpService == null) {
            throw new IllegalStateException("please init AccountMgr first!");
        }
        return mHttpService;
    }

    /**
     * 设置主服务Region
     */
    public void setRegion(String region) {
        if (mHttpService == null) {
            Logger2.error(TAG, "mHttpService is null please init accountMgr first");
            return;
        }
        mHttpService.setRegion(region);
    }

    /***
     * 设置服务RegRegion
     */
    public void setRegRegion(String regRegion) {
        if (mHttpService == null) {
            Logger2.error(TAG, "mHttpService is null please init accountMgr first");
            return;
        }
        mHttpService.setRegRegion(regRegion);
    }

    /***
     * 设置当前用户所在区域
     */
    public void setUserArea(String userArea) {
        if (mHttpService == null) {
            Logger2.error(TAG, "mHttpService is null please init accountMgr first");
            return;
        }
        mHttpService.setUserArea(userArea);
    }
}
