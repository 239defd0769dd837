/*
 * Fills the device-list header slot with either a system-message banner image or, when no banner
 * with a picture exists, an SDK floating banner ad. setActivity must be called first, because both
 * paths read the stored activity; release drops it together with the ad handle. On the SDK path,
 * clickListener and a BannerAdListener go to AdManager, and that listener writes the promotion
 * values that clickListener reports. On the image path, an inflated view goes into the container
 * and its clicks go to onBannerClick.
 */
package devlist.banner

import activity.ActivityUtils
import ads.callback.GwAdListener
import ads.callback.Listener
import app.ad3.BannerAdLoadConfig
import app.ad2.AdManager
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_dev_list.R
import com.landalia.impl_webview.kits.OpenWithBrowserKits
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.t_saas.bean.http.SystemMessage
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import ui.loading.LoadingDialog
import logging.Logger2
import tracking.EventTracker

class DevListHeaderBannerAd {
    private var adHandle: Listener? = null
    private var activity: FragmentActivity? = null
    private var bannerContainer: FrameLayout? = null
    /**
     * BannerAdListener.onAdLoad writes these and clickListener reads them; they stay null until an
     * ad with info has loaded.
     */
    internal var promotionId: String? = null
    internal var promotionSource: String? = null
    /**
     * openWay true opens clickIntent in the in-app web view with the promotion context, and false
     * hands it to toOutsideWebView. Both reports above are sent before any activity check, so a
     * click on a finishing activity is still counted.
     */
    private var clickListener = object : GwAdListener {
        override fun onGwAdResult(clickIntent: String, openWay: Boolean) {
            Logger2.info(
                TAG,
                "onReceiveIntent clickIntent:" + clickIntent + ",openWay:" + openWay
            )
            val appShell =
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            appShell?.adSystemDetailTrack(
                "AD_DetailClick",
                PrinodexAdType.TYPE_FLOATING_BANNER.value,
                clickIntent
            )
            val operationApi = ServiceLocator.getInstance().getService(
                IOperationSaMgrApi::class.java
            )
            operationApi?.cloudEventPromotion(
                "Promotion_PositionClick",
                promotionId,
                promotionSource,
                "设备列表页_右上角icon"
            )

            if (openWay) {
                // The local copy lets the null check smart-cast; with no activity set, the click
                // is tracked but nothing opens.
                var activity = this@DevListHeaderBannerAd.activity
                if (activity != null) {
                    if (!ActivityUtils.isActivityValid(activity)) {
                        Logger2.info(
                            TAG,
                            "onReceiveIntent: activity is finishing or null"
                        )
                        return
                    }
                    val webViewApi = ServiceLocator.getInstance().getService(
                        IWebViewApi::class.java
                    )
                    webViewApi?.toWebView(
                        activity,
                        clickIntent,
                        "设备列表页_右上角icon",
                        promotionId,
                        promotionSource
                    )
                }
            } else if (ActivityUtils.isActivityValid(activity)) {
                val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                webViewApi?.toOutsideWebView(
                    activity!!,
                    clickIntent
                )
            }
        }

        override fun onGwAdShow(clickIntent: String) {
            val appShell =
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            appShell?.adSystemDetailTrack(
                "AD_DetailView",
                PrinodexAdType.TYPE_FLOATING_BANNER.value,
                clickIntent
            )
        }
    }

    /**
     * After this, both loading paths do nothing until setActivity is called again; the promotion
     * values and bannerContainer are not cleared.
     */
    fun release() {
        adHandle?.destroy()
        adHandle = null
        activity = null
    }

    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * Without an activity no ad is requested, but the log and request event below still run. The
     * two 24dp values are converted with the application context, e.g. 72px at density 3.0.
     */
    fun loadSdkAd(viewGroup: FrameLayout) {
        activity?.let {
            adHandle =
                AdManager.loadBannerAd(
                    BannerAdLoadConfig(
                        it,
                        viewGroup,
                        PrinodexAdType.TYPE_FLOATING_BANNER,
                        DensityUtils.dp2px(
                            AppBuildInfo.application,
                            24f
                        ),
                        DensityUtils.dp2px(
                            AppBuildInfo.application,
                            24f
                        ),
                        adClickListener = clickListener,
                        adLoadListener = BannerAdListener(viewGroup, this)
                    )
                )
        }
        Logger2.info(TAG, "请求SDK设备列表顶部广告")
        val eventMap = HashMap<String, String>()
        eventMap["请求"] = "SDK设备列表悬浮窗广告请求"
        EventTracker.track("商业广告统计", eventMap)
    }


