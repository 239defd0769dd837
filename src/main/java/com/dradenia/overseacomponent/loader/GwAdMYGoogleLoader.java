/*
 * Adapts AppLovin MAX to the GwAdLoader contract as a lazily created singleton. A load request
 * first checks that the SDK was started for the requested app id and that initialization has
 * reported success. Otherwise it starts initialization or just returns, and loads nothing, so
 * callers must repeat the request once init has finished. Accepted requests are dispatched by ad
 * type to one of the meiyue operator classes, each of which hands back its MAX object through a
 * callback so this instance can keep it. Those kept objects, the most recent one of each kind, are
 * what onDestroyAdLoader releases.
 */
package com.dradenia.overseacomponent.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dradenia.overseacomponent.meiyue.MYBannerAdOperator;
import com.dradenia.overseacomponent.meiyue.MYInterstitialAdOperator;
import com.dradenia.overseacomponent.meiyue.MYNativeAdLoader;
import com.dradenia.overseacomponent.meiyue.MYSplashAdOperator;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;

import logging.Logger2;

public class GwAdMYGoogleLoader implements GwAdLoader {
    private static final String TAG = "GwAdMYGoogleLoader";
    private static String MY_SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";
    /**
     * Set on the first initSDK call, before the SDK reports anything, so every later initSDK call
     * is ignored even if that attempt threw.
     */
    private boolean hasInit = false;
    /**
     * Set only from the asynchronous init callback; until then loadGwAD returns without loading
     * anything.
     */
    private boolean initSuccess = false;
    /**
     * App id recorded by the first initSDK call, whether the SDK started or threw; loadGwAD
     * compares each position's app id against it.
     */
    private String hasInitedAppId = null;

