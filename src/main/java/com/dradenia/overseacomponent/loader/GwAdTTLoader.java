/*
 * Takes ad load requests for the TT source, records which app id it has initialized, and passes
 * each request on by ad type. One shared instance is handed out through getInstance. Both initSDK
 * entry points end in the private initSDK, which turns away an empty app id and otherwise stores
 * the id and sets the init flag. loadGwAD compares that stored state with each request's app id,
 * runs init again when they differ, and then switches on the ad type.
 */
package com.dradenia.overseacomponent.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;

import logger.AppLogger;
import logging.Logger2;

/**
 * 穿山甲加载器
 */
public class GwAdTTLoader implements GwAdLoader {
    private static final String TAG = "GwAdTTLoader";
    /**
     * hasInit and hasInitedAppId are written together, and only by the private initSDK after it
     * accepts an app id. They are volatile so a load on one thread sees an init done on another.
     */
    private volatile boolean hasInit = false;
    private volatile String hasInitedAppId = null;
    private static final int SPLASH_AD_SHOW_TIME = 3000;

    /**
     * The constructor is private, so LoaderHolder's INSTANCE_HOLDER is the only instance.
     */
    private GwAdTTLoader() {
    }

    public static class LoaderHolder {
        /**
         * The JVM runs this initializer only when LoaderHolder is first used, so the single
         * instance is built on the first getInstance call and not when the outer class loads.
         */
        private static final GwAdLoader INSTANCE_HOLDER = new GwAdTTLoader();

        private LoaderHolder() {
        }

        public static GwAdLoader getInstance2() {
            return INSTANCE_HOLDER;
        }
    }

    public static GwAdLoader getInstance() {
        return LoaderHolder.getInstance2();
    }

    @Override
    public void initSDK(Context context, String callUpSrc, GwAdSdkCallBack gwAdSdkCallBack) {
        // The app id is read from GwAdManager's table under key 6, not passed in. If that lookup
        // gives null or empty, the private overload reports ERROR_CODE_15 to gwAdSdkCallBack.
        String appId = GwAdManager.getInstance().getAppId(6);// TT
        Logger2.error(TAG, "initTTAdSdk:" + appId);
        initSDK(context, appId, callUpSrc, gwAdSdkCallBack);
    }

    @Override
    public void setTestDeviceId(String channelId) {
        // Only logs the channel id; no device is registered.
        Logger2.error(TAG, "setTestDeviceId:" + channelId);
    }

    @Override
    public void openGoogleTest(Context context) {
    }

    @Override
    public void preloadAd(GwAdPositionInfo positionInfo, int count) {
        // Only logs the position; nothing is loaded, and count is ignored.
        Logger2.error(TAG, "preloadAd, positionInfo:" + (positionInfo != null ? positionInfo.toString() : "null"));

    }

    @Override
    public void clearUserId() {

    }

    @Override
    public void destroyPreload() {
        Logger2.error(TAG, "destroyPreload");
    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot adSlot, GwAdStatisticsListener statisListener) {
        // Init runs again if it never succeeded, if the stored id is empty, or if this position
        // names a different app id. For example, stored "A" with a request for "B" re-inits and
        // stores "B". The callback passed is null, so an empty id here is only logged, and the
        // next load tries again.
        if (!hasInit || TextUtils.isEmpty(hasInitedAppId) || !hasInitedAppId.equals(positionInfo.getAppId())) {
            // Logs only whether the stored id is empty, so the id itself stays out of this log
            // line.
            Logger2.error(TAG, "init sdk when loadGwAD ,hasInit:" + hasInit + "; hasInitedAppId:" + TextUtils.isEmpty(hasInitedAppId));
            initSDK(activity, positionInfo.getAppId(), null, null);
        }

        // Several type codes share one loader. 10, 37, 102 and 106 go to splash, 7 and 31 go to
        // info flow, and 8 and 33 go to banner.
        switch (positionInfo.getAdType()) {
            case 10://开屏广告
                loadSplashAd(activity, positionInfo, adSlot, statisListener);
                break;
            case 7: // 信息流广告
            case 31:
                loadInfoFlowAd(activity, positionInfo, adSlot, statisListener);
                break;
            case 33:
                loadBannerAd(activity, positionInfo, adSlot, statisListener);
                break;
            case 102:
            case 106:
            case 37:
                loadSplashAd(activity, positionInfo, adSlot, statisListener);
                break;
            case 8://banner广告
                loadBannerAd(activity, positionInfo, adSlot, statisListener);
                break;
            default:
                // Any other type code is reported to the statistics listener as ERROR_CODE_15,
                // with its code and reason.
                GwAdErrorCode errorCodCfgEnum = GwAdErrorCode.ERROR_CODE_15;
                statisListener.onError(positionInfo, errorCodCfgEnum.errorCode, errorCodCfgEnum.errorReason);
                break;
        }

    }

    @Override
    public void onDestroyAdLoader() {

    }


    /**
     * 加载横幅广告
     *
     * @param activity
     * @param positionInfo
     * @param adSlot
     * @param statisticsListener
     */
    private void loadBannerAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot adSlot, GwAdStatisticsListener statisticsListener) {

    }


    /**
     * 加载开屏
     *
     * @param activity
     * @param positionInfo
     * @param adSlot
     * @param statisticsListener
     */
    private void loadSplashAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot adSlot, GwAdStatisticsListener statisticsListener) {

    }


    /**
     * 加载信息流广告
     *
     * @param activity
     * @param positionInfo
     * @param adSlot
     * @param statisticsListener
     */
    private void loadInfoFlowAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot adSlot, GwAdStatisticsListener statisticsListener) {

    }


    /**
     * 向上层回调事件
     *
     * @param event
     */
    private void onStatisFeedback(AdStatisticsEvent event, GwAdStatisticsListener listener) {
        Logger2.error(TAG, "onStatisFeedback,AdStatisticsEvent:" + event);
        if (listener == null) {
            return;
        }
        if (event != null) {
            listener.onAdStatisticsEvent(event);
        }
    }

    /**
     * 实际的初始化代码
     *
     * @param context
     * @param appId
     * @param callUpSrc
     * @param gwAdSdkCallBack
     */
    private void initSDK(Context context, String appId, String callUpSrc, GwAdSdkCallBack gwAdSdkCallBack) {
        // An empty id returns before any field is touched, so an earlier successful init stays
        // recorded.
        if (TextUtils.isEmpty(appId)) {
            Logger2.error(TAG, "init tt failure:appId is null");
            if (gwAdSdkCallBack != null) {
                gwAdSdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_15.errorCode, "appId is null");
            }
            return;
        }
        // The id is masked before logging so the full value is not written to the log.
        Logger2.error(TAG, "appId of tt:" + AppLogger.mask(appId));
        this.hasInitedAppId = appId;
        hasInit = true;
    }


}
