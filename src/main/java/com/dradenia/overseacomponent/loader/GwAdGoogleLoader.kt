/*
 * Adapts the Google Mobile Ads SDK to the GwAdLoader interface: one singleton initializes the SDK,
 * then loads and shows splash, banner, interstitial, rewarded and native ads, reporting each step
 * to a GwAdStatisticsListener. Load and preload requests that arrive before initialization ends
 * are queued in two locked lists, chosen by the volatile initStatus, and initSDK drains both when
 * MobileAds.initialize reports back. Each load path puts its start time and the init duration into
 * an AdSourceInfo and hands it to a load callback. The show step then attaches an event callback
 * that fills in ad source, render time and ecpm, and reports the show after both the impression
 * and the paid event have arrived, with listener calls moved to the main thread through
 * runOnMainThread.
 */
package com.dradenia.overseacomponent.loader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.dradenia.overseacomponent.R
import com.raltara.GWAdSDK.GwAdSdkCallBack
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdLoader
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import com.raltara.GWAdSDK.utils.Utils
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import logging.Logger2
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * The one loader instance holds all mutable state: init status, init duration, both pending queues
 * and the current native ad. Every caller therefore shares the same queues and the same init
 * outcome. The constructor is private, so the instance is obtained through getInstance.
 */
class GwAdGoogleLoader private constructor() : GwAdLoader {

    companion object {
        private const val TAG = "GwAdGoogleLoader"

        /**
         * Application id passed to InitializationConfig.Builder when initSDK starts MobileAds.
         */
        private const val APP_ID = "ca-app-pub-0000000000000000~0000000000"

        private const val LOAD_TIMEOUT_MS = 5000L

        /**
         * 默认测试设备ID列表（仅用于测试/Debug广告）
         */
        internal val DEFAULT_TEST_DEVICE_IDS: List<String> = listOf(
            "85C0800F7EB572030812730E9CAC8753",
            "975C1F7F272DDCB50574115E06340EB8",
            "52458C18FE26459520BDAC6C59F5654B",
        )

        /**
         * 获取SDK单例实例
         */
        @JvmStatic
        fun getInstance(): GwAdLoader {
            return Holder.instance
        }

        /**
         * A nested object is initialized on first access under JVM class-initialization locking,
         * so the loader is built lazily and exactly once, even when getInstance is first called
         * from several threads.
         */
        object Holder {
            val instance = GwAdGoogleLoader()
        }
    }

    // ==================== 初始化相关属性 ====================

    @Volatile
    internal var initStatus = InitStatus.NOT_STARTED
    /**
     * Milliseconds from the start of initSDK to the initialize callback, and zero until the first
     * init completes. Each load copies it into AdSourceInfo.sdkInitDuration. Loads replayed from
     * the queue see the final value, because initSDK sets it before draining.
     */
    internal var initDuration: Long = 0L
    /**
     * The single native ad the loader holds. populateNativeAd destroys the previous one before
     * storing a new one, and onDestroyAdLoader destroys it and sets the field to null.
     */
    internal var nativeAd: NativeAd? = null

    // ==================== 待处理请求队列（统一管理） ====================
    data class PendingPreloadRequest(
        val positionInfo: GwAdPositionInfo,
        val preloadSize: Int
    )

    /**
     * Holds everything needed to replay a loadGwAD call later. The Activity stays referenced until
     * initSDK drains the queue.
     */
    data class PendingLoadRequest(
        val activity: Activity,
        val positionInfo: GwAdPositionInfo,
        val mAdSlot: GwAdSlot,
        val adListener: GwAdStatisticsListener
    )

    /**
     * Tracks the state of initSDK. NOT_STARTED and INITIALIZING make requests queue, INITIALIZED
     * runs them at once, and FAILED rejects new loads with ERROR_CODE_15 and drops new preloads.
     * FAILED is not final: initSDK skips only when INITIALIZING or INITIALIZED, so a later call
     * retries.
     */
    enum class InitStatus {
        NOT_STARTED,
        INITIALIZING,
        INITIALIZED,
        FAILED
    }

    /**
     * Each queue is also its own lock. loadGwAD and preloadAd add under it, and the executePending
     * methods replay and clear under it, so no add can land between a replay loop and its clear().
     */
    internal val pendingRequests = mutableListOf<PendingPreloadRequest>()
    internal val pendingLoadRequests = mutableListOf<PendingLoadRequest>()

    /**
     * Scope on the main dispatcher. runOnMainThread uses it when called off the main thread,
     * initSDK runs its init coroutine in it, and the banner and native load callbacks use it to
     * move rendering onto the UI thread.
     */
    internal val mainScope = CoroutineScope(Dispatchers.Main)

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Stores the id from setTestDeviceId. initSDK reads it once, after initialize reports a ready
     * adapter.
     */
    internal var initTestDeviceId: String? = null

    // ==================== 预加载请求回放 ====================

    internal fun executePendingPreloads() {
        // The lock is held for the whole replay, so a preloadAd call on another thread waits until
        // every queued preload has started and the list is cleared. For example, two queued
        // requests produce two executePreload calls and then "all 2 requests processed" in the
        // log.
        synchronized(pendingRequests) {
            val count = pendingRequests.size
            Logger.info(TAG, "executePendingPreloads count=$count")
            if (count == 0) return

            pendingRequests.forEach { request ->
                Logger.info(TAG, "executePendingPreloads: processing adType=${request.positionInfo.adType}, adUnitId=${request.positionInfo.positionId}")
                // executePreload decides by adType, so queued types other than 103 and 257 are
                // logged and dropped there rather than here.
                executePreload(request.positionInfo, request.preloadSize)
            }

            // Clearing after the loop, not per item, avoids changing the list while forEach
            // iterates it, which would throw ConcurrentModificationException.
            pendingRequests.clear()
            Logger.info(TAG, "executePendingPreloads completed, all $count requests processed")
        }
    }

    /**
     * Replays queued loadGwAD calls in arrival order through executeLoadAd, without the status
     * check in loadGwAD. initSDK calls it after setting initStatus. Because the queue lock is held
     * throughout, a concurrent loadGwAD waits, then re-reads the new status and runs directly
     * instead of queueing.
     */
    internal fun executePendingLoads() {
        synchronized(pendingLoadRequests) {
            val count = pendingLoadRequests.size
            Logger.info(TAG, "executePendingLoads count=$count")
            if (count == 0) return

            pendingLoadRequests.forEach { request ->
                Logger.info(TAG, "executePendingLoads: processing adType=${request.positionInfo.adType}, adUnitId=${request.positionInfo.positionId}")
                executeLoadAd(
                    activity = request.activity,
                    positionInfo = request.positionInfo,
                    mAdSlot = request.mAdSlot,
                    adListener = request.adListener
                )
            }

            pendingLoadRequests.clear()
            Logger.info(TAG, "executePendingLoads completed, all $count requests processed")
        }
    }

