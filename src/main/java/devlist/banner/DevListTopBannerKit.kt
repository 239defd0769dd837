/*
 * Decides whether the device-list top banner is shown in a host FrameLayout, and builds it through
 * IBannerViewApi. The owner calls attach with the container and the searching state, which runs
 * loadDevListTopBanner. That method hides the banner while searching, after a user close, with no
 * devices or with no banners from INoticeMgrApi. It reuses the existing view when the banner list
 * looks unchanged and otherwise calls showBanners. Notice-loaded events, setSearching and
 * notifyRefresh only invoke refreshCallback and never reload by themselves, and the listener
 * registered in init stays registered until release.
 */
package devlist.banner

import android.net.Uri
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import com.landalia.api_dev_list.api.IBannerViewApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.api_webview.IWebViewApi
import com.landalia.t_saas.bean.http.SetNoticeStatusResponse
import com.landalia.t_saas.bean.http.SystemMessage
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import logging.Logger2
import notice.OnLoadedListener

/**
 * 设备列表顶部 banner 的展示管理。
 */
class DevListTopBannerKit(parentLifecycle: Lifecycle, private val refreshCallback: (() -> Unit)?) {

    private val lifecycle = parentLifecycle

    /** banner 是否被用户关闭 **/
    private var closedByUser: Boolean = false
    /**
     * Together with bannerCount and firstBanner this forms the cache key checked in
     * loadDevListTopBanner; hideBanner with resetContents = true clears all three.
     */
    private var bannerShown: Boolean = false
    /**
     * -1 means nothing has been built yet; it cannot match a list that passed the non-empty check,
     * so the next load always rebuilds.
     */
    private var bannerCount: Int = -1
    private var firstBanner: SystemMessage.Data.Banner? = null

    /**
     * 当前展示的 banner 列表
     */
    private var banners: List<SystemMessage.Data.Banner> = emptyList()

    /**
     * 正在加载设备搜索的状态
     */
    private var searching = false

    /**
     * Null until attach; while null, loadDevListTopBanner returns at once and isPointInBanner
     * returns false.
     */
    private var bannerContainer: FrameLayout? = null

    /**
     * Only forwards to refreshCallback; with a null callback, new notice data changes nothing
     * until the next attach.
     */
    private val noticeListener = object : OnLoadedListener {
        override fun onLoaded(onlyPushMsg: Boolean) {
            Logger2.info(TAG, "onLoadedNoticeInfo(onlyPushMsg=$onlyPushMsg), hasRefreshCallback=${refreshCallback != null}")
            refreshCallback?.invoke()
        }
    }

    init {
        // Each instance registers noticeListener here, and only release removes it.
        val manager = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        manager?.addOnLoadedNoticeInfoListener(noticeListener)
        Logger2.info(TAG, "init: hasNoticeMgrApi=${manager != null}, bannerPoolSize=${manager?.getDevListTopBanner()?.size}")
    }

    /**
     * 隐藏 banner
     * @param resetContents 清理对应的数据，避免下次展示时不刷新
     */
    private fun hideBanner(bannerContainer: FrameLayout, resetContents: Boolean) {
        // Hiding never removes the child views, so a later unchanged load can simply make the
        // container visible again.
        if (!bannerContainer.isGone) {
            bannerContainer.isGone = true
        }

        // false keeps the cache so a re-show of the same banners skips rebuilding; true forces the
        // next load through showBanners.
        if (resetContents) {
            bannerShown = false
            banners = emptyList()
            bannerCount = -1
            firstBanner = null
        }
    }

