/*
 * Adapts a third-party ad SDK (the com.my.adpoymer managers) to the GwAdLoader interface. loadGwAD
 * first starts SDK initialization when it is needed, then switches on the position's ad type to
 * one of five loaders: splash, info-flow, interstitial, reward or banner. Each loader reports
 * lifecycle statistics to the GwAdStatisticsListener through onStaticsFeedback, and passes clicks,
 * failures and closes to the slot's status listener when one is set. A single instance keeps the
 * current managers and native ad views in fields, so that a later load or onDestroyAdLoader can
 * release them. hasInit and hasInitedAppId are changed asynchronously by the SDK's init callbacks.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradenia.chinacomponent.entity.GwAdMYLoadData;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.MyInitListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.MyAdEntrance;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;

import java.util.ArrayList;
import java.util.List;

import logger.AppLogger;

/**
 * Used as one shared instance through getInstance, so every load goes through the same fields. A
 * new load of a type replaces the manager reference that the previous load of that type left
 * behind.
 */
public class GwAdMYLoader implements GwAdLoader {

    private static final String TAG = "GwAdMYLoader";

    /**
     * Kept in a field because the render callback shows the splash through it and logs its eCPM,
     * after the constructor call has returned.
     */
    private SpreadAd mSpreadAd;//开屏广告
    /**
     * Comes from InsertManager.getInstance on each interstitial load. It is shown from the render
     * callback and released in onDestroyAdLoader.
     */
    private InsertManager insertManager;//插屏广告
    /**
     * Set on each banner load and released in onDestroyAdLoader. The ready callback gets the
     * manager again through BannerManager.getInstance instead of reading this field.
     */
    private BannerManager bannerManager;//banner广告
    /**
     * Replaced on every info-flow load. Before that happens, the old manager destroys the views
     * left in mAdViewList.
     */
    private NativeManager nativeManager;//原生广告
    public static final int FETCH_AD_ONLY = 1;
    public static final int FETCH_AD_NO_ONLY = 0;
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 8;
    /**
     * Passed to the NativeManager constructor in loadInfoFlowAd.
     */
    public static final int AD_COUNT = 2;

    /**
     * Set to true only by the SDK's success callback and to false by its failure callback. It
     * stays false until the SDK reports back, so loadGwAD starts init again on every load until
     * then.
     */
    private boolean hasInit = false;//是否完成初始化
    /**
     * Overwritten with the id given to the SDK before the init result is known. After a failed
     * init it still holds that id, while hasInit is false.
     */
    private String hasInitedAppId = "1755";//完成初始化的appId，默认为1755

    /**
     * Private, so the only instance is the one LoaderHolder creates. The build tag is logged once,
     * at that creation.
     */
    private GwAdMYLoader() {
        AppLogger.d(TAG, "china ad sdk buildTime:01-22_10-40,isJenkins upload:true");
    }

    /**
     * 获取广告加载单例
     */
    public static GwAdLoader getInstance() {
        // Returns the instance built when LoaderHolder is first initialized. Class initialization
        // runs once, so every caller gets the same object.
        return LoaderHolder.INSTANCE_HOLDER;
    }
    /**
     * Holds the native ad views from the latest info-flow response, so they can be destroyed on
     * the next info-flow load or in onDestroyAdLoader. It starts as an empty list, not null.
     */
    private List<? extends View> mAdViewList = new ArrayList<>();
    @Override
    public void initSDK(Context context, String sdkAppId, GwAdSdkCallBack callBack) {
        // The sdkAppId argument is replaced by the id from GwAdManager. That id is what initMYSDK
        // records and sends to the SDK.
        sdkAppId = GwAdManager.getInstance().getAppId(10);
        AppLogger.d(TAG, "initMeiYueCNSDK:" + sdkAppId);
        initMYSDK(context, sdkAppId, callBack);
    }

