/*
 * Shows one float banner inside a bound container, choosing the banner from the notice manager.
 * The container is hidden whenever the banner is closed, a display condition fails or no banner
 * exists. bind stores the views, wires the clicks and calls refresh, and later refreshes come from
 * the notice-loaded listener or the host. The picked banner and the once-only show report persist
 * for the instance, while the close state is read from the notice manager on each refresh. unbind
 * drops the views and the listener, after which refresh does nothing.
 */
package app.banner2

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import notice.OnLoadedListener
import com.bumptech.glide.Glide
import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.api_webview.IWebViewApi
import com.landalia.t_saas.bean.http.SystemMessage
import com.fenrano.api_msg_center.notice.INoticeMgrApi

class MonitorFloatBannerKit {

    private var pickedBanner: SystemMessage.Data.Banner? = null
    private var showReported = false
    /**
     * Optional extra check consulted on each refresh. Null means no extra condition, and a false
     * result hides the container.
     */
    private var displayCondition: (() -> Boolean)? = null

    private var container: ViewGroup? = null
    private var bannerImage: ImageView? = null
    private var closeImage: ImageView? = null

    private val loadedListener = object : OnLoadedListener {
        override fun onLoaded(onlyPushMsg: Boolean) {
            refresh()
        }
    }

    init {
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.addOnLoadedNoticeInfoListener(loadedListener)
    }

    fun setDisplayCondition(condition: (() -> Boolean)?) {
        displayCondition = condition
    }

    fun bind(container: ViewGroup, banner: ImageView, close: ImageView) {
        this.container = container
        bannerImage = banner
        closeImage = close

        banner.setOnClickListener { handleBannerClick() }
        close.setOnClickListener { closeBanner() }

        // Removing before adding restores the listener after an earlier unbind, without depending
        // on how the manager treats a listener added twice.
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.let {
            it.removeOnLoadedNoticeInfoListener(loadedListener)
            it.addOnLoadedNoticeInfoListener(loadedListener)
        }

        refresh()
    }

    fun isFloatBannerClosed(): Boolean {
        return ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.isMonitorFloatBannerClosed() ?: false
    }

    @Synchronized
    private fun pickBanner() {
        // Once a banner is held it is kept, so every refresh shows the same banner; a null result
        // is retried on the next refresh.
        if (pickedBanner != null) return
        val noticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        pickedBanner = noticeMgrApi?.obtainNextMonitorFloatBanner()
        Logger2.info(TAG, "pick monitor float banner: $pickedBanner")
    }

    /**
     * Records the close in the notice manager, so later refreshes keep the container hidden.
     */
    private fun closeBanner() {
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.closeMonitorFloatBanner()
        container?.visibility = View.GONE
    }

    private fun handleBannerClick() {
        pickedBanner?.let { banner ->
            Logger2.info(TAG, "click monitor float banner:$banner")
            val url = banner.url
            if (!url.isNullOrEmpty()) {
                val api =
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                // jumpType 2 uses openUrlBySystemWebView and any other value the web activity. The
                // click is reported whether or not a URL was opened.
                if (banner.jumpType == 2) {

                    api?.openUrlBySystemWebView(
                        AppBuildInfo.application,
                        Uri.parse(url)
                    )
                } else {

                    api?.startWebActivity(
                        AppBuildInfo.application, url
                    )
                }
            }

            ServiceLocator.getInstance().getService(ISystemMsgSaApi::class.java)
                ?.reportSystemMsgClick(
                    SystemMsgEvent(banner.tag, banner.noticeTag, banner.url)
                )
        }
    }

    /**
     * Returns before any work when not bound. For example, with the banner not closed, the
     * condition returning true and a banner picked, the container becomes visible. The show is
     * then reported if it has not been reported yet, and picUrl is loaded into the banner image.
     */
    fun refresh() {
        val container = this.container ?: return
        if (isFloatBannerClosed() || (displayCondition != null && !displayCondition!!.invoke())) {
            container.visibility = View.GONE
            return
        }

        pickBanner()
        val banner = pickedBanner
        if (banner == null) {
            container.visibility = View.GONE
            return
        }

        Logger2.info(TAG, "show monitor float banner: $banner")
        container.visibility = View.VISIBLE
        reportShow(banner)

        val view = bannerImage
        if (view != null) {
            Glide.with(container.context)
                .load(banner.picUrl)
                .into(view)
        }
    }

    private fun reportShow(banner: SystemMessage.Data.Banner) {
        if (!showReported) {
            showReported = true
            ServiceLocator.getInstance().getService(ISystemMsgSaApi::class.java)
                ?.reportSystemMsgShow(
                    SystemMsgEvent(banner.tag, banner.noticeTag, banner.url)
                )
        }
    }

    /**
     * The listener is removed first. Afterwards container is null, so a late refresh from any
     * source returns at once.
     */
    fun unbind() {
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            ?.removeOnLoadedNoticeInfoListener(loadedListener)
        container = null
        bannerImage = null
        closeImage = null
    }

    companion object {
        private const val TAG = "MonitorFloatBannerKit"
    }
}
