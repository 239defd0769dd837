/*
 * Serves ads from the SDK's own ad network: it picks a splash, banner or floating banner ad by the
 * position's ad type and relays that ad's callbacks to the caller's statistics listener and to the
 * slot's click-intent and splash-status listeners. loadGwAD chooses a loader. Each loader asks the
 * statistics listener for a container, builds the ad object, registers an anonymous listener,
 * reports ON_START_LOAD and then starts loading, so the start event comes before any callback. The
 * class has no fields, so all state for a request lives in the captured parameters and one fresh
 * AdSourceInfo. One shared instance is handed out through a holder class.
 */
package com.raltara.GWAdSDK.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdSourceInfo;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.raltara.gwAdvertise.ad.GwBannerAd;
import com.raltara.gwAdvertise.ad.GwFloatingBannerAd;
import com.raltara.gwAdvertise.ad.GwSplashAd;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

import ad.callback.AdCloseListener;
import ad.callback.AdListener;
import ad.callback.SplashAdListener;
import logging.Logger2;

public class GwSelfAdLoader implements GwAdLoader {
    private static final String TAG = "GwSelfAdLoader";
    /**
     * INSTANCE_HOLDER is created when LoaderHolder is first initialized, which the JVM does once
     * and thread-safely, so every getInstance call returns the same loader.
     */
    public static class LoaderHolder {
        private static final GwAdLoader INSTANCE_HOLDER = new GwSelfAdLoader();

        private LoaderHolder() {
        }

        public static GwAdLoader getInstanceHolder() {
            return INSTANCE_HOLDER;
        }
    }

    /**
     * A private constructor means the holder's instance is the only one.
     */
    private GwSelfAdLoader() {
    }

    public static GwAdLoader getInstance() {
        return LoaderHolder.getInstanceHolder();
    }

    /**
     * This method and openGoogleTest, onDestroyAdLoader and initSDK have empty bodies, so calling
     * them has no effect for this ad source.
     */
    @Override
    public void clearUserId() {

    }

    @Override
    public void openGoogleTest(Context context) {

    }

    /**
     * Only logs the id; no test-device setting is stored.
     */
    @Override
    public void setTestDeviceId(String testDeviceId) {
        Logger2.error(TAG, "setTestDeviceId:" + testDeviceId);
    }

    @Override
    public void onDestroyAdLoader() {

    }


    @Override
    public void initSDK(Context context, String apiKey, GwAdSdkCallBack mGwAdSdkCallBack) {

    }

    /**
     * Only logs, because this loader keeps no preloaded ads to release.
     */
    @Override
    public void destroyPreload() {
        Logger2.error(TAG, "destroyPreload");
    }

