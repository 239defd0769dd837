/*
 * Loads an AppLovin MAX app-open ad and shows it as soon as it is loaded and ready, reporting
 * statistics events to adListener and passing clicks and dismissals to the slot's splash status
 * listener. The ad object goes to the optional ack listener before its listeners are attached, and
 * loadAd runs only after both listeners are set. A one-slot flag shared by the callbacks allows a
 * single reload after a failed display. onAdLoaded hands adListener a load result whose destroyAd
 * releases this same ad.
 */
package com.dradenia.overseacomponent.meiyue;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;

import logging.Logger2;

public class MYSplashAdOperator {
    private static final String TAG = "GwAdMYGoogleLoader MYSplashAdOperator";

    public static void loadSplashAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener, OnSplashAdListener listener) {

        // If either slot dimension is 0, both fall back to screen size. For example, a slot of 720
        // by 0 uses the full screen width and height. Here the values are only logged.
        int imageWidth;
        int imageHeight;
        if (mAdSlot.getImageSizeHeight() == 0 || mAdSlot.getImageSizeWidth() == 0) {
            imageWidth = Utils.getScreenWidth(activity);
            imageHeight = Utils.getScreenHeight(activity);
        } else {
            imageWidth = mAdSlot.getImageSizeWidth();
            imageHeight = mAdSlot.getImageSizeHeight();
        }
        Logger2.debug(TAG, "imageWidth:" + imageWidth + "; imageHeight:" + imageHeight);
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        final MaxAppOpenAd appOpenAd = new MaxAppOpenAd(positionInfo.getPositionId(), activity);
        if(listener!=null){
            listener.onLoadAck(appOpenAd);
        }
        // An array is used because the anonymous listener can capture only effectively final
        // locals: the reference stays fixed while its element changes. It is created once per
        // call, so each loadSplashAd call gets one retry.
        final boolean[] displayRetried = {false};
        appOpenAd.setListener(new MaxAdListener() {

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                Logger2.debug(TAG, "onAdDisplayed");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);

            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                Logger2.error(TAG, "onAdDisplayFailed=" + error.getMessage());
                // The first failed display starts one new load, so onAdLoaded runs again and can
                // show the ad.
                if (!displayRetried[0]) {
                    displayRetried[0] = true;
                    appOpenAd.loadAd();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                Logger2.error(TAG, "onAdLoadFailed=" + adUnitId + ";MaxError=" + error.getMessage());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                Logger2.debug(TAG, "onAdLoaded");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // The anonymous GwAdLoadData lets the receiver release the ad later; destroyAd
                // destroys the same appOpenAd instance that this method created.
                adListener.onAdLoad(new GwAdLoadData() {
                    @Override
                    public void destroyAd() {
                        appOpenAd.destroy();
                        Logger2.debug(TAG, "onAdLoaded destroyAd");
                    }
                }, null, positionInfo, null);
                // When the ad is not ready, nothing is shown and onAdShow is not reported. When it
                // is ready, onAdShow is reported before showAd, and the ON_SHOW_AD event follows
                // later from onAdDisplayed.
                if (appOpenAd.isReady()) {
                    adListener.onAdShow(positionInfo, null);
                    appOpenAd.showAd();
                }
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                Logger2.debug(TAG, "onAdClicked");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                // For the splash flow, hiding the app-open ad counts as dismissal.
                Logger2.debug(TAG, "onAdHidden");
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                }
            }

        });


        appOpenAd.setRevenueListener(ad -> {

            // Report the ad revenue (in USD) to Adjust
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adRevenue.setRevenue(ad.getRevenue(),"USD");
            adRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adRevenue);
        } );


        // Both listeners are attached by this point, so every callback of the first load is
        // received.
        appOpenAd.loadAd();

    }

    public interface OnSplashAdListener{
        void onLoadAck(MaxAppOpenAd ad);
    }

}
