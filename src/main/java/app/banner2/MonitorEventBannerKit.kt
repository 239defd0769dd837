/*
 * Supplies one monitor-event banner taken from the notice manager, which is found through
 * ServiceLocator, and builds its view through IBannerViewApi. A banner is picked once per instance
 * and then kept, and obtainBannerEntity or the notice-loaded listener must pick it before
 * createBannerView can return a view. The close state lives in the notice manager and is read on
 * each query. onCloseListener tells the host that the banner state changed, either after a close
 * or when loading first yields a banner, and the listener added in init stays registered until
 * release.
 */
package app.banner2

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import alarm.event.item.BannerItem
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import logging.Logger2
import notice.OnLoadedListener
import com.landalia.api_dev_list.api.IBannerViewApi
import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.api_webview.IWebViewApi
import com.landalia.t_saas.bean.http.SetNoticeStatusResponse
import com.landalia.t_saas.bean.http.SystemMessage
import com.fenrano.api_msg_center.notice.INoticeMgrApi

class MonitorEventBannerKit(private val lifecycle: Lifecycle) {

    /**
     * Set at most once per instance by pickBanner; closing does not clear it, so isBannerClosed is
     * what hides it afterwards.
     */
    private var pickedBanner: SystemMessage.Data.Banner? = null
    /**
     * Keeps the show report to one per instance even if the view is built again.
     */
    private var showReported = false
    /**
     * Invoked by closeBanner and by the loaded listener when a banner is first picked, so a host
     * can re-query obtainBannerEntity in both cases.
     */
    var onCloseListener: (() -> Unit)? = null

    private val noticeLoadedListener = object : OnLoadedListener {
        override fun onLoaded(onlyPushMsg: Boolean) {
            Logger2.info(TAG, "onLoadedNoticeInfo(onlyPushMsg=$onlyPushMsg), " +
                    "closed=${isBannerClosed()}, hasChangedListener=${onCloseListener != null}")
            // pickBanner returns true only for a newly picked banner, so a later load while a
            // banner is held does not fire the callback again.
            if (!isBannerClosed() && pickBanner()) {
                onCloseListener?.invoke()
            }
        }
    }

    init {
        val api = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        api?.addOnLoadedNoticeInfoListener(noticeLoadedListener)
        Logger2.info(TAG, "init: hasNoticeMgrApi=${api != null}, " +
                "closed=${api?.isMonitorEventBannerClosed()}, " +
                "bannerPoolSize=${api?.getMonitorEventBanner()?.size}")
    }

    fun isBannerClosed(): Boolean {
        return ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.isMonitorEventBannerClosed() ?: false
    }

    /**
     * Returns true only on the call that first stores a non-null banner. For example, a first call
     * that gets a banner returns true, and every later call returns false without asking the
     * manager again. A null result leaves the field empty, so a later call can retry.
     */
    @Synchronized
    fun pickBanner(): Boolean {
        if (pickedBanner != null) return false
        val noticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        pickedBanner = noticeMgrApi?.obtainNextMonitorEventBanner()
        Logger2.info(TAG, "pick monitor event banner: $pickedBanner")
        return pickedBanner != null
    }

    fun closeBanner() {
        Logger2.info(TAG, "closeBanner: user closed monitor event banner")
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.closeMonitorEventBanner()
        onCloseListener?.invoke()
    }

    /**
     * Returns null while closed or while the manager has no banner yet; otherwise it wraps the
     * same picked banner on every call.
     */
    fun obtainBannerEntity(): BannerItem? {
        if (isBannerClosed()) {
            Logger2.info(TAG, "obtainBannerEntity: closed by user, return null")
            return null
        }
        pickBanner()
        if (pickedBanner == null) {
            Logger2.info(TAG, "obtainBannerEntity: banner not picked yet (notice data not ready), return null")
        }
        return pickedBanner?.let { BannerItem(it) }
    }

    /**
     * Does not pick a banner itself, so it returns null until pickBanner has succeeded. It also
     * returns null when IBannerViewApi is unavailable.
     */
    fun createBannerView(): View? {
        val banner = pickedBanner
        if (banner == null) {
            Logger2.info(TAG, "createBannerView: pickedBanner is null")
            return null
        }
        val bannerViewApi = ServiceLocator.getInstance()
            .getService(IBannerViewApi::class.java) ?: run {
            Logger2.error(TAG, "createBannerView: IBannerViewApi is null")
            return null
        }
        val systemMsgApi =
            ServiceLocator.getInstance().getService(ISystemMsgSaApi::class.java)
        if (!showReported) {
            showReported = true
            systemMsgApi?.reportSystemMsgShow(
                SystemMsgEvent(banner.tag, banner.noticeTag, banner.url)
            )
        }
        // Declared before assignment so the error callback can hide this view by reading the
        // variable when it runs.
        var bannerView: View? = null
        bannerView = bannerViewApi.createBannerView(
            AppBuildInfo.application,
            lifecycle,
            listOf(banner),
            {
                readBanner(it)
            },
            { error ->
                Logger2.error(TAG, "load monitor event banner error:${error?.message ?: ""}")
                bannerView?.visibility = View.GONE
            },
            { clickBanner ->
                Logger2.info(TAG, "click monitor event banner:$clickBanner")
                val url = clickBanner.url

                if (!url.isNullOrEmpty()) {
                    val webViewApi =
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                    // jumpType 2 opens the URL through openUrlBySystemWebView, and any other value
                    // starts the web activity. The click is reported below even when the URL is
                    // null or empty.
                    if (clickBanner.jumpType == 2) {
                        webViewApi?.openUrlBySystemWebView(
                            AppBuildInfo.application,
                            Uri.parse(url),
                        )
                    } else {
                        webViewApi?.startWebActivity(
                            AppBuildInfo.application,
                            url,
                        )
                    }
                }

                systemMsgApi?.reportSystemMsgClick(
                    SystemMsgEvent(clickBanner.tag, clickBanner.noticeTag, clickBanner.url)
                )
            },
            {
                closeBanner()
            },
        )
        return bannerView
    }

    /**
     * Sends status 1 for the banner's noticeTag. The result is only logged, and a failure changes
     * neither the picked banner nor the view.
     */
    private fun readBanner(banner: SystemMessage.Data.Banner) {
        IoTAccountHttp.setNoticeStatus2(banner.noticeTag, 1, object : HttpListener<SetNoticeStatusResponse?> {
            override fun onStart() {

            }

            override fun onNext(statusResponse: SetNoticeStatusResponse?) {
                Logger2.info(TAG, "readSystemMsg monitorEventBanner success:${statusResponse}")
            }

            override fun onError(code: String?, throwable: Throwable?) {
                Logger2.info(TAG, "readSystemMsg monitorEventBanner failed:${code}")
            }
        })
    }

    /**
     * Needed when the owner is done, since init registered the listener for the whole life of the
     * instance.
     */
    fun release() {
        Logger2.info(TAG, "release: remove OnLoadedNoticeInfoListener")
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.removeOnLoadedNoticeInfoListener(noticeLoadedListener)
    }

    companion object {
        private const val TAG = "MonitorEventBannerKit"
    }
}
