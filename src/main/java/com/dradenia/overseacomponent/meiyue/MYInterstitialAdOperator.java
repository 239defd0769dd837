/*
 * Loads a MAX interstitial for an ad position and shows it as soon as it is ready, reporting load,
 * show, click and statistics events to the given listener. The MaxInterstitialAd is handed to the
 * optional OnLoadBannerAdListener before loading, listeners are attached, and loadAd then starts
 * the cycle. Load failures schedule reloads with growing delays on the calling thread's Handler,
 * while one display failure per call triggers a single reload. Revenue is forwarded to Adjust.
 */
package com.dradenia.overseacomponent.meiyue;

import android.app.Activity;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;

import java.util.concurrent.TimeUnit;

import logging.Logger2;

public class MYInterstitialAdOperator {

    private static final String TAG = "GwAdMYGoogleLoader MYInterstitialAdOperator";
    /**
     * Shared by every interstitial load in the process rather than kept per ad: a success anywhere
     * resets it to 0, and failures from different loads add to one count.
     */
    private static int retryAttempt;

    /**
     * Receives the MaxInterstitialAd before it loads, so the caller can keep it for destroy.
     */
    public static interface OnLoadBannerAdListener {
        public void onLoadAck(MaxInterstitialAd myInterstitialAd);
    }

    public static void loadInterstitialAd(final Activity mContext, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener, OnLoadBannerAdListener onLoadBannerAdListener) {
        Logger2.debug(TAG, "loadInfoLowAd ImageSizeWidth:" + mAdSlot.getImageSizeWidth() + "; ImageSizeHeight:" + mAdSlot.getImageSizeHeight());
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(positionInfo.getPositionId(), mContext);
        if (null != onLoadBannerAdListener) {
            onLoadBannerAdListener.onLoadAck(interstitialAd);
        }

        // A one-element array lets the anonymous listener change this flag, since captured locals
        // must be effectively final; each call to loadInterstitialAd gets its own flag.
        final boolean[] displayRetried = {false};
        interstitialAd.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdExpanded(MaxAd maxAd) {
                Logger2.debug(TAG, "onAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                Logger2.debug(TAG, "onAdCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Logger2.debug(TAG, "onAdLoaded");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // destroyAd on the returned load data destroys this interstitial, giving the
                // listener a way to release it.
                adListener.onAdLoad(new GwAdLoadData() {
                    @Override
                    public void destroyAd() {
                        interstitialAd.destroy();
                        Logger2.debug(TAG, "onAdLoaded destroyAd");
                    }
                }, null, positionInfo, null);
                // Resetting here makes the next failure start again from the shortest delay.
                retryAttempt = 0;
                // The ad is shown right after it loads, with no separate show request; if isReady
                // is false nothing is shown.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger2.error(TAG, "onAdLoadFailed " + adUnitId + "---->" + error.getMessage() + "----code->" + error.getCode());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // retry with exponential backoff, capped at 64 seconds
                retryAttempt++;
                // Delay is 2 to the power of min(6, retryAttempt) seconds: attempt 1 gives 2000
                // ms, attempt 3 gives 8000 ms, attempt 6 and above give 64000 ms. The number of
                // retries has no limit.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // The no-argument Handler binds to the Looper of the thread running this callback,
                // so the reload runs on that thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Logger2.debug(TAG, "onAdDisplayed");
                // A show is reported both through onAdShow and as the ON_SHOW_AD statistics event.
                adListener.onAdShow(positionInfo, null);
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Logger2.debug(TAG, "onAdClicked");
                // The slot's splash status listener is optional and is called only when set.
                if (mAdSlot.getSplashAdStatusLister() != null)
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Logger2.debug(TAG, "onAdHidden");
                if (mAdSlot.getSplashAdStatusLister() != null)
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // Unlike a load failure, a display failure sends no statistics event.
                Logger2.error(TAG, "onAdDisplayFailed " + "MaxAdId" + maxAd.getAdUnitId() + "---->" + error.getMessage() + "----code->" + error.getCode());
                // The first display failure starts one fresh load, and the next onAdLoaded shows
                // the ad again.
                if (interstitialAd != null && !displayRetried[0]) {
                    displayRetried[0] = true;
                    interstitialAd.loadAd();
                }
            }

        });
        // Same Adjust revenue report as for banners: the amount in USD plus network, ad unit and
        // placement.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                Logger2.debug(TAG,"onAdRevenuePaid " + "MaxAd" + ad);
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
            }
        });
        // Started only after both listeners are attached, so the first load's callbacks are not
        // missed.
        interstitialAd.loadAd();
    }


}