    /**
     * positionInfo must not be null, since toString is called on it before the switch. Example:
     * type 104 goes to fetchSplashAD. Type 20 matches no case, so ERROR_CODE_15 is reported
     * through onError and nothing is loaded.
     */
    @Override
    public void loadGwAD(Activity context, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        Logger2.error(TAG, "loadGwAD, positionInfo:" + positionInfo.toString());
        switch (positionInfo.getAdType()) {
            // ad types 16 and 104 are both served as splash ads
            case 16:
            case 104:
                fetchSplashAD(context, positionInfo, mAdSlot, adListener);
                break;
            case 17:
                loadBannerAD(context, positionInfo, mAdSlot, adListener);
                break;
            case 18:
                loadFloatingBannerAD(context, positionInfo, mAdSlot, adListener);
                break;
            default:
                onErrorFeedback(positionInfo, GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
        }
    }


    /**
     * These static helpers forward to the private instance methods. The anonymous listeners call
     * them with GwSelfAdLoader.this.
     */
    private static void feedbackStatistics(GwSelfAdLoader gwSelfAdLoader, AdStatisticsEvent event, GwAdStatisticsListener adListener) {
        gwSelfAdLoader.onStatisFeedback(event, adListener);
    }

    private static void feedbackError(GwSelfAdLoader gwSelfAdLoader, GwAdPositionInfo positionInfo, GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        gwSelfAdLoader.onErrorFeedback(positionInfo, errorCode, adListener);
    }

    private static void dispatchClickIntent(GwSelfAdLoader gwSelfAdLoader, GwAdSdkListener.GwAdClickIntentListener clickIntentListener, String intent, int openWay) {
        gwSelfAdLoader.sendClickIntent(clickIntentListener, intent, openWay);
    }

    private static void dispatchShowIntent(GwSelfAdLoader gwSelfAdLoader, GwAdSdkListener.GwAdClickIntentListener clickIntentListener, String intent) {
        gwSelfAdLoader.sendShowIntent(clickIntentListener, intent);
    }


    /**
     * Nothing is sent when the listener or the code is null. Otherwise the code's errorCode and
     * errorReason fields are passed along with the position.
     */
    private void onErrorFeedback(GwAdPositionInfo positionInfo, GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        Logger2.error(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if (adListener != null && errorCode != null) {
            adListener.onError(positionInfo, errorCode.errorCode, errorCode.errorReason);
        }
    }

    /**
     * Events are forwarded only when both the listener and the event are non-null; the log line is
     * written either way.
     */
    private void onStatisFeedback(AdStatisticsEvent event, GwAdStatisticsListener adListener) {
        Logger2.error(TAG, "onStatisFeedback,AdStatisticsEvent:" + event);
        if (adListener != null && event != null) {
            adListener.onAdStatisticsEvent(event);
        }
    }

    /**
     * A slot may have no click-intent listener; then the click is only logged and dropped. openWay
     * is passed through unchanged.
     */
    private void sendClickIntent(GwAdSdkListener.GwAdClickIntentListener clickIntentListener, String intent, int openWay) {
        if (null == clickIntentListener) {
            Logger2.error(TAG, "null == clickIntentListener");
            return;
        }
        Logger2.error(TAG, "clickIntent:" + intent + "; openWay:" + openWay);
        clickIntentListener.onReceiveIntent(intent, openWay);
    }

    /**
     * Hands the shown ad's intent to onGwAdShow, with the same null rule as click intents.
     */
    private void sendShowIntent(GwAdSdkListener.GwAdClickIntentListener clickIntentListener, String intent) {
        if (null == clickIntentListener) {
            Logger2.error(TAG, "null == clickIntentListener");
            return;
        }
        Logger2.error(TAG, "clickIntent:" + intent);
        clickIntentListener.onGwAdShow(intent);
    }

    /**
     * adListener and mAdSlot must not be null, because setAdContainer is called at once and the
     * slot's size is read before loading.
     */
    private void loadBannerAD(final Activity context, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener) {
        ViewGroup container = adListener.setAdContainer();
        GwBannerAd bannerAd = new GwBannerAd(context, positionInfo.getAppId(), positionInfo.getPositionId(), container);
        // One AdSourceInfo per request, so the load, click and show callbacks all hand the caller
        // the same object.
        final AdSourceInfo adSourceInfo = new AdSourceInfo();
        bannerAd.setAdListener(new AdCloseListener() {
            @Override
            public void onAdLoad(GwAdInfoEntity adInfo) {
                // Banner loads report ON_LOAD_SUCCESS before onAdLoad; the splash and floating
                // loaders use the reverse order.
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                adListener.onAdLoad(new GwAdLoadData(),adInfo, positionInfo, adSourceInfo);
            }

            @Override
            public void onAdClick(String intent, int openWay) {
                Logger2.error(TAG, "onADClicked  intent: = " + intent);
                if (null != adListener) adListener.onAdClicked(positionInfo, adSourceInfo);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_CLICK_AD, adListener);
                // A click runs in order: onAdClicked, the ON_CLICK_AD statistic, then the intent
                // and open way go to the slot's click-intent listener.
                dispatchClickIntent(GwSelfAdLoader.this, mAdSlot.getClickIntentListener(), intent, openWay);
            }

            @Override
            public void onAdShowed(String intent) {
                Logger2.info(TAG, "onAdShowed");
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_SHOW_AD, adListener);
                // Banner shows do not forward the show intent; only the splash loader does that.
                if (null != adListener) adListener.onAdShow(positionInfo, adSourceInfo);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger2.info(TAG, "onError ,errorCode:" + errCode + "; errorMsg:" + errMsg);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // The raw network code and message are wrapped by Utils.getFormatGwErrorInfo
                // around ERROR_CODE_23, so callers see one error type for all network errors.
                onErrorFeedback(positionInfo, Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_23, errCode, errMsg), adListener);
            }

            @Override
            public void onCloseClick() {
                Logger2.info(TAG, "onCloseClick");
                // The banner's close button is reported through the slot's splash status listener,
                // and only if one is set.
                if (null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onViewClickClose();
                }
            }

            @Override
            public void onNoAd() {
                Logger2.error(TAG, "onNoAd");
                // No fill is reported as ERROR_CODE_24 and also counted as ON_LOAD_ERROR.
                onErrorFeedback(positionInfo, GwAdErrorCode.ERROR_CODE_24, adListener);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onTimeOut() {
                Logger2.error(TAG, "onTimeOut");
                // A timeout goes to onTimeout rather than onError, and is still counted as
                // ON_LOAD_ERROR.
                adListener.onTimeout();
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }
        });
        // Reported after the listener is attached and before loading starts, so this event
        // precedes every callback's statistic.
        feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_START_LOAD, adListener);
        // The slot's image width and height are set before loadBannerAd, so they apply to this
        // load.
        bannerAd.setContentWH(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight());
        bannerAd.loadBannerAd();
    }

    private void fetchSplashAD(final Activity context, final GwAdPositionInfo positionInfo,  final GwAdSlot mAdSlot, final  GwAdStatisticsListener adListener) {
        // The skip view is optional; when the slot has none, null is passed to GwSplashAd.
        TextView skipView = null;
        if (null != mAdSlot.getSplashSkipView()) {
            skipView = mAdSlot.getSplashSkipView();
        }
        // adListener must not be null here, because setAdContainer is called on it without a
        // check.
        ViewGroup container = adListener.setAdContainer();
        Logger2.error(TAG, "timeView:" + (skipView == null) + "; skipView:" + (skipView == null));
        final AdSourceInfo adSourceInfo = new AdSourceInfo();
        GwSplashAd splashAd = new GwSplashAd(context, positionInfo.getAppId(), positionInfo.getPositionId(), container, skipView);
        splashAd.setAdListener(new SplashAdListener() {
            @Override
            public void onAdLoad(GwAdInfoEntity adInfo) {
                // The caller gets onAdLoad before the ON_LOAD_SUCCESS statistic.
                adListener.onAdLoad(new GwAdLoadData(), adInfo, positionInfo, adSourceInfo);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onAdClick(String intent, int openWay) {
                Logger2.error(TAG, "onADClicked");
                if (null != adListener) adListener.onAdClicked(positionInfo, adSourceInfo);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_CLICK_AD, adListener);
                dispatchClickIntent(GwSelfAdLoader.this, mAdSlot.getClickIntentListener(), intent, openWay);
            }

            @Override
            public void onAdShowed(String intent) {
                Logger2.info(TAG, "onAdShowed");
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_SHOW_AD, adListener);
                // Unlike the banner loaders, a splash show also sends the show intent to the
                // click-intent listener, before onAdShow.
                dispatchShowIntent(GwSelfAdLoader.this, mAdSlot.getClickIntentListener(), intent);
                if (null != adListener) adListener.onAdShow(positionInfo, adSourceInfo);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger2.info(TAG, "onError ,errorCode:" + errCode + "; errorMsg:" + errMsg);
                onErrorFeedback(positionInfo, Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_23, errCode, errMsg), adListener);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onNoAd() {
                // For splash ads, no fill reports ERROR_CODE_24 only; no ON_LOAD_ERROR statistic
                // is sent.
                onErrorFeedback(positionInfo, GwAdErrorCode.ERROR_CODE_24, adListener);
                Logger2.error(TAG, "onNoAd");
            }

            @Override
            public void onAdFinished() {
                Logger2.info(TAG, "onAdFinished");
                if (null != mAdSlot.getSplashAdStatusLister()) {
                    // The slot is told the ad was dismissed before the status listener hears
                    // onAdShowFinished. Both steps are skipped when the slot has no status
                    // listener.
                    mAdSlot.notifyAdDismissed();
                    mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                }
            }

            @Override
            public void onSkipClick() {
                Logger2.info(TAG, "onSkipClick");
                if (null != mAdSlot.getSplashAdStatusLister()) {
                    // A skip only marks the ad dismissed; onAdShowFinished is not called here. The
                    // dismissal also depends on a status listener being present.
                    mAdSlot.notifyAdDismissed();
                }
            }

            @Override
            public void onTimeOut() {
                Logger2.error(TAG, "onTimeOut");
                // A splash timeout calls only onTimeout, with no ON_LOAD_ERROR statistic.
                adListener.onTimeout();
            }

            @Override
            public void onRemainingTime(int s) {
                Logger2.info(TAG, "onRemainingTime");
                // The countdown value from the splash ad is passed unchanged to onAdTimeLeft.
                if (null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onAdTimeLeft(s);
                }
            }
        });
        feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_START_LOAD, adListener);
        // No content size is set for splash ads, unlike the two banner loaders.
        splashAd.loadSplashAd();
    }

    /**
     * AdListener has no close-click or finish callback, so a floating banner never reaches the
     * slot's splash status listener.
     */
    private void loadFloatingBannerAD(final Activity context, final GwAdPositionInfo positionInfo,  final GwAdSlot mAdSlot, final  GwAdStatisticsListener adListener) {
        ViewGroup container = adListener.setAdContainer();
        GwFloatingBannerAd floatingBannerAd = new GwFloatingBannerAd(context, positionInfo.getAppId(), positionInfo.getPositionId(), container);
        final AdSourceInfo adSourceInfo = new AdSourceInfo();
        floatingBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoad(GwAdInfoEntity adInfo) {
                // The caller gets onAdLoad before ON_LOAD_SUCCESS, as in the splash loader.
                adListener.onAdLoad(new GwAdLoadData(),adInfo,  positionInfo, adSourceInfo);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onAdClick(String intent, int openWay) {
                Logger2.error(TAG, "click intent:" + intent);
                if (null != adListener) adListener.onAdClicked(positionInfo, adSourceInfo);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_CLICK_AD, adListener);
                // The same click order as the banner: the caller's callback, then the statistic,
                // then the intent dispatch.
                dispatchClickIntent(GwSelfAdLoader.this, mAdSlot.getClickIntentListener(), intent, openWay);
                Logger2.error(TAG, "onADClicked");
            }

            @Override
            public void onAdShowed(String intent) {
                Logger2.info(TAG, "onAdShowed");
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_SHOW_AD, adListener);
                if (null != adListener) adListener.onAdShow(positionInfo, adSourceInfo);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger2.info(TAG, "onError ,errorCode:" + errCode + "; errorMsg:" + errMsg);
                feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(positionInfo, Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_23, errCode, errMsg), adListener);
            }

            @Override
            public void onNoAd() {
                Logger2.error(TAG, "onNoAd");
                // No fill reports ERROR_CODE_24 without an ON_LOAD_ERROR statistic. A timeout
                // below likewise only calls onTimeout.
                onErrorFeedback(positionInfo, GwAdErrorCode.ERROR_CODE_24, adListener);
            }

            @Override
            public void onTimeOut() {
                Logger2.error(TAG, "onTimeOut");
                adListener.onTimeout();
            }
        });
        feedbackStatistics(GwSelfAdLoader.this, AdStatisticsEvent.ON_START_LOAD, adListener);
        // The slot's image size is applied before loadFloatingBannerAd starts the request.
        floatingBannerAd.setContentWH(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight());
        floatingBannerAd.loadFloatingBannerAd();
    }

    /**
     * Only logs the position; adCount is not read, and nothing is fetched or cached ahead of
     * loadGwAD.
     */
    @Override
    public void preloadAd(GwAdPositionInfo positionInfo, int adCount) {
        Logger2.error(TAG, "preloadAd, positionInfo:" + positionInfo.toString());
    }
}
