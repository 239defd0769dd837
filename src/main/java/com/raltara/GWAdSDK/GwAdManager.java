/*
 * Keeps one process-wide ad configuration. init either restores it from a cached JSON string or
 * fetches it from the server, and parseAdInitInfo turns it into per-platform app ids and
 * per-space-type strategy versions, then initializes the ad loaders and reports through the
 * callback held in the config. Later calls choose which ad source to show for a space type by
 * rotating past the source shown last time. They also refresh the config once its server-given
 * interval has passed, and upload locally recorded show data, which is cleared only after a
 * successful upload. The config, the init flag and both lookup maps are shared state on one
 * singleton. init must run first: until parseAdInitInfo has stored a config and set the flag, most
 * methods return null, -1 or false.
 */
package com.raltara.GWAdSDK;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raltara.GWAdSDK.entity.AdSdkInfo;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.httpresult.AdInitInfoResult;
import com.raltara.GWAdSDK.httpresult.BaseWebResult;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.PhoneUtils;
import com.raltara.GWAdSDK.utils.SharedPreferencesManager;
import com.raltara.GWAdSDK.utils.Utils;

import app.dh.ApiClient;
import app.dh.ResultCallback;
import app.network.ApiConfig;
import ads.AdSourceFilter;
import logging.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton: the private constructor leaves InstanceHolder as the only place that creates an
 * instance, and getInstance always returns that one object.
 */
public class GwAdManager {
    private static final String TAG = "GwAdManager";
    /**
     * 接口请求成功的code码
     */
    private static final int CODE_SUCCESS = 0;
    /**
     * 30分钟的时间间隔
     */
    private static final long TIME_30_MIN = 1800000;

    /**
     * 是否初始化过SDK
     */
    private boolean hasInitSDK = false;

    /**
     * 各第三方平台对应的appId
     */
    private Map<Integer, String> appIdList;
    /**
     * 各广告类型下对应的策略版本号
     */
    private Map<Integer, Integer> advStrategyVersion;

    /**
     * Set by init and read for the user id, the test device id and every callback; while it is
     * null, thirdAdSdk stops early and no callback is fired.
     */
    private GwAdConfig adConfig;
    /**
     * The config currently in use, replaced on each parse that has data and by clearAdConfig;
     * getData() on it may still be null, so readers check both.
     */
    private AdInitInfoResult initInfoResult;
    /**
     * Stops uploadAdData from starting a second upload while one is pending; it is set before the
     * request and cleared first thing in both result callbacks, and volatile makes a value written
     * in a callback visible to later callers.
     */
    private volatile boolean isUploadingData = false;
    /**
     * Bound to the main looper, so anything posted through getUIHandler runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stored by init; every preference read and write in this class passes it, so those calls
     * depend on init having run.
     */
    private Context mContext;

    private GwAdManager() {
    }

    public static GwAdManager getInstance() {
        return GwAdManager.InstanceHolder.getInstance();
    }

    /**
     * Stores adConfig and the context before anything else, because parsing, callbacks and
     * preference access below all read these fields.
     */
    public void init(Context context, GwAdConfig adConfig) {
        this.adConfig = adConfig;
        mContext = context;
        // A change of base URL since the last run invalidates everything cached for the old
        // server: showed-ad records, the last shown position of every type and the cached config
        // are wiped, and the new URL is saved for the next comparison.
        String lastWebUrl = SharedPreferencesManager.getInstance().getLastWebUrl(mContext);
        if (!TextUtils.equals(adConfig.getWebUrl(), lastWebUrl)) {
            Logger2.info(TAG, "user switch web url,need clear local cache");
            SharedPreferencesManager.getInstance().setLastWebUrl(mContext, adConfig.getWebUrl());
            Utils.clearShowedAdInfo(context);
            Utils.clearLastAllTypeShowPositionInfo(context);
            SharedPreferencesManager.getInstance().saveSDKInitInfo(context, "");
        }
        Logger2.info(TAG, "current url is release:" + ApiConfig.baseUrl.equals(adConfig.getWebUrl()));
        // The cached config text, together with the time of the last clearAdConfig, decides
        // whether init uses the cache or the server.
        String historyInitInfo = SharedPreferencesManager.getInstance().getSDKInitInfo(context);
        long saveClearTime = SharedPreferencesManager.getInstance().getClearAdConfigTime(context);
        long intervalTime = System.currentTimeMillis() - saveClearTime;

        Logger2.info(TAG, "saveClearTime:" + saveClearTime + ",intervalTime:" + intervalTime);

        // The server is asked here only when nothing is cached and at least 30 minutes have passed
        // since the last clear. For example, a clear 10 minutes ago gives an intervalTime of
        // 600000, which is below 1800000, so init takes the cache path below instead.
        if (TextUtils.isEmpty(historyInitInfo) && intervalTime >= TIME_30_MIN) {
            Logger2.info(TAG, "historyInitInfo is null");
            updateInitInfoFromServer(adConfig.getmSdkCallBack());
        } else {
            // A cache that fails to parse or has no data is wiped and replaced by a server request
            // that uses the init callback. A good cache is applied with isFromGwServer false, so
            // it is not written back, and updateAdInfo then refetches it if its request interval
            // has already passed.
            AdInitInfoResult historyInitInfoResult = Utils.JsonToEntity(historyInitInfo, AdInitInfoResult.class);
            if (historyInitInfoResult == null || null == historyInitInfoResult.getData()) {
                Logger2.info(TAG, "historyInitInfo transfer entity failure");
                SharedPreferencesManager.getInstance().saveSDKInitInfo(context, "");
                updateInitInfoFromServer(adConfig.getmSdkCallBack());
            } else {
                parseAdInitInfo(historyInitInfoResult, false, adConfig.getmSdkCallBack());
                updateAdInfo();
                Logger2.info(TAG, "adSdkInfo:" + getAdSdkInfo());
            }
        }
    }

