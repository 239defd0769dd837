/*
 * Loads splash and banner ads through FusionAdSDK for the GwAdLoader interface, as one shared
 * instance created on first use by a holder class. loadGwAD checks its inputs, initialises the SDK
 * on first use with the position's app id, then sends the request to the splash or banner loader
 * according to the ad type. Each loader builds an AdCode from the position id and the slot sizes
 * and reports a start-load statistics event. It then turns FusionAdSDK callbacks into
 * GwAdStatisticsListener load, show, error and statistics calls, and into click and close calls on
 * the slot's status listener. The isInited and initedAppId fields are shared by both initSDK paths
 * and stop the SDK from being initialised twice with the same app id.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.leyou.fusionsdk.FusionAdSDK;
import com.leyou.fusionsdk.ads.banner.BannerAd;
import com.leyou.fusionsdk.ads.banner.BannerAdListener;
import com.leyou.fusionsdk.ads.splash.SplashAd2;
import com.leyou.fusionsdk.ads.splash.SplashAd2Listener;
import com.leyou.fusionsdk.model.AdCode;
import com.leyou.fusionsdk.model.FusionConfig;

import logger.AppLogger;

public class GwAdFusionLoader implements GwAdLoader {

    private static final String TAG = "GwAdFusionLoader";

    /**
     * Becomes true after the first successful FusionAdSDK.init and never goes back. It gates the
     * lazy init in loadGwAD, and init callbacks fire only while it is still false.
     */
    private boolean isInited = false;
    /**
     * App id of the latest successful init. A later request with the same id returns early, while
     * a different id initialises the SDK again.
     */
    private String initedAppId = null;

    /**
     * The JVM builds the instance when LoaderHolder is first loaded, which happens on the first
     * call here, and class initialisation guarantees a single instance.
     */
    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    public static class LoaderHolder {
        private static final GwAdFusionLoader INSTANCE_HOLDER = new GwAdFusionLoader();

        private LoaderHolder() {
        }
    }

    private GwAdFusionLoader() {
        AppLogger.debug(TAG, "china ad sdk buildTime:01-22_10-40,isJenkins upload:true");
    }

    @Override
    public void openGoogleTest(Context context) {

    }

    /**
     * Only the SDK user id is cleared; isInited and initedAppId are left as they are, so no
     * re-init follows.
     */
    @Override
    public void clearUserId() {
        AppLogger.debug(TAG, "clearUserId");
        FusionAdSDK.setUserId(null);
    }

    /**
     * Takes the app id that GwAdManager returns for 7 and delegates. If that id is empty, or
     * equals the id already initialised by a lazy load, the private initSDK returns early and the
     * callback never fires.
     */
    @Override
    public void initSDK(Context context, String userId, GwAdSdkCallBack gwAdSdkCallBack) {
        String appId = GwAdManager.getInstance().getAppId(7);
        AppLogger.debug(TAG, "initSDK:" + appId);
        initSDK(context, appId, userId, gwAdSdkCallBack);
    }

    @Override
    public void loadGwAD(final Activity activity,
                         final GwAdPositionInfo positionInfo,
                         final GwAdSlot mAdSlot,
                         final GwAdStatisticsListener adListener) {
        // Both inputs are dereferenced below. If either is null the call only logs and returns,
        // and the listener hears nothing.
        if (positionInfo == null || mAdSlot == null) {
            AppLogger.error(TAG, "loadGwAD failure, positionInfo is null:" + (positionInfo == null)
                    + "; slot is null:" + (mAdSlot == null));
            return;
        }
        // The lazy init uses the position's own app id, no user id and no callback. A failed init
        // leaves isInited false, so the next load tries again.
        if (!isInited) {
            initSDK(activity, positionInfo.getAppId(), null, null);
        }

        // Type 47 goes to splash and 43 to banner. Any other type reports ERROR_CODE_15 through
        // the listener and loads nothing.
        switch (positionInfo.getAdType()) {
            case 47:
                loadSplashAD(activity, positionInfo, mAdSlot, adListener);
                break;
            case 43:
                loadBannerAD(activity, positionInfo, mAdSlot, adListener);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
        }
    }

    private void loadBannerAD(final Activity activity, final GwAdPositionInfo positionInfo,
                              final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener) {
        AppLogger.debug(TAG, "loadBannerAD positionId:" + positionInfo.getPositionId());
        // The slot sizes are in pixels. The image size is passed as is, while the express view
        // size is first converted with Utils.px2dp.
        final int widthDp = Utils.px2dp(activity, mAdSlot.getImageSizeWidth());
        final int heightDp = Utils.px2dp(activity, mAdSlot.getImageSizeHeight());
        AdCode code = new AdCode.Builder()
                .setCodeId(positionInfo.getPositionId())
                .setImgAcceptedSize(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight())
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();

        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        // setAdContainer() is used here as a getter for the view that hosts the ad. Its layout
        // params are resized to the slot's pixel size, then set back so the view lays out again
        // before the SDK renders into it.
        ViewGroup.LayoutParams params = adListener.setAdContainer().getLayoutParams();
        params.width = mAdSlot.getImageSizeWidth();
        params.height = mAdSlot.getImageSizeHeight();
        adListener.setAdContainer().setLayoutParams(params);

        FusionAdSDK.loadBannerAd(activity,
                code,
                adListener.setAdContainer(),
                new BannerAdListener() {
                    @Override
                    public void onBannerAdLoad(BannerAd bannerAd) {
                        AppLogger.debug(TAG, "onBannerAdLoad");
                        if (adListener != null) {
                            // No ad object is handed back, because the container given to
                            // loadBannerAd hosts the banner.
                            adListener.onAdLoad(new GwAdLoadData(),
                                    null, positionInfo, null);
                        }
                        onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                    }

                    @Override
                    public void onAdClicked(View view) {
                        AppLogger.debug(TAG, "onAdClicked");
                        onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                        // Click and close go to the slot's splash status listener even for
                        // banners, and only when one is set.
                        if (mAdSlot.getSplashAdStatusLister() != null) {
                            mAdSlot.getSplashAdStatusLister().onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppLogger.debug(TAG, "onAdShow");
                        if (adListener != null) {
                            adListener.onAdShow(positionInfo, null);
                        }
                        onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                    }

                    @Override
                    public void onAdClosed() {
                        AppLogger.debug(TAG, "onAdClosed");
                        if (mAdSlot.getSplashAdStatusLister() != null) {
                            mAdSlot.getSplashAdStatusLister().onViewClickClose();
                        }
                    }

                    @Override
                    public void onError(int i, int i1, String s) {
                        // The error type i is only logged. The code i1 and message s are combined
                        // with ERROR_CODE_26, and this reaches the listener after the load-error
                        // statistics event.
                        AppLogger.error(TAG, "onError, type:" + i + "; code:" + i1 + "; msg:" + s);
                        onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                        onErrorFeedback(Utils.getFormatTTErrorInfo(GwAdErrorCode.ERROR_CODE_26, i1, s), adListener);
                    }
                });

    }

    private void loadSplashAD(final Activity activity, final GwAdPositionInfo positionInfo,
                              final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener) {
        AppLogger.info(TAG, "loadSplashAD start, positionId:" + positionInfo.getPositionId());
        AdCode.Builder builder = new AdCode.Builder();
        builder.setCodeId(positionInfo.getPositionId());
        // Sizes are set only when both are positive. For example, width 1080 with height 0 sets
        // neither, and the AdCode carries only the position id.
        if (mAdSlot.getImageSizeWidth() > 0 && mAdSlot.getImageSizeHeight() > 0) {
            AppLogger.debug(TAG, "loadSplashAD ad width:" + mAdSlot.getImageSizeWidth()
                    + "; height:" + mAdSlot.getImageSizeHeight());
            builder.setImgAcceptedSize(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight());
            builder.setExpressViewAcceptedSize(Utils.px2dp(activity, mAdSlot.getImageSizeWidth()),
                    Utils.px2dp(activity, mAdSlot.getImageSizeHeight()));
        }

        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        FusionAdSDK.loadSplashAd2(activity, builder.build(), new SplashAd2Listener() {
            @Override
            public void onSplashAdLoad(SplashAd2 splashAd2) {
                AppLogger.debug(TAG, "loadSplashAD onSplashAdLoad:" + splashAd2.toString());
                if (adListener != null) {
                    // The splash is shown in the listener's container as soon as it loads, before
                    // onAdLoad. With a null listener it loads but is never shown, and nothing is
                    // reported.
                    splashAd2.showAd(adListener.setAdContainer());
                    adListener.onAdLoad(new GwAdLoadData(), null, positionInfo, null);
                }
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onAdShow() {
                AppLogger.debug(TAG, "loadSplashAD onAdShow");
                if (adListener != null) {
                    adListener.onAdShow(positionInfo, null);
                }
                onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onAdClicked() {
                AppLogger.debug(TAG, "loadSplashAD onAdClicked");
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClosed() {
                AppLogger.debug(TAG, "loadSplashAD onAdClosed");
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onViewClickClose();
                }
            }

            @Override
            public void onError(int i, int i1, String s) {
                AppLogger.error(TAG, "loadSplashAD type:" + i + "; code:" + i1 + "; msg:" + s);
                // Unlike the banner path, the error is reported before the load-error statistics
                // event.
                onErrorFeedback(Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_26, i1, s), adListener);
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }
        });

        // The skip view's click only sends onViewClickClose to the status listener. It is wired
        // right after the load request, so a click before the ad arrives still reports a close.
        if (mAdSlot.getSplashSkipView() != null) {
            mAdSlot.getSplashSkipView().setOnClickListener(v -> {
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onViewClickClose();
                }
            });
        }
    }

    /**
     * A null code or listener is ignored. The first argument to onError is always null here, and
     * only the code's number and reason are passed on.
     */
    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener listener) {
        AppLogger.debug(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if (listener != null && errorCode != null) {
            listener.onError(null, errorCode.errorCode, errorCode.errorReason);
        }
    }

    /**
     * The event is dropped when the listener or the event is null, so callers need not check
     * either.
     */
    private void onStaticsFeedback(AdStatisticsEvent adStatisticsEvent, GwAdStatisticsListener adListener) {
        AppLogger.debug(TAG, "onStaticsFeedback,AdStatisticsEvent:" + adStatisticsEvent);
        if (adListener != null && adStatisticsEvent != null) {
            adListener.onAdStatisticsEvent(adStatisticsEvent);
        }
    }

    @Override
    public void onDestroyAdLoader() {
    }

    /**
     * Requires a non-empty app id; a null or empty id returns before any callback.
     */
    private void initSDK(Context context, String sdkAppId, String userId, GwAdSdkCallBack gwAdSdkCallBack) {
        AppLogger.debug(TAG, "initSDK appId:" + sdkAppId
                + ", userId:" + userId + ", isInited:" + isInited);
        if (TextUtils.isEmpty(sdkAppId)) {
            AppLogger.error(TAG, "initSDK failure:appId is null");
            return;
        }
        // Repeating an init with the current id returns with no callback. A caller who passes a
        // callback after loadGwAD's lazy init with that id therefore never gets onInitSuccessful.
        if (sdkAppId.equals(initedAppId)) {
            AppLogger.error(TAG, "repeat init");
            return;
        }

        // The Application is found from the context's type. Any other Context subclass leaves it
        // null, and the init counts as a failure.
        Application application = null;
        if (context instanceof Application) {
            application = (Application) context;
        } else if (context instanceof Activity) {
            application = ((Activity) context).getApplication();
        }else  if (context instanceof Service){
            application=((Service) context).getApplication();
        }

        if (application != null) {
            FusionAdSDK.init(application, new FusionConfig.Builder().appId(sdkAppId).build());
            FusionAdSDK.setUserId(userId);
            // Success is reported only on the first init. A later init with a different app id
            // calls FusionAdSDK.init again without any callback.
            if (gwAdSdkCallBack != null && !isInited) {
                gwAdSdkCallBack.onInitSuccessful();
            }
            // Recorded only after a successful init, so a failed attempt with the same id can be
            // retried.
            initedAppId = sdkAppId;
            isInited = true;
        } else {
            // Failure is reported only if no init has ever succeeded. A failure after an earlier
            // success keeps the old initedAppId and stays silent.
            if (gwAdSdkCallBack != null && !isInited) {
                gwAdSdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_26.errorCode,
                        GwAdErrorCode.ERROR_CODE_26.errorReason);
            }
        }
        AppLogger.error(TAG, "initSDK ret, isInited:" + isInited);
    }

}
