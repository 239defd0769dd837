/*
 * Loads a single TopOn banner into the container that the statistics listener supplies. load
 * creates the ATBannerView and acks it to the caller. It then clears the container, adds the view
 * at the slot's size with a close button, and wires a banner listener that maps SDK events to
 * statistics events and Gw callbacks before loadAd starts the request. A TopOnBannerAdData
 * wrapping the view goes to onAdLoad on success and is destroyed on close or failure.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import logger.AppLogger;

public class TopOnBannerAdOperator {

    private final static String TAG = "TopOnBannerAdOperator";

    /**
     * Gives the caller the banner view before loading starts, so it can keep the view for later
     * cleanup.
     */
    public interface OnLoadBannerAdListener {
        public void onLoadAck(ATBannerView bannerView);
    }


    private static final int HEIGHT_TOP_ON = 70;

    /**
     * Uses the slot's width and height directly as layout sizes, so negative values act as
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than as pixels.
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, GwAdSlot adSlot) {
        FrameLayout.LayoutParams layoutParams;
        int adWidth = adSlot.getImageSizeWidth();
        int adHeight = adSlot.getImageSizeHeight();
        AppLogger.d(TAG, "getUnifiedBannerLayoutParams width:" + adWidth + ",height:" + adHeight);
        layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
        return layoutParams;
    }

    /**
     * positionInfo and adSlot are read without null checks, and adListener.setAdContainer() must
     * return a container for addView.
     */
    public static void load(final Activity activity, GwAdPositionInfo positionInfo, final GwAdSlot adSlot,
                            final GwAdStatisticsListener adListener, final OnLoadBannerAdListener loadAckListener) {
        AppLogger.d(TAG, "TonOn Banner start load:" + positionInfo.getPositionId());

        if (adListener == null) {
            AppLogger.e(TAG, "TonOn BannerAd adListener null");
            return;
        }
        GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = adSlot.getBannerAdStatusLister();
        ATBannerView bannerView = new ATBannerView(activity);

        // The ack comes before loadAd, so the caller holds the view even when loading later fails.
        if (loadAckListener != null ) {
            loadAckListener.onLoadAck(bannerView);
        }

        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        bannerView.setPlacementId(positionInfo.getPositionId());

        // The container is emptied first, so it ends up holding only this banner and the close
        // view added next.
        ViewGroup parent = adListener.setAdContainer();
        parent.removeAllViews();
        FrameLayout.LayoutParams layoutParams = getUnifiedBannerLayoutParams(activity, adSlot);
        parent.addView(bannerView, layoutParams);
        // Tapping close destroys the banner view and tells the status listener, when one is set,
        // that the user closed it.
        CloseViewUtil.showCloseView(activity, parent, () -> {
            bannerView.destroy();
            if (bannerAdStatusLister != null) {
                bannerAdStatusLister.onViewClickClose();
            }
        });
        // Created before the listener so that every callback closes over the same wrapper.
        TopOnBannerAdData bannerAdData = new TopOnBannerAdData();
        bannerAdData.setBannerView(bannerView);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AppLogger.d(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                AppLogger.d(TAG, "onBannerAutoRefreshed:" + entity.toString());
                // Each auto-refresh counts as another show statistic, but onAdShow is not called
                // again.
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if (bannerAdStatusLister != null) {
                    bannerAdStatusLister.onAdClicked();
                }
                AppLogger.d(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                if (bannerAdStatusLister != null) {
                    bannerAdStatusLister.onViewClickClose();
                }
                AppLogger.d(TAG, "onBannerClose:" + entity.toString());
                // destroyAd nulls the wrapper's view, so a later destroyAd on the same wrapper
                // does nothing.
                bannerAdData.destroyAd();
            }

            @Override
            public void onBannerLoaded() {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                AppLogger.d(TAG, "onBannerLoaded");
                // The wrapper reaches the caller only on this success path; the other arguments
                // are null.
                adListener.onAdLoad(bannerAdData, null, positionInfo, null);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AppLogger.d(TAG, "onBannerFailed：" + adError.getFullErrorInfo());
                // Clears whatever container setAdContainer returns now, which removes the banner
                // and close view when it is the same container used above.
                adListener.setAdContainer().removeAllViews();
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // The TopOn code and description are folded into ERROR_CODE_25 before the error is
                // reported.
                GwAdErrorCode reason = Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, adError.getCode(), adError.getDesc());
                LoadFeedbackUtil.onErrorFeedback(reason, adListener);
                bannerAdData.destroyAd();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                adListener.onAdShow(positionInfo, null);
                AppLogger.d(TAG, "onBannerShow:" + entity.toString());
            }
        });
        // Passes the same size used for the layout when it is a pixel size; MATCH_PARENT and
        // WRAP_CONTENT are not passed. For example, a 600x100 slot gives key_width
        // 600 and key_height 100.
        Map<String, Object> localMap = new HashMap<>();
        if (layoutParams.width >= 0) {
            localMap.put("key_width", layoutParams.width);
        }
        if (layoutParams.height >= 0) {
            localMap.put("key_height", layoutParams.height);
        }

        // The size extras are set before loadAd so that they are in place when the request starts.
        bannerView.setLocalExtra(localMap);
        bannerView.loadAd();
        // The source-status listener is attached after loadAd has been called.
        addAdSourceStatusListener(bannerView);
    }

    private static void addAdSourceStatusListener(ATBannerView bannerView) {
        // Attempts and fills for each ad source and bidding round are only logged; the two fail
        // callbacks do nothing.
        bannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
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
        });
    }
}
