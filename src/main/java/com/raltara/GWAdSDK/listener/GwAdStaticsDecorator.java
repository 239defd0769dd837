/*
 * Adds statistics to the forwarding decorator. Each statistics event first goes to the app's
 * GwAdSAListener, if the global config has one. For the four counted events it is then turned into
 * a load-times record stored through Utils, and an upload is started through GwAdManager unless
 * one is already running. The position info set at construction is shared with subclasses such as
 * AdLoadDecorator, which reads it when a load ends.
 */
package com.raltara.GWAdSDK.listener;

import android.content.Context;
import android.text.TextUtils;

import com.obdero.http.requestentity.AdvLoadTimesModel;
import com.raltara.GWAdSDK.GwAdConfig;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.utils.Utils;

import java.util.Date;

import logging.Logger2;

/**
 * 统计监听器具体实现
 */
public class GwAdStaticsDecorator extends AdLoadListenerDecorator implements GwAdStatisticsListener {

    private static final String TAG = "GwAdStaticsDecorator";
    /**
     * 广告位置对象
     */
    protected GwAdPositionInfo positionInfo;

    /**
     * positionInfo is not null-checked here, yet onAdStatisticsEvent reads it without a check.
     */
    public GwAdStaticsDecorator(GwAdSdkListener.AdLoadListener loadListener, GwAdPositionInfo mAdPositionInfo) {
        super(loadListener);
        this.positionInfo = mAdPositionInfo;
    }

    /**
     * The app listener is called before the context check, so the app still gets the event when no
     * context is set; only the stored record is skipped.
     */
    @Override
    public void onAdStatisticsEvent(AdStatisticsEvent statisticsEvent) {

        //发送广告事件
        GwAdConfig adGlobalConfig = GwAdManager.getInstance().getAdGlobalConfig();
        if (null != adGlobalConfig) {
            if (null != adGlobalConfig.getGwAdSAListener()) {
                GwAdSAListener gwAdSAListener = GwAdManager.getInstance().getAdGlobalConfig().getGwAdSAListener();
                // A missing ad type is sent as -1. Otherwise the enum ordinal is sent, so
                // reordering RaltaraAdType changes the reported values.
                int adType = positionInfo.getRaltaraAdType() == null ? -1 : positionInfo.getRaltaraAdType().ordinal();
                // A null or empty nick is replaced by an empty string, so the listener never
                // receives null.
                String advSourceNick = "";
                if (!TextUtils.isEmpty(positionInfo.getAdvSourceNick())) {
                    advSourceNick = positionInfo.getAdvSourceNick();
                }
                Logger2.error(TAG, "onAdStatisticsEvent statisticsEvent :" + statisticsEvent + "; AdvSourceNick : " + positionInfo.getAdvSourceNick() + "; isUploadingData:" + GwAdManager.getInstance().isUploadingData());
                gwAdSAListener.onAdStatusEvent(statisticsEvent, adType, advSourceNick);
            }
        }

        Context mContext = GwAdManager.getInstance().getAdGlobalContext();
        if (null == mContext) {
            Logger2.info(TAG, "null == mContext");
            return;
        }
        // The four flags act as counts of 0 or 1 for this one event. For example, ON_SHOW_AD gives
        // startLoad 0, loadSuccess 0, showSuccess 1, clickSuccess 0, so each record counts exactly
        // one event.
        int startLoad = 0;//开始加载
        int loadSuccess = 0;//加载成功
        int showSuccess = 0;//展示成功
        int clickSuccess = 0;//点击回调
        switch (statisticsEvent) {
            case ON_START_LOAD:
                startLoad = 1;
                break;
            case ON_LOAD_SUCCESS:
                loadSuccess = 1;
                break;
            case ON_SHOW_AD:
                showSuccess = 1;
                break;
            case ON_CLICK_AD:
                clickSuccess = 1;
                break;
            default:
                break;
        }
        // Any other event leaves all four flags at 0 and returns here, after the app listener has
        // already been told.
        if (showSuccess == 0 && startLoad == 0 && loadSuccess == 0 && clickSuccess == 0) {
            Logger2.error(TAG, "don't need statistic");
            return;
        }
        //广告上传事件
        AdvLoadTimesModel advLoadTimesModel = new AdvLoadTimesModel(positionInfo.getGwAdId(), positionInfo.getAdSourceId(),
                new Date().getTime(), startLoad, loadSuccess, showSuccess, clickSuccess);
        advLoadTimesModel.setId(positionInfo.getId());
        advLoadTimesModel.setThirdAdvId(positionInfo.getPositionId());
        Utils.addShowedAdInfo(mContext, advLoadTimesModel);

        // Starts an upload only when none is in progress, so a burst of events does not start
        // overlapping uploads.
        if (!GwAdManager.getInstance().isUploadingData()) {
            GwAdManager.getInstance().uploadAdData();
        }
    }
}
