/*
 * Loads a TopOn rewarded video and shows it as soon as it finishes loading. SDK callbacks become
 * statistics events, the GwAdStatisticsListener load, show and error callbacks, and calls on the
 * slot's optional GwRewardAdListener. load starts the request and then attaches a source-status
 * listener that only logs bidding and waterfall progress.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;

import logger.AppLogger;

/**
 * TopOn reward video ad example
 */

public class TopOnRewardAdOperator {
	private static final String TAG = "TopOnRewardAdOperator";
	/**
	 * Logging only: attempts and fills are written to the log, and both failure callbacks are
	 * empty.
	 */
	private static void addAdSourceStatusListener(ATRewardVideoAd rewardVideoAd) {
		rewardVideoAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
			@Override
			public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
				AppLogger.d(TAG, "onAdSourceBiddingAttempt:" + adInfo.toString());
			}

			@Override
			public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
				AppLogger.d(TAG, "onAdSourceBiddingFilled:" + adInfo.toString());
			}

			@Override
			public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
			}

			@Override
			public void onAdSourceAttempt(ATAdInfo adInfo) {
				AppLogger.d(TAG, "onAdSourceAttempt:" + adInfo.toString());
			}

			@Override
			public void onAdSourceLoadFilled(ATAdInfo adInfo) {
				AppLogger.d(TAG, "onAdSourceLoadFilled:" + adInfo.toString());
			}

			@Override
			public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
			}
		});
	}

    /**
     * Returns without loading when adListener is null. adSlot must be non-null, while its reward
     * listener may be null and is checked before each use.
     */
    public static void load(Activity activity, GwAdPositionInfo adPositionInfo, GwAdSlot adSlot, GwAdStatisticsListener adListener) {
        AppLogger.d(TAG, "TopOn RewardAd start load:" + adPositionInfo.getPositionId());
        GwAdSdkListener.GwRewardAdListener rewardAdListener;
        if (adListener == null) {
            AppLogger.i(TAG, "TonOn RewardAd adListener null");
            return;
        } else
            rewardAdListener = adSlot.getRewardAdListener();

        // Reward video add onStaticsFeedback
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        // The ad object is captured by its own listener so the loaded callback can show it.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, adPositionInfo.getPositionId());
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Reward video add onStaticsFeedback
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // Reward video add callback onLoadSuccess
                adListener.onAdLoad(new GwAdLoadData(), null, adPositionInfo, null);
                // Shown immediately with the same activity, after onAdLoad has been delivered.
                mRewardVideoAd.show(activity);
                AppLogger.d(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // Reward video add onStaticsFeedback
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);

                // Reward video add callback onError
                GwAdErrorCode gwAdErrorCode = Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, errorCode.getCode(), errorCode.getDesc());
                LoadFeedbackUtil.onErrorFeedback(gwAdErrorCode, adListener);

                AppLogger.d(TAG, "onRewardedVideoAdFailed error:" + errorCode.getFullErrorInfo());
                GwAdErrorCode error = Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, errorCode.getCode(), errorCode.getDesc());
                adListener.onError(adPositionInfo, error.getErrorCode(), errorCode.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // Reward video add onStaticsFeedback
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                AppLogger.d(TAG, "onRewardedVideoAdPlayStart:" + "\n" + entity.toString());

                // Reward video add callback onAdShow
                adListener.onAdShow(adPositionInfo, null);
                if (rewardAdListener != null)
                    rewardAdListener.rewardPlayStart();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                AppLogger.d(TAG, "onRewardedVideoAdPlayEnd:" + "\n" + entity.toString());
                if (rewardAdListener != null)
                    rewardAdListener.rewardPlayEnd();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                AppLogger.d(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());
                if (rewardAdListener != null)
                    rewardAdListener.rewardPlayFailed();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                AppLogger.d(TAG, "onRewardedVideoAdClosed:" + "\n" + entity.toString());
                if (rewardAdListener != null)
                    rewardAdListener.rewardAdClosed();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                AppLogger.d(TAG, "onRewardedVideoAdPlayClicked:" + "\n" + entity.toString());
                // Reward video add onStaticsFeedback
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);

                // Reward video add callback onClick
                if (rewardAdListener != null)
                    rewardAdListener.rewardClicked();
            }

            @Override
            public void onReward(ATAdInfo entity) {
                AppLogger.i(TAG, "onReward:" + "\n" + entity.toString());
                // Reward video add callback onReward
                if (rewardAdListener != null)
                    rewardAdListener.onReward();
            }
        });

        // Loading starts before the status listener is attached, so events raised before that call
        // are not logged.
        mRewardVideoAd.load(activity);
        // Add the ad source status listener
        addAdSourceStatusListener(mRewardVideoAd);
    }
}
