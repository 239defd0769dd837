/*
 * Loads one AppLovin MAX native ad for a position, puts the returned view into the container that
 * the statistics listener supplies, and reports each stage as a statistics event. The loader is
 * created and handed to the optional ack listener. It then gets a revenue listener that forwards
 * to Adjust and a native ad listener, and only after that does loadAd start the request. The
 * native ad listener keeps the last loaded ad and the last shown view across its callbacks, so a
 * reload after expiry replaces the earlier ad instead of adding to it.
 */
package com.dradenia.overseacomponent.meiyue;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;

import logging.Logger2;

public class MYNativeAdLoader {
    private static final String TAG = "GwAdMYGoogleLoader MYNativeAdLoader";

    /**
     * Returns before any ad arrives, and every result comes back through callbacks on adListener.
     * listener may be null, but mAdSlot and adListener are used without a null check.
     */
    public static void loadInfoFlowAd(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener, final OnLoadBannerAdListener listener) {

        Logger2.debug(TAG, "loadInfoLowAd ImageSizeWidth:" + mAdSlot.getImageSizeWidth() + "; ImageSizeHeight:" + mAdSlot.getImageSizeHeight());
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(positionInfo.getPositionId(),activity);
        // The ack runs before loading starts, so the caller holds the loader handle even if the
        // load later fails.
        if(listener!=null){
            listener.onLoadAck(nativeAdLoader);
        }

        nativeAdLoader.setRevenueListener(ad -> {
            // Report the ad revenue (in USD) to Adjust
            Logger2.debug(TAG, "onAdRevenuePaid MaxAd" + ad);
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adRevenue.setRevenue(ad.getRevenue(), "USD");
            adRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adRevenue);
        });

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            // These fields live on this listener instance and are shared by its callbacks; both
            // stay null until the first successful load.
            private MaxAd nativeAd;
            private MaxNativeAdView shownAdView;

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {
                Logger2.error(TAG, "onNativeAdLoadFailed adUnitId:" + s + "; error:" + maxError.getMessage());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                Logger2.debug(TAG, "onNativeAdExpired");
                // The reload uses the same loader, so its result arrives again in
                // onNativeAdLoaded, which destroys the expired ad and swaps the view.
                nativeAdLoader.loadAd();
            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
                Logger2.debug(TAG, "onNativeAdLoaded nativeAdView");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);

                // The previously loaded ad is destroyed before the new view is shown. nativeAd
                // holds the last ad loaded by this loader.
                if(nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                adListener.onAdLoad(new GwAdLoadData(), null, positionInfo, null);

                // Removing the earlier view first means a repeated load replaces the shown ad view
                // instead of stacking a second one in the container.
                if (shownAdView != null) {
                    adListener.setAdContainer().removeView(shownAdView);
                }
                adListener.setAdContainer().addView(nativeAdView);
                shownAdView = nativeAdView;
                adListener.onAdShow(positionInfo, null);
                // The ad is stored only after its view is shown, so the next load destroys it.
                nativeAd = ad;
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                Logger2.debug(TAG, "onNativeAdClicked");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                // Click forwarding to the slot's status listener is optional; the statistics event
                // above is always sent.
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
            }
        });
        nativeAdLoader.loadAd();

    }

    public interface OnLoadBannerAdListener{
        void onLoadAck(MaxNativeAdLoader ad);
    }
}