    private fun executeLoadAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        val adType = positionInfo.adType
        Logger.info(TAG, "executeLoadAd positionInfo=$positionInfo, adType=$adType")
        // Routes by adType: 100 and 103 load an app-open (splash) ad, 12 a banner, 13 and 257 an
        // interstitial, 14 a rewarded ad and 15 a native ad. Types 103 and 257 take a fresh load
        // here rather than polling a preloader. For example, adType 257 calls loadInterstitialAd
        // with positionId as the ad unit.
        when (positionInfo.adType) {
            100, 103 -> {
                loadOpenSplashAd(activity, positionInfo, mAdSlot, adListener)
            }
            12 -> {
                loadBannerAD(activity, positionInfo, mAdSlot, adListener)
            }
            13, 257 -> {
                loadInterstitialAd(activity, positionInfo, mAdSlot, adListener)
            }
            14 -> {
                loadRewardedAd(activity, positionInfo, mAdSlot, adListener)
            }
            15 -> {
                loadUnifiedNativeAD(activity, positionInfo, mAdSlot, adListener)
            }
            else -> {
                Logger.info(TAG, "executeLoadAd: unsupported adType=${positionInfo.adType}")
                // An unsupported type goes straight to adListener.onError with ERROR_CODE_15's
                // code and reason, and no statistics event is sent for it.
                GwAdErrorCode.ERROR_CODE_15.let {
                    adListener.onError(positionInfo, it.errorCode, it.errorReason)
                }
            }
        }
    }

    /**
     * Only two types can be preloaded: 103 starts the app-open preloader and 257 the interstitial
     * preloader. Both use positionId as the ad unit and preloadSize as the buffer. Any other type
     * is only logged, since a preload carries no listener to notify.
     */
    private fun executePreload(positionInfo: GwAdPositionInfo, preloadSize: Int) {
        Logger.info(TAG, "executePreload positionInfo=$positionInfo, preloadSize=$preloadSize")
        when (positionInfo.adType) {
            103 -> {
                preloadSplashAd(positionInfo.positionId, preloadSize)
            }

            257 -> {
                preloadInterstitialAd(positionInfo.positionId, preloadSize)
            }

            else -> {
                Logger.info(TAG, "executePreload: unexpected adType=${positionInfo.adType}, skipping")
            }
        }
    }

    // ==================== 预加载广告 ====================

    /**
     * 预加载开屏广告
     */
    private fun preloadSplashAd(adUnitId: String, preloadSize: Int) {
        Logger.info(TAG, "preloadSplashAd adUnitId=$adUnitId, preloadSize=$preloadSize")
        // showPreloadSplashAd later takes these ads with AppOpenAdPreloader.pollAd on the same ad
        // unit id. SplashPreloadListener only logs how the preload went.
        AppOpenAdPreloader.start(
            adUnitId,
            getPreloadConfiguration(adUnitId, preloadSize),
            SplashPreloadListener()
        )
    }

    /**
     * 预加载插屏广告
     */
    private fun preloadInterstitialAd(adUnitId: String, preloadSize: Int) {
        Logger.info(TAG, "preloadInterstitialAd adUnitId=$adUnitId, preloadSize=$preloadSize")
        // showPreloadInterstitialAd takes these ads with InterstitialAdPreloader.pollAd on the
        // same ad unit id. InterstitialPreloadListener only logs the outcome.
        InterstitialAdPreloader.start(
            adUnitId,
            getPreloadConfiguration(adUnitId, preloadSize),
            InterstitialPreloadListener()
        )
    }

    /**
     * 预加载激励视频广告
     */
    private fun preloadRewardedAd(adUnitId: String, preloadSize: Int) {
        Logger.info(TAG, "preloadRewardedAd adUnitId=$adUnitId, preloadSize=$preloadSize")
        // showPreloadRewardedAd takes these ads with RewardedAdPreloader.pollAd on the same id.
        // RewardedPreloadListener only logs the outcome.
        RewardedAdPreloader.start(
            adUnitId,
            getPreloadConfiguration(adUnitId, preloadSize),
            RewardedPreloadListener()
        )
    }

    /**
     * Wraps a plain request for the ad unit together with preloadSize, the number of ads the
     * preloader keeps buffered. For example, ("unit", 2) yields a configuration that keeps up to
     * two ads for "unit" ready.
     */
    private fun getPreloadConfiguration(adUnitId: String, preloadSize: Int): PreloadConfiguration {
        Logger.debug(TAG, "getPreloadConfiguration adUnitId=$adUnitId, preloadSize=$preloadSize")
        // 创建预加载配置
        val adRequest = AdRequest.Builder(adUnitId).build()
        val preloadConfig = PreloadConfiguration(adRequest, preloadSize)
        return preloadConfig
    }

    /**
     * 初始化第三方 SDK 隐私同步（Mintegral、AppLovin、Vungle）
     *
     * - Mintegral：设置授权状态（consent status）和 "Do Not Track" 状态。
     * - AppLovin：设置用户同意状态。
     * - Vungle：设置 CCPA 状态。
     *
     * @param applicationContext 传给各第三方 SDK 的 Context。
     */
    private fun initThirdPartyPrivacy(applicationContext: Context) {
        // Mintegral SDK 隐私同步
        MBridgeSDKFactory.getMBridgeSDK()?.setConsentStatus(
            applicationContext,
            1
        )
        // The consent value 1 and the do-not-track value false are fixed in this method and do not
        // depend on any parameter. If getMBridgeSDK returns null, the ?. call skips the setting
        // and this log line still prints.
        Logger.debug(TAG, "Mintegral consent status set")

        // 设置 "Do Not Track" 状态
        MBridgeSDKFactory.getMBridgeSDK()?.setDoNotTrackStatus(
            applicationContext,
            false
        )
        Logger.debug(TAG, "Mintegral doNotTrack set")

        // AppLovin SDK 隐私同步
        AppLovinPrivacySettings.setHasUserConsent(
            true, applicationContext
        )
        Logger.debug(TAG, "AppLovin consent set")

        // Vungle SDK 隐私同步
        VunglePrivacySettings.setCCPAStatus(true)
        Logger.debug(TAG, "Vungle CCPA status set")
    }

    // ==================== SDK 初始化相关方法 ====================

    /**
     * 发送统计回调事件，确保在主线程执行
     */
    internal fun onStaticsFeedback(event: AdStatisticsEvent, adListener: GwAdStatisticsListener?) {
        // When adListener is null nothing is reported. On the main thread the event is delivered
        // before this returns; from another thread it is posted, so it can reach the listener
        // after code that follows the call.
        Logger.info(TAG, "onStaticsFeedback event=$event")
        runOnMainThread {
            adListener?.onAdStatisticsEvent(event)
        }
    }

    internal fun logAdapterStatus(initializationStatus: InitializationStatus) {
        // Only logs. It walks every adapter reported by initialize, including adapters that are
        // not READY, with each one's description and latency.
        for ((className, status) in initializationStatus.adapterStatusMap) {
            Logger.debug(
                TAG,
                "Adapter: $className, Description: ${status.description}, Latency: ${status.latency}"
            )
        }
    }

    // ==================== 监听回调处理 ====================

    /**
     * 确保 block 在主线程执行
     */
    internal fun runOnMainThread(block: () -> Unit) {
        // Comparing loopers chooses between inline and posted execution. On the main thread the
        // block runs before this returns; on any other thread it is queued on mainScope and runs
        // later. When calls are nested, as the load paths do around onStaticsFeedback, the inner
        // call runs inline.
        if (Looper.myLooper() == Looper.getMainLooper())
            block()
        else mainScope.launch { block() }
    }

    // 加载开屏广告
    private fun loadOpenSplashAd(
        activity: Activity, positionInfo: GwAdPositionInfo, mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        // Loads a fresh app-open ad. OpenSplashAdLoadCallback shows it as soon as it loads and
        // turns the start time taken here into loadDuration.
        Logger.info(TAG, "loadOpenSplashAd positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        val loadStartTime = System.currentTimeMillis()
        val adSourceInfo = AdSourceInfo()
        adSourceInfo.sdkInitDuration = initDuration
        val adRequest = AdRequest.Builder(positionInfo.positionId).build()
        Logger.debug(TAG, "loadOpenSplashAd loading, adUnitId=${positionInfo.positionId}")
        // onStartLoad is called directly on the caller's thread, while ON_START_LOAD goes through
        // runOnMainThread. From a background thread, onStartLoad therefore reaches the listener
        // first; on the main thread, ON_START_LOAD does.
        adListener.onStartLoad(positionInfo)
        AppOpenAd.load(
            adRequest,
            OpenSplashAdLoadCallback(
                loadStartTime, adSourceInfo, this,
                activity, positionInfo, mAdSlot, adListener
            )
        )
    }

    // 加载插屏广告
    private fun loadInterstitialAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        // Loads a fresh interstitial. InterstitialAdLoadCallback shows it right after loading,
        // using the timings recorded here.
        Logger.info(TAG, "loadInterstitialAd positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        val adSourceInfo = AdSourceInfo()
        adSourceInfo.sdkInitDuration = initDuration
        val loadStartTime = System.currentTimeMillis()
        val adRequest = AdRequest.Builder(positionInfo.positionId).build()
        Logger.debug(TAG, "loadInterstitialAd loading, adUnitId=${positionInfo.positionId}")
        adListener.onStartLoad(positionInfo)
        InterstitialAd.load(
            adRequest,
            InterstitialAdLoadCallback(
                loadStartTime, adSourceInfo, this, activity,
                positionInfo, mAdSlot, adListener
            )
        )
    }

    /**
     * Both the fresh-load path and the preload path use this method. The adSourceInfo carries load
     * and init timings only on the fresh-load path, because showPreloadInterstitialAd passes a
     * new, empty AdSourceInfo.
     */
    internal fun showInterstitialAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        interstitialAd: InterstitialAd,
        adSourceInfo: AdSourceInfo,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "showInterstitialAd positionInfo=$positionInfo")
        // Both source fields fall back to an empty string when responseInfo.loadedAdSourceResponseInfo is null.
        val bidded = interstitialAd.responseInfo.loadedAdSourceResponseInfo?.adapterClassName ?: ""
        adSourceInfo.adSourceSdk = bidded
        val networkName = interstitialAd.responseInfo.loadedAdSourceResponseInfo?.name ?: ""
        adSourceInfo.adSourceName = networkName
        // Load success is reported here, at show time, because every caller shows the interstitial
        // as soon as it has one.
        runOnMainThread {
            adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
            onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
        }

        // 标志变量，用于记录两个条件是否都已完成
        var impressionRecorded = false // 广告展示是否记录过的标志
        // The two flags are locals captured by the callback object, so each shown ad gets its own
        // pair. Whichever of onAdImpression and onAdPaid arrives second reports the show. For
        // example, if the impression comes first it sets only impressionRecorded, and the later
        // onAdPaid sees both flags true and sends ON_SHOW_AD with ecpm already filled.
        var ecpmReady = false // 广告价值是否获取的标志
        // Taken just before show(), so renderDuration measures from show to impression. For
        // example, show at 1000 ms and impression at 1350 ms gives 350.
        val showTime = System.currentTimeMillis()
        interstitialAd.adEventCallback = (
            object : InterstitialAdEventCallback {
                override fun onAdClicked() {
                    Logger.info(TAG, "showInterstitialAd onAdClicked")
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                        adListener.onAdClicked(positionInfo, adSourceInfo)
                    }
                }

                override fun onAdDismissedFullScreenContent() {
                    Logger.info(TAG, "showInterstitialAd onAdDismissedFullScreenContent")
                    // Called when fullscreen content is dismissed.
                    runOnMainThread {
                        // An interstitial dismissal is reported through splashAdStatusLister, the
                        // same listener showSplashAd uses.
                        mAdSlot.splashAdStatusLister?.onADDismissed()
                    }
                }

                override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                    Logger.error(
                        TAG,
                        "showInterstitialAd onAdFailedToShowFullScreenContent: ${error.message}"
                    )
                    // Called when fullscreen content failed to show.
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                        // A failed show is counted as ON_LOAD_ERROR and passed to onError with the
                        // SDK's numeric error code.
                        adListener.onError(positionInfo, error.code.value, error.message)
                    }
                }

                override fun onAdImpression() {
                    Logger.info(TAG, "showInterstitialAd onAdImpression")
                    // Called when an impression is recorded for an ad.
                    // 广告展示已记录，设置标志为true
                    impressionRecorded = true
                    // 如果两个条件都已完成，则执行回调
                    adSourceInfo.renderDuration = System.currentTimeMillis() - showTime
                    if (impressionRecorded && ecpmReady) {
                        runOnMainThread {
                            onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                            adListener.onAdShow(positionInfo, adSourceInfo)
                        }

                    }
                }

                override fun onAdPaid(value: AdValue) {
                    super.onAdPaid(value)
                    Logger.info(TAG, "showInterstitialAd onAdPaid: $value")
                    // 广告价值已获取，设置标志为true
                    ecpmReady = true
                    // valueMicros is the paid amount in millionths of the currency unit, so 2500
                    // means 0.0025. It is stored unconverted as ecpm.
                    adSourceInfo.ecpm = value.valueMicros
                    // 如果两个条件都已完成，则执行回调
                    if (impressionRecorded && ecpmReady) {
                        runOnMainThread {
                            onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                            adListener.onAdShow(positionInfo, adSourceInfo)
                        }
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    Logger.info(TAG, "showInterstitialAd onAdShowedFullScreenContent")
                }
            }
        )
        // show runs on the calling thread. The load callback calls this method inside
        // runOnMainThread.
        interstitialAd.show(activity)
        Logger.debug(TAG, "showInterstitialAd show() called")
    }

    /**
     * Shows an ad taken from InterstitialAdPreloader instead of loading one. Every outcome other
     * than a successful poll sends ON_LOAD_ERROR and onError with ERROR_CODE_14.
     */
    @Throws(InterruptedException::class)
    private fun showPreloadInterstitialAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "showPreloadInterstitialAd positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        val adUnitId = positionInfo.positionId
        val preloader = InterstitialAdPreloader
        if (preloader.isAdAvailable(adUnitId)) {
            Logger.info(TAG, "showPreloadInterstitialAd preloaded ad available")
            // isAdAvailable and pollAd are separate calls, so a null result from the poll is
            // reported as its own error case with a distinct message.
            val interstitialAd = preloader.pollAd(adUnitId)
            if (interstitialAd != null) {
                showInterstitialAd(activity, positionInfo, mAdSlot, interstitialAd, AdSourceInfo(), adListener)
                return
            }
            Logger.info(TAG, "showPreloadInterstitialAd ad available but poll returned null")
            runOnMainThread {
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                adListener.onError(
                    positionInfo,
                    GwAdErrorCode.ERROR_CODE_14.errorCode,
                    "preload ad available but poll returned null"
                )
            }
            return
        }
        Logger.info(TAG, "showPreloadInterstitialAd preloaded ad NOT available")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, GwAdErrorCode.ERROR_CODE_14.errorCode, "preload error: ad not available")
        }
    }

    /**
     * Uses the same reporting as showInterstitialAd. Load success is sent first, the show is
     * reported once both impression and paid events have arrived, and dismissal goes to
     * splashAdStatusLister.
     */
    internal fun showSplashAd(
        adImage: AppOpenAd,
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adSourceInfo: AdSourceInfo,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "showSplashAd positionInfo=$positionInfo")
        val networkName = adImage.responseInfo.loadedAdSourceResponseInfo?.name ?: ""
        adSourceInfo.adSourceName = networkName
        val bidded = adImage.responseInfo.loadedAdSourceResponseInfo?.adapterClassName ?: ""
        adSourceInfo.adSourceSdk = bidded
        runOnMainThread {
            adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
            onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
        }

        // 标志变量，用于记录两个条件是否都已完成
        var impressionRecorded = false // 广告展示是否记录过的标志
        var ecpmReady = false // 广告价值是否获取的标志
        val showTime = System.currentTimeMillis()
        // The event callback is assigned before show(), so events fired during show reach it.
        adImage.adEventCallback = (object : AppOpenAdEventCallback {
            override fun onAdClicked() {
                Logger.info(TAG, "showSplashAd onAdClicked")
                runOnMainThread {
                    onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                    adListener.onAdClicked(positionInfo, adSourceInfo)
                }
            }

            override fun onAdDismissedFullScreenContent() {
                Logger.debug(TAG, "showSplashAd onAdDismissedFullScreenContent")
                // Called when fullscreen content is dismissed.
                runOnMainThread {
                    mAdSlot.splashAdStatusLister?.onADDismissed()
                }
            }

            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                Logger.info(
                    TAG,
                    "showSplashAd onAdFailedToShowFullScreenContent: ${fullScreenContentError.message}"
                )
                // Called when fullscreen content failed to show.
                runOnMainThread {
                    onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                    adListener.onError(
                        positionInfo,
                        fullScreenContentError.code.value,
                        fullScreenContentError.message
                    )
                }
            }

            override fun onAdImpression() {
                Logger.debug(TAG, "showSplashAd onAdImpression")
                // Called when an impression is recorded for an ad.
                // 广告展示已记录，设置标志为true
                impressionRecorded = true
                adSourceInfo.renderDuration = System.currentTimeMillis() - showTime
                // 如果两个条件都已完成，则执行回调
                if (impressionRecorded && ecpmReady) {
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                        adListener.onAdShow(positionInfo, adSourceInfo)
                    }
                }
            }

            override fun onAdPaid(value: AdValue) {
                super.onAdPaid(value)
                Logger.info(TAG, "showSplashAd onAdPaid:$value")
                // 广告价值已获取，设置标志为true
                ecpmReady = true
                adSourceInfo.ecpm = value.valueMicros
                // 如果两个条件都已完成，则执行回调
                if (impressionRecorded && ecpmReady) {
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                        adListener.onAdShow(positionInfo, adSourceInfo)
                    }
                }
            }

            override fun onAdShowedFullScreenContent() {
                Logger.info(TAG, "showSplashAd onAdShowedFullScreenContent")
            }
        })
        adImage.show(activity)
        Logger.debug(TAG, "showSplashAd show() called")
    }

    /**
     * Polls AppOpenAdPreloader for a ready ad. Unlike the interstitial and rewarded preload paths,
     * it sends no ON_START_LOAD before polling; its failures send ON_LOAD_ERROR and onError with
     * ERROR_CODE_14.
     */
    @Throws(InterruptedException::class)
    private fun showPreloadSplashAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "showPreloadSplashAd positionInfo=$positionInfo")
        val adUnitId = positionInfo.positionId
        val preloader = AppOpenAdPreloader
        if (preloader.isAdAvailable(adUnitId)) {
            Logger.info(TAG, "showPreloadSplashAd preloaded ad available")
            val appOpenAd = preloader.pollAd(adUnitId)
            if (appOpenAd != null) {
                showSplashAd(appOpenAd, activity, positionInfo, mAdSlot, AdSourceInfo(), adListener)
                return
            }
            Logger.info(TAG, "showPreloadSplashAd ad available but poll returned null")
            runOnMainThread {
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                adListener.onError(
                    positionInfo,
                    GwAdErrorCode.ERROR_CODE_14.errorCode,
                    "preload ad available but poll returned null"
                )
            }
            return
        }
        Logger.info(TAG, "showPreloadSplashAd preloaded ad NOT available")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, GwAdErrorCode.ERROR_CODE_14.errorCode, "preload error: ad not available")
        }
    }

    private fun loadBannerAD(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        val loadStartTime = System.currentTimeMillis()
        val adSourceInfo = AdSourceInfo()
        adSourceInfo.sdkInitDuration = initDuration
        Logger.info(TAG, "loadBannerAD positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        val dpWidth = Utils.px2dp(activity, mAdSlot.imageSizeWidth)
        // Height is a quarter of the width in dp, using integer division. A slot that converts to
        // 360 dp gives a 360x90 banner, and 322 dp gives 322x80 because 80.5 is truncated.
        val dpHeight = dpWidth / 4
        val adSize = AdSize(dpWidth, dpHeight)
        Logger.debug(TAG, "loadBannerAD adSize=${dpWidth}x$dpHeight")
        val request = BannerAdRequest.Builder(positionInfo.positionId, adSize).build()
        val bannerAdView = AdView(activity)
        // The listener's container is emptied before the new AdView is added, so it holds one
        // banner at a time. The view is attached before the load starts.
        val adView = adListener.setAdContainer()
        adView.removeAllViews()
        adView.addView(bannerAdView)
        adListener.onStartLoad(positionInfo)
        bannerAdView.loadAd(
            request,
            BannerAdLoadCallback(
                adSourceInfo, loadStartTime, this,
                adListener, positionInfo, mAdSlot
            )
        )
    }

    /**
     * Requests only the NATIVE format, with video starting muted. LoadUnifiedNativeAdCallback
     * passes the result to populateNativeAd on the main scope.
     */
    private fun loadUnifiedNativeAD(
        activity: Activity, positionInfo: GwAdPositionInfo, mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        val loadStartTime = System.currentTimeMillis()
        val adSourceInfo = AdSourceInfo()
        adSourceInfo.sdkInitDuration = initDuration
        Logger.info(TAG, "loadUnifiedNativeAD positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        adListener.onStartLoad(positionInfo)
        val adRequestOptions = VideoOptions.Builder().setStartMuted(true).build()
        val request = NativeAdRequest.Builder(
            positionInfo.positionId, listOf(NativeAd.NativeAdType.NATIVE)
        ).setVideoOptions(adRequestOptions).build()
        Logger.debug(TAG, "loadUnifiedNativeAD loading, adUnitId=${positionInfo.positionId}")
        NativeAdLoader.load(
            request,
            LoadUnifiedNativeAdCallback(
                adSourceInfo, loadStartTime, this,
                activity, adListener, mAdSlot, positionInfo
            )
        )
    }

    /**
     * 填充原生广告视图
     */
    internal fun populateUnifiedNativeAdView(
        nativeAd: NativeAd, adView: NativeAdView,
        closeView: ImageView, adContainer: ViewGroup, mAdSlot: GwAdSlot
    ) {
        Logger.debug(TAG, "populateUnifiedNativeAdView start")
        // The headline and body views are looked up by id inside the NativeAdView and registered
        // on it. The headline cast requires R.id.ad_headline to be a TextView.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        (adView.headlineView as TextView).text = nativeAd.headline
        val aspectRatio = nativeAd.mediaContent.aspectRatio
        // This step is skipped when the view has no media view. The !! requires any media view
        // that is present to already have layout params.
        adView.mediaView?.let { mediaView ->
            val layoutParams = mediaView.layoutParams!!
            val containerWidth = mAdSlot.imageSizeWidth
            // The media view is half the slot width, and its height comes from the aspect ratio. A
            // slot width of 1000 gives 500; a ratio of 1.78 then gives 500 / 1.78 ≈ 281, and a
            // ratio of 0.75 gives 500 × 0.75 = 375.
            layoutParams.width = containerWidth / 2
            // 按宽高比计算高度
            layoutParams.height = if (aspectRatio > 1) {
                // 横图：以宽度为基准，高度小于宽度
                (layoutParams.width / aspectRatio).roundToInt()
            } else {
                (layoutParams.width * aspectRatio).roundToInt()
            }
            // The log prints the container's measured width, while the sizing above uses
            // mAdSlot.imageSizeWidth.
            Logger.info(
                TAG,
                "populateUnifiedNativeAdView aspectRatio=$aspectRatio, containerWidth=${adContainer.measuredWidth}, layoutWidth=${layoutParams.width}, layoutHeight=${layoutParams.height}"
            )
            mediaView.layoutParams = layoutParams
            mediaView.mediaContent = nativeAd.mediaContent
        }
        // 这些资源并不总是返回。请检查它们是否返回空值。
        adView.bodyView?.visibility = if (nativeAd.body.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (!nativeAd.body.isNullOrEmpty()) {
            (adView.bodyView as TextView).text = nativeAd.body
        }
        // Closing destroys the native ad and empties the container, then tells the slot's banner
        // status listener, not a native-specific one.
        closeView.setOnClickListener {
            Logger.info(TAG, "populateUnifiedNativeAdView close clicked")
            nativeAd.destroy()
            adContainer.removeAllViews()
            //回调关闭的对象
            mAdSlot.bannerAdStatusLister?.onViewClickClose()
        }
        // The ad is registered after every view is filled, binding it to this NativeAdView with
        // R.id.ad_media as the media view.
        adView.registerNativeAd(nativeAd, adView.findViewById(R.id.ad_media))
        Logger.debug(TAG, "populateUnifiedNativeAdView done")
    }

    /**
     * Loads a rewarded ad and shows it from onAdLoaded. loadDuration is computed inside the
     * runOnMainThread block, so it includes any wait to reach the main thread.
     */
    private fun loadRewardedAd(
        activity: Activity, positionInfo: GwAdPositionInfo, mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "loadRewardedAd positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        val adSourceInfo = AdSourceInfo()
        adSourceInfo.sdkInitDuration = initDuration
        val loadStartTime = System.currentTimeMillis()
        val adRequest = AdRequest.Builder(positionInfo.positionId).build()
        Logger.debug(TAG, "loadRewardedAd loading, adUnitId=${positionInfo.positionId}")
        adListener.onStartLoad(positionInfo)
        RewardedAd.load(
            adRequest,
            object : AdLoadCallback<RewardedAd> {
                override fun onAdLoaded(rewardedInterstitialAd: RewardedAd) {
                    Logger.info(
                        TAG,
                        "loadRewardedAd onAdLoaded, adapterClass=${rewardedInterstitialAd.responseInfo}"
                    )
                    runOnMainThread {
                        adSourceInfo.loadDuration = System.currentTimeMillis() - loadStartTime
                        showRewardedAd(
                            activity, positionInfo, mAdSlot, rewardedInterstitialAd,
                            adSourceInfo, adListener
                        )
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val errorCode = adError.code
                    val errorCodeValue = adError.code.value
                    Logger.error(
                        TAG,
                        "loadRewardedAd onAdFailedToLoad: $adError, code=$errorCode, codeValue:$errorCodeValue"
                    )
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                        // A load failure reaches adListener.onError. Show failures in
                        // showRewardedAd go only to rewardAdListener.
                        adListener.onError(positionInfo, adError.code.value, adError.message)
                    }
                }
            }
        )
    }

    /**
     * Besides the shared load and show reporting, it forwards click, close, play start, play
     * failure and the earned reward to mAdSlot.rewardAdListener when one is set.
     */
    private fun showRewardedAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        rewardedAd: RewardedAd,
        adSourceInfo: AdSourceInfo,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "showRewardedAd positionInfo=$positionInfo")
        val networkName = rewardedAd.responseInfo.loadedAdSourceResponseInfo?.name ?: ""
        adSourceInfo.adSourceName = networkName
        val bidded = rewardedAd.responseInfo.loadedAdSourceResponseInfo?.adapterClassName ?: ""
        adSourceInfo.adSourceSdk = bidded
        runOnMainThread {
            //加载成功
            adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
            onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
        }

        // 标志变量，用于记录两个条件是否都已完成
        var impressionRecorded = false // 广告展示是否记录过的标志
        var ecpmReady = false // 广告价值是否获取的标志
        val showTime = System.currentTimeMillis()
        rewardedAd.adEventCallback = (object : RewardedAdEventCallback {
            override fun onAdClicked() {
                Logger.info(TAG, "showRewardedAd onAdClicked")
                runOnMainThread {
                    onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                    adListener.onAdClicked(positionInfo, adSourceInfo)
                    mAdSlot.rewardAdListener?.rewardClicked()
                }
            }

            override fun onAdDismissedFullScreenContent() {
                Logger.info(TAG, "showRewardedAd onAdDismissedFullScreenContent")
                // Called when ad is dismissed.
                runOnMainThread {
                    mAdSlot.rewardAdListener?.rewardAdClosed()
                }
            }

            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                Logger.error(
                    TAG,
                    "showRewardedAd onAdFailedToShowFullScreenContent: ${fullScreenContentError.message}"
                )
                // Called when ad fails to show.
                runOnMainThread {
                    onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                    mAdSlot.rewardAdListener?.rewardPlayFailed()
                }
            }

            override fun onAdImpression() {
                Logger.info(TAG, "showRewardedAd onAdImpression")
                // Called when an impression is recorded for an ad.
                // 广告展示已记录，设置标志为true
                impressionRecorded = true
                // 如果两个条件都已完成，则执行回调
                adSourceInfo.renderDuration = System.currentTimeMillis() - showTime
                if (impressionRecorded && ecpmReady) {
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                        adListener.onAdShow(positionInfo, adSourceInfo)
                    }
                }
            }

            override fun onAdPaid(value: AdValue) {
                super.onAdPaid(value)
                Logger.info(TAG, "showRewardedAd onAdPaid:$value")
                // 广告价值已获取，设置标志为true
                ecpmReady = true
                adSourceInfo.ecpm = value.valueMicros
                // 如果两个条件都已完成，则执行回调
                if (impressionRecorded && ecpmReady) {
                    runOnMainThread {
                        onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                        adListener.onAdShow(positionInfo, adSourceInfo)
                    }
                }
            }

            override fun onAdShowedFullScreenContent() {
                Logger.info(TAG, "showRewardedAd onAdShowedFullScreenContent")
                // As in the splash and interstitial paths, ON_SHOW_AD waits for the impression and
                // paid callbacks; only the play start is reported here.
                runOnMainThread {
                    mAdSlot.rewardAdListener?.rewardPlayStart()
                }
            }
        })
        // The reward lambda is not wrapped in runOnMainThread, so onReward runs on whatever thread
        // the ads SDK calls the lambda from.
        rewardedAd.show(activity) { rewardItem ->
            // Handle the reward.
            Logger.info(
                TAG,
                "showRewardedAd onUserEarnedReward type=${rewardItem.type}, amount=${rewardItem.amount}"
            )
            mAdSlot.rewardAdListener?.onReward()
        }
        Logger.debug(TAG, "showRewardedAd show() called")
    }

    /**
     * Polls RewardedAdPreloader for a ready ad. Its failures send ON_LOAD_ERROR and
     * rewardPlayFailed rather than adListener.onError, unlike the other two preload paths.
     */
    @Throws(InterruptedException::class)
    private fun showPreloadRewardedAd(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        Logger.info(TAG, "showPreloadRewardedAd positionInfo=$positionInfo")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        }
        val adUnitId = positionInfo.positionId
        val preloader = RewardedAdPreloader
        if (preloader.isAdAvailable(adUnitId)) {
            Logger.info(TAG, "showPreloadRewardedAd preloaded ad available")
            val rewardedAd = preloader.pollAd(adUnitId)
            if (rewardedAd != null) {
                showRewardedAd(activity, positionInfo, mAdSlot, rewardedAd, AdSourceInfo(), adListener)
                return
            }
            Logger.info(TAG, "showPreloadRewardedAd ad available but poll returned null")
            runOnMainThread {
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                mAdSlot.rewardAdListener?.rewardPlayFailed()
            }
            return
        }
        Logger.info(TAG, "showPreloadRewardedAd preloaded ad NOT available")
        runOnMainThread {
            onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            mAdSlot.rewardAdListener?.rewardPlayFailed()
        }
    }

    // ==================== GwAdLoader 接口实现 ====================

    override fun loadGwAD(
        activity: Activity, positionInfo: GwAdPositionInfo, mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        val adType = positionInfo.adType
        val status = initStatus
        Logger.info(
            TAG,
            "loadGwAD positionInfo=$positionInfo, adType=$adType, initStatus=$status"
        )
        when (initStatus) {
            InitStatus.NOT_STARTED, InitStatus.INITIALIZING -> {
                // queued is the Boolean returned by add (true), or false when the status has moved
                // on. A false result makes one recursive call, which then takes the INITIALIZED or
                // FAILED branch. For example, INITIALIZING at the first check but INITIALIZED once
                // the lock is held gives queued false, and the recursive call runs executeLoadAd.
                val queued = synchronized(pendingLoadRequests) {
                    // Checked again under the lock, since the status changes before the queue is drained.
                    if (initStatus == InitStatus.NOT_STARTED || initStatus == InitStatus.INITIALIZING) {
                        Logger.info(
                            TAG,
                            "loadGwAD: SDK not ready, adding to pending load queue (current=${pendingLoadRequests.size})"
                        )
                        pendingLoadRequests.add(
                            PendingLoadRequest(activity, positionInfo, mAdSlot, adListener)
                        )
                    } else {
                        false
                    }
                }
                if (!queued) {
                    loadGwAD(activity, positionInfo, mAdSlot, adListener)
                }
            }
            InitStatus.INITIALIZED -> {
                // Runs on the caller's thread. Each load path then moves its listener calls to the
                // main thread itself.
                executeLoadAd(activity, positionInfo, mAdSlot, adListener)
            }
            InitStatus.FAILED -> {
                Logger.info(TAG, "loadGwAD: SDK initialization failed, returning error")
                // Rejected with ERROR_CODE_15, the same code used for an unsupported adType.
                GwAdErrorCode.ERROR_CODE_15.let {
                    adListener.onError(positionInfo, it.errorCode, it.errorReason)
                }
            }
        }
    }

    // ==================== 预加载 ====================

    override fun preloadAd(positionInfo: GwAdPositionInfo, preloadSize: Int) {
        val status = initStatus
        Logger.info(
            TAG,
            "preloadAd positionInfo=$positionInfo, preloadSize=$preloadSize, initStatus=$status"
        )
        when (initStatus) {
            InitStatus.NOT_STARTED, InitStatus.INITIALIZING -> {
                // Uses the same lock-and-recheck scheme as loadGwAD. A false result recurses once
                // with the updated status.
                val queued = synchronized(pendingRequests) {
                    // Checked again under the lock, as in loadGwAD.
                    if (initStatus == InitStatus.NOT_STARTED || initStatus == InitStatus.INITIALIZING) {
                        Logger.info(TAG, "preloadAd: SDK not ready, adding to pending queue (current=${pendingRequests.size})")
                        pendingRequests.add(PendingPreloadRequest(positionInfo, preloadSize))
                    } else {
                        false
                    }
                }
                if (!queued) {
                    preloadAd(positionInfo, preloadSize)
                }
            }
            InitStatus.INITIALIZED -> {
                Logger.info(TAG, "preloadAd: SDK ready, executing immediately")
                executePreload(positionInfo, preloadSize)
            }
            InitStatus.FAILED -> {
                // A preload requested after a failed init is dropped, and nothing is reported back
                // beyond this log line.
                Logger.info(TAG, "preloadAd: SDK initialization failed, skipping preload")
            }
        }
    }

    override fun destroyPreload() {
        Logger.info(TAG, "destroyPreload called")
    }

    override fun setTestDeviceId(testId: String) {
        Logger.info(TAG, "setTestDeviceId: $testId")
        initTestDeviceId = testId
    }

    override fun openGoogleTest(context: Context) {
        Logger.info(TAG, "openGoogleTest: opening Ad Inspector")
        // The lambda receives null when the inspector closes normally and an error otherwise. Both
        // cases are only logged.
        MobileAds.openAdInspector { adInspectorError ->
            adInspectorError?.let {
                Logger.error(TAG, "openGoogleTest: AdInspector closed with error: ${it.code}")
            } ?: run {
                Logger.info(TAG, "openGoogleTest: AdInspector closed normally")
            }
        }
    }

    override fun clearUserId() {
        Logger.debug(TAG, "clearUserId called (no-op)")
    }

    override fun onDestroyAdLoader() {
        Logger.info(TAG, "onDestroyAdLoader")
        // Releases the native ad stored by populateNativeAd. Banner, interstitial and rewarded ads
        // are not kept on the loader.
        nativeAd?.destroy()
        nativeAd = null
    }

    @SuppressLint("DefaultLocale")
    override fun initSDK(context: Context, userId: String, callBack: GwAdSdkCallBack) {
        Logger.info(TAG, "initSDK start, userId=$userId, currentStatus=$initStatus")
        val initStartTime = System.currentTimeMillis()
        // Only INITIALIZED and INITIALIZING skip, so a first call or a call after FAILED runs. On
        // the skip path the callback is not invoked.
        if (initStatus == InitStatus.INITIALIZED || initStatus == InitStatus.INITIALIZING) {
            Logger.info(
                TAG,
                "initSDK already called, status=$initStatus, skipping"
            )
            return
        }
        // The status is set before any asynchronous work, so loads and preloads arriving from here
        // on are queued until the coroutine below resolves it.
        initStatus = InitStatus.INITIALIZING
        initThirdPartyPrivacy(context)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        Logger.info(TAG, "initSDK FirebaseAnalytics initialized")

        // launch returns at once. Everything from initialize to onInitSuccessful happens later on
        // the main dispatcher.
        mainScope.launch {
            val status = withContext(Dispatchers.IO) {
                // suspendCoroutine turns the initialize completion callback into a suspended
                // result, and the coroutine resumes once with the status. The request
                // configuration here contains only the default test device ids.
                suspendCoroutine<InitializationStatus> { continuation ->
                    val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(DEFAULT_TEST_DEVICE_IDS).build()
                    MobileAds.initialize(context, InitializationConfig.Builder(APP_ID).setRequestConfiguration(requestConfiguration).build()) { initializationStatus ->
                        continuation.resume(initializationStatus)
                    }
                }
            }
            Logger.info(TAG, "initSDK MobileAds.initialize completed, adapterStatusMap=${status.adapterStatusMap}")

            logAdapterStatus(status)

            val endTime = System.currentTimeMillis()
            // initDuration also covers privacy setup, the Firebase call and the launch, because
            // initStartTime was taken on entry. For example, entry at 10 000 ms and completion at
            // 11 200 ms gives 1200.
            initDuration = endTime - initStartTime

            Logger.info(
                TAG,
                "Init ad sdk duration :$initDuration"
            )
            // Success means at least one adapter reports READY. An empty map, or no adapter in
            // READY, leads to FAILED.
            val adapterReady = status.adapterStatusMap.values.any {
                it.initializationState == AdapterStatus.InitializationState.READY
            }
            if (adapterReady) {
                Logger.info(TAG, "initSDK adapter READY")

                // The configured test device id joins the defaults only on the success path, and only if
                // setTestDeviceId ran before initialization finished. A later setTestDeviceId call
                // just stores the value.
                initTestDeviceId?.let { testDeviceId ->
                    Logger.info(TAG, "initSDK setting test device ID: $testDeviceId")
                    // distinct() drops the added id if it equals a default. Adding a new id gives
                    // four entries; adding one of the defaults keeps three.
                    val requestConfiguration = RequestConfiguration.Builder()
                        .setTestDeviceIds((DEFAULT_TEST_DEVICE_IDS + testDeviceId).distinct())
                        .build()
                    MobileAds.setRequestConfiguration(requestConfiguration)
                }

                // initStatus is written before draining. A loadGwAD that re-checks under the queue
                // lock after the drain then runs directly instead of joining a list that will not
                // be drained again.
                initStatus = InitStatus.INITIALIZED
                Logger.info(TAG, "initSDK SUCCESS, executing pending loads")
                executePendingLoads()
                executePendingPreloads()
            } else {
                Logger.info(TAG, "initSDK FAILED, no adapter ready")
                initStatus = InitStatus.FAILED
                executePendingLoads()
                executePendingPreloads()
            }
            // Mute state is applied whether initialization succeeded or failed, and the callback
            // hears the end of the start either way (the real outcome is only in initStatus).
            MobileAds.setUserMutedApp(true)
            callBack.onInitSuccessful()
        }

    }
}

