/*
 * Adapts the Ubix ad SDK to the GwAdLoader interface through one lazily created instance. initSDK
 * starts the SDK once, using the app id from GwAdManager, and loadGwAD checks that it is started
 * before routing each request by adType to a splash, banner, native or reward loader. Each loader
 * checks its arguments, builds vendor params from the GwAdSlot sizes and the positionInfo id,
 * reports ON_START_LOAD, then creates the vendor ad with an anonymous listener and calls loadAd.
 * The listeners turn vendor callbacks into onAdLoad or onAdShow calls, statistics events and error
 * reports, and also notify the slot's own status or reward listeners. The latest ad of each kind
 * is kept in a field so onDestroyAdLoader can destroy it.
 */
package com.dradenia.chinacomponent.loader

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.dradenia.chinacomponent.utils.RenderUtils
import com.raltara.GWAdSDK.GwAdManager
import com.raltara.GWAdSDK.GwAdSdkCallBack
import com.raltara.GWAdSDK.R
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdLoader
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import com.raltara.GWAdSDK.utils.Utils
import com.ubixnow.adtype.banner.api.UMNBannerAd
import com.ubixnow.adtype.banner.api.UMNBannerListener
import com.ubixnow.adtype.banner.api.UMNBannerParams
import com.ubixnow.adtype.nativead.api.UMNNativeAd
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean
import com.ubixnow.adtype.nativead.api.UMNNativeAdView
import com.ubixnow.adtype.nativead.api.UMNNativeEventListener
import com.ubixnow.adtype.nativead.api.UMNNativeListener
import com.ubixnow.adtype.nativead.api.UMNNativeParams
import com.ubixnow.adtype.reward.api.UMNRewardAd
import com.ubixnow.adtype.reward.api.UMNRewardListener
import com.ubixnow.adtype.reward.api.UMNRewardParams
import com.ubixnow.adtype.splash.api.UMNSplashAd
import com.ubixnow.adtype.splash.api.UMNSplashInfo
import com.ubixnow.adtype.splash.api.UMNSplashListener
import com.ubixnow.adtype.splash.api.UMNSplashParams
import com.ubixnow.core.api.UMNAdConfig
import com.ubixnow.core.api.UMNAdManager
import com.ubixnow.core.api.UMNError
import com.ubixnow.core.api.UMNPrivacyConfig
import com.ubixnow.core.bean.UMNAdInfo
import com.ubixnow.core.bean.UMNNativeExtraInfo

import java.util.HashMap

import logger.AppLogger

/**
 * The constructor is private, so the only instance comes from getInstance through LoaderHolder.
 * The four ad fields below are therefore shared by every caller of the loader.
 */
class GwUbixAdLoader private constructor() : GwAdLoader {

    companion object {
        private const val TAG = "GwUbixAdLoader"

        /**
         * Returns the holder's instance typed as GwAdLoader. The instance, and the log line in the
         * init block, are created on the first access to LoaderHolder.
         */
        @JvmStatic
        fun getInstance(): GwAdLoader {
            return LoaderHolder.INSTANCE_HOLDER
        }
    }

    object LoaderHolder {
        val INSTANCE_HOLDER = GwUbixAdLoader()
    }

    /**
     * Runs once, when LoaderHolder builds the single instance, so this log line appears once and
     * not on every load.
     */
    init {
        AppLogger.d(
            TAG,
            "china ad sdk buildTime:01-22_10-40,isJenkins upload:" + true
        )
    }

    /**
     * Forwards a code to the caller's listener, passing null as the first onError argument
     * together with the code's errorCode and errorReason. If either the listener or the code is
     * null, only the log line is written.
     */
    internal fun onErrorFeedback(
        code: GwAdErrorCode?,
        listener: GwAdStatisticsListener?
    ) {
        AppLogger.d(TAG, "onErrorFeedback,errorCode:$code")
        if (listener != null && code != null) {
            listener.onError(null, code.errorCode, code.errorReason)
        }
    }

    /**
     * Passes one statistics event to the caller's listener. When the listener or the event is
     * null, only the log line is written.
     */
    internal fun onStaticsFeedback(
        event: AdStatisticsEvent?,
        listener: GwAdStatisticsListener?
    ) {
        AppLogger.d(TAG, "onStaticsFeedback,AdStatisticsEvent:$event")
        if (listener != null && event != null) {
            listener.onAdStatisticsEvent(event)
        }
    }