    fun isPointInBanner(x: Int, y: Int): Boolean {
        val bannerContainer = bannerContainer ?: return false
        // Ranges are inclusive: a container at screen (0, 100) sized 1080x300 accepts x 0..1080
        // and y 100..400, so (540, 400) counts as inside; with one banner or none this always
        // returns false.
        if (bannerContainer.isShown && banners.size > 1) {
            val location = IntArray(2)
            bannerContainer.getLocationOnScreen(location)
            val xArea = location[0]..(location[0] + bannerContainer.width)
            val yArea = location[1]..(location[1] + bannerContainer.height)

            if (x in xArea) {
                if (y in yArea) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * 加载设备列表顶部 banner
     */
    private fun loadDevListTopBanner() {
        val bannerContainer = bannerContainer ?: return

        // 正在搜索状态，不显示 banner
        if (searching || closedByUser) {
            // closedByUser is only ever set to true, in onBannerClosed, so after a close every
            // later load of this instance ends here.
            Logger2.info(TAG, "loadDevListTopBanner: searchStatus=$searching, closedByUser=$closedByUser, hide banner")
            hideBanner(bannerContainer, resetContents = false)
            return
        }

        // A missing IDevListApi counts as zero devices, which hides the banner and clears the
        // cache.
        val devListService = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val deviceList = devListService?.obtainDevListForJava()
        val deviceCounts = deviceList?.size ?: 0
        if (deviceCounts <= 0) {
            Logger2.info(TAG, "dev list is empty, hide top banner")
            hideBanner(bannerContainer, resetContents = true)
            return
        }

        val noticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        val devListBanners = noticeMgrApi?.getDevListTopBanner()
        if (devListBanners.isNullOrEmpty()) {
            Logger2.info(TAG, "dev list top banners is empty, hide top banner")
            hideBanner(bannerContainer, resetContents = true)
            return
        }

        // Identity check: a new list of three whose first element is the same object as before is
        // only re-shown, while an equal but distinct first object triggers a rebuild; the
        // child-count test catches a container emptied elsewhere.
        if (bannerShown
            && devListBanners.size == bannerCount
            && devListBanners.firstOrNull() === firstBanner
            && bannerContainer.getChildCount() != 0
        ) {
            // 结果没有变化，直接显示
            bannerContainer.isVisible = true
            return
        }

        showBanners(bannerContainer, devListBanners)
    }

    fun attach(container: FrameLayout, isSearching: Boolean) {
        // attach overwrites any flag stored by setSearching with isSearching.
        bannerContainer = container
        searching = isSearching
        loadDevListTopBanner()
    }

    /**
     * 设置 banner 已读
     */
    private fun markBannerRead(banner: SystemMessage.Data.Banner) {
        // Status 1 is sent for each displayed banner; ReadSystemMsgCallback only logs the outcome,
        // so a failed request is not retried.
        IoTAccountHttp.setNoticeStatus2(banner.noticeTag, 1, ReadSystemMsgCallback())
    }

    fun release() {
        Logger2.info(TAG, "release: remove OnLoadedNoticeInfoListener")
        val noticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        noticeMgrApi?.removeOnLoadedNoticeInfoListener(noticeListener)
    }

    /**
     * 显示顶部 banners
     */
    private fun showBanners(bannerContainer: FrameLayout, banners: List<SystemMessage.Data.Banner>) {
        Logger2.info(TAG, "show dev list top banner, size = ${banners.size}")
        // Without IBannerViewApi nothing changes: the container keeps its old views and
        // visibility, and the cache fields stay as they were.
        val bannerViewApi = ServiceLocator.getInstance().getService(IBannerViewApi::class.java) ?: return
        val systemMsgSaApi = ServiceLocator.getInstance().getService(ISystemMsgSaApi::class.java)

        bannerContainer.isVisible = true
        bannerContainer.removeAllViews()
        val highlightBannerView = bannerViewApi.createBannerView(
            AppBuildInfo.application,
            lifecycle,
            banners,
            { showBanner -> onBannerDisplayed(showBanner) },
            { throwable -> onBannerLoadError(bannerContainer, throwable) },
            { clickBanner -> onBannerClicked(systemMsgSaApi, clickBanner) },
            { onBannerClosed(bannerContainer) },
            false,
        )

        // A show event is reported for every banner as soon as the view is built, whereas
        // onBannerDisplayed marks as read only the banners the view reports as displayed.
        banners.forEach {
            systemMsgSaApi?.reportSystemMsgShow(SystemMsgEvent(it.tag, it.noticeTag, it.url))
        }
        bannerContainer.addView(highlightBannerView)
        // The cache is recorded only after the view is added; banners also feeds the multi-banner
        // test in isPointInBanner.
        bannerShown = true
        this.banners = banners
        // banner 的数量 和 第一个 banner 的信息，足够表示 banners 的变化情况了
        bannerCount = banners.size
        firstBanner = banners.firstOrNull()
    }

    /**
     * banner 展示
     */
    private fun onBannerDisplayed(showBanner: SystemMessage.Data.Banner) {
        markBannerRead(showBanner)
    }

    /**
     * banner 加载失败
     */
    private fun onBannerLoadError(bannerContainer: FrameLayout, throwable: Throwable?) {
        Logger2.error(TAG, "load dev list top banner error:${throwable?.message ?: ""}")
        // Resetting the cache makes the next load rebuild instead of re-showing the failed view.
        hideBanner(bannerContainer, resetContents = true)
    }

    /**
     * banner 点击
     */
    private fun onBannerClicked(systemMsgSaApi: ISystemMsgSaApi?, clickBanner: SystemMessage.Data.Banner) {
        Logger2.info(TAG, "click top banner:$clickBanner")
        // A null or empty url skips navigation, but the click is still reported below.
        if (!clickBanner.url.isNullOrEmpty()) {
            val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
            // jumpType 为 2 时使用系统 webview 打开，否则使用应用内 webview 打开
            if (clickBanner.jumpType == 2) {
                webViewApi?.openUrlBySystemWebView(AppBuildInfo.application, Uri.parse(clickBanner.url))
            } else {
                webViewApi?.startWebActivity(AppBuildInfo.application, clickBanner.url)
            }
        }
        systemMsgSaApi?.reportSystemMsgClick(
            SystemMsgEvent(
                clickBanner.tag,
                clickBanner.noticeTag,
                clickBanner.url
            )
        )
    }

    /**
     * banner 关闭
     */
    private fun onBannerClosed(bannerContainer: FrameLayout) {
        Logger2.info(TAG, "onClose: user closed dev list top banner")
        closedByUser = true
        // The cache is kept, but closedByUser now stops every later load before the cache check.
        hideBanner(bannerContainer, resetContents = false)
    }

    fun notifyRefresh() {
        refreshCallback?.invoke()
    }

    /**
     * Nothing is hidden or shown here; only refreshCallback is invoked.
     */
    fun setSearching(search: Boolean) {
        searching = search
        refreshCallback?.invoke()
    }

    /**
     * Both outcomes are only logged, at info level.
     */
    class ReadSystemMsgCallback : HttpListener<SetNoticeStatusResponse> {
        override fun onStart() {
        }

        override fun onNext(response: SetNoticeStatusResponse) {
            Logger2.info(TAG, "readSystemMsg topBanner success:$response")
        }

        override fun onError(message: String?, e: Throwable?) {
            Logger2.info(TAG, "readSystemMsg topBanner failed:$message")
        }
    }

    private companion object {
        private const val TAG = "DevListTopBannerKit"
    }
}