    /**
     * A null container does nothing. A non-null container with no banner or an empty picUrl loads
     * the SDK ad; otherwise the image banner is shown if an activity is set. mainHeadBanner!!
     * holds there, because reaching it with a container means the banner test failed, so the
     * banner is non-null and has a picture.
     */
    fun loadHeaderBanner2(viewGroup: FrameLayout?) {
        bannerContainer = viewGroup
        val noticeMgrApi =
            ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        val mainHeadBanner: SystemMessage.Data.Banner? = noticeMgrApi?.getMainHeadBanner()

        Logger2.info(
            TAG,
            "loadHeaderBanner(..), viewGroup = $viewGroup, mainHeadBanner = $mainHeadBanner"
        )
        if (viewGroup != null && (mainHeadBanner == null || TextUtils.isEmpty(mainHeadBanner.picUrl))) {
            loadSdkAd(viewGroup)
        } else {
            if (viewGroup != null && activity != null) {
                showMainHeadBanner(activity!!, viewGroup, mainHeadBanner!!)
            }
        }
    }


    fun showMainHeadBanner(
        activity: FragmentActivity,
        bannerContainer: FrameLayout,
        banner: SystemMessage.Data.Banner
    ) {
        Logger2.info(TAG, "show main header banner")
        val systemMsg =
            ServiceLocator.getInstance().getService(ISystemMsgSaApi::class.java)
        val systemMsgEvent = SystemMsgEvent(
            banner.tag,
            banner.noticeTag,
            banner.url
        )
        systemMsg?.reportSystemMsgShow(systemMsgEvent)
        // The container is forced to 40dp square, e.g. 120px at density 3.0, whatever size it had
        // before.
        bannerContainer.visibility = View.VISIBLE
        val layoutParams = bannerContainer.layoutParams
        layoutParams.width = DensityUtils.dp2px(
            activity,
            40
        )
        layoutParams.height = DensityUtils.dp2px(activity, 40)
        // With no parent passed, the layout's root params are not applied; the container supplies
        // them in addView.
        val root = LayoutInflater.from(activity)
            .inflate(R.layout.layout_main_head_banner, null)
        val ivMainActive = root.findViewById<ImageView>(R.id.iv_main_active)!!
        // Clearing first keeps repeated calls from stacking banner views or leaving an earlier SDK
        // ad view beside this one.
        bannerContainer.removeAllViews()
        bannerContainer.addView(root)
        Logger2.info(TAG, "url = " + banner.url)
        val imgUrl = banner.picUrl!!
        // The suffix test is case-sensitive: "a.gif" plays animated, while "a.GIF" or "a.gif?v=1"
        // takes the bitmap branch and shows a still frame.
        if (imgUrl.endsWith(".gif")) {
            // The application context keeps the load off the activity's lifecycle; DATA caches the
            // original downloaded bytes.
            Glide.with(AppBuildInfo.application)
                .asGif()
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivMainActive)
        } else {
            Glide.with(AppBuildInfo.application)
                .asBitmap()
                .load(imgUrl)
                .into(ivMainActive)
        }
        ivMainActive.setOnClickListener { view: View ->
            onBannerClick(
                systemMsg,
                systemMsgEvent,
                banner,
                root,
                activity,
                view
            )
        }
    }

    companion object {
        private const val TAG = "DevListHeaderBannerAdKi"

        /**
         * Reports the click, then opens the url. jumpType 2 uses the system web view with no
         * loading dialog. Any other value shows a spinner and a full-screen web view dialog whose
         * callback dismisses it. The autotrack call runs after either path.
         */
        private fun onBannerClick(
            systemMsg: ISystemMsgSaApi?,
            systemMsgEvent: SystemMsgEvent,
            banner: SystemMessage.Data.Banner,
            root: View,
            activity: FragmentActivity,
            ivMainActive: View
        ) {
            Logger2.info("DevListHeaderBannerAdKi", "ivMainActive click showWebDialog")
            systemMsg?.reportSystemMsgClick(systemMsgEvent)
            if (banner.jumpType == 2) {
                OpenWithBrowserKits.openUrlBySystemWebView(
                    root.context,
                    Uri.parse(banner.url)
                )
            } else {
                val loadingDialog = LoadingDialog(activity)
                loadingDialog.setMessageVisible(false)
                loadingDialog.show()
                val webViewApi =
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                webViewApi?.showWebViewDialog(
                    activity,
                    DensityUtils.getScreenWidth(activity),
                    DensityUtils.getScreenHeight(activity),
                    banner.url,
                    null,
                    null,
                    BannerWebViewCallback(banner, loadingDialog, activity)
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(ivMainActive)
        }
    }


}
