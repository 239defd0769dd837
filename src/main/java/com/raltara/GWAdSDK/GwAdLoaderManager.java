/*
 * Validates an ad request and routes it to a platform loader, reporting rejections through
 * feedbackListener as a GwAdErrorCode instead of throwing. The RaltaraAdType overload stores the
 * slot and listener in fields, then checks the type, slot, SDK initialisation and listener
 * container in that order. It then sends the device, integral and person-center banners to
 * GwAdCycLoaderManager when the global config enables cyclic loading, and sends everything else to
 * the configured position's loader. The int overload skips configuration lookup: it builds a
 * GwAdPositionInfo from caller-supplied ids and chooses an uploading or non-uploading decorator.
 */
package com.raltara.GWAdSDK;

import android.app.Activity;
import android.text.TextUtils;

import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.AdLoadDecorator;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.NoUploadLoadDecorator;
import com.raltara.GWAdSDK.loader.GwAdCycLoaderManager;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;

import logging.Logger2;

/**
 * @Description : GW广告加载器
 */
public class GwAdLoaderManager {

    private static final String TAG = "GwAdLoaderManager";
    /**
     * Passed unchanged to every platform loader and to each cyclic banner manager this instance
     * creates.
     */
    private final Activity activity;
    /**
     * Request state for the current call. Each loadAd(RaltaraAdType, ...) overwrites both fields,
     * and loadNormalAds and loadDevBannerAd read them instead of taking parameters.
     */
    private GwAdSlot mAdSlot;
    private GwAdSdkListener.AdLoadListener adListener;

