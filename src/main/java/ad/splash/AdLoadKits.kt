/*
 * Loads and shows the splash ad through AdManager, and turns the ad SDK's many callbacks into a
 * single AdLoadResultListener result for the caller. loadAd first destroys any ad still held, then
 * passes a SplashLoadConfig with three listener objects and keeps the returned handle in splashAd
 * until the next destroySplashData. A local flag shared by those callbacks lets only the first
 * ending event (dismiss, close, timeout or load error) report to the caller, and later ones are
 * dropped. Along the way it updates the countdown text, adds a free-ad button when a failed load
 * supplies a non-empty icon URL, and sends tracking and report calls to services looked up from
 * ServiceLocator.
 */
package ad.splash

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ad2.AdManager
import app.ad3.SplashLoadConfig
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import text.StringFormatter
import tracking.EventTracker
import app.utils.DensityUtils
import activitytracker.ActivityTracker
import ads.callback.AdLoadListener
import ads.callback.FullAdListener
import ads.callback.GwAdListener
import ads.callback.ServiceMarker
import com.landalia.api_operation.ad.sa.AdvSAEvent
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.lib_ad.entity.PrinodexAdErrorCode
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.res_shared.R
import com.landalia.widget_ad_free_button.FreeAdButton
import com.landalia.widget_common.immersive.statusBarHeight
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 广告加载工具类
 */
class AdLoadKits {

    /**
     * Callback contract for the caller: onAdLoadResult gets true after the ad ends through
     * finishSplash, or false with a message after a load error or load timeout, and onAdJump
     * passes on a link the ad wants opened.
     */
    interface AdLoadResultListener {
        /**
         * 广告加载结果回调
         */
        fun onAdLoadResult(isSuccess: Boolean, errorMsg: String?)

        /**
         * 广告跳转超链接回调
         */
        fun onAdJump(url: String?, isFinish: Boolean)
    }

    /**
     * 本应用包名前缀
     */
    private val packageWhitelist = arrayListOf("com.prinodex", "com.landalia")

    /**
     * Handle of the ad currently loaded, held only so that destroySplashData can release it before
     * the next load.
     */
    private var splashAd: ServiceMarker? = null

    /**
     * 销毁上一次的启动页资源
     */
    fun destroySplashData() {
        Logger2.info(TAG, "destroySplashData")
        // If no ad is held, ?. skips the call. Clearing the field afterwards keeps a second
        // destroy from reaching the same handle.
        splashAd?.destroy()
        splashAd = null
    }

