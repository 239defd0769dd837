/*
 * Requests an ATInterstitial for one position and shows it as soon as it is loaded, reporting each
 * stage to the caller's statistics listener. load reports the start, then clears the container the
 * listener supplies and puts a close control in it. It registers the interstitial callbacks and
 * then either starts a load or, if an ad is already ready, shows it at once; the load-success
 * callback itself also calls show. Load failures are reported as error code 25 combined with the
 * SDK's code and description, while per-source status events are only logged.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;

import logger.AppLogger;

public class TopOnInterstitialAdOperator {
    private static final String TAG = "TopOnInterstitialAdOperator";

    public static void load(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot slot, GwAdStatisticsListener adListener) {
        AppLogger.d(TAG, "TonOn InterstitialAd start load:" + positionInfo.getPositionId());
        // Without a listener nothing could be reported, so the load is abandoned before any ad
        // object is created.
        if (adListener == null) {
            AppLogger.error(TAG, "TonOn InterstitialAd adListener null");
            return;
        }
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        // Read once here and may be null, so each use below checks it first.
        GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = slot.getBannerAdStatusLister();
        ATInterstitial mInterstitialAd = new ATInterstitial(activity, positionInfo.getPositionId());
        // The container comes from the listener; when it is null no close control is added.
        ViewGroup mTopBannerView = adListener.setAdContainer();
        if (null != mTopBannerView) {
            // Clearing first keeps close views from earlier loads from stacking up in the same
            // container.
            mTopBannerView.removeAllViews();
            // Tapping the close control only forwards to the slot's banner status listener.
            CloseViewUtil.showCloseView(activity, mTopBannerView, () -> {
                if (null != bannerAdStatusLister) {
                    bannerAdStatusLister.onViewClickClose();
                }
            });
        }
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // An empty GwAdLoadData is passed with nulls, so the ATInterstitial itself is not
                // handed to the caller.
                adListener.onAdLoad(new GwAdLoadData(), null, positionInfo, null);
                // Showing right after reporting the load means a successful load always leads to
                // display in the same activity.
                mInterstitialAd.show(activity);
                AppLogger.d(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // The SDK's own error code and description are merged with this library's code 25
                // into one message for the listener.
                LoadFeedbackUtil.onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, adError.getCode(), adError.getDesc()), adListener);
                AppLogger.d(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                adListener.onAdShow(positionInfo, null);
                AppLogger.d(TAG, "onInterstitialAdShow:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onInterstitialAdClicked:\n" + atAdInfo.toString());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                // A click is reported like the close control, notifying the banner status
                // listener.
                if (null != bannerAdStatusLister) {
                    bannerAdStatusLister.onViewClickClose();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onInterstitialAdClose:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onInterstitialAdVideoStart:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                AppLogger.d(TAG, "onInterstitialAdVideoError:\n" + adError.printStackTrace());
            }
        });
        // The listener is already set, so a fresh load reports through onInterstitialAdLoaded; if
        // an ad is already ready for this placement it is shown immediately instead.
        if (!mInterstitialAd.isAdReady()) {
            mInterstitialAd.load();
        } else {
            mInterstitialAd.show(activity);
        }
        // The source status listener is attached only after load() or show() has already been
        // called.
        addAdSourceStatusListener(mInterstitialAd);
    }


    /**
     * Attaches a listener that logs per-source attempt, bidding and fill events; both failure
     * callbacks are left empty.
     */
    private static void addAdSourceStatusListener(ATInterstitial mInterstitialAd) {
        mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onAdSourceLoadFilled:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {

            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onAdSourceBiddingAttempt:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onAdSourceBiddingFilled:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {

            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                AppLogger.d(TAG, "onAdSourceAttempt:" + atAdInfo.toString());
            }
        });
    }
}
