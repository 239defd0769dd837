/*
 * Loads TopOn ads through the AnyThink SDK for the Gw ad layer, using one shared instance. The
 * public initSDK resolves the app id from GwAdManager and hands it to a private overload, which
 * applies SDK configuration and calls ATSDK.init last. loadGwAD dispatches on the position's ad
 * type to one of the TopOn operator classes. The banner, native and splash operators hand back
 * their SDK objects through callbacks, and these are kept in fields so that onDestroyAdLoader can
 * release them. A later load of the same type replaces the stored reference.
 */
package com.raltara.GWAdSDK.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.topon.TopOnBannerAdOperator;
import com.raltara.GWAdSDK.topon.TopOnInitUtils;
import com.raltara.GWAdSDK.topon.TopOnInterstitialAdOperator;
import com.raltara.GWAdSDK.topon.TopOnOriginAdOperator;
import com.raltara.GWAdSDK.topon.TopOnRewardAdOperator;
import com.raltara.GWAdSDK.topon.TopOnSplashAdOperator;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logger.AppLogger;

/**
 * 加载Topon sdk广告
 */
public class GwAdTopOnLoader implements GwAdLoader {

    private static final String TAG = "GwAdTopOnLoader";
    /**
     * Banner view handed back by the banner operator's ack callback; released in
     * onDestroyAdLoader.
     */
    private ATBannerView mBannerView;
    /**
     * Native ad handed back by the native operator's callback; released in onDestroyAdLoader.
     */
    private NativeAd mNativeAd;

    /**
     * Always returns the same instance from LoaderHolder.
     */
    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    private GwAdTopOnLoader() {
    }

    @Override
    public void initSDK(Context context, String userId, GwAdSdkCallBack callBack) {
        // The id is looked up under key 5; TextUtils.isEmpty treats null and "" alike, so either
        // one falls back to the placeholder id below.
        String topOnAppId = GwAdManager.getInstance().getAppId(5);
        AppLogger.d(TAG, "initTopOnSDK:" + topOnAppId);
        if (TextUtils.isEmpty(topOnAppId)) {
            topOnAppId = "YOUR_TOPON_APP_ID";// 默认的AppId
        }
        Log.i(TAG, "topOnAddId: " + topOnAppId);
        initSDK(context, topOnAppId, "YOUR_TOPON_APP_KEY");
    }

