/*
 * Wraps an ad load listener with timers that end a load which runs too long, and passes results on
 * through the statistics decorator. The constructor starts a timeout timer for the slot's max
 * time. For splash ads it also starts a fixed 10-second max-loader timer and asks the slot to
 * cancel that timer once the ad has finished showing. Both timer tasks run on their own Timer
 * threads, set the shared volatile isTimeOut flag and post their callbacks to the UI handler. Once
 * the flag is set, a later onError is only logged. A show, an error before timeout, or a timeout
 * all save the position info through Utils.
 */
package com.raltara.GWAdSDK.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.entity.AdSourceInfo;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.utils.Utils;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

/**
 * 广告加载监听器 具体实现
 */
public class AdLoadDecorator extends GwAdStaticsDecorator {

    private static final String TAG = "AdLoadDecorator";
    /**
     * Used as a Timer.schedule delay in milliseconds, so the splash cap is 10 seconds whatever the
     * slot's own max time is.
     */
    private final int MAX_LOADER_TIME = 10000;
    /**
     * Handed to the splash slot so that a finished show stops the max-loader timer before it can
     * report a timeout for an ad that already ran.
     */
    private final GwAdSlot.OnADShowFinishedListener adShowFinishedListener = this::cancelMaxLoaderTask;
    private Timer maxLoaderTimer;
    private TimerTask maxLoaderTask;
    private final Timer timeOutTimer;
    private final TimerTask timerOutTask;

    /**
     * Written on a Timer thread and read in onError on the UI thread; volatile makes the write
     * visible there. It is never reset, so one instance serves one load.
     */
    private volatile boolean isTimeOut = false;

    public AdLoadDecorator(GwAdSlot adSlot, GwAdPositionInfo gwAdPositionInfo, GwAdSdkListener.AdLoadListener loadListener) {
        super(loadListener, gwAdPositionInfo);

        // Runs on the Timer thread, so the callback is posted to the UI handler. It calls this
        // class's onTimeout, so its cleanup runs here too.
        timerOutTask = new TimerTask() {
            @Override
            public void run() {
                isTimeOut = true;
                if (GwAdManager.getInstance().getUIHandler() != null) {
                    GwAdManager.getInstance().getUIHandler().post(() -> {
                        Logger2.error(TAG, "GwAd load timeout");
                        AdLoadDecorator.this.onTimeout();
                    });
                }
            }
        };
        // Timer() starts a thread for this single task; it ends when cancelTimeOutTask cancels the
        // timer, which onAdLoad, onAdShow, onError and onTimeout all do.
        timeOutTimer = new Timer();
        // The delay is in milliseconds; a negative max time makes schedule throw
        // IllegalArgumentException, and the constructor fails.
        timeOutTimer.schedule(timerOutTask, adSlot.getMaxTimeOut());
        //开机页需要启动专门的timerTask来计数，防止过长时间
        if (RaltaraAdType.TYPE_SPLASH == gwAdPositionInfo.getRaltaraAdType()) {
            adSlot.setAdShowFinishedListener(adShowFinishedListener);
            maxLoaderTimer = new Timer("maxLoader");
            Logger2.error(TAG, "start maxLoaderTimer");
            maxLoaderTask = new MaxLoaderTask(adSlot);
            maxLoaderTimer.schedule(maxLoaderTask, MAX_LOADER_TIME);
        }
    }