/**
 * Handles the result of loadBannerAD. On success it records load time and ad source, then passes
 * the BannerAd to onAdLoadedBanner on the main scope with fresh flags for the once-only show
 * report.
 */
class BannerAdLoadCallback(
    private val adSourceInfo: AdSourceInfo,
    private val startLoadTime: Long,
    private val loader: GwAdGoogleLoader,
    private val adListener: GwAdStatisticsListener,
    private val positionInfo: GwAdPositionInfo,
    private val mAdSlot: GwAdSlot,
) : AdLoadCallback<BannerAd> {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val code = adError.code
        val codeValue = adError.code.value
        Logger2.error(
            "GwAdGoogleLoader",
            "loadBannerAD onAdFailedToLoad error=$adError, code=$code, codeValue:$codeValue"
        )
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, codeValue, adError.message)
        }
    }

    override fun onAdLoaded(ad: BannerAd) {
        Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdLoaded:${ad.responseInfo}")
        val loadDuration = System.currentTimeMillis() - startLoadTime
        adSourceInfo.loadDuration = loadDuration
        adSourceInfo.adSourceName = ad.responseInfo.loadedAdSourceResponseInfo?.name ?: ""
        adSourceInfo.adSourceSdk = ad.responseInfo.adapterClassName ?: ""
        // Ref.BooleanRef boxes each flag so the event callback and tryCallShow read and change the
        // same values.
        val impressionOccurred = Ref.BooleanRef()
        val ecpmReady = Ref.BooleanRef()
        // Render timing starts when the load returns, before the event callback is attached on the
        // main thread.
        val showStartTime = System.currentTimeMillis()
        val adListenerInvoked = Ref.BooleanRef()
        // launch on Dispatchers.Main posts even when already on the main thread, so
        // onAdLoadedBanner always runs in a later main-thread turn.
        loader.mainScope.launch {
            loader.onAdLoadedBanner(
                adListener,
                positionInfo,
                adSourceInfo,
                ad,
                showStartTime,
                impressionOccurred,
                ecpmReady,
                adListenerInvoked,
                mAdSlot
            )
        }
    }

    companion object {
        // Reports the show only once, after both the impression and the paid event have arrived.
        fun tryCallShow(
            loader: GwAdGoogleLoader,
            impressionOccurred: Ref.BooleanRef,
            ecpmReady: Ref.BooleanRef,
            adListenerInvoked: Ref.BooleanRef,
            adListener: GwAdStatisticsListener,
            positionInfo: GwAdPositionInfo,
            adSourceInfo: AdSourceInfo,
        ) {
            loader.runOnMainThread {
                // The check runs on the main thread, and adListenerInvoked makes it fire once. A
                // paid event that arrives after the show finds the flag set; onAdPaid still
                // updates ecpm, but nothing is reported again.
                if (impressionOccurred.element && ecpmReady.element && !adListenerInvoked.element) {
                    loader.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
                    adListener.onAdShow(positionInfo, adSourceInfo)
                    adListenerInvoked.element = true
                }
            }
        }
    }
}

