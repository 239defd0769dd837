/*
 * Fills a device-list container with the app's own home banners or, when there are none, a banner
 * from the ad SDK, and reports show, click, error and close events to several reporting services.
 * loadAd is the entry point: it stores the activity and container, then returns early when display
 * is off, the loading guard is set, or less than 24 hours have passed since a banner was last
 * closed. The three listener objects receive SDK callbacks and share the loading, adShown and
 * promotion fields with the public methods. Closing either kind of banner stores the current time,
 * which blocks loadAd for the next 24 hours. After a banner shows, setLoading(false) or
 * setNeedReload(true) must clear the guard before another load; release drops the SDK handle and
 * context.
 */
package devlist.banner

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ad2.AdManager
import app.ad3.BannerAdLoadConfig
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.iot.IoTAccountHttp
import app.utils.DensityUtils
import appsettings.AppSettings
import com.landalia.api_dev_list.api.IBannerViewApi
import com.landalia.api_operation.ad.sa.AdvSAEvent.FreeButtonEvent
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_webview.kits.OpenWithBrowserKits
import com.landalia.lib_ad.entity.PrinodexAdErrorCode
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.t_saas.bean.http.SystemMessage.Data.Banner
import com.landalia.widget_ad_free_button.FreeAdButton
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import logging.Logger2
import ads.callback.AdFailListener
import ads.callback.AdLoadListener
import ads.callback.GwAdListener
import ads.callback.Listener
import tracking.EventTracker

/**
 * Holds state for one container at a time, since each loadAd call overwrites context and
 * adContainer.
 */
class DevListBannerAdKits {
    // 根据广告类型保存标题和title
    private var promotionId: String? = null
    /**
     * Filled from the loaded ad in onAdLoad and sent with the show and click promotion events and
     * to the in-app web view; stays null until an SDK ad loads.
     */
    private var promotionType: String? = null
    /**
     * Handle returned by AdManager.loadBannerAd; release destroys it and destroy calls
     * notifyChanged on it.
     */
    private var listener: Listener? = null
    /**
     * Set by loadAd and cleared by release; the click and fallback-button handlers do nothing when
     * it is null.
     */
    private var context: Context? = null
    /**
     * Set by loadAd and kept after release, so clearBanners and hideBanner still act on the last
     * container.
     */
    private var adContainer: ViewGroup? = null

    // 是否正在显示广告
    private var loading: Boolean = false

    // 显示广告标志
    var showAd: Boolean = true

    // SDK广告是否已显示
    var adShown: Boolean = false

    /**
     * Home banners currently placed in the container; empty on the SDK path, and isTouchInside
     * treats two or more of them as a touch target even when no SDK ad is shown.
     */
    private var banners: List<Banner> = emptyList()

