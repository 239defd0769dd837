/*
 * Loads a MAX banner into the container supplied by the statistics listener and translates MAX
 * banner events into that listener's load, show and statistics callbacks. The MaxAdView is
 * created, handed to the optional OnLoadBannerAdListener, sized, placed in the container and wired
 * with listeners before loadAd is called. Ad revenue is forwarded to Adjust.
 */
package com.dradenia.overseacomponent.meiyue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;

import logging.Logger2;

public class MYBannerAdOperator {

    private static final String TAG = "GwAdMYGoogleLoader MYBannerAdOperator";

    /**
     * Receives the MaxAdView right after creation and before it loads, so the caller can keep it
     * for a later destroy.
     */
    public static interface OnLoadBannerAdListener {
        public void onLoadAck(MaxAdView myInterstitialAd);
    }

    /**
     * adListener must be non-null, since it is dereferenced directly to get the container; the
     * position id is used as the MAX ad unit id.
     */
    public static void loadBannerAd(final Activity mContext, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener, OnLoadBannerAdListener onLoadBannerAdListener) {
        Logger2.debug(TAG, "ImageSizeWidth:" + mAdSlot.getImageSizeWidth() + "; ImageSizeHeight:" + mAdSlot.getImageSizeHeight());
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        final MaxAdView maxAdView = new MaxAdView(positionInfo.getPositionId(), mContext);
        if (null != onLoadBannerAdListener) {
            onLoadBannerAdListener.onLoadAck(maxAdView);
        }
        // Full width and a fixed 50 dp height converted to pixels; on a screen density of 2.0 that
        // is 100 px.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.
                dpToPx(mContext, 50));
        maxAdView.setLayoutParams(params);
        // Any view already in the container, such as an earlier banner, is removed so only this
        // banner is shown.
        adListener.setAdContainer().removeAllViews();
        adListener.setAdContainer().addView(maxAdView);

        maxAdView.setListener(new MaxAdViewAdListener() {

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
                // The load data is a plain GwAdLoadData, which adds no destroyAd behaviour here,
                // unlike the interstitial case.
                adListener.onAdLoad(new GwAdLoadData(), null, positionInfo, null);
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // A failed load is only logged and reported as ON_LOAD_ERROR; there is no onError
                // call and no retry here.
                Logger2.error(TAG, "onAdLoadFailed " + adUnitId + "---->" + error.getMessage() + "----code->" + error.getCode());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                adListener.onAdShow(positionInfo, null);
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                Logger2.debug(TAG, "onAdDisplayed");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                // Click and hide are forwarded to the slot's splash status listener only when one
                // is set.
                if (mAdSlot.getSplashAdStatusLister() != null)
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                Logger2.debug(TAG, "onAdClicked");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (mAdSlot.getSplashAdStatusLister() != null)
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                Logger2.debug(TAG, "onAdHidden");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                Logger2.error(TAG, "onAdDisplayFailed " + "MaxAdId" + maxAd.getAdUnitId() + "---->" + error.getMessage() + "----code->" + error.getCode());
                // A display failure is reported with the same ON_LOAD_ERROR event as a load
                // failure.
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

        });
        maxAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                Logger2.debug(TAG,"onAdRevenuePaid " + "MaxAd" + ad);
                // Revenue goes to Adjust tagged as AppLovin MAX, in USD, with network, ad unit and
                // placement taken from the MaxAd.
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
            }
        });
        // Stays last so both listeners are attached before any callback can fire.
        maxAdView.loadAd();
    }
}