    /**
     * Does nothing unless the context is an Application: no listener is set, no callback runs and
     * hasInit does not change. The listener is registered before init so the result reaches it.
     */
    private void initMYSDK(Context context, String sdkAppId, GwAdSdkCallBack callBack) {
        if (context instanceof Application) {
            MyAdEntrance.getInstance().setMyInitListener(new MyInitListener() {
                @Override
                public void onInitSuccess() {
                    if (null != callBack) {
                        callBack.onInitSuccessful();
                    }
                    // The caller's callback runs before hasInit turns true, so code inside that
                    // callback still sees the old value.
                    hasInit = true;
                }

                @Override
                public void onInitFail() {
                    if (null != callBack) {
                        callBack.onInitFailure(GwAdErrorCode.ERROR_CODE_33.errorCode, GwAdErrorCode.ERROR_CODE_33.errorReason);
                    }
                    hasInit = false;
                }
            });
            // Recorded before init starts, so loadGwAD compares against this id even while init is
            // still running or has failed.
            hasInitedAppId = sdkAppId;
            // The cast cannot fail, because the instanceof check above guards it.
            MyAdEntrance.getInstance().init((Application) context, sdkAppId);
        }
    }

    @Override
    public void loadGwAD(final Activity activity, GwAdPositionInfo adPositionInfo, GwAdSlot adSlot, GwAdStatisticsListener adListener) {
        // Init is started again when init has not succeeded, when no id is recorded, or when the
        // recorded id differs from the position's app id. For example, after a successful init
        // with id A, a position reporting id B triggers another init. The load then goes ahead
        // without waiting for the result.
        if (!hasInit || TextUtils.isEmpty(hasInitedAppId) || !hasInitedAppId.equals(adPositionInfo.getAppId())) {
            // Logs whether the recorded id is empty, not the id itself.
            AppLogger.d(TAG, "init sdk when loadGwAD ,hasInit:" + hasInit + "; hasInitedAppId:" + TextUtils.isEmpty(hasInitedAppId));
            // Passes the Application, so the instanceof check in initMYSDK passes. The null
            // callback means the result is only recorded in hasInit.
            initSDK(activity.getApplication(), adPositionInfo.getAppId(), null);
        }
        AppLogger.d(TAG, "loadGwAD:" + adPositionInfo.getPositionId());
        // Each known ad type goes to its loader. Any other type is reported to the host through
        // onError with ERROR_CODE_15, and nothing is requested from the SDK.
        switch (adPositionInfo.getAdType()) {
            case 200:
                loadSplashAd(activity, adPositionInfo, adSlot, adListener);
                break;
            case 201:
                loadInfoFlowAd(activity, adPositionInfo, adSlot, adListener);
                break;
            case 202:
                loadInterstitialAd(activity, adPositionInfo, adSlot, adListener);
                break;
            case 203:
                loadRewardAd(activity, adPositionInfo, adSlot, adListener);
                break;
            case 204:
                // The banner loader takes the position id as its own argument, next to the full
                // position info.
                loadBannerAd(activity, adPositionInfo.getPositionId(),adPositionInfo, 1, 1, adSlot, adListener);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
        }
    }

    //-------------------加载类型------------------//