/**
 * Runs from the banner load callback on the main scope. It reports load success directly, since it
 * is already on the main thread, then attaches the event callback whose impression and paid events
 * both go through tryCallShow.
 */
fun GwAdGoogleLoader.onAdLoadedBanner(
    adListener: GwAdStatisticsListener,
    positionInfo: GwAdPositionInfo,
    adSourceInfo: AdSourceInfo,
    ad: BannerAd,
    renderStartTime: Long,
    adImpression: Ref.BooleanRef,
    ecpmReady: Ref.BooleanRef,
    hasCallbackShow: Ref.BooleanRef,
    mAdSlot: GwAdSlot
) {

    onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)

    adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
    ad.adEventCallback = (object : BannerAdEventCallback {
        override fun onAdClicked() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdClicked")
            runOnMainThread {
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                adListener.onAdClicked(positionInfo, adSourceInfo)
            }
        }

        override fun onAdDismissedFullScreenContent() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdDismissedFullScreenContent")
            runOnMainThread {
                mAdSlot.getBannerAdStatusLister()?.onADDismissed()
            }
        }

        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
            Logger2.info(
                "GwAdGoogleLoader",
                "loadBannerAD onAdFailedToShowFullScreenContent: ${fullScreenContentError.message}"
            )
            runOnMainThread {
                adListener.onError(
                    positionInfo,
                    fullScreenContentError.code.value,
                    fullScreenContentError.message
                )
            }
        }

        override fun onAdImpression() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdImpression")
            adSourceInfo.renderDuration = System.currentTimeMillis() - renderStartTime
            adImpression.element = true
            BannerAdLoadCallback.tryCallShow(this@onAdLoadedBanner, adImpression, ecpmReady, hasCallbackShow, adListener, positionInfo, adSourceInfo)
        }

        override fun onAdPaid(value: AdValue) {
            super.onAdPaid(value)
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdPaid value=$value")
            ecpmReady.element = true
            adSourceInfo.ecpm = value.valueMicros
            BannerAdLoadCallback.tryCallShow(this@onAdLoadedBanner, adImpression, ecpmReady, hasCallbackShow, adListener, positionInfo, adSourceInfo)
        }

        override fun onAdShowedFullScreenContent() {
            Logger2.info("GwAdGoogleLoader", "loadBannerAD onAdShowedFullScreenContent")
        }
    })
}