    /**
     * The configuration calls (debug logging, EU check, package exclusions, custom maps,
     * channels) all run before ATSDK.init, which stays last. The GDPR level for non-EU traffic
     * is set when the asynchronous EU check returns.
     */
    private void initSDK(final Context context, String appId, String appKey) {

        /**
         * setNetworkLogDebug时打印sdk网络层的一些信息
         */
        ATSDK.setNetworkLogDebug(true);
        /*
         * 接入内容检测
         * */
        ATSDK.integrationChecking(context);
        // The answer arrives through this callback rather than as a return value. In the EU case
        // the consent dialog appears only while the stored level is UNKNOWN, so a level that is
        // already recorded leads to no new prompt.
        ATSDK.checkIsEuTraffic(context, new NetTrafficeCallback() {
            @Override
            public void onErrorCallback(String errorMessage) {
                // A failed check only logs, leaving the GDPR data level unchanged.
                AppLogger.d(TAG, "onErrorCallback:" + errorMessage);
            }

            @Override
            public void onResultCallback(boolean isEu) {
                if (isEu) {
                    if (ATSDK.getGDPRDataLevel(context) == ATSDK.UNKNOWN) {
                        ATSDK.showGdprAuth(context);//授权弹窗显示
                    }
                } else {
                    /**
                     * 设置GDPR的用户授权状态
                     */
                    ATSDK.setGDPRUploadDataLevel(context, ATSDK.PERSONALIZED);
                }
                AppLogger.d(TAG, "onResultCallback:" + isEu);
            }
        });

        /**
         * 包名排除
         */
        List<String> excludePackageList = new ArrayList<>();
        excludePackageList.add("com.exclude.myoffer1");
        excludePackageList.add("com.exclude.myoffer2");
        ATSDK.setExcludePackageList(excludePackageList);

        AppLogger.d(TAG, "isChinaSDK:" + ATSDK.isCnSDK());
        AppLogger.d(TAG, "SDKVersionName:" + ATSDK.getSDKVersionName());
        // Custom key/value pairs passed to the SDK for all placements.
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("key1", "initCustomMap1");
        customMap.put("key2", "initCustomMap2");
        ATSDK.initCustomMap(customMap);

        Map<String, Object> customMap1 = new HashMap<>();
        customMap1.put("key1", "initPlacementCustomMap1");
        customMap1.put("key2", "initPlacementCustomMap2");
        // This map is tied to a single placement id, here a placeholder, unlike the global map
        // above.
        ATSDK.initPlacementCustomMap("YOUR_TOPON_PLACEMENT_ID", customMap1);

        // 关闭后台应用安装监听
        TopOnInitUtils.INSTANCE.closeBackgroundAppInstallListener();

        ATSDK.setChannel("testChannle");
        ATSDK.setSubChannel("testSubChannle");
        /**
         * 初始化函数，传入appId和appKey完成sdk的初始化
         */
        ATSDK.init(context, appId, appKey);
    }


    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot adSlot, final GwAdStatisticsListener statisticsListener) {
        // A null position stops the load with only a log entry; the listener gets no error.
        if (positionInfo == null) {
            AppLogger.e(TAG, "loadGwAD positionInfo is null");
            return;
        }
        AppLogger.d(TAG, "loadGwAD, positionInfo:" + positionInfo);
        int adType = positionInfo.getAdType();
        // 统计回调监听
        GwAdStatisticsListener listener = statisticsListener;
        // Without a statistics listener there is nothing to report to, so the load stops before
        // any operator is called.
        if (listener == null) {
            AppLogger.e(TAG, "GwAdStatisticsListener is NULL adType:" + adType);
            return;
        }
        AppLogger.d(TAG, "adType：" + adType);
        // Only the types 21, 23, 25, 27 and 29 are handled; any other value reports ERROR_CODE_15
        // to the listener through onErrorFeedback.
        switch (adType) {
            case 23://横幅
                // The lambda stores the banner view for onDestroyAdLoader; a second banner load
                // overwrites the stored reference.
                TopOnBannerAdOperator.load(activity, positionInfo, adSlot, listener, bannerView -> mBannerView = bannerView);
                break;
            case 25://插屏
                TopOnInterstitialAdOperator.load(activity, positionInfo, adSlot, listener);
                break;
            case 29://开屏
                // onLoadAck stores the splash ad in the field. onLoaded shows whatever splash ad
                // is stored at that moment, and shows nothing if none was stored or
                // onDestroyAdLoader has cleared it.
                TopOnSplashAdOperator.load(activity, positionInfo, adSlot, listener, new TopOnSplashAdOperator.OnLoadSplashAdListener() {
                    @Override
                    public void onLoadAck(ATSplashAd splashAd) {
                        GwAdTopOnLoader.this.mSplashAd = splashAd;
                    }

                    @Override
                    public void onLoaded(ViewGroup splashContainer) {
                        if (null == mSplashAd) {
                            return;
                        }
                        mSplashAd.show(activity, splashContainer);
                    }
                });
                break;
            case 27://激励视频
                TopOnRewardAdOperator.load(activity, positionInfo, adSlot, listener);
                break;
            case 21://原生
                // Stores the native ad so that onDestroyAdLoader can destroy it.
                TopOnOriginAdOperator.load(activity, positionInfo, adSlot, listener, nativeAd -> mNativeAd = nativeAd);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, listener);
                break;
        }
    }

    /**
     * Written by the splash ack callback, read when the splash has loaded, and cleared in
     * onDestroyAdLoader.
     */
    private ATSplashAd mSplashAd;


    /**
     * 错误回调监听
     *
     * @param errorCode
     * @param listener
     */
    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener listener) {
        // The ad data argument is null because no ad exists for this error; a null listener or
        // null code drops the error silently.
        if (listener != null && errorCode != null) {
            listener.onError(null, errorCode.errorCode, errorCode.errorReason);
        }
    }

    @Override
    public void clearUserId() {

    }

    /**
     * @param mContext Context
     *                 TopOn不需要调用
     */
    @Override
    public void openGoogleTest(Context mContext) {
    }

    /**
     * Each stored SDK object that is present is released, then all three fields are nulled, so a
     * second call does nothing.
     */
    @Override
    public void onDestroyAdLoader() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (mSplashAd != null) {
            mSplashAd.onDestory();
            mSplashAd.setAdListener(null);
        }
        mBannerView = null;
        mNativeAd = null;
        mSplashAd = null;
    }

    /**
     * INSTANCE_HOLDER is built when this class is first initialized, which happens on the first
     * getInstance call; JVM class initialization yields exactly one instance even with concurrent
     * first calls.
     */
    public static class LoaderHolder {
        private static final GwAdTopOnLoader INSTANCE_HOLDER = new GwAdTopOnLoader();

        private LoaderHolder() {
        }
    }
}
