/*
 * Loads and shows a splash ad through the AnyThink ATSplashAd API into the container returned by a
 * GwAdStatisticsListener, and reports start, success, error, show and click events through
 * LoadFeedbackUtil. The ad and two countdowns are static fields, so there is one active splash at
 * a time, and each load clears the previous one before building its own. After the ad loads,
 * loadTime runs and reports onTimeout at zero unless onAdShow stops it first. Once the ad shows,
 * countdownUtils passes the time left to the slot's status listener and signals dismissal at zero.
 * clearSplashData tears everything down on dismiss, no-fill, load timeout, or a call to the
 * returned GwAdLoadData.destroyAd.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CountdownUtils;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;

import logger.AppLogger;

public class TopOnSplashAdOperator {

    private final static String TAG = "TopOnSplashAdOperator";
    private final static int SPLASH_AD_SHOW_TIME = 5000; // 开屏广告展示时长（单位ms）
    /**
     * Handed to the ATSplashAd constructor in load.
     */
    private final static int OUT_TIME = 5 * 1000; // 获取广告数据超时时间

    /**
     * Shared by every load and by all callbacks; clearSplashData sets it back to null.
     */
    private static ATSplashAd splashAd = null;
    private static CountdownUtils countdownUtils = new CountdownUtils(SPLASH_AD_SHOW_TIME);
    /**
     * Started in onAdLoaded and stopped in onAdShow, so it reaches zero only when a loaded ad is
     * never shown. Built with 7000 here and again in load after clearSplashData nulls it.
     */
    private static CountdownUtils loadTime = new CountdownUtils(7000);


    /**
     * Only logs per-source bidding and load attempts and fills; the two failure callbacks are left
     * empty.
     */
    private static void addAdSourceStatusListener(ATSplashAd atSplashAd) {
        atSplashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                AppLogger.debug(TAG, "onAdSourceBiddingAttempt:"+atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                AppLogger.debug(TAG, "onAdSourceBiddingFilled:"+atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                AppLogger.debug(TAG, "onAdSourceAttempt:"+atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                AppLogger.debug(TAG, "onAdSourceLoadFilled:"+atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
            }
        });
    }

    /**
     * 清理开屏广告及相关数据
     */
    private static void clearSplashData(ViewGroup viewGroup) {
        AppLogger.debug(TAG, "clearSplashData, splashAd is null? = " + (splashAd == null));
        if (countdownUtils != null) {
            countdownUtils.stopCountdown();
            // The countdowns are nulled rather than reset, so load must recreate them, and the
            // null checks in the callbacks skip them once cleared.
            countdownUtils = null;
        }
        if (loadTime != null) {
            loadTime.stopCountdown();
            loadTime = null;
        }
        if (null != splashAd) {
            try {
                // The listener is detached before the ad is destroyed, and any exception is only
                // logged, so splashAd is still nulled below.
                splashAd.setAdListener(null);
                splashAd.onDestory();
            } catch (Exception e) {
                AppLogger.error(TAG,"destroyAd Exception errorMSg = " + e.getMessage());
                AppLogger.debug(TAG, "destroyAd方法调用发生了error, 当时 splashAd = " + splashAd);
            }
            splashAd = null;
        }
    }

    /**
     * Needs a non-null adListener and a non-null container from its setAdContainer; if either is
     * missing it logs and returns without creating an ad, and with no listener not even
     * ON_START_LOAD is reported.
     */
    public static void load(Activity context, GwAdPositionInfo adPositionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener,
                            OnLoadSplashAdListener splashAdListener) {
        AppLogger.debug(TAG, "TonOn SplashAd start load:" + adPositionInfo.getPositionId());
        if (null == adListener) {
            AppLogger.error(TAG, "TonOn SplashAd adListener null");
            return;
        }
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        if (null != mAdSlot) {
            mAdSlot.getSplashSkipView();
        }
        ViewGroup viewGroup = adListener.setAdContainer();
        if (null == viewGroup) {
            AppLogger.error(TAG, "TonOn SplashAd container null");
            return;
        }
        viewGroup.removeAllViews();
        // Releases any ad still loading or showing from an earlier load before a new one is made.
        clearSplashData(viewGroup);
        // clearSplashData has just nulled both countdowns, so these checks always build fresh ones
        // for this load.
        if (null == countdownUtils) {
            countdownUtils = new CountdownUtils(SPLASH_AD_SHOW_TIME);
        }
        if (null == loadTime) {
            loadTime = new CountdownUtils(7000);
        }
        // Every callback captures this call's viewGroup, mAdSlot and listeners, but clears the
        // static state, whichever load created it.
        splashAd = new ATSplashAd(context, adPositionInfo.getPositionId(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                if (splashAdListener != null) {
                    splashAdListener.onLoaded(viewGroup);
                }
                // The timer reports onTimeout to the listener even though loading succeeded,
                // unless onAdShow stops it before it reaches zero.
                if (loadTime != null) {
                    loadTime.setmUiHandler(GwAdManager.getInstance().getUIHandler());
                    loadTime.setLister(p -> {
                        if (p <= 0 && adListener != null) {
                            adListener.onTimeout();
                        }
                    });
                    loadTime.startCountdown();
                }
                // destroyAd works on the static fields, so calling it after a newer load tears
                // down that newer ad.
                adListener.onAdLoad(new GwAdLoadData() {
                    @Override
                    public void destroyAd() {
                        AppLogger.debug(TAG, "destroyAd");
                        clearSplashData(viewGroup);
                    }
                }, null, adPositionInfo, null);
                AppLogger.debug(TAG, "onAdLoaded");
            }

            @Override
            public void onAdLoadTimeout() {
                AppLogger.error(TAG, "onAdLoadTimeout");
                if (null != adListener) {
                    adListener.onTimeout();
                }
                clearSplashData(viewGroup);
            }

            @Override
            public void onNoAdError(AdError adError) {
                AppLogger.debug(TAG, "onNoAdError:" + adError.getFullErrorInfo());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // The SDK's own code and description are wrapped together with ERROR_CODE_25
                // before being sent as the error feedback.
                LoadFeedbackUtil.onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25,
                        adError.getCode(), adError.getDesc()), adListener);
                clearSplashData(viewGroup);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                // Stopping here keeps a shown ad from also being reported as timed out.
                if (loadTime != null) {
                    loadTime.stopCountdown();
                }
                adListener.onAdShow(adPositionInfo, null);
                if (countdownUtils != null) {
                    countdownUtils.setmUiHandler(GwAdManager.getInstance().getUIHandler());
                    // Each tick forwards the time left. At p <= 0 the slot is told the ad was
                    // dismissed, then onAdShowFinished fires. If there is no slot or status
                    // listener, the countdown still runs but reports nothing.
                    countdownUtils.setLister(p -> {
                        AppLogger.debug(TAG, "onExecuteProgress:" + p);
                        if (null != mAdSlot && null != mAdSlot.getSplashAdStatusLister()) {
                            mAdSlot.getSplashAdStatusLister().onAdTimeLeft(p);
                            if (p <= 0) {
                                mAdSlot.notifyAdDismissed();
                                mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                            }
                        }
                    });
                    countdownUtils.startCountdown();
                }
                AppLogger.debug(TAG, "onAdShow");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                AppLogger.debug(TAG, "onAdClick");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if (null != mAdSlot && null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                AppLogger.debug(TAG, "onAdDismiss");
                // The slot is only notified when it has a status listener, but the ad is cleared
                // either way.
                if (null != mAdSlot && null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.notifyAdDismissed();
                }
                clearSplashData(viewGroup);
            }

        }, OUT_TIME, null);
        // The caller receives the new ad before any show or load call is made on it.
        if (splashAdListener != null) {
            splashAdListener.onLoadAck(splashAd);
        }
        // A ready ad is shown straight into the container. Otherwise loadAd starts a fetch whose
        // result arrives in the listener above, and this method makes no later show call.
        if (splashAd.isAdReady()) {
            splashAd.show(context, viewGroup);
        } else {
            splashAd.loadAd();
        }
        addAdSourceStatusListener(splashAd);
    }

    /**
     * onLoadAck receives the ATSplashAd right after it is constructed. onLoaded receives the
     * container from onAdLoaded, before loadTime starts.
     */
    public interface OnLoadSplashAdListener {
        void onLoadAck(ATSplashAd splashAd);

        void onLoaded(ViewGroup viewGroup);
    }

}