/**
 * Shows the interstitial as soon as it loads, on the main thread, passing along the adSourceInfo
 * with its timings.
 */
class InterstitialAdLoadCallback(
    private val startLoadTime: Long,
    private val adSourceInfo: AdSourceInfo,
    private val loader: GwAdGoogleLoader,
    private val activity: Activity,
    private val positionInfo: GwAdPositionInfo,
    private val mAdSlot: GwAdSlot,
    private val adListener: GwAdStatisticsListener,
) : AdLoadCallback<InterstitialAd> {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val code = adError.code
        val codeValue = adError.code.value
        Logger2.error(
            "GwAdGoogleLoader",
            "loadInterstitialAd onAdFailedToLoad: $adError, code=$code, codeValue:$codeValue"
        )
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, codeValue, adError.message)
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        val loadDuration = System.currentTimeMillis() - startLoadTime
        Logger2.info(
            "GwAdGoogleLoader",
            "loadInterstitialAd onAdLoaded, adapterClass=${ad.responseInfo}, loadDuration=${loadDuration}ms"
        )
        adSourceInfo.loadDuration = loadDuration
        loader.runOnMainThread {
            // 5000 ms is only a logging threshold. A slower load is still shown, and the log marks
            // it.
            if (loadDuration > 5000) {
                Logger2.info(
                    "GwAdGoogleLoader",
                    "loadInterstitialAd load timeout (${loadDuration}ms > 5000ms), may be displayed during user usage"
                )
            }
            loader.showInterstitialAd(
                activity,
                positionInfo,
                mAdSlot,
                ad,
                adSourceInfo,
                adListener
            )
        }
    }
}