    /**
     * Applies one config: it stores the config, rebuilds both lookup maps, sets the init flag,
     * caches the config when it came from the server, and ends in thirdAdSdk. Null data is
     * reported with ERROR_CODE_7 and leaves the previous config and maps as they were.
     */
    private void parseAdInitInfo(AdInitInfoResult adInitInfoResult, boolean isFromGwServer, GwAdSdkCallBack sdkCallBack) {
        Logger2.info(TAG, "isFromGwServer:" + isFromGwServer + "; parseAdInitInfo:" + adInitInfoResult);
        if (null == adInitInfoResult.getData()) {
            errorFeedback(GwAdErrorCode.ERROR_CODE_7);
            return;
        }
        initInfoResult = adInitInfoResult;
        // Existing maps are cleared rather than kept, so no entry from an older config survives a
        // new parse.
        if (null != appIdList) {
            appIdList.clear();
        } else {
            appIdList = new HashMap<>();
        }
        if (null != advStrategyVersion) {
            advStrategyVersion.clear();
        } else {
            advStrategyVersion = new HashMap<>();
        }
        // An empty or missing space list still counts as a finished init, but both maps stay
        // empty, so getPositionId and getAdSourceByAdType return null and onLoadInitInfo is not
        // fired.
        if (null != adInitInfoResult.getData().getAdvSpaceSourceList()
                && adInitInfoResult.getData().getAdvSpaceSourceList().size() > 0) {
            for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : adInitInfoResult.getData().getAdvSpaceSourceList()) {
                if (null == spaceItem) {
                    continue;
                }
                // Only the first space item of each type records the strategy version; later items
                // of the same type are ignored.
                if (!advStrategyVersion.containsKey(spaceItem.getAdvSpaceType())) {
                    advStrategyVersion.put(spaceItem.getAdvSpaceType(), spaceItem.getVersion());
                }
                for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItemBean : spaceItem.getAdvSourceList()) {
                    if (null == sourceItemBean) {
                        continue;
                    }
                    // The first non-null app id per platform wins. A platform whose stored id is
                    // null takes the next id found, but a stored non-null id is never overwritten,
                    // so ids null, "a", "b" for one platform end as "a".
                    if (!appIdList.containsKey(sourceItemBean.getPlatform())) {
                        appIdList.put(sourceItemBean.getPlatform(), sourceItemBean.getThirdAppId());
                    } else if (appIdList.get(sourceItemBean.getPlatform()) == null) {
                        appIdList.put(sourceItemBean.getPlatform(), sourceItemBean.getThirdAppId());
                    }
                }
            }
        } else {
            Logger2.info(TAG, "ad data is null");
            setInitFlag(true);
            if (isFromGwServer) {
                // From the server, an empty config is still cached, and the last shown positions
                // of all types are dropped, since there is nothing left to rotate through.
                String sdkInitInfo = Utils.entityToString(adInitInfoResult);
                Logger2.info(TAG, "sdkInitInfo:" + sdkInitInfo);
                Utils.clearLastAllTypeShowPositionInfo(mContext);
                SharedPreferencesManager.getInstance().saveSDKInitInfo(mContext, sdkInitInfo);
            }
            thirdAdSdk();
            return;
        }
        setInitFlag(true);
        if (isFromGwServer) {
            /*
             比较之前历史的配置信息,如果当前配置的信息有提高，就直接清空对应广告位上次展示过的广告类信息
            */
            String historyInitInfo = SharedPreferencesManager.getInstance().getSDKInitInfo(mContext);
            // The previously cached config has to be read before saveSDKInitInfo below overwrites
            // it, because its versions are the baseline for the comparison.
            AdInitInfoResult historyInitInfoResult = Utils.JsonToEntity(historyInitInfo, AdInitInfoResult.class);
            if (null != historyInitInfoResult && null != historyInitInfoResult.getData()) {
                Logger2.info(TAG, "historyInitInfo transfer entity successful");
                Map<Integer, Integer> historyAdvVersionMap = new HashMap<>();
                if (null != historyInitInfoResult.getData().getAdvSpaceSourceList()) {
                    for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : historyInitInfoResult.getData().getAdvSpaceSourceList()) {
                        if (null == spaceItem) {
                            continue;
                        }
                        if (!historyAdvVersionMap.containsKey(spaceItem.getAdvSpaceType())) {
                            historyAdvVersionMap.put(spaceItem.getAdvSpaceType(), spaceItem.getVersion());
                        }
                    }
                }

                // For each type whose new strategy version is higher than the cached one, the
                // saved last shown position is reset, so getPositionId starts that type from its
                // first source again. For example, cached 2 and new 3 resets it; an equal or lower
                // version, or a type missing from the old config, keeps its position.
                Set<Integer> integers = advStrategyVersion.keySet();
                for (int adType : integers) {
                    if (null != historyAdvVersionMap.get(adType)
                            && advStrategyVersion.get(adType) > historyAdvVersionMap.get(adType)) {
                        Utils.saveLastShowPositionInfo(mContext, RaltaraAdType.getAdType(adType), "");
                    }
                }
            }

            // requestTime was stamped in updateInitInfoFromServer before this call, so the cached
            // text carries the fetch time that updateAdInfo and uploadAdData later compare
            // against.
            String sdkInitInfo = Utils.entityToString(adInitInfoResult);
            Logger2.info(TAG, "sdkInitInfo:" + sdkInitInfo);
            SharedPreferencesManager.getInstance().saveSDKInitInfo(mContext, sdkInitInfo);
        }
        // Only configs with spaces reach onLoadInitInfo. thirdAdSdk re-initializes the loaders and
        // fires onInitSuccessful on every config applied this way, not only on the first one.
        if (null != adConfig && null != adConfig.getmSdkCallBack()) {
            adConfig.getmSdkCallBack().onLoadInitInfo(initInfoResult);
        }
        thirdAdSdk();
    }

    /**
     * The flag is only ever set to true, by parseAdInitInfo, whether or not the config has ad
     * spaces; clearAdConfig leaves it as it is.
     */
    public boolean hasInitSDK() {
        return hasInitSDK;
    }

    private void setInitFlag(boolean isInit) {
        this.hasInitSDK = isInit;
    }

    /**
     * Reports through the callback held in adConfig, not the one a caller passed in, so this
     * failure reaches the app even when a refresh was started with a null callback.
     */
    private void errorFeedback(GwAdErrorCode ERROR_CODE) {
        Logger2.info(TAG, ERROR_CODE.toString());
        if (null != adConfig && null != adConfig.getmSdkCallBack()) {
            adConfig.getmSdkCallBack().onInitFailure(ERROR_CODE.errorCode, ERROR_CODE.errorReason);
        }
    }

    /**
     * Without adConfig nothing is initialized and no success is reported.
     */
    private void thirdAdSdk() {
        if (null == adConfig) {
            Logger2.warn(TAG, "GwAdManager adConfig null");
            return;
        }
        GwAdLoaderConfig.getInstance().initLoader(mContext, adConfig.getmUserId(),
                adConfig.getTestDeviceId(), adConfig.getmSdkCallBack());
        if (adConfig.getmSdkCallBack() != null) {
            Logger2.info(TAG, "init acme ad sdk successful");
            adConfig.getmSdkCallBack().onInitSuccessful();
        }
    }

    /**
     * Each call builds a new loader manager bound to the given activity; nothing is kept here.
     */
    public GwAdLoaderManager createAdLoader(Activity activity) {
        return new GwAdLoaderManager(activity);
    }

    public Context getAdGlobalContext() {
        return mContext;
    }

    public GwAdConfig getAdGlobalConfig() {
        return adConfig;
    }

    /**
     * 广告sdk信息
     *
     * @return AdSdkInfo
     */
    public AdSdkInfo getAdSdkInfo() {
        // Builds a new object with fixed values on every call.
        AdSdkInfo adSdkInfo = new AdSdkInfo("0.0.37", "google", "10-20_13-56");
        return adSdkInfo;
    }

    /**
     * 更新广告配置策略
     */
    public void updateAdInfo() {
        // A non-forced refresh asks the server only once the current config's request interval has
        // passed.
        updateAdInfo(false);
    }

    /**
     * 获取跳转url
     *
     * @return 跳转地址
     */
    public String getPrivilegeUrl() {
        // Returns null before the first applied config or when that config has no data.
        if (!hasInitSDK()) {
            return null;
        }
        if (null != initInfoResult && null != initInfoResult.getData()) {
            return initInfoResult.getData().getPrivilegeUrl();
        }
        return null;
    }

    public int getEliminateAdv() {
        // Uses the same guards as getPrivilegeUrl, with -1 as the fallback.
        if (!hasInitSDK()) {
            return -1;
        }
        if (null != initInfoResult && null != initInfoResult.getData()) {
            return initInfoResult.getData().getEliminateAdv();
        }
        return -1;
    }

    /**
     * 更新广告策略
     *
     * @param forceUpdate 是否强制从服务器更新
     */
    public void updateAdInfo(boolean forceUpdate) {
        // A forced refresh ignores both the interval and whether any config exists yet.
        if (forceUpdate) {
            Logger2.info(TAG, "updateAdInfo - force");
            // With a null callback, a failed refresh is only logged; a good response still goes
            // through parseAdInitInfo, which reports through adConfig's callback.
            updateInitInfoFromServer(null);
        } else {
            if (null == initInfoResult || null == initInfoResult.getData()) {
                Logger2.warn(TAG, "updateAdInfo null == initInfoResult or data");
                return;
            }

            long requestTime = initInfoResult.getData().getRequestTime();

            // Elapsed milliseconds become seconds and are compared with requestSplitTime as
            // seconds. A config fetched 600 s ago with a split of 300 gives true and triggers a
            // refresh.
            float intervalTime = (new Date().getTime() - requestTime) / (float) 1000;
            float timeSplit = initInfoResult.getData().getRequestSplitTime();
            boolean needUpdateAdInfo = intervalTime > timeSplit;
            Logger2.info(TAG, "updateAdInfo needUpdateAdInfo:" + needUpdateAdInfo);
            if (needUpdateAdInfo) {
                Logger2.info(TAG, "updateAdInfo Request exceeds time limit, main Handler is null:" + (null == mHandler));
                updateInitInfoFromServer(null);
            }
        }
    }


    /**
     * 请求初始化数据
     *
     * @param sdkCallBack 初始化结果回调
     */
    public void updateInitInfoFromServer(GwAdSdkCallBack sdkCallBack) {
        // The request carries a fixed channel string and the value of the device's architecture.
        String packageName = PhoneUtils.INSTANCE.getPhoneArchitecture().getValue();
        ApiClient.getInstance().postRequest("google", packageName, new ResultCallback<com.google.gson.JsonObject>() {
            @Override
            public void onStart(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(com.google.gson.JsonObject jsonObject) {
                Logger2.info(TAG, "jsonObject:" + jsonObject.toString());

                // There are three outcomes. Unparseable JSON gives ERROR_CODE_2, a non-zero code
                // is passed on as the server's own code, and code 0 is applied with isFromGwServer
                // true.
                AdInitInfoResult initInfoResult = Utils.JsonToEntity(jsonObject.toString(), AdInitInfoResult.class);
                if (null == initInfoResult) {
                    if (null != sdkCallBack) {
                        sdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_2.errorCode, "json to entity:failure");
                    }
                    Logger2.info(TAG, "json to entity:failure");
                } else {
                    if (initInfoResult.getCode() == CODE_SUCCESS) {
                        if (null != initInfoResult.getData()) {
                            // The fetch time is stamped locally before parsing, so it is cached
                            // with the config and drives the later interval checks.
                            initInfoResult.getData().setRequestTime(new Date().getTime());
                        }
                        parseAdInitInfo(initInfoResult, true, sdkCallBack);
                    } else {
                        if (null != sdkCallBack) {
                            sdkCallBack.onInitFailure(initInfoResult.getCode(), "Server authentication restrictionse");
                        }
                        Logger2.info(TAG, "initInfoResult code:" + initInfoResult.getCode());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network failures are logged and reported to the sdkCallBack passed in, if any.
                Logger2.info(TAG, "init " + e.getMessage());
                if (null != sdkCallBack) {
                    sdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_1.errorCode, "init " + e.getMessage());
                }
            }
        }, false);
    }


    /**
     * True only when the config has data whose tabShowFlag equals 1; false before any config
     * exists.
     */
    public boolean isShowH5Ad() {
        if (null == initInfoResult) {
            Logger2.warn(TAG, "isIncentiveAd null");
            return false;
        }
        Logger2.info(TAG, "isShowH5Ad:" + initInfoResult);
        return null != initInfoResult && null != initInfoResult.getData() && 1 == initInfoResult.getData().getTabShowFlag();
    }

    /**
     * Checks the strategy map for key 6 rather than the raw list, so the answer reflects only the
     * last config applied with spaces.
     */
    public boolean isIncentiveAd() {
        if (null == initInfoResult) {
            Logger2.warn(TAG, "isIncentiveAd null");
            return false;
        }
        Logger2.info(TAG, "isIncentiveAd:" + initInfoResult);
        return null != initInfoResult && null != initInfoResult.getData()
                && null != advStrategyVersion && !advStrategyVersion.isEmpty()
                && advStrategyVersion.containsKey(6);
    }

    /**
     * Exposes the main-thread handler; this class itself never posts to it.
     */
    public Handler getUIHandler() {
        return mHandler;
    }

    /**
     * 上传广告展示数据到服务器
     */
    public void uploadAdData() {
        // An applied config is needed, because both intervals come from its data.
        if (null == initInfoResult || null == initInfoResult.getData()) {
            Logger2.warn(TAG, "null == initInfoResult || null == initInfoResult.getData()");
            return;
        }


        /*
            获取上一次上传广告数据的时间，判断现在是否能上传
         */
        long lastUploadAdDataTime = SharedPreferencesManager.getInstance().getLastUploadAdDataTime(mContext);
        // The stored upload time is turned into elapsed milliseconds, then into seconds, and
        // compared with uploadSplitTime.
        lastUploadAdDataTime = new Date().getTime() - lastUploadAdDataTime;

        float intervalTimeAfterAdLoad = lastUploadAdDataTime / (float) 1000;
        float uploadSplit = initInfoResult.getData().getUploadSplitTime();
        long requestTime = initInfoResult.getData().getRequestTime();

        float intervalTimeAfterInitRequest = (new Date().getTime() - requestTime) / (float) 1000;
        float requestSplit = initInfoResult.getData().getRequestSplitTime();

        // Either interval is enough. An upload 120 s ago with an upload split of 60 triggers it,
        // and so does a config older than its request split even when the upload split has not
        // passed.
        boolean needUpdateAdInfo = intervalTimeAfterInitRequest > requestSplit;
        boolean needAdLoadData = intervalTimeAfterAdLoad > uploadSplit;
        Logger2.warn(TAG, "uploadAdData needAdLoadData:" + needAdLoadData + "; needUpdateAdInfo:" + needUpdateAdInfo);

        if (needAdLoadData || needUpdateAdInfo) {
            /* 获取数据 */
            List advLoadItems = Utils.getAllLocalShowedAdInfo(mContext);
            // With nothing recorded the upload is skipped, and unlike the callback paths no config
            // refresh is attempted.
            if (null == advLoadItems || advLoadItems.size() <= 0) {
                Logger2.warn(TAG, "No data to upload");
                return;
            }
            // A call made while a request is pending returns here, without waiting for that
            // request.
            if (isUploadingData) {
                Logger2.info(TAG, "is uploading data");
                return;
            }
            isUploadingData = true;
            /* 上传数据到服务器 */
            Logger2.info(TAG, "uploadData:" + advLoadItems);
            ApiClient.getInstance().uploadAdvLoadTimes(advLoadItems, new ResultCallback<com.google.gson.JsonObject>() {
                @Override
                public void onStart(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(com.google.gson.JsonObject jsonObject) {
                    Logger2.info(TAG, "uploadAdvShowData jsonObject:" + jsonObject);
                    // The flag is cleared before any check, so every return path below allows the
                    // next upload.
                    isUploadingData = false;
                    if (null == jsonObject) {
                        Logger2.warn(TAG, "null == jsonObject");
                        updateAdInfo();
                        return;
                    }
                    BaseWebResult result = Utils.JsonToEntity(jsonObject.toString(), BaseWebResult.class);
                    if (null == result) {
                        Logger2.warn(TAG, "null == result");
                        updateAdInfo();
                        return;
                    }
                    // Only code 0 saves the upload time and clears the local records; on any other
                    // code the records stay for the next attempt.
                    if (result.getCode() == 0) {
                        Logger2.warn(TAG, "upload ad data successful");
                        /* 上传成功 */
                        SharedPreferencesManager.getInstance().saveLastUploadAdDataTime(mContext, new Date().getTime());
                        Utils.clearShowedAdInfo(mContext);
                    } else {
                        Logger2.warn(TAG, "upload ad data failure");
                    }
                    // Every outcome ends in updateAdInfo, so an upload triggered by an expired
                    // config also refreshes that config.
                    updateAdInfo();
                }

                @Override
                public void onError(Throwable e) {
                    isUploadingData = false;
                    Logger2.info(TAG, "uploadAdvShowData onError:" + e.getMessage());
                    updateAdInfo();
                }
            }, false);
        } else {
            Logger2.warn(TAG, "Did not exceed the upload interval");
        }

    }

    /**
     * 清除历史保存数据
     */
    public void clearAdConfig(long clearTime, boolean isClearAll) {
        // clearTime is stored for init's 30-minute check, so a relaunch soon after a clear uses
        // the cache path instead of asking the server.
        Logger2.info(TAG, "clearAdConfig:" + clearTime);
        String initInfoStr = null;
        if (!isClearAll) {
            // A partial clear keeps a copy filtered by AdSourceFilter with argument 4, both in
            // memory and in the cache.
            AdInitInfoResult result = AdSourceFilter.filter(initInfoResult, 4);
            Logger2.info(TAG, "result = " + result);
            initInfoResult = result;
            initInfoStr = Utils.entityToString(result);
        } else {
            // A full clear drops the in-memory config and passes null to saveSDKInitInfo.
            // hasInitSDK and both maps keep their values, but getPositionId and
            // getAdSourceByAdType now return null because initInfoResult is null.
            initInfoResult = null;
            GwAdLoaderConfig.getInstance().clearAdLoadUserId();
        }
        SharedPreferencesManager.getInstance().saveSDKInitInfo(mContext, initInfoStr);
        SharedPreferencesManager.getInstance().saveClearAdConfigTime(mContext, clearTime);
    }

    public boolean isUploadingData() {
        return isUploadingData;
    }

    /**
     * 根据广告类型获取对应的广告位ID
     *
     * @param adType
     * @return 有序的广告平台轮询列表
     */
    public List<GwAdPositionInfo> getAdSourceByAdType(RaltaraAdType adType) {
        // Returns null for a null type, before init, or when there is no config or no app ids;
        // otherwise it returns a list, which is empty when no space matches.
        List<GwAdPositionInfo> adSourceListByAdType = new ArrayList<>();
        if (null == adType) {
            return null;
        }
        if (!hasInitSDK()) {
            return null;
        }
        if (null == initInfoResult || null == appIdList || appIdList.size() <= 0) {
            return null;
        }
        List<AdInitInfoResult.DataBean.AdvSpaceSourceListBean> advSpaceSourceList = initInfoResult.getData().getAdvSpaceSourceList();

        // Collects sources from every space item of this type, in list order. listIndex is the
        // position inside that item's own list, so it restarts at 0 for each matching item.
        for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : advSpaceSourceList) {
            Logger2.debug(TAG, "spaceItem = " + spaceItem);
            if (null == spaceItem) {
                continue;
            }
            if (adType.value == spaceItem.getAdvSpaceType()) {
                for (int i = 0; i < spaceItem.getAdvSourceList().size(); i++) {
                    AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItemBean = spaceItem.getAdvSourceList().get(i);
                    Logger2.debug(TAG, "sourceItemBean = " + sourceItemBean);
                    if (null == sourceItemBean) {
                        continue;
                    }
                    GwAdPositionInfo gwAdPositionInfo = new GwAdPositionInfo();
                    gwAdPositionInfo.setRaltaraAdType(adType);
                    gwAdPositionInfo.setGwAdId(spaceItem.getAdvSpaceId());
                    gwAdPositionInfo.setAdSourceId(sourceItemBean.getAdvSourceId());
                    gwAdPositionInfo.setAdvSourceNick(sourceItemBean.getAdvSourceNick());
                    gwAdPositionInfo.setAppId(sourceItemBean.getThirdAppId());
                    gwAdPositionInfo.setPositionId(sourceItemBean.getThirdAdvId());
                    gwAdPositionInfo.setThirdPlatForm(sourceItemBean.getPlatform());
                    gwAdPositionInfo.setAdType(sourceItemBean.getAdvSourceId());
                    gwAdPositionInfo.setListIndex(i);
                    gwAdPositionInfo.setId(sourceItemBean.getId());
                    adSourceListByAdType.add(gwAdPositionInfo);
                }
            }
        }
        return adSourceListByAdType;
    }

    /**
     * 按上次展示的广告源轮询，获取本次要展示的广告位信息
     */
    public GwAdPositionInfo getPositionId(RaltaraAdType adType) {
        if (null == adType) {
            return null;
        }
        if (!hasInitSDK()) {
            return null;
        }
        if (null == initInfoResult || null == appIdList || appIdList.size() <= 0) {
            return null;
        }
        // The result starts with only the type set; if its appId is still empty after the search,
        // null is returned.
        GwAdPositionInfo gwAdPositionInfo = new GwAdPositionInfo();
        gwAdPositionInfo.setRaltaraAdType(adType);

        // The saved last shown position for this type drives the rotation. This method only reads
        // it, so repeated calls return the same choice until a new position is saved.
        GwAdPositionInfo lastShowPosition = Utils.getLastShowPositionInfo(mContext, adType);
        Logger2.info(TAG, "lastShowPositionInfo:" + lastShowPosition);
        List<AdInitInfoResult.DataBean.AdvSpaceSourceListBean> advSpaceSourceList = initInfoResult.getData().getAdvSpaceSourceList();
        for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : advSpaceSourceList) {
            Logger2.debug(TAG, "spaceItem：" + spaceItem);
            // Only the first space item of the requested type is used, because the break at the
            // end of this loop body stops after it.
            if (null == spaceItem || adType.value != spaceItem.getAdvSpaceType()) {
                continue;
            }
            for (int sourceIndex = 0; sourceIndex < spaceItem.getAdvSourceList().size(); sourceIndex++) {
                AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItemBean = spaceItem.getAdvSourceList().get(sourceIndex);
                Logger2.debug(TAG, "sourceItemBean = " + sourceItemBean);
                if (null == sourceItemBean) {
                    continue;
                }
                // With no history, the first non-null source is chosen.
                if (null == lastShowPosition) {
                    gwAdPositionInfo.setGwAdId(spaceItem.getAdvSpaceId());
                    gwAdPositionInfo.setAdSourceId(sourceItemBean.getAdvSourceId());
                    gwAdPositionInfo.setAdvSourceNick(sourceItemBean.getAdvSourceNick());
                    gwAdPositionInfo.setAppId(sourceItemBean.getThirdAppId());
                    gwAdPositionInfo.setPositionId(sourceItemBean.getThirdAdvId());
                    gwAdPositionInfo.setThirdPlatForm(sourceItemBean.getPlatform());
                    gwAdPositionInfo.setAdType(sourceItemBean.getAdvSourceId());
                    gwAdPositionInfo.setListIndex(sourceIndex);
                    gwAdPositionInfo.setId(sourceItemBean.getId());
                    break;
                }
                // When the last shown source is found, the next one in the list is chosen,
                // wrapping around: with 3 sources and the last shown at index 2, nextIndex is (2 +
                // 1) % 3 = 0.
                if (lastShowPosition.getAdSourceId() == sourceItemBean.getAdvSourceId()) {
                    AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean nextSourceBean = null;
                    int nextIndex = sourceIndex + 1;
                    nextIndex = nextIndex % spaceItem.getAdvSourceList().size();
                    nextSourceBean = spaceItem.getAdvSourceList().get(nextIndex);

                    gwAdPositionInfo.setGwAdId(spaceItem.getAdvSpaceId());
                    gwAdPositionInfo.setAdSourceId(nextSourceBean.getAdvSourceId());
                    gwAdPositionInfo.setAdvSourceNick(nextSourceBean.getAdvSourceNick());
                    gwAdPositionInfo.setAppId(nextSourceBean.getThirdAppId());
                    gwAdPositionInfo.setPositionId(nextSourceBean.getThirdAdvId());
                    gwAdPositionInfo.setThirdPlatForm(nextSourceBean.getPlatform());
                    gwAdPositionInfo.setAdType(nextSourceBean.getAdvSourceId());
                    gwAdPositionInfo.setListIndex(nextIndex);
                    gwAdPositionInfo.setId(nextSourceBean.getId());
                    break;
                }
            }
            Logger2.info(TAG, "for finish:" + gwAdPositionInfo);
            // This is the fallback when nothing usable was chosen, for example when the last shown
            // source id is no longer in the list or the chosen entry lacks a position or app id.
            // The saved listIndex is reused while it is in range, otherwise index 0 is used: saved
            // index 1 with 3 sources picks 1, and saved index 5 picks 0.
            if (TextUtils.isEmpty(gwAdPositionInfo.getPositionId()) || TextUtils.isEmpty(gwAdPositionInfo.getAppId())) {
                int nextIndex = 0;
                // An empty or missing source list makes the whole lookup return null.
                if (spaceItem.getAdvSourceList() == null || spaceItem.getAdvSourceList().isEmpty()) {
                    Logger2.warn(TAG, "getAdvSourceList is null or is empty");
                    return null;
                }
                AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean nextSourceBean;
                if (null != lastShowPosition &&
                        lastShowPosition.getListIndex() < spaceItem.getAdvSourceList().size()) {
                    nextIndex = lastShowPosition.getListIndex();
                }
                Logger2.info(TAG, "null == positionInfo:" + nextIndex);
                nextSourceBean = spaceItem.getAdvSourceList().get(nextIndex);
                gwAdPositionInfo.setGwAdId(spaceItem.getAdvSpaceId());
                gwAdPositionInfo.setAppId(nextSourceBean.getThirdAppId());
                gwAdPositionInfo.setAdSourceId(nextSourceBean.getAdvSourceId());
                gwAdPositionInfo.setAdvSourceNick(nextSourceBean.getAdvSourceNick());
                gwAdPositionInfo.setPositionId(nextSourceBean.getThirdAdvId());
                gwAdPositionInfo.setThirdPlatForm(nextSourceBean.getPlatform());
                gwAdPositionInfo.setAdType(nextSourceBean.getAdvSourceId());
                gwAdPositionInfo.setListIndex(nextIndex);
                gwAdPositionInfo.setId(nextSourceBean.getId());
            }
            break;
        }

        // No matching space item, or a chosen source without an app id, gives null.
        if (TextUtils.isEmpty(gwAdPositionInfo.getAppId())) {
            return null;
        }
        return gwAdPositionInfo;
    }

    /**
     * Looks up the app id collected for a platform in parseAdInitInfo; returns null when the map
     * is empty or has no entry for that platform.
     */
    public String getAppId(int thirdPlatForm) {
        if (null == appIdList || appIdList.size() <= 0) {
            return null;
        }
        return appIdList.get(thirdPlatForm);
    }

    public void destroyPreloadAd(RaltaraAdType raltaraAdType) {
        Logger2.info(TAG, "destroyPreloadAd:" + raltaraAdType);
        // Resolves the source through the same rotation as preloadAd, so the loader destroyed
        // belongs to the platform that would be chosen next.
        GwAdPositionInfo adPositionInfo = getPositionId(raltaraAdType);
        if (null == adPositionInfo || TextUtils.isEmpty(adPositionInfo.getPositionId())) {
            return;
        }
        GwAdLoader gwAdLoader = GwAdLoaderFactory.createLoader(adPositionInfo.getThirdPlatForm());
        if (null != gwAdLoader) {
            gwAdLoader.destroyPreload();
        }
    }

    /**
     * 预加载
     *
     * @param preloadSize 预加载数量
     */
    public void preloadAd(RaltaraAdType raltaraAdType, int preloadSize) {
        Logger2.info(TAG, "preloadAd:" + raltaraAdType + ", preloadSize:" + preloadSize);
        // A missing position or position id skips preloading; otherwise the loader for the chosen
        // platform preloads preloadSize ads for that position.
        GwAdPositionInfo adPositionInfo = getPositionId(raltaraAdType);
        if (null == adPositionInfo || TextUtils.isEmpty(adPositionInfo.getPositionId())) {
            return;
        }
        GwAdLoader gwAdLoader = GwAdLoaderFactory.createLoader(adPositionInfo.getThirdPlatForm());
        if (null != gwAdLoader) {
            gwAdLoader.preloadAd(adPositionInfo, preloadSize);
        }
    }

    /**
     * Loads the named class and calls its public no-argument getInstance through reflection with a
     * null receiver, so getInstance has to be static. Any lookup or invocation failure is logged
     * and returns null, as does an object that is not a GwAdLoader.
     */
    public GwAdLoader getGwAdLoader(String adLoaderFullName) {
        Logger2.info(TAG, "adLoaderFullName = " + adLoaderFullName);
        GwAdLoader adLoader = null;
        try {
            Class clazz = Class.forName(adLoaderFullName);
            Method method = clazz.getMethod("getInstance");
            Object object = method.invoke(null);
            if (null != object && object instanceof GwAdLoader) {
                adLoader = (GwAdLoader) object;
            }
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG, "getGwAdLoader ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, "getGwAdLoader NoSuchMethodException", e);
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "getGwAdLoader IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, "getGwAdLoader InvocationTargetException", e);
        }
        return adLoader;
    }

    /**
     * INSTANCEHOLDER is built when this holder class is first initialized, which happens on the
     * first getInstance call, and the JVM runs that initialization only once.
     */
    public static final class InstanceHolder {
        private static final GwAdManager INSTANCEHOLDER = new GwAdManager();

        private InstanceHolder() {
        }

        public static GwAdManager getInstance() {
            return INSTANCEHOLDER;
        }
    }

}
