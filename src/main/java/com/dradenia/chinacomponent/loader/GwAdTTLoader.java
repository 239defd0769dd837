/*
 * Adapts the TTAdSdk ad library to the GwAdLoader interface through one lazily created loader that
 * initializes the library with an app id and then routes each ad position, by its ad type, to a
 * splash, banner or info-flow loader. The instance remembers whether init ran and with which app
 * id, and loadGwAD initializes again whenever a position names a different app id. Each loader
 * builds an AdSlot from the position id and the slot's image size. It reports start, success,
 * error, show and click events through the statistics listener and puts the ad into the container
 * that listener supplies. Banner and info-flow ads share bindAdListener for render, close, dismiss
 * and dislike handling.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dradenia.chinacomponent.entity.GwAdTTLoadData;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.CountdownUtils;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;

import java.util.List;

import logger.AppLogger;

public class GwAdTTLoader implements GwAdLoader {
    private static final String TAG = "GwAdTTLoader";
    /**
     * Both fields are set together, only after TTAdSdk.init returns, and loadGwAD reads them to
     * decide whether a fresh init is needed.
     */
    private boolean                      hasInit         = false;
    private String                       hasInitedAppId  = null;
    /**
     * Passed to CountdownUtils for each splash load. The tick values reported through onAdTimeLeft
     * count down from it.
     */
    private static final int SPLASH_AD_SHOW_TIME = 3000;

    private GwAdTTLoader() {
        AppLogger.debug(TAG, "china ad sdk buildTime:01-22_10-40,isJenkins upload:true");
    }

    /**
     * INSTANCE_HOLDER is built when LoaderHolder is first initialized, and JVM class
     * initialization runs once, so every caller gets the same loader.
     */
    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    public static class LoaderHolder {
        private static final GwAdLoader INSTANCE_HOLDER = new GwAdTTLoader();

        private LoaderHolder() {
        }
    }

    /**
     * Intentionally a no-op for this loader.
     */
    @Override
    public void openGoogleTest(Context context) {
    }

    /**
     * Reads the app id from GwAdManager and delegates to the private overload, which does the
     * actual init.
     */
    @Override
    public void initSDK(final Context context, final String showUserId, final GwAdSdkCallBack callBack) {
        //初始化穿山甲SDK
        String appKey = GwAdManager.getInstance().getAppId(2);
        AppLogger.debug(TAG, "initTTAdSdk:" + appKey);

        initSDK(context, appKey, showUserId, callBack);
    }

    /**
     * An empty or null app id only logs and returns, leaving hasInit and hasInitedAppId untouched,
     * so the next loadGwAD call tries init again.
     */
    private void initSDK(final Context context, String appId, String showUserId, final GwAdSdkCallBack callBack) {
        if (TextUtils.isEmpty(appId)) {
            AppLogger.debug(TAG,"init tt failure:appId is null");
            return;
        }
        AppLogger.debug(TAG,"appId of tt:"+AppLogger.mask(appId));

        // The app name and the debug flag come from the global config, and multi-process support
        // is turned on.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .appName(GwAdManager.getInstance().getAdGlobalConfig().getmAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(GwAdManager.getInstance().getAdGlobalConfig().ismOpenDedugLog())
                .supportMultiProcess(true)
                .build());

        // Recorded only after init returns, so an exception from init leaves the loader marked as
        // uninitialized.
        hasInitedAppId = appId;
        hasInit = true;

    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo info, GwAdSlot adSlot, GwAdStatisticsListener statisticsListener) {
        // For example, after init with app id "A", a position carrying "B" fails the equals check
        // and init runs again with "B". A position with a null or empty app id reaches the early
        // return in initSDK and stays uninitialized.
        if (!hasInit || TextUtils.isEmpty(hasInitedAppId) || !hasInitedAppId.equals(info.getAppId())) {
            // Logs only whether the stored id is empty, not the id itself.
            AppLogger.debug(TAG, "init sdk when loadGwAD ,hasInit:" + hasInit+"; hasInitedAppId:" +TextUtils.isEmpty(hasInitedAppId));
            initSDK(activity, info.getAppId(), null, null);
        }

        // Each pair of ad type values maps to one loader. Any other type reports ERROR_CODE_15
        // through onErrorFeedback and loads nothing.
        switch (info.getAdType()) {
            case 7:
            case 31:
                loadInfoFlowAd(activity, info, adSlot, statisticsListener);
                break;
            case 8:
            case 33:
                loadBannerAd(activity, info, adSlot, statisticsListener);
                break;
            case 10:
            case 37:
                loadSplashAd(activity, info, adSlot, statisticsListener);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, statisticsListener);
        }
    }

    /**
     * No per-user state is kept here, so there is nothing to clear.
     */
    @Override
    public void clearUserId() {

    }

    @Override
    public void onDestroyAdLoader() {

    }

    /**
     * statisticsListener and adSlot are dereferenced directly in this method, so neither may be
     * null here.
     */
    private void loadSplashAd(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener statisticsListener) {
        //若开发者设置的container宽高为0，则以屏幕宽高代替设置
        int imageWidth, imageHeight;
        // A zero in either dimension replaces both with the screen size. For example, width 1080
        // and height 0 request the full screen width and height.
        if(adSlot.getImageSizeHeight() == 0||adSlot.getImageSizeWidth() == 0){//開發者并沒有设置imagesize，则直接用全屏
            imageWidth = Utils.getScreenWidth(activity);
            imageHeight = Utils.getScreenHeight(activity);
        }else {//用户设置了imagesize，则直接使用用户设置的大小
            imageWidth = adSlot.getImageSizeWidth();
            imageHeight = adSlot.getImageSizeHeight();
        }

        // A new countdown is made for each load and started only in onSplashLoadSuccess. Each tick
        // is forwarded only when a splash status listener exists, and at zero the slot is told the
        // ad was dismissed and that showing finished.
        final CountdownUtils countdownUtils = new CountdownUtils(SPLASH_AD_SHOW_TIME);
        countdownUtils.setmUiHandler(GwAdManager.getInstance().getUIHandler());
        countdownUtils.setLister(currentSecond -> {
            AppLogger.debug(TAG, "onExecuteProgress:" + currentSecond);
            if (adSlot.getSplashAdStatusLister() != null) {
                adSlot.getSplashAdStatusLister().onAdTimeLeft(currentSecond);
                if (currentSecond <= 0) {
                    adSlot.notifyAdDismissed();
                    adSlot.getSplashAdStatusLister().onAdShowFinished();
                }
            }
        });
        AppLogger.debug(TAG,"imageWidth:" + imageWidth + "; imageHeight:" + imageHeight);
        // A fresh TTAdNative bound to the activity is created for every load.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlotTT = new AdSlot.Builder()
                .setCodeId(positionInfo.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        AppLogger.debug(TAG,"codeId:"+adSlotTT.getCodeId());
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, statisticsListener);
        // The container is fetched once before the request and captured by the callbacks below.
        final ViewGroup containers = statisticsListener.setAdContainer();
        AppLogger.debug(TAG,"status listener is null:" + (adSlot.getSplashAdStatusLister() == null));
        mTTAdNative.loadSplashAd(adSlotTT, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {
                // Order on success: report, show in the container if there is one, start the
                // countdown, then call onAdLoad. The countdown starts even when the container is
                // null. The load data passed on holds no express ad.
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, statisticsListener);
                if (containers != null) {
                    containers.removeAllViews();
                    csjSplashAd.showSplashView(containers);
                }
                countdownUtils.startCountdown();
                final GwAdTTLoadData gwAdTTLoadData = new GwAdTTLoadData();
                //统一回调加载成功
                statisticsListener.onAdLoad(gwAdTTLoadData, null, positionInfo, null);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The library's own code and message go to onError, not a GwAdErrorCode.
                AppLogger.debug(TAG,"errorCode:" + error.getCode() + "; errorReason:" + error.getMsg());
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, statisticsListener);
                statisticsListener.onError(positionInfo, error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // The show, close and click listener is attached only once rendering succeeds.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        statisticsListener.onAdShow(positionInfo, null);
                        onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, statisticsListener);
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        countdownUtils.stopCountdown();
                        if (adSlot.getSplashAdStatusLister() != null) {
                            adSlot.notifyAdDismissed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        if (adSlot.getSplashAdStatusLister() != null) {
                            adSlot.getSplashAdStatusLister().onAdClicked();
                        }
                        onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, statisticsListener);
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {

            }
        }, 0);

        //设置跳过按钮
        if (adSlot.getSplashSkipView() != null) {
            // The skip view only forwards onViewClickClose. It neither stops the countdown nor
            // notifies dismissal itself.
            adSlot.getSplashSkipView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adSlot.getSplashAdStatusLister() != null) {
                        adSlot.getSplashAdStatusLister().onViewClickClose();
                    }
                }
            });
        }
    }

    /**
     * The slot's image size is in pixels. The express view size is converted to dp, while the
     * image size is passed as given.
     */
    private void loadBannerAd(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        AppLogger.debug(TAG,"ImageSizeWidth:" + adSlot.getImageSizeWidth() + "; ImageSizeHeight:" + adSlot.getImageSizeHeight());
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlotTt = new AdSlot.Builder()
                .setCodeId(positionInfo.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Utils.px2dp(activity, adSlot.getImageSizeWidth()),
                        Utils.px2dp(activity, adSlot.getImageSizeHeight())) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(adSlot.getImageSizeWidth(), adSlot.getImageSizeHeight())
                .build();
        AppLogger.debug(TAG,"codeId:"+adSlotTt.getCodeId());
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlotTt, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Reports the statistics error and a formatted error combining ERROR_CODE_13 with
                // the library's code and message, then empties the container.
                AppLogger.error(TAG,"loadBannerAd error:" + code + ",errorMsg:" + message);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(Utils.getFormatTTErrorInfo(GwAdErrorCode.ERROR_CODE_13, code, message), adListener);
                final ViewGroup container = adListener.setAdContainer();
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports only the ON_LOAD_ERROR statistics event and returns, so
                // neither onAdLoad nor onError follows.
                if (ads == null || ads.size() == 0) {
                    onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                    return;
                }
                //底下的Data只存TTNativeExpressAd对象
                AppLogger.debug(TAG,"LoopInterval:" + adSlot.getBannerLoopInterval());
                // The request asks for one ad, so only the first element is used.
                TTNativeExpressAd ad = ads.get(0);
                // The slot's banner loop interval becomes the ad's slide interval.
                ad.setSlideIntervalTime(adSlot.getBannerLoopInterval());
                // Listeners are bound before render so that the render callbacks can place the
                // view into the container.
                bindAdListener(activity, ad, adListener.setAdContainer(), adListener, adSlot.getBannerAdStatusLister());
                ad.render();

                // Unlike the splash path, this load data carries the express ad object.
                GwAdTTLoadData data = new GwAdTTLoadData();
                data.setExpressAd(ad);
                adListener.onAdLoad(data, null, positionInfo, null);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }
        });
    }


    /**
     * Same flow as loadBannerAd, except it uses loadNativeExpressAd, sets no slide interval and
     * handles an empty result as shown below.
     */
    private void loadInfoFlowAd(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        AppLogger.debug(TAG,"loadInfoLowAd ImageSizeWidth:" + adSlot.getImageSizeWidth() + "; ImageSizeHeight:" + adSlot.getImageSizeHeight());

        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlotTt = new AdSlot.Builder()
                //广告位id
                .setCodeId(positionInfo.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Utils.px2dp(activity, adSlot.getImageSizeWidth()),
                        Utils.px2dp(activity, adSlot.getImageSizeHeight())) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(adSlot.getImageSizeWidth(), adSlot.getImageSizeHeight())
                .build();
        AppLogger.debug(TAG, "codeId:" + adSlotTt.getCodeId());
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlotTt, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(TAG,"loadInfoFlowAd");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(Utils.getFormatTTErrorInfo(GwAdErrorCode.ERROR_CODE_13, code, message), adListener);
                //AdView没有内容时要释放容器
                final ViewGroup container = adListener.setAdContainer();
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // An empty result goes out as ERROR_CODE_22 through onError, with no
                    // statistics event.
                    onErrorFeedback(GwAdErrorCode.ERROR_CODE_22, adListener);
                    return;
                }
                //底下的Data只存TTNativeExpressAd对象
                TTNativeExpressAd ad = ads.get(0);

                // The slot's banner status listener also receives close, click and dismiss events
                // for info-flow ads.
                bindAdListener(activity, ad, adListener.setAdContainer(), adListener, adSlot.getBannerAdStatusLister());
                ad.render();

                GwAdTTLoadData data = new GwAdTTLoadData();
                data.setExpressAd(ad);
                adListener.onAdLoad(data, null, positionInfo, null);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }
        });
    }

    /**
     * A null container returns before any listener is set, so the ad still renders afterwards but
     * nothing places its view or reacts to its events.
     */
    private void bindAdListener(final Activity activity, final TTNativeExpressAd ad, final ViewGroup mExpressContainer, final GwAdStatisticsListener adListener, final GwAdSdkListener.BannerAdStatusLister adStatusLister) {
        if (mExpressContainer == null) {
            AppLogger.error(TAG,"bindAdListener Container is null");
            return;
        }
        //显示CloseView
        CloseViewUtil.showCloseView(activity, mExpressContainer, () -> {
            if(adStatusLister != null){
                adStatusLister.onViewClickClose();
            }
        });

        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                AppLogger.debug(TAG,"onAdDismiss");
                if (ad != null) {
                    ad.destroy();
                }
                if (mExpressContainer != null) {
                    mExpressContainer.removeAllViews();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (adStatusLister != null) {
                    adStatusLister.onAdClicked();
                }
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                AppLogger.debug(TAG,"onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                // Passes null position info, unlike the splash path, which passes the position.
                adListener.onAdShow(null, null);
                AppLogger.debug(TAG,"onAdShow");
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reports ERROR_CODE_18 and leaves the container as it is.
                AppLogger.debug(TAG,"onRenderFail");
                //广告渲染失败
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_18, adListener);
            }

            // The container is known to be non-null here because of the early return above. Its
            // contents are replaced by the rendered view.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //广告渲染成功
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                AppLogger.debug(TAG,"onRenderSuccess");
            }
        });
        //dislike设置
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a dislike reason empties the container and notifies onADDismissed. The ad
            // itself is not destroyed here.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
                if (adStatusLister != null) {
                    adStatusLister.onADDismissed();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
        ad.getInteractionType();
    }

    /**
     * Tolerates a null listener or event. The event is logged either way but forwarded only when
     * both are present.
     */
    private void onStatisFeedback(AdStatisticsEvent event, GwAdStatisticsListener adStatisticsListener){
        AppLogger.debug(TAG,"onStatisFeedback,AdStatisticsEvent:" + event);
        if (adStatisticsListener != null && event != null) {
            adStatisticsListener.onAdStatisticsEvent(event);
        }
    }

    /**
     * Sends the error code's errorCode and errorReason fields to onError with null position info,
     * skipping the call when either argument is null.
     */
    private void onErrorFeedback(GwAdErrorCode errorCode ,GwAdStatisticsListener adStatisticsListener){
        AppLogger.debug(TAG,"onErrorFeedback,errorCode:" + errorCode);
        if (adStatisticsListener != null && errorCode != null) {
            adStatisticsListener.onError(null, errorCode.errorCode, errorCode.errorReason);
        }
    }

}