/**
 * Logs interstitial preload outcomes at error level, including successful preloads. It changes no
 * state.
 */
class InterstitialPreloadListener : PreloadCallback {
    override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
        Logger2.error("GwAdGoogleLoader", "preloadInterstitialAd onAdFailedToPreload: $preloadId, error=${adError.message}")
    }

    override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
        Logger2.error("GwAdGoogleLoader", "preloadInterstitialAd onAdPreloaded: $preloadId, responseInfo=${responseInfo}")
    }

    override fun onAdsExhausted(preloadId: String) {
        Logger2.error("GwAdGoogleLoader", "preloadInterstitialAd onAdsExhausted: $preloadId")
    }
}

/**
 * On success it records timings and ad source, then renders on the main scope through
 * populateNativeAd. It passes two flags that NativeAdEventCallback sets on impression and on paid.
 */
class LoadUnifiedNativeAdCallback(
    private val adSourceInfo: AdSourceInfo,
    private val startLoadTime: Long,
    private val loader: GwAdGoogleLoader,
    private val activity: Activity,
    private val adListener: GwAdStatisticsListener,
    private val adSlot: GwAdSlot,
    private val positionInfo: GwAdPositionInfo
) : NativeAdLoaderCallback {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Logger2.info(
            "GwAdGoogleLoader",
            "loadUnifiedNativeAD onAdFailedToLoad error=$adError" +
                ", code=${adError.code}" +
                ", codeValue:${adError.code.value}"
        )
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            Utils.getFormatGGErrorInfo(
                GwAdErrorCode.ERROR_CODE_14,
                adError.code.value
            )
            adListener.onError(
                positionInfo,
                adError.code.value,
                adError.message
            )
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Logger2.error("GwAdGoogleLoader", "loadUnifiedNativeAD onNativeAdLoaded, adapterClass=${nativeAd.responseInfo}")
        val endLoadTime = System.currentTimeMillis()
        adSourceInfo.loadDuration = System.currentTimeMillis() - startLoadTime
        adSourceInfo.adSourceName = nativeAd.responseInfo.loadedAdSourceResponseInfo?.name ?: ""
        adSourceInfo.adSourceSdk = nativeAd.responseInfo.loadedAdSourceResponseInfo?.adapterClassName ?: ""
        //渲染开关
        val showGate = BooleanRef()
        // showGate is passed as the impression flag and imgProgressGate as the paid flag, in the
        // order of populateNativeAd's parameters.
        val imgProgressGate = BooleanRef()
        val renderStartTime = System.currentTimeMillis()
        loader.mainScope.launch { populateNativeAd(loader, nativeAd, activity, adListener, adSlot, positionInfo, adSourceInfo, showGate, renderStartTime, imgProgressGate) }
    }
    companion object{
        /**
         * Called from both onAdImpression and onAdPaid of NativeAdEventCallback. Whichever event
         * sets the second flag triggers onAdShow, on that event's thread.
         */
        internal fun tryCallOnAdShow(
            showGate: BooleanRef,
            imgProgressGate: BooleanRef,
            adListener: GwAdStatisticsListener,
            positionInfo: GwAdPositionInfo,
            adSourceInfo: AdSourceInfo
        ) {
            // 检查是否两个条件都已经完成，如果是，则触发onAdShow回调
            if (showGate.element && imgProgressGate.element) {
                adListener.onAdShow(positionInfo, adSourceInfo)
            }
        }
    }
}