    /**
     * Called from the show-finished listener, onError and onTimeout. Nulling both fields makes
     * repeat calls do nothing, and cancelling the Timer lets its thread end.
     */
    private void cancelMaxLoaderTask() {
        Logger2.info(TAG, "cancelMaxLoaderTask");
        try {
            if (null != maxLoaderTask) {
                maxLoaderTask.cancel();
                maxLoaderTask = null;
            }
            if (null != maxLoaderTimer) {
                maxLoaderTimer.cancel();
                maxLoaderTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info(TAG, "cancelTask error, msg = " + e.getMessage());
        }
    }

    /**
     * These fields are final and cannot be nulled, but cancelling a Timer or TimerTask a second
     * time has no effect, so repeated calls from several callbacks change nothing.
     */
    private void cancelTimeOutTask() {

        try {
            if (null != timerOutTask)
                timerOutTask.cancel();
            if (null != timeOutTimer)
                timeOutTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告加载结束 无论成功和失败
     */
    private void onAdLoadFinish(boolean loadSuccessful) {
        Logger2.error(TAG, "onAdLoadFinish 1, loadSuccessful:" + loadSuccessful);
        if (null == positionInfo) {
            Logger2.info(TAG, "null == positionInfo");
            return;
        }
        Context mContext = GwAdManager.getInstance().getAdGlobalContext();
        if (null == mContext) {
            Logger2.info(TAG, "null == mContext");
            return;
        }
        Utils.saveLastShowPositionInfo(mContext, positionInfo.getRaltaraAdType(), positionInfo.toString());
    }

    /**
     * Only the timeout timer is cancelled here; for splash ads the max-loader timer keeps running
     * until the show finishes, an error arrives or onTimeout runs.
     */
    @Override
    public void onAdLoad(GwAdLoadData adLoadData, GwAdInfoEntity adInfoEntity, GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo) {
        cancelTimeOutTask();
        super.onAdLoad(adLoadData, adInfoEntity, gwAdPositionInfo, currentAdSourceInfo);
    }

    /**
     * Forwards to the wrapped listener first, then stops the timeout and saves the position info
     * as a finished load.
     */
    @Override
    public void onAdShow(GwAdPositionInfo showAdInfo, AdSourceInfo currentAdSourceInfo) {
        super.onAdShow(showAdInfo, currentAdSourceInfo);
        cancelTimeOutTask();
        Logger2.info(TAG, "onAdShow");
        onAdLoadFinish(true);
    }

    /**
     * Once either timer has set isTimeOut, the error is only logged: the wrapped listener gets no
     * error callback and nothing is saved.
     */
    @Override
    public void onError(GwAdPositionInfo gwAdPositionInfo, int i, String s) {
        cancelTimeOutTask();
        cancelMaxLoaderTask();
        if (!isTimeOut) {
            super.onError(gwAdPositionInfo, i, s);
            Logger2.info(TAG, "onError = " + i + " ，errorReason = " + s);
            onAdLoadFinish(false);
        } else {
            Logger2.info(TAG, "onError = " + i + " ，errorReason = " + s);
        }
    }

    /**
     * Reached from the timeout task through the UI handler. Stops both timers, forwards the
     * timeout to the wrapped listener, and saves the position info even though the load did not
     * succeed.
     */
    @Override
    public void onTimeout() {
        cancelTimeOutTask();
        cancelMaxLoaderTask();
        super.onTimeout();
        Logger2.info(TAG, "onTimeout");
        onAdLoadFinish(false);
    }

    @Override
    public ViewGroup setAdContainer() {
        return super.setAdContainer();
    }


    /**
     * 开机广告最大加载时长的计数任务
     */
    public class MaxLoaderTask extends TimerTask {

        private final GwAdSlot mAdSlot;

        public MaxLoaderTask(GwAdSlot mAdSlot) {
            this.mAdSlot = mAdSlot;
        }

        @Override
        public void run() {
            // Runs on the Timer thread, so the splash listener's onTimeout is posted to the UI
            // handler.
            isTimeOut = true;
            // If the UI handler is null, nothing is posted, yet isTimeOut has already been set, so
            // later errors are still held back.
            if (GwAdManager.getInstance().getUIHandler() != null) {
                Logger2.error(TAG, "maxLoader is time out");
                if (null != mAdSlot){
                    GwAdSdkListener.AdStatusLister splashAdStatusLister = mAdSlot.getSplashAdStatusLister();
                    if (null != splashAdStatusLister)
                        GwAdManager.getInstance().getUIHandler().post(() -> splashAdStatusLister.onTimeout());
                }
            }
        }
    }
}