    public GwAdLoaderManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加载广告
     */
    public void loadAd(RaltaraAdType raltaraAdType, GwAdSlot mAdSlot, GwAdSdkListener.AdLoadListener adListener) {
        // The fields are overwritten before validation, so even a rejected call replaces the slot
        // and listener of the previous request.
        this.mAdSlot = mAdSlot;
        this.adListener = adListener;
        Logger2.info(TAG, "start loadAd: raltaraAdType = " + raltaraAdType + "; mAdSlot = " + mAdSlot + "; adListener = " + adListener);
        // The order of checks decides which code is reported; a null type together with a null
        // slot yields only ERROR_CODE_4.
        if (raltaraAdType == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_4, adListener);
            return;
        }
        if (mAdSlot == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_5, adListener);
            return;
        }
        if (!GwAdManager.getInstance().hasInitSDK()) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_10, adListener);
            return;
        }
        // When the listener itself is null, feedbackListener only logs ERROR_CODE_16, because no
        // one can be notified.
        if (adListener == null || adListener.setAdContainer() == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_16, adListener);
            return;
        }
        // Cyclic loading needs both one of the three banner types and the global flag; with the
        // flag off, those banners also go through loadNormalAds.
        boolean isDevAdCycLoad = GwAdManager.getInstance().getAdGlobalConfig().isDevAdCycLoad();
        if ((raltaraAdType == RaltaraAdType.TYPE_DEVICES_LIST_BANNER || raltaraAdType == RaltaraAdType.TYPE_INTEGRAL_BANNER
                || raltaraAdType == RaltaraAdType.TYPE_PERSON_CENTER_BANNER) && isDevAdCycLoad) { //设备列表
            loadDevBannerAd(raltaraAdType);
        } else {//其他通用广告
            loadNormalAds(raltaraAdType);
        }
    }

    /**
     * 其他通用广告，如 开屏，信息流，激励广告
     */
    private void loadNormalAds(RaltaraAdType raltaraAdType) {
        // Reads mAdSlot and adListener from the fields set by loadAd, so it must only run after
        // that assignment.
        GwAdPositionInfo positionInfo = GwAdManager.getInstance().getPositionId(raltaraAdType);
        Logger2.info(TAG, "loadNormalAds: positionInfo = " + positionInfo);
        // A missing position or an empty position id stops the request with ERROR_CODE_6 before
        // any loader is created.
        if (positionInfo == null || TextUtils.isEmpty(positionInfo.getPositionId())) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_6, adListener);
            return;
        }
        // 开始请求
        GwAdLoader gwAdLoader = GwAdLoaderFactory.createLoader(positionInfo.getThirdPlatForm());
        if (gwAdLoader == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_17, adListener);
            return;
        }
        // Only exceptions thrown while loadGwAD is running are caught and mapped to ERROR_CODE_21.
        try {
            // This path always wraps the listener in AdLoadDecorator, whereas the int overload
            // uses NoUploadLoadDecorator unless told otherwise.
            AdLoadDecorator loadDecorator = new AdLoadDecorator(mAdSlot, positionInfo, adListener);
            gwAdLoader.loadGwAD(activity, positionInfo, mAdSlot, loadDecorator);

        } catch (Exception e) {
            e.printStackTrace();
            feedbackListener(GwAdErrorCode.ERROR_CODE_21, adListener);
        }
    }

    /**
     * 设备相关banner广告，设备列表，用户中心
     */
    private void loadDevBannerAd(RaltaraAdType raltaraAdType) {

        // A new cyclic manager is built for each call, holding the current slot, listener and the
        // ad sources configured for this type.
        GwAdCycLoaderManager adLoaderManager = new GwAdCycLoaderManager(activity, mAdSlot, adListener);
        adLoaderManager.setInfoList(GwAdManager.getInstance().getAdSourceByAdType(raltaraAdType));
        adLoaderManager.loadGwAD();
    }

    /**
     * 接口反馈 广告加载结果到 监听器上
     */
    private void feedbackListener(GwAdErrorCode errorCode, GwAdSdkListener.AdLoadListener adListener) {
        // A null code is logged as an error and no listener is notified.
        if (errorCode == null) {
            Logger2.error(TAG, "feedbackListener errorCode is NULL");
            return;
        }
        Logger2.info(TAG, errorCode.toString());
        if (adListener != null) {
            // The first onError argument is always null here; the numeric code and the reason both
            // come from the enum constant.
            adListener.onError(null, errorCode.errorCode, errorCode.errorReason);
        }
    }

    /**
     * 外部传入第三方广告信息加载广告，需要传入appid,adSpaceId
     *
     * @param adListener: 广告加载监听
     */
    public void loadAd(int thirdPlatform, int adType, String appid, String adSpaceId, GwAdSlot mAdSlot, GwAdSdkListener.AdLoadListener adListener) {
        // Defaults isUploadAdData to false, so callers of this overload get a
        // NoUploadLoadDecorator.
        loadAd(thirdPlatform, adType, appid, adSpaceId, mAdSlot, false, adListener);
    }

    public void loadAd(int thirdPlatform, int adType, String appid, String adSpaceId, GwAdSlot mAdSlot, boolean isUploadAdData, GwAdSdkListener.AdLoadListener adListener) {
        Logger2.info(TAG, "start loadAd,adType:" + adType + "isUploadAdData: " + isUploadAdData);
        // No type check is needed because adType is a plain int; the slot, appid and ad space id
        // are checked before SDK initialisation.
        if (mAdSlot == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_5, adListener);
            return;
        }
        if (TextUtils.isEmpty(appid)) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_19, adListener);
            return;
        }
        if (TextUtils.isEmpty(adSpaceId)) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_20, adListener);
            return;
        }
        if (!GwAdManager.getInstance().hasInitSDK()) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_10, adListener);
            return;
        }
        if (adListener == null || adListener.setAdContainer() == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_16, adListener);
            return;
        }
        // The position is built entirely from the arguments, and adType is written to both the ad
        // source id and the ad type.
        GwAdPositionInfo positionInfo = new GwAdPositionInfo();
        positionInfo.setThirdPlatForm(thirdPlatform);
        positionInfo.setPositionId(adSpaceId);
        positionInfo.setAdSourceId(adType);
        positionInfo.setAppId(appid);
        positionInfo.setAdType(adType);
        Logger2.info(TAG, "positionInfo:" + positionInfo);
        // An unsupported thirdPlatform yields null here and is reported as ERROR_CODE_17 in the
        // else branch.
        GwAdLoader gwAdLoader = GwAdLoaderFactory.createLoader(positionInfo.getThirdPlatForm());
        if (gwAdLoader != null) {
            try {
                gwAdLoader.loadGwAD(activity, positionInfo, mAdSlot,
                        isUploadAdData ? new AdLoadDecorator(mAdSlot, positionInfo, adListener) :
                        new NoUploadLoadDecorator(mAdSlot, positionInfo, adListener));
            } catch (Exception e) {
                Logger2.error(TAG, "loadGwAD error:" + e.getMessage());
                feedbackListener(GwAdErrorCode.ERROR_CODE_21, adListener);
            }
        } else {
            feedbackListener(GwAdErrorCode.ERROR_CODE_17, adListener);
        }
    }


    /**
     * Delegates to the shared GwAdLoaderConfig instance rather than to any state held by this
     * manager.
     */
    public void destroyAdLoader() {
        GwAdLoaderConfig.getInstance().destroyAdLoader();
    }

}