    /**
     * Starts the Ubix SDK at most once. When UMNAdManager.isInit is already true the call does
     * nothing, so a second call cannot change the app id or config set by the first.
     */
    override fun initSDK(
        context: Context,
        sdkKey: String?,
        back: GwAdSdkCallBack?
    ) {
        val pangleAppId = GwAdManager.getInstance().getAppId(9)
        if (!UMNAdManager.isInit) {
            // Debug mode is off and a default UMNPrivacyConfig is passed, so every init uses the
            // same fixed settings apart from the app id.
            val config: UMNAdConfig = UMNAdConfig.Builder().setAppId(pangleAppId).setDebug(
                false
            ).setPrivacyConfig(UMNPrivacyConfig()).build()
            UMNAdManager.getInstance().init(context, config)
            AppLogger.d(
                TAG,
                "ubix sdkVersion:" + UMNAdManager.getSdkVersion() + ", appId:" + pangleAppId
            )
        }
    }

    override fun clearUserId() {
        //无
    }

    override fun openGoogleTest(context: Context?) {
        //无
    }

    /**
     * Each failure path reports through onErrorFeedback and returns without reaching a loader. The
     * caller therefore gets either an error report here or the callbacks of exactly one loader.
     */
    override fun loadGwAD(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        // Checked on every load, not only at init. While isInit is false, the request reports
        // ERROR_CODE_32 with the reason "ubix not init" and never reaches the vendor SDK.
        if (!UMNAdManager.isInit) {
            AppLogger.e(TAG, "ubix ad not init")
            onErrorFeedback(
                Utils.getFormatTOErrorInfo(
                    GwAdErrorCode.ERROR_CODE_32,
                    "",
                    "ubix not init"
                ), adListener
            )
            return
        } else {
            AppLogger.d(TAG, "load ubix ad positionInfo:$positionInfo")
            // 60 splash, 61 banner, 62 native, 63 reward video
            when (positionInfo.adType) {
                60 -> loadSplashAd(activity, positionInfo, mAdSlot, adListener)
                61 -> loadBanner(activity, positionInfo, mAdSlot, adListener)
                62 -> loadNativeAd(activity, positionInfo, mAdSlot, adListener)
                63 -> loadRewardAd(activity, positionInfo, mAdSlot, adListener)
                else -> {
                    // Any adType outside 60 to 63 reports ERROR_CODE_15 as it is, without the
                    // getFormatTOErrorInfo wrapping used by the other error paths.
                    AppLogger.e(TAG, "error adType")
                    onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener)
                }
            }
        }
    }

    /**
     * A new splash load replaces this reference. The callbacks below act on the instance made in
     * their own call, not on the field.
     */
    private var ubixSplashAd: UMNSplashAd? = null
    /**
     * A null activity, positionInfo or mAdSlot ends the call with an ERROR_CODE_32 "param is null"
     * report, sent before ON_START_LOAD, so no start event comes before that error. Otherwise the
     * splash is loaded and then shown in the caller's container as soon as it arrives.
     */
    fun loadSplashAd(
        activity: Activity?, positionInfo: GwAdPositionInfo?,
        mAdSlot: GwAdSlot?, adListener: GwAdStatisticsListener?
    ) {
        if (activity == null || positionInfo == null || mAdSlot == null) {
            onErrorFeedback(
                Utils.getFormatTOErrorInfo(
                    GwAdErrorCode.ERROR_CODE_32,
                    "",
                    "param is null"
                ), adListener
            )
            return
        }

        // The slot's image sizes go through Utils.px2dp before they reach the SDK. The native
        // loader, by contrast, passes its sizes unconverted.
        val width: Int = Utils.px2dp(activity, mAdSlot.imageSizeWidth)
        val height: Int = Utils.px2dp(activity, mAdSlot.imageSizeHeight)
        val extraMap = HashMap<String, Any?>()
        extraMap["dismiss_setting"] = "1"
        // The status bar height is converted the same way and added to the splash height only. For
        // example, px2dp results of 640 for the image and 24 for the bar ask the SDK for a splash
        // 664 high, while the width stays the converted image width.
        val statusH: Int = Utils.getStatusBarHeight(activity)
        val mTopHeight: Int = Utils.px2dp(activity, statusH)
        val params: UMNSplashParams = UMNSplashParams.Builder()
            .setSlotId(positionInfo.positionId)
            .setSplashHeight(height + mTopHeight)
            .setSplashWidth(width)
            .setExtra(extraMap)
            .build()
        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        // The listener is built inside the expression that assigns splashAd, so the variable must
        // be declared first. lateinit lets each callback call show or destroy on this exact
        // instance.
        lateinit var splashAd: UMNSplashAd
        splashAd = UMNSplashAd(activity, params, object : UMNSplashListener {
            // Reports onAdLoad with an empty GwAdLoadData, then ON_LOAD_SUCCESS, and only then
            // asks for a container. If setAdContainer returns null, or adListener is null, the
            // splash is loaded but not shown here.
            override fun onAdLoadSuccess(splashInfo: UMNSplashInfo) {
                printLoadAdInfo("splash onAdLoadSuccess:", splashInfo.extraMap)
                adListener?.onAdLoad(GwAdLoadData(), null, positionInfo, null)
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
                adListener?.setAdContainer()?.let {
                    AppLogger.d(TAG, "show ad")
                    splashAd.show(it)
                }
            }

            override fun onAdExposure() {
                AppLogger.d(TAG, "splash onAdExposure")
                adListener?.onAdShow(positionInfo, null)
                onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
            }

            // A dismiss reaches the slot's splash status listener as a close click and then frees
            // this instance. No statistics event is sent for it.
            override fun onAdDismiss(p: Boolean) {
                AppLogger.d(TAG, "splash onAdDismiss")
                mAdSlot.splashAdStatusLister?.onViewClickClose()
                splashAd.destroy()
            }

            override fun onAdClicked() {
                AppLogger.d(TAG, "splash onAdClicked")
                mAdSlot.splashAdStatusLister?.onAdClicked()
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
            }

            // A show failure is reported the same way as a load failure: ERROR_CODE_32 carrying
            // the vendor code and message, then ON_LOAD_ERROR, then destroy.
            override fun showError(errorInfo: UMNError) {
                AppLogger.e(TAG, "splash showError:$errorInfo")
                onErrorFeedback(
                    Utils.getFormatTOErrorInfo(
                        GwAdErrorCode.ERROR_CODE_32,
                        errorInfo.code,
                        errorInfo.msg
                    ), adListener
                )
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                splashAd.destroy()
            }

            override fun onError(errorInfo: UMNError) {
                AppLogger.e(TAG, "splash onError$errorInfo")
                onErrorFeedback(
                    Utils.getFormatTOErrorInfo(
                        GwAdErrorCode.ERROR_CODE_32,
                        errorInfo.code,
                        errorInfo.msg
                    ),
                    adListener
                )

                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                splashAd.destroy()
            }


        })
        // The field is set before loadAd starts, so onDestroyAdLoader can reach this splash while
        // its load is still pending.
        ubixSplashAd = splashAd
        ubixSplashAd?.loadAd()
    }

    /**
     * Holds the latest banner for onDestroyAdLoader. Each loadBanner call replaces it, while that
     * call's callbacks keep using their own local banner.
     */
    private var bannerAd: UMNBannerAd? = null
    /**
     * 加载banner 广告
     */
    fun loadBanner(
        activity: Activity?, positionInfo: GwAdPositionInfo?,
        mAdSlot: GwAdSlot?, adListener: GwAdStatisticsListener?
    ) {
        if (activity == null || positionInfo == null || mAdSlot == null) {
            onErrorFeedback(
                Utils.getFormatTOErrorInfo(
                    GwAdErrorCode.ERROR_CODE_32,
                    "",
                    "param is null"
                ), adListener
            )
            return
        }
        // This flag belongs to one loadBanner call and is captured by its listener. As a result,
        // onAdShow and ON_SHOW_AD fire on the first onAdExposure of this banner only, however many
        // exposures follow.
        var haveNotifyShow = false

        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)

        // The slot width, converted by px2dp, becomes the banner width. The params carry 0 as the
        // height.
        var adWidth: Int = Utils.px2dp(activity, mAdSlot.imageSizeWidth)
        val adHeight: Int = Utils.px2dp(activity, mAdSlot.imageSizeHeight)

        val params: UMNBannerParams = UMNBannerParams.Builder()
            .setSlotId(positionInfo.positionId)
            .setHeight(0) // 设置高
            .setWidth(adWidth) // 设置宽
            .build()

        lateinit var banner: UMNBannerAd
        banner = UMNBannerAd(activity, params, object : UMNBannerListener {

            // The banner is shown before onAdLoad is reported. show receives whatever
            // setAdContainer returns, which is null when adListener is null.
            override fun onAdLoadSuccess(adInfo: UMNAdInfo) {
                printLoadAdInfo("onBanner loadSuccess:", adInfo.extraMap)
                banner.show(adListener?.setAdContainer())
                adListener?.onAdLoad(GwAdLoadData(), null, positionInfo, null)
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
            }

            override fun onAdExposure() {
                AppLogger.d(TAG, "onBanner show")
                if (!haveNotifyShow) {
                    adListener?.onAdShow(positionInfo, null)
                    onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                    haveNotifyShow = true
                }
            }

            // A click produces only the statistics event. Unlike the splash, no slot status
            // listener is told about it.
            override fun onAdClicked() {
                AppLogger.d(TAG, "onBanner click")
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
            }

            // Closing is passed to the slot's banner status listener as a close click, and this
            // banner is then destroyed.
            override fun onAdDismiss() {
                AppLogger.d(TAG, "onBanner dismiss")

                mAdSlot.bannerAdStatusLister?.onViewClickClose()
                banner.destroy()
            }

            // Load errors and show errors are handled alike: an ERROR_CODE_32 report with the
            // vendor code and message, then ON_LOAD_ERROR, then destroy of this banner.
            override fun onError(errorInfo: UMNError) {
                AppLogger.d(TAG, "onBanner onError:$errorInfo")
                onErrorFeedback(
                    Utils.getFormatTOErrorInfo(
                        GwAdErrorCode.ERROR_CODE_32,
                        errorInfo.code,
                        errorInfo.msg
                    ), adListener
                )
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                banner.destroy()
            }

            override fun showError(errorInfo: UMNError) {
                AppLogger.d(TAG, "onBanner showError:$errorInfo")

                onErrorFeedback(
                    Utils.getFormatTOErrorInfo(
                        GwAdErrorCode.ERROR_CODE_32,
                        errorInfo.code,
                        errorInfo.msg
                    ), adListener
                )

                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                banner.destroy()
            }
        })
        bannerAd = banner
        bannerAd?.loadAd()
    }

    /**
     * Holds the latest native ad. Each loadNativeAd call replaces it, and onDestroyAdLoader
     * destroys whatever it holds at that time.
     */
    private var ubixNativeAd: UMNNativeAd? = null
    /**
     * Loads one native ad and renders it either through the SDK template or through the app's own
     * layout. The result is placed in the caller's container and registered for events.
     */
    fun loadNativeAd(
        activity: Activity?,
        positionInfo: GwAdPositionInfo?,
        mAdSlot: GwAdSlot?,
        adListener: GwAdStatisticsListener?
    ) {
        if (activity == null || positionInfo == null || mAdSlot == null) {
            onErrorFeedback(
                Utils.getFormatTOErrorInfo(
                    GwAdErrorCode.ERROR_CODE_32,
                    "",
                    "param is null"
                ), adListener
            )
            return
        }
        // The template height comes from the slot width at a 5:16 ratio with integer division. For
        // example, a width of 1080 gives 1080 * 5 / 16 = 337, and the slot's own height goes only
        // to setHeight.
        val extra = HashMap<String, Any?>()
        //设置模板渲染 宽度
        extra["jd_native_express_width"] = mAdSlot.imageSizeWidth
        //设置模板渲染 高度
        extra["jd_native_express_height"] = mAdSlot.imageSizeWidth * 5 / 16

        // Unlike the splash, banner and reward loaders, these sizes are the raw imageSize values,
        // without px2dp.
        val params: UMNNativeParams = UMNNativeParams.Builder()
            .setSlotId(positionInfo.getPositionId()) // 广告位ID
            .setExtra(extra)//额外配置
            .setWidth(mAdSlot.imageSizeWidth) // 广告位宽
            .setHeight(mAdSlot.imageSizeHeight) // 广告位高
            .setAdStyle(2) //广告位尺寸样式
            .build()

        // Created before loading and captured by the listener. Whichever rendering path runs, this
        // one view is what goes into the container and is registered with the bean.
        var naviteAdView = UMNNativeAdView(activity)
        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        ubixNativeAd = UMNNativeAd(activity, params, object : UMNNativeListener {

            // A null bean is reported as ERROR_CODE_32 "nativeAd is null" plus ON_LOAD_ERROR, and
            // nothing is rendered or attached.
            override fun onLoaded(bean: UMNNativeAdBean?) {
                AppLogger.d(TAG, "nativeAd loaded")
                if (bean == null) {
                    AppLogger.e(TAG, "nativeAd is null")
                    onErrorFeedback(
                        Utils.getFormatTOErrorInfo(
                            GwAdErrorCode.ERROR_CODE_32,
                            "",
                            "nativeAd is null"
                        ), adListener
                    )
                    onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                    return
                }

                // The event listener is attached before rendering and registering. Clicks and
                // closes go to the slot's bannerAdStatusLister, since the native loader uses no
                // listener of its own.
                bean.setNativeEventListener(object : UMNNativeEventListener {

                    override fun onAdExposure() {
                        AppLogger.d(TAG, "nativeAd show")
                        adListener?.onAdShow(positionInfo, null)
                        onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                    }

                    override fun onAdClicked() {
                        AppLogger.d(TAG, "nativeAd click")
                        mAdSlot.bannerAdStatusLister?.onAdClicked()
                        onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                    }

                    override fun onAdClose() {
                        AppLogger.d(TAG, "nativeAd close")
                        mAdSlot.bannerAdStatusLister?.onViewClickClose()
                    }
                })
                // Here ON_LOAD_SUCCESS is sent before onAdLoad, the reverse of the order in the
                // splash and banner loaders.
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
                adListener?.onAdLoad(GwAdLoadData(), null, positionInfo, null)
                printLoadAdInfo("nativeAd load success:", bean.extraMap)
                // Passed to RenderUtils on the self-render path and, on both paths, to register at
                // the end.
                val extraInfo = UMNNativeExtraInfo()
                // Template ads render straight into naviteAdView with no custom view. Otherwise
                // native_ad_item is inflated without a parent, filled with the bean's material by
                // RenderUtils, and handed to renderView together with naviteAdView.
                if (bean.isNativeExpress) {
                    bean.renderView(naviteAdView, null)
                } else {
                    // 自渲染
                    val adView: View = LayoutInflater.from(activity)
                        .inflate(R.layout.native_ad_item, null)
                    RenderUtils.renderNativeView(
                        activity,
                        bean.material,
                        adView,
                        extraInfo
                    ) // 绑定相应素材
                    bean.renderView(naviteAdView, adView)
                }
                // The container is emptied first so only this ad's view remains in it.
                // setAdContainer is called once for each step, and register runs only after the
                // view is attached.
                adListener?.setAdContainer()?.removeAllViews()
                adListener?.setAdContainer()?.addView(naviteAdView)
                bean.register(naviteAdView, extraInfo)
            }

            // A load error is reported, but unlike the splash and banner the ad is not destroyed
            // here. It stays in ubixNativeAd until onDestroyAdLoader runs or the next load
            // replaces it.
            override fun onError(errorInfo: UMNError) {
                AppLogger.e(TAG, "nativeAd error")
                onErrorFeedback(
                    Utils.getFormatTOErrorInfo(
                        GwAdErrorCode.ERROR_CODE_32,
                        errorInfo.code,
                        errorInfo.msg
                    ), adListener
                )
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            }
        })
        ubixNativeAd?.loadAd()

    }

    /**
     * Holds the latest reward ad. The load-success callback below reads this field when it fires,
     * rather than a local copy.
     */
    private var umnRewardAd: UMNRewardAd? = null
    /**
     * Loads a reward video, shows it on the given activity as soon as it loads, and forwards
     * playback and reward callbacks to the slot's rewardAdListener.
     */
    fun loadRewardAd(
        activity: Activity?, positionInfo: GwAdPositionInfo?,
        mAdSlot: GwAdSlot?, adListener: GwAdStatisticsListener?
    ) {
        if (activity == null || positionInfo == null || mAdSlot == null) {
            onErrorFeedback(
                Utils.getFormatTOErrorInfo(
                    GwAdErrorCode.ERROR_CODE_32,
                    "",
                    "param is null"
                ), adListener
            )
            return
        }
        val width: Int = Utils.px2dp(activity, mAdSlot.imageSizeWidth)
        val height: Int = Utils.px2dp(activity, mAdSlot.imageSizeHeight)

        val params: UMNRewardParams = UMNRewardParams.Builder()
            .setSlotId(positionInfo.positionId)
            .setRewardHeight(height)
            .setRewardWidth(width)
            .build()

        // Read once, before loading. If the slot has no rewardAdListener, the callbacks below only
        // log and report statistics.
        val gwRewardVideoAdListener = mAdSlot.rewardAdListener
        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        umnRewardAd = UMNRewardAd(activity, params, object : UMNRewardListener {

            // The ad is shown at once, and the caller gets onAdShow here instead of onAdLoad. The
            // ON_SHOW_AD statistic is sent later, from onAdShow.
            override fun onAdLoadSuccess(adInfo: UMNAdInfo) {
                printLoadAdInfo("rewardAd load success:", adInfo.extraMap)
                umnRewardAd?.show(activity)
                adListener?.onAdShow(positionInfo, null)
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
            }

            override fun onAdClicked() {
                AppLogger.d(TAG, "reward ad click")
                gwRewardVideoAdListener?.rewardClicked()
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
            }

            // Closing is only forwarded to the reward listener. The ad is not destroyed here, so
            // it remains in umnRewardAd until the next load or onDestroyAdLoader.
            override fun onAdDismiss() {
                AppLogger.d(TAG, "reward ad dismiss")
                gwRewardVideoAdListener?.rewardAdClosed()
            }

            // Only the statistics event is sent here, because the caller's onAdShow was already
            // called on load success.
            override fun onAdShow() {
                onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
            }

            override fun onError(errorInfo: UMNError) {
                AppLogger.e(TAG, "rewardAd load error:$errorInfo")
                onErrorFeedback(
                    Utils.getFormatTOErrorInfo(
                        GwAdErrorCode.ERROR_CODE_32,
                        errorInfo.code,
                        errorInfo.msg
                    ), adListener
                )
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            }

            override fun onVideoPlayStart() {
                AppLogger.d(TAG, "reward ad onVideoPlayStart")
                gwRewardVideoAdListener?.rewardPlayStart()
            }

            override fun onVideoPlayComplete() {
                AppLogger.d(TAG, "reward ad onVideoPlayComplete")
                gwRewardVideoAdListener?.rewardPlayEnd()
            }

            // A playback failure tells the reward listener the play failed and is counted as
            // ON_LOAD_ERROR, but no onErrorFeedback report is sent.
            override fun onVideoPlayError(errorInfo: UMNError) {
                AppLogger.d(TAG, "reward ad onVideoPlayError")
                gwRewardVideoAdListener?.rewardPlayFailed()
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            }

            // A skip only logs; neither the reward listener nor the statistics listener hears of
            // it.
            override fun onVideoSkip() {
                AppLogger.d(TAG, "reward ad onVideoSkip")
            }

            // The reward is granted through onReward only when the SDK reports verification, not
            // when playback completes.
            override fun onRewardVerify() {
                AppLogger.d(TAG, "reward ad onRewardVerify")
                gwRewardVideoAdListener?.onReward()
            }
        })
        umnRewardAd?.loadAd()
    }

    /**
     * Writes one debug line per entry in the form prefix + key + " -> " + value. For example,
     * prefix "rewardAd load success:" with the entry k=v logs "rewardAd load success:k -> v". A
     * null map logs the prefix followed by "null", and an empty map logs nothing.
     */
    internal fun printLoadAdInfo(prefix: String, map: HashMap<String, String>?) {
        if (map != null) {
            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key: String? = entry.key
                val value: Any? = entry.value
                val str = prefix + key + " -> " + value
                AppLogger.d(TAG, str)
            }
        } else {
            val str = prefix + "null"
            AppLogger.d(TAG, str)
        }
    }

    /**
     * Destroys only the ad each field holds now, that is, the most recent load of each kind. Ads
     * replaced by later loads are not reached here.
     */
    override fun onDestroyAdLoader() {
        ubixSplashAd?.destroy()
        bannerAd?.destroy()
        ubixNativeAd?.destroy()
        umnRewardAd?.destroy()
    }

}