/**
 * Attached in populateNativeAd. It shares both flag refs with tryCallOnAdShow and sets
 * renderDuration from showStartTime, which was taken when the load returned.
 */
class NativeAdEventCallback(
    private val loader: GwAdGoogleLoader,
    private val adListener: GwAdStatisticsListener,
    private val positionInfo: GwAdPositionInfo,
    private val adSourceInfo: AdSourceInfo,
    private val impressionOccurred: Ref.BooleanRef,
    private val showStartTime: Long,
    private val ecpmReady: Ref.BooleanRef
) : com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback {
    override fun onAdClicked() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdClicked")
        loader.runOnMainThread {
            adListener.onAdClicked(positionInfo, adSourceInfo)
            loader.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
        }
    }

    override fun onAdDismissedFullScreenContent() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdDismissedFullScreenContent")
    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        Logger2.info(
            "GwAdGoogleLoader",
            "loadUnifiedNativeAD onAdFailedToShowFullScreenContent: ${fullScreenContentError.message}"
        )
        loader.runOnMainThread {
            adListener.onError(positionInfo, fullScreenContentError.code.value, fullScreenContentError.message)
        }
    }

    override fun onAdImpression() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdImpression")
        // For example, a load returned at 2000 ms and an impression at 2400 ms give a
        // renderDuration of 400.
        impressionOccurred.element = true
        adSourceInfo.renderDuration = System.currentTimeMillis() - showStartTime
        LoadUnifiedNativeAdCallback.tryCallOnAdShow(
            impressionOccurred,
            ecpmReady,
            adListener,
            positionInfo,
            adSourceInfo
        )
    }

    override fun onAdPaid(value: AdValue) {
        Logger2.debug("GwAdGoogleLoader", "loadUnifiedNativeAD onAdPaid value=$value")
        ecpmReady.element = true
        adSourceInfo.ecpm = value.valueMicros
        LoadUnifiedNativeAdCallback.tryCallOnAdShow(
            impressionOccurred,
            ecpmReady,
            adListener,
            positionInfo,
            adSourceInfo
        )
    }

    override fun onAdShowedFullScreenContent() {
        Logger2.info("GwAdGoogleLoader", "loadUnifiedNativeAD onAdShowedFullScreenContent")
    }
}

