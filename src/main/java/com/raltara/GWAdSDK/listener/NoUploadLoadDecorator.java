/*
 * Forwards load callbacks with a timeout timer but records no statistics: onAdStatisticsEvent is
 * empty and the stored position info is not read here. The constructor schedules the timeout for
 * the slot's max time, and onAdLoad, onAdShow, onError and onTimeout cancel it. If the task fires,
 * it cancels its Timer and posts the wrapped listener's onTimeout to the UI handler. There is no
 * timeout flag, so an onError that arrives after a timeout is still forwarded.
 */
package com.raltara.GWAdSDK.listener;

import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.entity.AdSourceInfo;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

/**
 * 没有数据结果上传的广告监听器的具体实现
 */
public class NoUploadLoadDecorator extends AdLoadListenerDecorator implements GwAdStatisticsListener {

    private static final String TAG = "NoUploadLoadDecorator";

    private GwAdPositionInfo positionInfo;
    private Timer timeOutTimer;
    /**
     * Runs on the Timer thread; cancelling from inside the task lets this run finish and then ends
     * the timer thread. The post uses NoUploadLoadDecorator.super, so it reaches the wrapped
     * listener directly and skips this class's onTimeout override.
     */
    private TimerTask timerOutTask = new TimerTask() {
        @Override
        public void run() {
            cancelTimeOutTask();
            if (GwAdManager.getInstance().getUIHandler() != null) {
                GwAdManager.getInstance().getUIHandler().post(() -> {
                    Logger2.error(TAG, "gw load time out");
                    NoUploadLoadDecorator.super.onTimeout();
                });
            }
        }
    };


    /**
     * The countdown starts when the decorator is built, not when onStartLoad arrives.
     */
    public NoUploadLoadDecorator(GwAdSlot adSlot, GwAdPositionInfo gwAdPositionInfo, GwAdSdkListener.AdLoadListener loadListener) {
        super(loadListener);
        this.positionInfo = gwAdPositionInfo;
        timeOutTimer = new Timer();
        timeOutTimer.schedule(timerOutTask, adSlot.getMaxTimeOut());
    }

    /**
     * Cancels only the Timer; Timer.cancel discards its scheduled task, and later calls have no
     * effect.
     */
    private void cancelTimeOutTask() {
        try {
            if (null != timeOutTimer) {
                timeOutTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告加载结束 无论成功和失败
     */
    private void onAdLoadFinish(boolean loadSuccessful) {
        Logger2.error(TAG, "onAdLoadFinish, loadSuccessful:" + loadSuccessful);
    }

    /**
     * Left empty, so statistics events reported to this decorator are dropped.
     */
    @Override
    public void onAdStatisticsEvent(AdStatisticsEvent statisticsEvent) {
    }

    @Override
    public void onAdLoad(GwAdLoadData adLoadData, GwAdInfoEntity adInfoEntity, GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo) {
        cancelTimeOutTask();
        super.onAdLoad(adLoadData, adInfoEntity, gwAdPositionInfo, currentAdSourceInfo);
    }

    @Override
    public void onAdShow(GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo) {
        super.onAdShow(gwAdPositionInfo, currentAdSourceInfo);
        cancelTimeOutTask();
        onAdLoadFinish(true);
    }

    @Override
    public void onError(GwAdPositionInfo gwAdPositionInfo, int i, String s) {
        cancelTimeOutTask();
        super.onError(gwAdPositionInfo, i, s);
        onAdLoadFinish(false);
    }

    @Override
    public void onStartLoad(GwAdPositionInfo gwAdPositionInfo) {
        super.onStartLoad(gwAdPositionInfo);
    }

    @Override
    public void onTimeout() {
        cancelTimeOutTask();
        super.onTimeout();
        onAdLoadFinish(false);
    }


    @Override
    public ViewGroup setAdContainer() {
        return super.setAdContainer();
    }
}