    /**
     * 广告监听
     */
    private val bannerListener: AdLoadListener = object : AdLoadListener {
        override fun onStartLoad(prinodexAdPositionInfo: PrinodexAdPositionInfo?) {
            Logger2.info(TAG, "onStartLoad positionInfo = $prinodexAdPositionInfo")
            if (prinodexAdPositionInfo != null) {
                ServiceLocator.getInstance().get(IAdSAReportApi::class.java)
                    ?.reportStartLoad(prinodexAdPositionInfo)
            }
        }

        override fun onAdLoad(
            prinodexAdInfoEntity: PrinodexAdInfoEntity?,
            positionInfo: PrinodexAdPositionInfo?,
            adSourceInfo: PrinodexAdSourceInfo?
        ) {
            Logger2.info(
                TAG,
                "onAdLoad prinodexAdInfoEntity = $prinodexAdInfoEntity, positionInfo = $positionInfo, adSourceInfo = $adSourceInfo"
            )
            // promotionId takes the parser's promotion name and promotionType its promotion title;
            // the click callback reuses both later.
            prinodexAdInfoEntity?.let {
                promotionId = AdInfoParser.getPromotionName(it)
                promotionType = AdInfoParser.getPromotionTitle(it)
                ServiceLocator.getInstance().get(IOperationSaMgrApi::class.java)?.cloudEventPromotion(
                    PROMOTION_EVENT_SHOW,
                    promotionId,
                    promotionType,
                    PROMOTION_POSITION
                )
            }
            // Success is reported only when both position and source info are present; the show
            // and click reports below follow the same rule.
            if (positionInfo != null && adSourceInfo != null) {
                ServiceLocator.getInstance().get(IAdSAReportApi::class.java)
                    ?.reportAdLoadSuccess(positionInfo, adSourceInfo)
            }
        }

        override fun onError(
            positionInfo: PrinodexAdPositionInfo?,
            errorCode: Int,
            errorReason: String?
        ) {
            Logger2.debug(
                TAG,
                "onError positionInfo = $positionInfo, errorCode = $errorCode, errorReason = $errorReason"
            )
            // Error code 29 leaves the container, adShown and the loading guard unchanged; any
            // other code hides the container and clears the guard so the next loadAd can request
            // again. The error is reported in both cases when position info is present.
            if (errorCode != PrinodexAdErrorCode.ERROR_CODE_29.errorCode) {
                adContainer?.visibility = View.GONE
                adShown = false
                setLoading(false)
            }
            positionInfo?.let {
                ServiceLocator.getInstance().get(IAdSAReportApi::class.java)
                    ?.reportAdLoadError(positionInfo, errorCode)
            }
        }

        override fun onAdShow(
            positionInfo: PrinodexAdPositionInfo?,
            adSourceInfo: PrinodexAdSourceInfo?
        ) {
            Logger2.debug(TAG, "onAdShow positionInfo = $positionInfo , adSourceInfo = $adSourceInfo")
            // Setting the guard here makes later loadAd calls return early until setLoading(false)
            // or setNeedReload(true) clears it.
            setLoading(true)
            adShown = true
            if (positionInfo != null && adSourceInfo != null) {
                ServiceLocator.getInstance().get(IAdSAReportApi::class.java)?.reportAdShow(positionInfo, adSourceInfo)
            }
        }

        override fun onAdClicked(
            positionInfo: PrinodexAdPositionInfo?,
            adSourceInfo: PrinodexAdSourceInfo?
        ) {
            Logger2.debug(
                TAG,
                "onAdClicked positionInfo = $positionInfo , adSourceInfo = $adSourceInfo"
            )
            // 上报广告点击
            if (positionInfo != null && adSourceInfo != null) {
                ServiceLocator.getInstance().get(IAdSAReportApi::class.java)
                    ?.reportAdClick(positionInfo, adSourceInfo)
            }
        }

        // Unlike onError, a timeout is also tracked as its own statistics event before the guard
        // is cleared.
        override fun onTimeout() {
            adContainer?.visibility = View.GONE
            adShown = false
            Logger2.debug(TAG, "onTimeout")
            val model: MutableMap<String, String> = HashMap()
            model[AD_REQUEST] = AD_TIMEOUT
            EventTracker.track(BUSINESS_AD_STATISTICS, model)
            setLoading(false)
        }
    }

    /**
     * 广告点击跳转
     */
    private var clickCallback: GwAdListener = object : GwAdListener {
        override fun onGwAdShow(clickIntent: String) {
            ServiceLocator.getInstance().get(IAppShellApi::class.java)?.adSystemDetailTrack(
                "AD_DetailView",
                PrinodexAdType.TYPE_DEVICES_LIST_BANNER.ordinal,
                clickIntent
            )
        }

        override fun onGwAdResult(clickIntent: String, openWay: Boolean) {
            ServiceLocator.getInstance().get(IAppShellApi::class.java)?.adSystemDetailTrack(
                "AD_DetailClick",
                PrinodexAdType.TYPE_DEVICES_LIST_BANNER.ordinal,
                clickIntent
            )
            Logger2.info(TAG, "onReceiveIntent clickIntent:$clickIntent,openWay:$openWay")
            ServiceLocator.getInstance().get(IOperationSaMgrApi::class.java)?.cloudEventPromotion(
                PROMOTION_EVENT_CLICK,
                promotionId,
                promotionType,
                PROMOTION_POSITION
            )
            // openWay true opens the intent in the in-app web view with the promotion fields;
            // false hands it to the outside web view. Both branches need context, so nothing opens
            // after release.
            if (openWay) {
                context?.let {
                    ServiceLocator.getInstance().get(IWebViewApi::class.java)
                        ?.toWebView(
                            it,
                            clickIntent,
                            PROMOTION_POSITION,
                            promotionId,
                            promotionType
                        )
                }
            } else {
                context?.let {
                    ServiceLocator.getInstance().get(IWebViewApi::class.java)
                        ?.toOutsideWebView(it, clickIntent)
                }
            }
        }
    }