    /**
     * 开屏广告加载
     */
    private void loadSplashAd(final Activity activity, GwAdPositionInfo adPositionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        // Splash order: the start statistic, then the SDK request into the host container. On
        // render success, load is reported, a full-size wrapper layout is filled by showSplash and
        // then added to the container.
        onStaticsFeedback("SplashAd", AdStatisticsEvent.ON_START_LOAD, adListener);
        // setAdContainer is used as a getter: it returns the host's container ViewGroup. It is
        // called again in onRenderSuccess.
        ViewGroup group = adListener.setAdContainer();
        mSpreadAd = new SpreadAd(activity, adPositionInfo.getPositionId(), group, new SpreadListener() {

            @Override
            public void onAdClick() {
                onStaticsFeedback("SplashAd", AdStatisticsEvent.ON_CLICK_AD, adListener);
                // The slot's status listener is optional and is checked for null before each use.
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onAdClicked();
                }
                AppLogger.d(TAG, "onAdClick");
            }

            @Override
            public void onAdDisplay(String s) {
                // The host hears about the show before the show statistic is sent.
                adListener.onAdShow(adPositionInfo, null);
                onStaticsFeedback("SplashAd", AdStatisticsEvent.ON_SHOW_AD, adListener);
                AppLogger.d(TAG, "onAdDisplay" + s);
            }

            @Override
            public void onAdFailed(String s) {
                onStaticsFeedback("SplashAd", AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onFailHideView();
                }
                AppLogger.d(TAG, "onAdFailed" + s);
            }

            @Override
            public void onAdClose(String s) {
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onViewClickClose();
                }
                AppLogger.d(TAG, "onAdClose" + s);
            }

            @Override
            public void onRenderSuccess() {
                onStaticsFeedback("SplashAd", AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // Load is reported with a GwAdMYLoadData before the splash view is attached to the
                // container.
                adListener.onAdLoad(new GwAdMYLoadData(), null, adPositionInfo, null);
                // The wrapper fills its parent in both directions, so the splash takes up the
                // whole host container.
                RelativeLayout splashContainer = new RelativeLayout(activity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                splashContainer.setLayoutParams(layoutParams);
                // The splash is rendered into the wrapper first, and the filled wrapper is then
                // attached to the container returned by setAdContainer.
                mSpreadAd.showSplash(splashContainer);
                adListener.setAdContainer().addView(splashContainer);
                AppLogger.d(TAG, "onRenderSuccess " + mSpreadAd.getEcpm());
            }

            @Override
            public void onAdReceived(String s) {
                AppLogger.d(TAG, "onAdReceived" + s);
            }

            @Override
            public void isSupportSplashClickEye(boolean b) {
                AppLogger.d(TAG, "isSupportSplashClickEye" + b);
            }

            @Override
            public void onADTick(long l) {
                AppLogger.d(TAG, "onADTick" + l);
            }

            @Override
            public void onSplashClickEyeAnimationFinish() {
                AppLogger.d(TAG, "onSplashClickEyeAnimationFinish");
            }
        }, 5000);
    }