    /**
     * 加载广告，并展示广告
     * @param isHotBoot 是否热启动
     * @param adLoadResult 广告结果监听
     */
    fun loadAd(
        application: Application,
        activity: Activity,
        adContainer: ViewGroup,
        adTimeView: TextView?,
        isHotBoot: Boolean,
        adLoadResult: AdLoadResultListener
    ) {
        // Captured before any other work, so that on a cold start reportAdInit measures the time
        // from this call to the moment the ad is shown.
        val startTimeStamp = System.currentTimeMillis()
        Logger2.info(TAG, "loadAd:${app.datetime2.DateUtils.formatHms(System.currentTimeMillis())}")
        // Any handle from an earlier load is destroyed first, so this instance holds at most one
        // splash ad at a time.
        destroySplashData()

        val sensorsMap = HashMap<String, String>()
        sensorsMap["请求"] = "SDK启动广告请求"
        EventTracker.track("商业广告统计", sensorsMap)

        // Read once here. Each countdown tick formats it with the whole seconds left.
        val showAdTimeText = application.getString(R.string.ad_countdown)
        // Shared by the callbacks below. The first one that ends the splash sets it to true, so
        // these paths send the caller a result only once, and the countdown stops updating from
        // then on.
        var isAdTimeout = false

        // The full screen width and height are passed as the view size. The three listener objects
        // below are the only way results from the load reach this class.
        splashAd = AdManager.loadSplashAd(
            SplashLoadConfig(
                activity = activity,
                adContainer = adContainer,
                skipView = adTimeView,
                hotReboot = isHotBoot,
                viewWidth = DensityUtils.getScreenWidth(application),
                viewHeight = DensityUtils.getScreenHeight(application),
                adClickListener = object : GwAdListener {
                    override fun onGwAdResult(adJumpUrl: String?, isFinish: Boolean) {
                        // A null link is ignored entirely. Any other link is tracked, but it is
                        // passed to the caller's onAdJump only when isFinish is true.
                        if (adJumpUrl != null) {
                            ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.let {
                                it.adSystemDetailTrack(
                                    "AD_DetailClick",
                                    PrinodexAdType.TYPE_SPLASH.value,
                                    adJumpUrl
                                )
                            }

                            if (isFinish) {
                                adLoadResult.onAdJump(adJumpUrl, isFinish)
                            }
                        }
                    }

                    // On show, a non-null link gets the same AD_DetailClick tracking call as a
                    // click, and the caller is not notified.
                    override fun onGwAdShow(adJumpUrl: String?) {
                        if (adJumpUrl != null) {
                            ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.let {
                                it.adSystemDetailTrack(
                                    "AD_DetailClick",
                                    PrinodexAdType.TYPE_SPLASH.value,
                                    adJumpUrl
                                )
                            }
                        }
                    }
                },
                adStatusLister = object : FullAdListener {
                    override fun onAdLoadFailed(iconUrl: String?) {
                        // Runs only when the SDK supplies a non-empty icon URL. A null or empty
                        // URL leaves the container untouched.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            val topRightView = FreeAdButton(application)
                            topRightView.setTextSize(14)
                            topRightView.setRootSize(87, 32)
                            val topRightParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            // The button is centred at the top and pushed down by the status bar
                            // height plus 10 dp, so it sits below the status bar.
                            topRightParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            topRightParams.topMargin =
                                DensityUtils.dp2px(
                                    AppBuildInfo.application,
                                    10
                                ) + application.statusBarHeight

                            // On click, the tap is tracked and iconUrl is opened in a web page.
                            // The !! relies on the emptiness check made before the button was
                            // created.
                            topRightView.setOnClickListener(View.OnClickListener {
                                ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.freeButtonTrack(
                                    AdvSAEvent.FreeButtonEvent.OPEN_CLICK.ordinal
                                )
                                ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(
                                    activity,
                                    iconUrl!!,
                                    pageTitle = "adv_open_cloud",
                                )
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            })
                            adContainer.addView(topRightView, topRightParams)
                            // The view event is tracked as soon as the button is in the container,
                            // separately from the click event.
                            ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.freeButtonTrack(
                                AdvSAEvent.FreeButtonEvent.OPEN_VIEW.ordinal
                            )
                        }
                    }

                    // Dismiss, SDK timeout and the close button all end the splash the same way.
                    // Only the first of them, or of the load-error paths, gets past the flag and
                    // calls finishSplash.
                    override fun onADDismissed() {
                        if (!isAdTimeout) {
                            isAdTimeout = true
                            Logger2.info(TAG, "onTimeout destroySplashAd")
                            finishSplash(adLoadResult, activity)
                        }
                    }

                    // Only tracks. It does not end the splash, which still waits for one of the
                    // ending callbacks.
                    override fun onAdShowFinished() {
                        Logger2.info(TAG, "onAdShowFinished:")
                        val sensorsMap = HashMap<String, String>()
                        sensorsMap["请求"] = "SDK启动广告展示完成"
                        EventTracker.track("商业广告统计", sensorsMap)
                    }

                    override fun onAdTimeLeft(timeLeft: Long) {
                        // Once the splash has ended, ticks never update the countdown text.
                        if (isAdTimeout) {
                            val context = ActivityTracker.getCurrentActivity()
                            if (context != null) {
                                Logger2.info(TAG, "resumeActivityName = ${context.javaClass.name}")
                                val resumeActivityPackageName = context.packageName
                                if (resumeActivityPackageName.startsWith(
                                        packageWhitelist[0],
                                        true
                                    ) || resumeActivityPackageName.startsWith(
                                        packageWhitelist[1],
                                        true
                                    )
                                ) {

                                } else {
                                    //前台在其他包名运行
                                    Logger2.info(TAG, "topActivity is not my activity")
                                    return
                                }
                            }

                        } else {
                            Logger2.info(TAG, "onAdTimeLeft:$timeLeft")
                            // Rounds milliseconds to the nearest second: 2600 ms gives 2.6 + 0.5 =
                            // 3.1, shown as 3, and 2400 ms gives 2.9, shown as 2.
                            val showSecond = (timeLeft / 1000f + 0.5).toInt()

                            Logger2.info(TAG, "onADTick:$showSecond")
                            adTimeView?.text = StringFormatter.format(showAdTimeText, showSecond)
                        }
                    }

                    override fun onFailHideView() {
                        //不处理
                    }

                    // Same guard as onADDismissed, so a timeout after a dismiss or close is
                    // ignored.
                    override fun onTimeout() {
                        if (!isAdTimeout) {
                            isAdTimeout = true
                            Logger2.info(TAG, "onTimeout destroySplashAd")
                            finishSplash(adLoadResult, activity)
                        }
                    }

                    override fun onViewClickClose() {
                        if (!isAdTimeout) {
                            isAdTimeout = true
                            Logger2.info(TAG, "onViewClickClose destroySplashAd")
                            finishSplash(adLoadResult, activity)
                        }
                    }
                },

                adLoadListener = object : AdLoadListener {
                    //广告点击回调
                    override fun onAdClicked(
                        positionInfo: PrinodexAdPositionInfo?,
                        sourceInfo: PrinodexAdSourceInfo?
                    ) {
                        Logger2.info(TAG, "onAdClicked:$positionInfo,$sourceInfo")
                        // The report calls in this listener are made only when the info they need
                        // is non-null. Otherwise the event is only logged.
                        if (positionInfo != null && sourceInfo != null) {
                            ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)?.reportAdClick(
                                positionInfo, sourceInfo
                            )
                        }
                    }

                    //广告加载完成
                    override fun onAdLoad(
                        infoEntity: PrinodexAdInfoEntity?,
                        positionInfo: PrinodexAdPositionInfo?,
                        sourceInfo: PrinodexAdSourceInfo?
                    ) {
                        Logger2.info(TAG, "onAdLoad:${positionInfo},$sourceInfo")
                        if (positionInfo != null && sourceInfo != null) {
                            ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)?.reportAdLoadSuccess(
                                positionInfo, sourceInfo
                            )
                        }
                    }

                    //广告展示成功
                    override fun onAdShow(
                        positionInfo: PrinodexAdPositionInfo?,
                        sourceInfo: PrinodexAdSourceInfo?
                    ) {
                        Logger2.info(TAG, "onAdShow:${positionInfo},$sourceInfo")
                        if (positionInfo != null && sourceInfo != null) {
                            ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)?.reportAdShow(
                                positionInfo, sourceInfo
                            )

                            ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.let {
                                it.adThirdDetailTrack(
                                    "AD_DetailView",
                                    isHotBoot,
                                    PrinodexAdType.TYPE_SPLASH.value,
                                    positionInfo.advSourceNick
                                )
                            }

                            // Only a cold start reports init timing, measured from startTimeStamp,
                            // which is taken at the top of loadAd.
                            if (!isHotBoot) {
                                ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)?.reportAdInit(
                                    startTimeStamp, sourceInfo
                                )
                            }
                        }
                    }

                    //广告加载失败
                    override fun onError(
                        positionInfo: PrinodexAdPositionInfo?,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        Logger2.error(TAG, "onError:$positionInfo,$errorCode,$errorMsg")
                        // Errors with ERROR_CODE_29 are still reported below, but they neither set
                        // the flag nor notify the caller, so the splash keeps waiting for another
                        // ending callback. Any other code ends the splash once with false and the
                        // message, or an empty string when the message is null.
                        if (errorCode != PrinodexAdErrorCode.ERROR_CODE_29.errorCode) {
                            if (!isAdTimeout) {
                                isAdTimeout = true
                                adLoadResult.onAdLoadResult(
                                    false,
                                    errorMsg ?: ""
                                )
                            }
                        }

                        //失败上报
                        if (positionInfo != null) {
                            // The error report is sent even when the flag was already set or the
                            // code was 29, as long as position info exists.
                            ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)?.reportAdLoadError(
                                positionInfo, errorCode
                            )
                        }
                    }

                    //广告开始请求加载
                    override fun onStartLoad(positionInfo: PrinodexAdPositionInfo?) {
                        Logger2.info(TAG, "onStartLoad:$positionInfo")
                        if (positionInfo != null) {
                            ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)?.reportStartLoad(
                                positionInfo
                            )
                        }
                    }

                    //广告加载超时
                    override fun onTimeout() {
                        // This load timeout is tracked every time, but the caller gets the false
                        // result only if nothing else ended the splash first.
                        val sensorsMap = HashMap<String, String>()
                        sensorsMap["请求"] = "SDK启动广告加载超时"
                        EventTracker.track("商业广告统计", sensorsMap)

                        Logger2.error(TAG, "adLoad timeOut")
                        if (!isAdTimeout) {
                            isAdTimeout = true
                            adLoadResult.onAdLoadResult(
                                false, "SDK启动广告加载超时"
                            )
                        }
                    }
                },
            )
        )
    }

    /**
     * Called by the ending callbacks after they set the flag. It has no guard of its own, so every
     * call reports success again.
     */
    fun finishSplash(adLoadResult: AdLoadResultListener, activity: Activity) {
        // The activity check is handed to the UI thread, while the success result below is sent
        // right away on the calling thread. Called off the UI thread, the result can arrive before
        // the check runs.
        activity.runOnUiThread {
            val topActivity = ActivityTracker.getCurrentActivity()
            if (topActivity != null) {
                Logger2.info(TAG, "resumeActivityName = ${topActivity.javaClass.name}")
                val packageName = topActivity.packageName
                // Case-insensitive prefix match against only the first two whitelist entries. A
                // third entry added to the list would not be checked here or in onAdTimeLeft.
                val isCurrentApkActivity =
                    packageName.startsWith(
                        packageWhitelist[0],
                        true
                    ) || packageName.startsWith(packageWhitelist[1], true)
                // A foreground activity from another package is finished. One of ours is finished
                // only when its class name contains one of the Google ads package strings, and any
                // other activity is left alone.
                when {
                    !isCurrentApkActivity -> {
                        //前台在其他包名运行
                        topActivity.finish()
                    }

                    else -> {

                        if (topActivity.javaClass.name.contains("com.google.android.gms.ads", true) ||
                            topActivity.javaClass.name.contains("com.google.ads.mediation.", true)
                        ) {
                            //谷歌广告页
                            topActivity.finish()

                        }
                    }
                }
            }
        }
        // Always reports success with an empty message, whatever the check above finds.
        adLoadResult.onAdLoadResult(true, "")
    }

    companion object {
        private const val TAG = "AdLoadKits"
    }
}