    /**
     * 广告显示监听
     */
    private val viewListener: AdFailListener = object : AdFailListener {
        override fun onFailHideView() {}

        // Timeout and user close both go through hideBanner, which stores the close time and so
        // suppresses loadAd for 24 hours.
        override fun onTimeout() {
            hideBanner()
            Logger2.info(TAG, "onTimeout")
        }

        override fun onViewClickClose() {
            hideBanner()
            Logger2.info(TAG, "onViewClickClose")
        }

        override fun onADDismissed() {
            Logger2.info(TAG, "onADDismissed")
        }

        // Adds a small button to the container in place of the ad without emptying the container
        // first; tapping it opens jumpUrl in a web activity started with the application context.
        override fun onAdLoadFailed(jumpUrl: String) {
            // 业务广告兜底：显示一个按钮，点击跳转传入的链接
            context?.let {
                val imageButton = FreeAdButton(it)
                imageButton.setTextSize(12)
                imageButton.setRootSize(72, 28)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.LEFT or Gravity.BOTTOM
                // The 6dp margins are converted to pixels using the density; at a density of 3
                // that is 18px from the left and bottom edges.
                params.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 6)
                params.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 6)
                val appShellApi = ServiceLocator.getInstance().get(IAppShellApi::class.java)

                imageButton.setOnClickListener {
                    Logger2.info(TAG, "onAdShow button click url = $jumpUrl")
                    appShellApi?.freeButtonTrack(FreeButtonEvent.DEV_LIST_BANNER_CLICK.ordinal)
                    ServiceLocator.getInstance().get(IWebViewApi::class.java)?.startWebActivity(
                        AppBuildInfo.application,
                        jumpUrl,
                        null,
                        null,
                        null,
                        "adv_open_cloud"
                    )
                }
                adContainer?.addView(imageButton, params)
                appShellApi?.freeButtonTrack(FreeButtonEvent.DEV_LIST_BANNER_VIEW.ordinal)
            }
        }
    }

    /**
     * Answers whether a raw screen point lies on a visible banner, using the container's on-screen
     * position plus its width and height as an inclusive rectangle. For a container at (20, 300)
     * sized 960x240, the point (980, 540) counts as inside and (981, 540) does not.
     */
    fun isTouchInside(rawX: Int, rawY: Int): Boolean {
        if (adContainer == null) {
            return false
        }
        if (adContainer!!.isShown.not()) {
            return false
        }
        // With no SDK ad shown, zero or one home banner is not treated as touchable; two or more
        // are.
        if (adShown.not() && banners.size <= 1) {
            return false
        }
        val location = IntArray(2)
        adContainer?.getLocationOnScreen(location)
        val containerLeft = location[0]
        val containerTop = location[1]
        val containerRight = containerLeft + adContainer!!.width
        val containerBottom = containerTop + adContainer!!.height
        return rawX >= containerLeft && rawX <= containerRight && rawY >= containerTop && rawY <= containerBottom
    }

    fun loadAd(fragmentActivity: FragmentActivity, container: ViewGroup) {
        Logger2.info(
            TAG,
            "loadDevListBannerAd bannerWidth:" + DensityUtils.getScreenWidth(AppBuildInfo.application) + " homeBannerWith:" + getBannerWidth()
        )
        // Stored before any early return, so clearBanners and the click handlers act on this
        // container even when nothing loads.
        context = fragmentActivity
        adContainer = container
        val homeBanner =
            ServiceLocator.getInstance().get(INoticeMgrApi::class.java)?.getHomeBanner()
        if (!showAd) {
            Logger2.debug(TAG, "loadDevListBannerAd showAd:$showAd")
            clearBanners()
            return
        }
        if (loading) {
            Logger2.info(TAG, "loadDevListBannerAd repeat load ad")
            return
        }
        val appShellApi = ServiceLocator.getInstance().get(IAppShellApi::class.java)
        val lastShowTime = AppSettings.getInstance().getLastDeviceListAdsTime()
        // 86400 * 1000 ms is 24 hours. A close stored 10 hours ago gives 36,000,000 ms, below
        // 86,400,000, so the container is cleared and nothing loads. This check comes before the
        // home-banner branch, so it gates both sources.
        val isMoreThan24Hour = System.currentTimeMillis() - lastShowTime >= 86400 * 1000
        Logger2.info(
            TAG,
            "home banner is not null： lastShowTime = $lastShowTime， isMoreThan24Hour = $isMoreThan24Hour"
        )
        if (isMoreThan24Hour.not()) {
            clearBanners()
            return
        }
        // Home banners take precedence: when the notice service returns any, the SDK is not asked
        // for an ad. If IBannerViewApi is missing, the method returns without touching the
        // container.
        if (homeBanner.isNullOrEmpty().not()) {
            Logger2.info(TAG, "load my banner")
            val bannerViewApi = ServiceLocator.getInstance().get(IBannerViewApi::class.java) ?: return
            val systemMsgSaApi = ServiceLocator.getInstance().get(ISystemMsgSaApi::class.java)
            // The four lambdas, in order: on display they set the guard, mark the banner read and
            // track a view; on error they clear the guard and empty the container; the third
            // handles clicks; the fourth handles close.
            val bannerView: View = bannerViewApi.createBannerView(
                fragmentActivity,
                fragmentActivity.lifecycle,
                homeBanner!!,
                {
                    setLoading(true)
                    markBannerRead(it)
                    appShellApi?.adSystemDetailTrack(
                        "AD_DetailView",
                        JUMP_TYPE_SYSTEM_MESSAGE,
                        it.url
                    )
                },
                {
                    setLoading(false)
                    Logger2.debug(TAG, "load system banner error:${it?.message}")
                    clearBanners()
                },
                {
                    // 点击广告上报事件
                    val url = it.url
                    Logger2.info(TAG, "homeBanner.url = ${url}")
                    // An empty url skips tracking and navigation, but the system-message click is
                    // still reported below.
                    if (TextUtils.isEmpty(url).not()) {
                        appShellApi?.adSystemDetailTrack(
                            "AD_DetailClick",
                            JUMP_TYPE_SYSTEM_MESSAGE,
                            url
                        )
                        // Jump type 2 opens the url in the system web view; any other value uses
                        // the in-app web activity.
                        if (it.jumpType == JUMP_TYPE_BROWSER) {
                            OpenWithBrowserKits.openUrlBySystemWebView(
                                fragmentActivity,
                                Uri.parse(url)
                            )
                        } else {
                            ServiceLocator.getInstance().get(IWebViewApi::class.java)?.startWebActivity(
                                fragmentActivity,
                                url
                            )
                        }
                    }
                    systemMsgSaApi?.reportSystemMsgClick(
                        SystemMsgEvent(
                            it.tag,
                            it.noticeTag,
                            it.url
                        )
                    )
                },
                {
                    // Closing home banners stores the time as hideBanner does, but only hides the
                    // container and leaves its child views in place.
                    AppSettings.getInstance().setLastDeviceListAdsTime(System.currentTimeMillis())
                    adContainer?.visibility = View.GONE
                    banners = emptyList()
                },
                true,
            )
            // Every fetched banner is reported as shown as soon as the view is built, before the
            // view itself reports display.
            homeBanner.forEach { data ->
                systemMsgSaApi?.reportSystemMsgShow(
                    SystemMsgEvent(
                        data.tag,
                        data.noticeTag,
                        data.url
                    )
                )
            }
            // Any previous content is replaced. adShown stays false because this is not an SDK ad,
            // so isTouchInside depends on the banner count.
            adContainer?.removeAllViews()
            adContainer?.visibility = View.VISIBLE
            adContainer?.addView(bannerView)
            adShown = false
            banners = homeBanner
            return
        } else {
            // Emptied so that a stale list cannot keep isTouchInside true while the SDK ad loads.
            banners = emptyList()
        }
        // Width is the screen minus 40dp and height a quarter of that: a 1080px screen at density
        // 3 gives 960 by 240 pixels. The loading guard is not set here; it is set only when the ad
        // shows.
        listener = AdManager.loadBannerAd(
            BannerAdLoadConfig(
                fragmentActivity,
                container, PrinodexAdType.TYPE_DEVICES_LIST_BANNER,
                getBannerWidth(),
                getBannerWidth() / 4,
                adClickListener = clickCallback,
                adStatusLister = viewListener,
                adLoadListener = bannerListener
            )
        )
        Logger2.info(TAG, "请求SDK设备列表广告")
        val model = HashMap<String, String>()
        model[AD_REQUEST] = "SDK设备列表广告请求"
        EventTracker.track(BUSINESS_AD_STATISTICS, model)
    }

    private fun getBannerWidth(): Int {
        return DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(
            AppBuildInfo.application, 40f
        )
    }

    /**
     * Drops the SDK handle and context but keeps adContainer and leaves the loading flag as it
     * was, so a later reload still needs the guard cleared.
     */
    fun release() {
        listener?.destroy()
        listener = null
        context = null
        banners = emptyList()
        adShown = false
    }

    /**
     * Empties and hides the container without storing a close time, so a later loadAd can fill it
     * again at once.
     */
    fun clearBanners() {
        adContainer?.removeAllViews()
        adContainer?.visibility = View.GONE
        banners = emptyList()
        adShown = false
    }

    /**
     * Forwards to the SDK handle's notifyChanged; does nothing if no SDK ad was requested or after
     * release.
     */
    fun destroy() {
        listener?.notifyChanged()
    }

    /**
     * Besides hiding the container, stores the current time, which makes loadAd skip both banner
     * sources for 24 hours; the views stay in the container.
     */
    fun hideBanner() {
        adContainer?.visibility = View.GONE
        adShown = false
        val model = HashMap<String, String>()
        model[AD_REQUEST] = "SDK设备列表GWELL广告关闭"
        EventTracker.track(BUSINESS_AD_STATISTICS, model)
        AppSettings.getInstance().setLastDeviceListAdsTime(System.currentTimeMillis())
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * true clears the loading guard so the next loadAd proceeds; false sets it and blocks loads.
     */
    fun setNeedReload(needReload: Boolean) {
        setLoading(!needReload)
    }

    /**
     * Sends status 1 for the banner's noticeTag. ReadSystemMsgObserver only logs the response, and
     * a failure does not change the banner.
     */
    private fun markBannerRead(data: Banner) {
        val noticeStatus = 1
        IoTAccountHttp.setNoticeStatus2(
            data.noticeTag,
            noticeStatus,
            ReadSystemMsgObserver()
        )
    }

    companion object {
        private const val TAG = "DevListBannerAdKits"
        private const val PROMOTION_POSITION = "设备列表页_Banner"
        private const val JUMP_TYPE_BROWSER = 2
        private const val JUMP_TYPE_SYSTEM_MESSAGE = 4
        private const val PROMOTION_EVENT_CLICK = "Promotion_PositionClick"
        private const val PROMOTION_EVENT_SHOW = "Promotion_PositionShow"
        private const val BUSINESS_AD_STATISTICS = "商业广告统计"
        private const val AD_REQUEST = "请求"
        private const val AD_TIMEOUT = "SDK设备列表广告请求超时"
    }
}