    /**
     * 插屏广告加载
     */
    private void loadInterstitialAd(final Activity activity, final GwAdPositionInfo adPositionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        // Interstitial flow: the request goes through the InsertManager instance, and the ad is
        // shown by the loader itself once rendering succeeds, not by the host.
        onStaticsFeedback("InterstitialAd", AdStatisticsEvent.ON_START_LOAD, adListener);
        insertManager = InsertManager.getInstance(activity);
        insertManager.requestAd(activity, adPositionInfo.getPositionId(), new InsertListener() {
            @Override
            public void onAdClick(String s) {
                onStaticsFeedback("InterstitialAd", AdStatisticsEvent.ON_CLICK_AD, adListener);
                // Interstitial click, failure and dismiss events go to the same splash status
                // listener that the other ad types use.
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onAdClicked();
                }
                AppLogger.d(TAG, "onAdClick:" + s);
            }

            @Override
            public void onAdDisplay(String s) {
                AppLogger.d(TAG, "onAdDisplay:" + s);
                onStaticsFeedback("InterstitialAd", AdStatisticsEvent.ON_SHOW_AD, adListener);
                if (null != adListener) {
                    adListener.onAdShow(adPositionInfo, null);
                }
            }

            @Override
            public void onAdFailed(String s) {
                onStaticsFeedback("InterstitialAd", AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onFailHideView();
                }
                AppLogger.d(TAG, "onAdFailed:" + s);
            }

            @Override
            public void onAdDismiss(String s) {
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onADDismissed();
                }
                AppLogger.d(TAG, "onAdDismiss:" + s);
            }

            @Override
            public void onRenderSuccess() {
                onStaticsFeedback("InterstitialAd", AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // Load success is reported first, then the rendered interstitial is shown.
                adListener.onAdLoad(new GwAdLoadData(), null, adPositionInfo, null);
                // Called from the render callback, so the interstitial appears as soon as it is
                // ready, with no separate show call from the host.
                insertManager.showAd();
                AppLogger.d(TAG, "onRenderSuccess");
            }

            @Override
            public void onAdReceived(String s) {
                AppLogger.d(TAG, "onAdReceived:" + s);
            }
        });
    }

    /**
     * InfoFlow广告加载
     */
    private void loadInfoFlowAd(final Activity activity, final GwAdPositionInfo adPositionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        // Info-flow flow: old native views are released, a new NativeManager is created, and the
        // first view it returns is placed in the host container and rendered.
        onStaticsFeedback("InfoFlowAd", AdStatisticsEvent.ON_START_LOAD, adListener);
        ViewGroup viewGroup = adListener.setAdContainer();
        // The previous views are destroyed through the previous manager before both are replaced,
        // and the list is reset so the same views are not destroyed twice.
        if (null != nativeManager && null != mAdViewList) {
            for (View oldView : mAdViewList) {
                nativeManager.NativeDestory(oldView);
            }
            mAdViewList = new ArrayList<>();
        }
        // Created with AD_COUNT and with the slot's image width converted from px to dp through
        // Utils.px2dp.
        nativeManager = new NativeManager(activity, adPositionInfo.getPositionId(), AD_COUNT, new NativeListener() {
            @Override
            public void onAdReceived(List list) {
                AppLogger.d(TAG, "onAdReceived ");
            }

            @Override
            public void OnAdViewReceived(List<? extends View> list) {
                AppLogger.d(TAG, "OnAdViewReceived SUCCESS");
                onStaticsFeedback("InfoFlowAd", AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // The SDK's list replaces the stored one. If it is empty, the load-success
                // statistic has already been sent, but onAdLoad never reaches the host.
                mAdViewList = list;
                if (mAdViewList.isEmpty()) {
                    AppLogger.d(TAG, "onAdReceived: adViews is empty");
                    return;
                } else {
                    //将第一个位置的广告布局添加到视图中
                    View adView = (View) mAdViewList.get(0);
                    // The container is cleared so that only the first view shows. The other views
                    // stay in mAdViewList so they can be destroyed later. For example, with two
                    // views returned, index 0 is attached and both are kept.
                    viewGroup.removeAllViews();
                    viewGroup.addView(adView);
                }
                // The load data carries the attached view and the manager, so the host can work
                // with the native ad directly.
                GwAdMYLoadData adLoadData = new GwAdMYLoadData();
                adLoadData.setAdView((View) mAdViewList.get(0));
                adLoadData.setNativeManager(nativeManager);
                adListener.onAdLoad(adLoadData, null, adPositionInfo, null);
                // Rendering happens only after the view is in the container and the host has been
                // notified.
                nativeManager.NativeRender((View) mAdViewList.get(0));
            }

            @Override
            public void onAdDisplay() {
                adListener.onAdShow(adPositionInfo, null);
                onStaticsFeedback("InfoFlowAd", AdStatisticsEvent.ON_SHOW_AD, adListener);
                AppLogger.d(TAG, "onAdDisplay ");
            }

            @Override
            public void onAdClick() {
                AppLogger.d(TAG, "onAdClick ");
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStaticsFeedback("InfoFlowAd", AdStatisticsEvent.ON_CLICK_AD, adListener);
            }

            @Override
            public void onAdFailed(String s) {
                AppLogger.d(TAG, "onAdFailed " + s);
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onFailHideView();
                }
                onStaticsFeedback("InfoFlowAd", AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            // A close goes only to the status listener; no statistics event is sent for it.
            @Override
            public void onADClosed(View view) {
                AppLogger.d(TAG, "onADClosed");
                if (null != adSlot.getSplashAdStatusLister()) {
                    adSlot.getSplashAdStatusLister().onViewClickClose();
                }
            }

        }, Utils.px2dp(activity, adSlot.getImageSizeWidth()), 0.0F);
    }

    /**
     * Reward广告加载
     */
    private void loadRewardAd(final Activity activity, final GwAdPositionInfo adPositionInfo, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        // Reward flow: the VideoManager instance is held in a local captured by the callbacks. It
        // is shown from onRewardVideoCached, not from the host.
        VideoManager videoManager = VideoManager.getInstance(activity);
        // Read once, when the request is made. Every callback checks it for null, because a slot
        // may have no reward listener.
        final GwAdSdkListener.GwRewardAdListener rewardAdListener = adSlot.getRewardAdListener();
        onStaticsFeedback("RewardAd", AdStatisticsEvent.ON_START_LOAD, adListener);
        // The request uses fixed string and integer arguments; only the activity, position id and
        // listener come from the caller.
        videoManager.request(activity, adPositionInfo.getPositionId(), "reward", "test", 2, 1, new VideoListener() {
            @Override
            public void onAdShow() {
                AppLogger.d(TAG, "onAdShow");
                if (null != adListener) {
                    adListener.onAdShow(adPositionInfo, null);
                }
                onStaticsFeedback("RewardAd", AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onAdFailed(String s) {
                AppLogger.d(TAG, "onAdFailed:" + s);
                // Reward is the only ad type whose SDK failure also reaches the host through
                // onError. The code is ERROR_CODE_33, formatted with the SDK's message.
                onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_33, s, s), adListener);
                onStaticsFeedback("RewardAd", AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onAdClick() {
                AppLogger.d(TAG, "onAdClick");
                if (null != rewardAdListener) {
                    // Both onAdClick and onAdVideoBarClick forward a click and send ON_CLICK_AD.
                    rewardAdListener.rewardClicked();
                }
                onStaticsFeedback("RewardAd", AdStatisticsEvent.ON_CLICK_AD, adListener);
            }

            @Override
            public void onAdClose() {
                AppLogger.d(TAG, "onAdClose");
                if (null != rewardAdListener) {
                    rewardAdListener.rewardAdClosed();
                }
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {
                AppLogger.d(TAG, "onRewardVerify success:" + b + ",count" + i + ",name:" + s);
                if (null != rewardAdListener) {
                    // The reward is passed on without looking at the verify flag or the count.
                    // Those values are only logged.
                    rewardAdListener.onReward();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AppLogger.d(TAG, "onAdVideoBarClick");
                if (null != rewardAdListener) {
                    rewardAdListener.rewardClicked();
                }
                onStaticsFeedback("RewardAd", AdStatisticsEvent.ON_CLICK_AD, adListener);
            }

            @Override
            public void onRewardVideoCached() {
                AppLogger.d(TAG, "onRewardVideoCached");
                onStaticsFeedback("RewardAd", AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // The ad is shown only if the manager reports ready. Otherwise the cached video
                // stays unshown and nothing more is reported.
                if (videoManager.isReady()) {
                    videoManager.showAd();
                }
            }

            @Override
            public void onVideoComplete() {
                AppLogger.d(TAG, "onVideoComplete");
                if (null != rewardAdListener) {
                    rewardAdListener.rewardPlayEnd();
                }
            }

            @Override
            public void onAdReceive() {
                AppLogger.d(TAG, "onAdReceive");
            }
        });
    }

    /**
     * Does nothing for this SDK.
     */
    @Override
    public void openGoogleTest(Context context) {

    }

    /**
     * Does nothing for this SDK.
     */
    @Override
    public void clearUserId() {

    }

    /**
     * Banner flow: a request through the BannerManager instance with the host container. On ready,
     * the banner is shown into that container and load is reported.
     */
    private void loadBannerAd(final Context context, final String positionId ,final GwAdPositionInfo adPositionInfo, int imageWidth, int imageHeight, final GwAdSlot adSlot, final GwAdStatisticsListener adListener) {
        onStaticsFeedback("BannerAd", AdStatisticsEvent.ON_START_LOAD, adListener);
        bannerManager = BannerManager.getInstance(context);//返回banner广告
        bannerManager.requestAd(context, positionId, new BannerListener() {
            @Override
            public void onAdReady(String s) {
                onStaticsFeedback("BannerAd", AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // The banner goes into the container before onAdLoad, so the host receives the
                // load event with the view already in place.
                BannerManager.getInstance(context).showBanner(adListener.setAdContainer());
                adListener.onAdLoad(new GwAdLoadData(), null, adPositionInfo, null);
                AppLogger.d(TAG, "onAdReady " + BannerManager.getInstance(context).getEcpm());
            }

            @Override
            public void onAdClick(String s) {
                onStaticsFeedback("BannerAd", AdStatisticsEvent.ON_CLICK_AD, adListener);
                if(null != adSlot.getSplashAdStatusLister()){
                    adSlot.getSplashAdStatusLister().onAdClicked();
                }
            }

            @Override
            public void onAdDisplay(String s) {
                adListener.onAdShow(adPositionInfo, null);
                onStaticsFeedback("BannerAd", AdStatisticsEvent.ON_SHOW_AD, adListener);
                AppLogger.d(TAG, "onAdDisplay " + s);
            }

            @Override
            public void onAdClose(String s) {
                AppLogger.d(TAG, "onAdClose " + s);
                // On close, every view is removed from the host container before the status
                // listener is told.
                adListener.setAdContainer().removeAllViews();
                if(null != adSlot.getSplashAdStatusLister()){
                    adSlot.getSplashAdStatusLister().onViewClickClose();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AppLogger.d(TAG, "onAdFailed " + s);
                onStaticsFeedback("BannerAd", AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                if(null != adSlot.getSplashAdStatusLister()){
                    adSlot.getSplashAdStatusLister().onFailHideView();
                }
            }
        }, adListener.setAdContainer(), 1, 1);
    }

    /**
     * Releases the banner manager, the interstitial manager and every stored native view. The
     * splash and reward managers are not released here, and the fields keep their references
     * afterwards.
     */
    @Override
    public void onDestroyAdLoader() {

        if (null != bannerManager) {
            bannerManager.destoryAd();
        }
        if (null != insertManager) {
            insertManager.destoryAd();
        }
        if (null != nativeManager) {
            if (null != mAdViewList && !mAdViewList.isEmpty()) {
                // Goes through every stored view, not only the first one that was attached,
                // because all of them were kept from the last response.
                for (int i = 0; i < mAdViewList.size(); i++) {
                    nativeManager.NativeDestory(mAdViewList.get(i));
                }
            }
        }
    }

    /**
     * A null error code is only logged, and the host gets no onError call.
     */
    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        AppLogger.d(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if (null != errorCode) {
            adListener.onError(null, errorCode.errorCode, errorCode.errorReason);
        }
    }

    /**
     * Sends nothing when the listener or the event is null. The type string only appears in the
     * log.
     */
    private void onStaticsFeedback(String type, AdStatisticsEvent event, GwAdStatisticsListener adListener) {
        AppLogger.d(TAG, type + "onStatisFeedback,AdStatisticsEvent:" + event);
        if (null != adListener && null != event) {
            adListener.onAdStatisticsEvent(event);
        }
    }

    //懒加载单例模式
    public static class LoaderHolder {
        /**
         * Built the first time getInstance touches this class, and never before.
         */
        private static final GwAdMYLoader INSTANCE_HOLDER = new GwAdMYLoader();

        /**
         * Private, so no holder objects are made; the class exists only to carry the instance.
         */
        private LoaderHolder() {
        }
    }
}