/**
 * Shows the app-open ad right after it loads, on the main thread. 5000 ms is used only to decide
 * on a log line.
 */
class OpenSplashAdLoadCallback(
    private val startLoadTime: Long,
    private val adSourceInfo: AdSourceInfo,
    private val loader: GwAdGoogleLoader,
    private val activity: Activity,
    private val positionInfo: GwAdPositionInfo,
    private val mAdSlot: GwAdSlot,
    private val adListener: GwAdStatisticsListener
) : AdLoadCallback<AppOpenAd> {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Logger2.error("GwAdGoogleLoader", "loadOpenSplashAd onAdFailedToLoad: $adError")
        loader.runOnMainThread {
            loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            adListener.onError(positionInfo, adError.code.value, adError.message)
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        val loadDuration = System.currentTimeMillis() - startLoadTime
        Logger2.info(
            "GwAdGoogleLoader",
            "loadOpenSplashAd onAdLoaded, adapterClass=${ad.responseInfo}, loadDuration=${loadDuration}ms"
        )
        adSourceInfo.loadDuration = loadDuration
        loader.runOnMainThread {
            if (loadDuration > 5000) {
                Logger2.info(
                    "GwAdGoogleLoader",
                    "loadOpenSplashAd load timeout (${loadDuration}ms > 5000ms), may be displayed during user usage"
                )
            }
            loader.showSplashAd(ad, activity, positionInfo, mAdSlot, adSourceInfo, adListener)
        }
    }

}

/**
 * Runs on the main scope. It swaps the new ad onto the loader, inflates ad_unified, fills it and
 * replaces the listener's container content. The !! assertions require the layout to contain
 * close_iv and nativeAdView, and setAdContainer to return a container.
 */
internal fun populateNativeAd(
    loader: GwAdGoogleLoader, nativeAd: NativeAd, activity: Activity,
    adListener: GwAdStatisticsListener, mAdSlot: GwAdSlot,
    positionInfo: GwAdPositionInfo, adSourceInfo: AdSourceInfo,
    impressionOccurred: Ref.BooleanRef,
    showStartTime: Long,
    ecpmReady: Ref.BooleanRef
) {
    // Destroy the previous ad.
    loader.nativeAd?.destroy()
    loader.nativeAd = nativeAd
    val adLayout =
        activity.layoutInflater.inflate(R.layout.ad_unified, null) as FrameLayout
    val adClose = adLayout.findViewById<ImageView>(R.id.close_iv)
    val adView = adLayout.findViewById<NativeAdView>(R.id.nativeAdView)

    val nativeContent = adListener.setAdContainer()
    loader.populateUnifiedNativeAdView(nativeAd, adView!!, adClose!!, nativeContent!!, mAdSlot)

    // The views are filled before the layout is attached, so the container receives a complete ad
    // view.
    nativeContent.removeAllViews()
    nativeContent.addView(adLayout)

    loader.runOnMainThread {
        adListener.onAdLoad(GwAdLoadData(), null, positionInfo, adSourceInfo)
        // The event callback is set after the ad is registered and onAdLoad is reported. This code
        // already runs on the main scope, so runOnMainThread executes it inline.
        nativeAd.adEventCallback =
            NativeAdEventCallback(loader, adListener, positionInfo, adSourceInfo, impressionOccurred, showStartTime, ecpmReady)
        loader.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
    }
}

/**
 * This only logs. Failures go through Logger2.info with the code and its numeric value, while
 * preloaded and exhausted events go through Logger2.error.
 */
class RewardedPreloadListener : PreloadCallback {
    override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
        Logger2.info(
            "GwAdGoogleLoader",
            "preloadRewardedAd onAdFailedToPreload: $preloadId, error=$adError" +
                    ", code=${adError.code}" +
                    ", codeValue:${adError.code.value}"
        )
    }

    override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
        Logger2.error("GwAdGoogleLoader", "preloadRewardedAd onAdPreloaded: $preloadId, responseInfo=${responseInfo}")
    }

    override fun onAdsExhausted(preloadId: String) {
        Logger2.error("GwAdGoogleLoader","preloadRewardedAd onAdsExhausted: $preloadId")
    }
}

/**
 * Logs app-open preload outcomes at error level, adding the code and its numeric value on failure.
 * It changes no state.
 */
class SplashPreloadListener : PreloadCallback {
    override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
        Logger2.error("GwAdGoogleLoader", "preloadSplashAd onAdFailedToPreload: $preloadId, error=${adError.message}" +
                ", code=${adError.code}" +
                ", codeValue:${adError.code.value}"
        )
    }

    override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
        Logger2.error("GwAdGoogleLoader", "preloadSplashAd onAdPreloaded: $preloadId, responseInfo=${responseInfo}")
    }

    override fun onAdsExhausted(preloadId: String) {
        Logger2.error("GwAdGoogleLoader","preloadSplashAd onAdsExhausted: $preloadId")
    }
}