    /**
     * Returns the one shared instance held by LoaderHolder; the JVM creates it on first access to
     * that class.
     */
    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    /**
     * Each of these four fields holds only the object from the latest load of its kind, because
     * every new load overwrites it; earlier objects are no longer reachable from here for destroy.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAdView maxAdView;
    private MaxAppOpenAd maxAppOpenAd;


    /**
     * Picks the slot's image size, falling back to the full screen size when either dimension is 0
     * (a slot of 0 x 600 uses the screen size), and only logs the result.
     */
    private void loadSplashAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        int imageWidth = 0;
        int imageHeight = 0;
        if (mAdSlot.getImageSizeHeight() == 0 || mAdSlot.getImageSizeWidth() == 0) {
            imageWidth = Utils.getScreenWidth(activity);
            imageHeight = Utils.getScreenHeight(activity);
        } else {
            imageWidth = mAdSlot.getImageSizeWidth();
            imageHeight = mAdSlot.getImageSizeHeight();
        }
        Logger2.debug(TAG, "imageWidth:" + imageWidth + "; imageHeight:" + imageHeight);
    }

    /**
     * Reports an error code and reason with no ad position attached; nothing is sent when either
     * argument is null.
     */
    private void onErrorFeedback(GwAdErrorCode gwAdErrorCode, GwAdStatisticsListener callback) {
        if (callback != null && gwAdErrorCode != null) {
            if (callback != null) callback.onError(null, gwAdErrorCode.errorCode, gwAdErrorCode.errorReason);
        }
    }

    /**
     * Logs and forwards one statistics event; skipped when either argument is null.
     */
    private void onStatisFeedback(AdStatisticsEvent adLoadEvent, GwAdStatisticsListener callback) {
        Logger2.debug(TAG, "onStatisFeedback,AdStatisticsEvent:" + adLoadEvent);
        if (callback != null && adLoadEvent != null) {
            if (callback != null) callback.onAdStatisticsEvent(adLoadEvent);
        }
    }

    @Override
    public void clearUserId() {


    }

    @Override
    public void initSDK(Context context, String slotKey, GwAdSdkCallBack callBack) {
        // Resolves the app id through GwAdManager and delegates to the private initSDK, which does
        // the real start-up and records this id.
        String appId = GwAdManager.getInstance().getAppId(11);
        Logger2.debug(TAG, "initMYAdSdk:" + appId);
        initSDK(context, appId, slotKey, callBack);

    }

    @Override
    public void loadGwAD(final Activity activity, final GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, final GwAdStatisticsListener adListener) {
        Logger2.debug(TAG, "loadGwAD, positionInfo:" + positionInfo);
        // Three cases route the request to initialization instead: the SDK was never started, no
        // app id was recorded, or the position's app id differs from the recorded one. Once
        // hasInit is set the inner initSDK returns at once, so a differing app id ends with no
        // load. The request itself is not queued.
        if (!hasInit || TextUtils.isEmpty(hasInitedAppId) || !hasInitedAppId.equals(positionInfo.getAppId())) {
            Logger2.debug(TAG, "init sdk when loadGwAD ,hasInit:" + hasInit + "; hasInitedAppId:" + TextUtils.isEmpty(hasInitedAppId));
            // Null callbacks mean adListener hears nothing about this init; the caller has to call
            // loadGwAD again later.
            initSDK(activity, positionInfo.getAppId(), null, null);
            return;
        }
        // Init was started but onSdkInitialized has not run yet, or start-up threw; the request is
        // dropped without any call to adListener.
        if (!initSuccess) {
            Logger2.debug(TAG, "init sdk failed when loadGwAD");
            return;
        }

        switch (positionInfo.getAdType()) {
            // splash (app open) ad
            case 250:
                // Each branch passes a callback so the operator can hand back its MAX object
                // before loading; the field set here is what onDestroyAdLoader later destroys.
                MYSplashAdOperator.loadSplashAd(activity, positionInfo, mAdSlot, adListener, ad -> maxAppOpenAd = ad);
                break;
            // banner ad
            case 254:
                MYBannerAdOperator.loadBannerAd(activity, positionInfo, mAdSlot, adListener, new MYBannerAdOperator.OnLoadBannerAdListener() {
                    @Override
                    public void onLoadAck(MaxAdView myInterstitialAd) {
                        maxAdView = myInterstitialAd;
                    }
                });
                break;
            // native ad
            case 251:
                MYNativeAdLoader.loadInfoFlowAd(activity, positionInfo, mAdSlot, adListener, loader -> nativeAdLoader = loader);
                break;
            // interstitial ad
            case 252:
                MYInterstitialAdOperator.loadInterstitialAd(activity, positionInfo, mAdSlot, adListener, new MYInterstitialAdOperator.OnLoadBannerAdListener() {
                    @Override
                    public void onLoadAck(MaxInterstitialAd myInterstitialAd) {
                        interstitialAd = myInterstitialAd;
                    }
                });
                break;
            default:
                // Any other ad type is reported to the listener as ERROR_CODE_15 and nothing is
                // loaded.
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
        }

    }

    @Override
    public void onDestroyAdLoader() {
        // Only the latest object of each kind is destroyed; the fields are not cleared afterwards,
        // so a second call invokes destroy on the same objects again.
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        if (maxAppOpenAd != null) {
            maxAppOpenAd.destroy();
        }
    }

    @Override
    public void openGoogleTest(Context context) {
        // Opens the AppLovin mediation debugger for the SDK instance tied to the application
        // context.
        AppLovinSdk.getInstance(context.getApplicationContext()).showMediationDebugger();

    }

    /**
     * Private so the only instance comes from LoaderHolder.
     */
    private GwAdMYGoogleLoader() {

    }

    private void initSDK(final Context context, String appId, String slotKey, GwAdSdkCallBack callBack) {
        // One-time guard: hasInit is set before the SDK is touched, so even a call that throws
        // below blocks every later call.
        if (hasInit) {
            return;
        }
        hasInit = true;

        try {
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingIdInfo.getId();
            } catch (Throwable ignored) {
                // The id is optional; initialization goes on without it.
            }
            // The SDK instance is built from the given context, and the mediation provider is set
            // to max before initializeSdk is called.
            final AppLovinSdk myInstance = AppLovinSdk.getInstance(new AppLovinSdkSettings(context), context);
            myInstance.setMediationProvider("max");
            long startFlatTime = System.currentTimeMillis();
            // Initialization finishes asynchronously; onSdkInitialized marks success and notifies
            // the callback.
            myInstance.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Logger2.debug(TAG, "initSDK success: " + configuration);
                    initSuccess = true;
                    if (callBack != null) {
                        callBack.onInitSuccessful();
                    }
                }
            });
        } catch (Throwable t) {
            // A throw here reports ERROR_CODE_21 with the throwable's text; initSuccess stays
            // false, so loadGwAD keeps dropping requests.
            Logger2.debug(TAG, "initSDK failed: " + t);
            if (callBack != null) {
                callBack.onInitFailure(GwAdErrorCode.ERROR_CODE_21.errorCode, String.valueOf(t));
            }
        }
        // Reached after both the success and the failure path, and possibly before the
        // asynchronous init callback has run.
        hasInitedAppId = appId;
    }


    /**
     * Holder idiom: INSTANCE_HOLDER is built during class initialization of LoaderHolder, which
     * the JVM runs once, thread-safely, on first use.
     */
    public static class LoaderHolder {
        private static final GwAdLoader INSTANCE_HOLDER = new GwAdMYGoogleLoader();

        private LoaderHolder() {
        }
    }
}
