/*
 * Hands out event-page banners from a notice manager's pool to the dates of each device and builds
 * views for them. Callers register dates through onGuardDatesLoaded. Assignment runs then, and
 * again whenever the notice manager reports loaded notices, because the pool may still be empty at
 * first. Each device has its own cursor into the pool, so a banner goes to at most one date per
 * device, and dates that already have a banner keep it. createBannerView reads an assignment,
 * reports the first show, and wires click, error and close handling. release undoes the listener
 * registration made in init.
 */
package pelsator

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import alarm.event.item.BannerItem
import com.landalia.api_dev_list.api.IBannerViewApi
import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.api_webview.IWebViewApi
import com.landalia.t_saas.bean.http.SetNoticeStatusResponse
import com.landalia.t_saas.bean.http.SystemMessage
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import logging.Logger2
import notice.OnLoadedListener

/**
 * 事件页 Banner 封装：从 INoticeMgrApi 获取 banner 池，按设备和日期分配 banner 并创建 View。
 *
 * 维护 [devId -> {date -> Banner}] 的缓存映射，
 * 按日期匹配，已分配的结果不会被覆盖。
 * 调用方收到设备的日期列表时调用 [onGuardDatesLoaded]。
 */
class GuardEventBannerKit(
    private val lifecycle: Lifecycle,
) {

    // devId -> (date(yyyyMMdd) -> Banner) 缓存
    private val bannerAssignments = HashMap<String, LinkedHashMap<String, SystemMessage.Data.Banner>>()

    // 每个 devId 当前使用到的 banner 池索引游标
    private val poolCursors = HashMap<String, Int>()

    // 设备注册的查询日期（devId -> list of yyyyMMdd）
    private val guardDates = HashMap<String, List<String>>()

    // banner 变更通知
    var changeListener: (() -> Unit)? = null

    // 系统消息加载就绪回调
    private val noticeLoadedListener = object : OnLoadedListener {
        // Runs assignment for every device that has registered dates, and notifies the listener
        // only when at least one new date got a banner.
        override fun onLoaded(onlyPushMsg: Boolean) {
            Logger2.info(
                TAG,
                "onLoadedNoticeInfo(onlyPushMsg=$onlyPushMsg), closed=${isClosedByUser}, hasChangedListener=${changeListener != null}"
            )
            // The closed check comes first, so while closed no assignment runs and no cursor
            // moves.
            if (!isClosedByUser && assignAllDevices()) {
                changeListener?.invoke()
            }
        }
    }

    // 注册系统消息加载监听，并输出初始化日志
    init {
        // noticeLoadedListener is declared above this block, so it is already initialised here;
        // moving init above it would register a null reference.
        val noticeMgrApi =
            ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        noticeMgrApi?.addOnLoadedNoticeInfoListener(noticeLoadedListener)
        Logger2.info(
            TAG,
            "init: hasNoticeMgrApi=${noticeMgrApi != null}, closed=${noticeMgrApi?.isEventPageBannerClosed()}, bannerPoolSize=${noticeMgrApi?.getEventPageBanner()?.size}"
        )
    }

    // 是否被用户关闭（由 INoticeMgrApi 管理）
    val isClosedByUser: Boolean
        /**
         * The flag is read from the service on every access and is never cached, so a close made
         * elsewhere takes effect immediately.
         */
        @Synchronized
        get() {
            val api =
                ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
            return api?.isEventPageBannerClosed() ?: false
        }

    // 当设备获取到时间日期列表后，通知更改并重新更改 banner
    fun onGuardDatesLoaded(devId: String, dates: List<Long>) {
        // Several timestamps on the same local day collapse into one yyyyMMdd entry, and distinct
        // keeps the first-seen order, which decides which dates receive earlier pool entries.
        val yyyyMMddDates = dates.map { formatDate(it) }.distinct().toList()
        // Replaces the device's previous date list. Assignments for dates no longer listed stay in
        // bannerAssignments, and the cursor is not reset.
        guardDates[devId] = yyyyMMddDates
        Logger2.info(
            TAG,
            "onGuardDatesLoaded: deviceId=$devId, dateCount=${yyyyMMddDates.size}, closed=${isClosedByUser}"
        )
        if (!isClosedByUser) {
            val hasAssignedBanner = assignBannerToDevice(devId)
            if (hasAssignedBanner){
                changeListener?.invoke()
            }
        }
    }

    /**
     * 返回指定设备在对应日期的已分配 banner，未分配返回 null。
     * 当用户关闭 banner 后始终返回 null。
     */
    @Synchronized
    fun obtainAssignedBanner(deviceId: String, date: String): SystemMessage.Data.Banner? {
        if (isClosedByUser) {
            Logger2.info(
                TAG,
                "obtainAssignedBanner: closed by user, return null"
            )
            return null
        }
        // The date must be in the yyyyMMdd form produced by formatDate, or the lookup misses.
        val banner = bannerAssignments[deviceId]?.get(date)
        if (banner == null) {
            Logger2.info(
                TAG,
                "obtainAssignedBanner: no assigned banner, deviceId=$deviceId, date=$date"
            )
        }
        return banner
    }

    /** 根据 devId 和日期返回 BannerItem，未分配或已关闭返回 null。 */
    @Synchronized
    fun obtainBannerEntity(deviceId: String, date: String): BannerItem? {
        if (isClosedByUser) {
            Logger2.info(
                TAG,
                "obtainBannerEntity: closed by user, return null"
            )
            return null
        }
        // Same lookup as obtainAssignedBanner; the log adds the dates that do have banners, listed
        // in assignment order.
        val banner = bannerAssignments[deviceId]?.get(date)
        if (banner == null) {
            Logger2.info(
                TAG,
                "obtainBannerEntity: no assigned banner, deviceId=$deviceId, date=$date, assignedDates=${
                    bannerAssignments[deviceId]?.keys
                }"
            )
        }
        return banner?.let { BannerItem(it) }
    }

    /**
     * 为当前所有已注册日期的设备匹配 banner，已分配的结果不受影响。
     * 当有设备新分配了 banner 时返回 true。
     */
    @Synchronized
    fun assignAllDevices(): Boolean {
        var hasAssigned = false
        // Every device is processed, even after one succeeds, so one call fills all devices.
        for (devId in guardDates.keys) {
            if (assignBannerToDevice(devId)) hasAssigned = true
        }
        return hasAssigned
    }

    /**
     * 为指定设备分配 banner，从池中下一个可用 banner 开始，每天分配一个不同的 banner。
     * 已有日期的分配结果不会被覆盖。
     * 返回 true 表示有新的 banner 分配成功。
     */
    @Synchronized
    fun assignBannerToDevice(deviceId: String): Boolean {
        // Example: with pool [A,B,C], dates [d1,d2,d3,d4] and cursor 0, the result is d1=A, d2=B,
        // d3=C, and the cursor ends at 3 with d4 left empty. A later call returns false at the
        // exhausted check unless the pool has grown past 3.
        val dates = guardDates[deviceId]
        if (dates.isNullOrEmpty()) {
            Logger2.info(TAG, "assignDevice: no registered dates, deviceId=$deviceId")
            return false
        }
        // The pool is fetched fresh on each call, and cursor positions index into it as returned.
        val banners = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.getEventPageBanner()
        if (banners.isNullOrEmpty()) {
            Logger2.info(TAG, "assignDevice: banner pool empty (notice not loaded or no EventPage banner)")
            return false
        }
        var cursor = poolCursors[deviceId] ?: 0
        if (cursor >= banners.size) {
            Logger2.info(
                TAG,
                "assignDevice: banner pool exhausted, deviceId=$deviceId, cursor=$cursor, poolSize=${banners.size}"
            )
            return false
        }

        val deviceBanners = bannerAssignments.getOrPut(deviceId) { LinkedHashMap() }
        var hasAssigned = false
        for (date in dates) {
            if (cursor >= banners.size) break
            // Skipping an assigned date does not advance the cursor, so existing dates consume no
            // new pool entries.
            if (date in deviceBanners) continue // 已有分配，保持不变
            deviceBanners[date] = banners[cursor]
            Logger2.info(
                TAG,
                "assign guard event banner: deviceId=$deviceId, date=$date, banner=${banners[cursor]}"
            )
            cursor++
            hasAssigned = true
        }
        // The cursor is stored even when nothing was assigned, which keeps it unchanged in that
        // case.
        poolCursors[deviceId] = cursor
        return hasAssigned
    }

    /**
     * 创建 banner View 用于注入容器。返回 null 表示无可用的 banner 或已关闭。
     */
    fun createBannerView(deviceId: String, date: String): View? {
        // Returns null when the banner is closed or the date has no assignment, and this is
        // checked before any view service is looked up.
        val saasBanner = obtainAssignedBanner(deviceId, date) ?: return null
        val bannerApi = ServiceLocator.getInstance().getService(IBannerViewApi::class.java)
        if (bannerApi == null) {
            Logger2.error(TAG, "createBannerView: IBannerViewApi is null")
            return null
        }
        val systemMsgApi =
            ServiceLocator.getInstance().getService(ISystemMsgSaApi::class.java)

        // Show reports are deduplicated by tag, url and picUrl for the lifetime of this instance,
        // across all devices and dates.
        val bannerKey = "${saasBanner.tag}_${saasBanner.url}_${saasBanner.picUrl}"
        if (bannerReportedSet.add(bannerKey)) {
            systemMsgApi?.reportSystemMsgShow(
                SystemMsgEvent(
                    saasBanner.tag,
                    saasBanner.noticeTag,
                    saasBanner.url
                )
            )
        }
        // 加载失败时隐藏已创建的 banner View
        var bannerView: View? = null
        // The error callback only sees bannerView after this assignment completes; before that,
        // the safe call does nothing.
        bannerView = bannerApi.createBannerView(
            context = AppBuildInfo.application,
            lifecycle = lifecycle,
            banners = listOf(saasBanner),
            onBannerClick = { guardEventBanner: SystemMessage.Data.Banner -> markBannerRead(guardEventBanner) },
            onBannerError = { error ->
                val message = error?.message ?: ""
                Logger2.error(
                    TAG,
                    "load guard event banner error:$message"
                )
                bannerView?.visibility = View.GONE
            },
            onItemClick = { banner ->
                Logger2.info(TAG, "click guard event banner:$banner")
                val jumpUrl = banner.url ?: ""
                if (jumpUrl.isNotEmpty()) {
                    // A jumpType of 2 opens the system web view, and any other value opens the
                    // in-app web activity. With an empty url nothing opens, but the click is still
                    // reported.
                    val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                    if (banner.jumpType == 2) {
                        webViewApi?.openUrlBySystemWebView(
                            context = AppBuildInfo.application,
                            uri = Uri.parse(jumpUrl)
                        )
                    } else {
                        webViewApi?.startWebActivity(
                            context = AppBuildInfo.application,
                            url = jumpUrl
                        )
                    }
                }
                systemMsgApi?.reportSystemMsgClick(
                    SystemMsgEvent(
                        banner.tag,
                        banner.noticeTag,
                        banner.url
                    )
                )
            },
            onClose = { closeBanner() }
        )
        return bannerView
    }

    // 关闭 banner，后续所有 obtainAssignedBanner 调用将返回 null
    private fun closeBanner() {
        // The closed state lives in the notice manager. The notification makes listeners query
        // again and receive null, while assignments and cursors are kept.
        Logger2.info(TAG, "closeBanner: user closed guard event banner")
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.closeEventPageBanner()
        changeListener?.invoke()
    }

    /**
     * Used only by createBannerView to avoid repeated show reports.
     */
    private val bannerReportedSet = HashSet<String>()

    /**
     * Only logs the outcome; a failed status update is not retried.
     */
    private class ReadBannerCallback : HttpListener<SetNoticeStatusResponse> {
        override fun onStart() {
        }

        override fun onNext(t: SetNoticeStatusResponse) {
            Logger2.info(TAG, "readSystemMsg guardEventBanner success:$t")
        }

        override fun onError(errorMsg: String?, throwable: Throwable?) {
            Logger2.info(TAG, "readSystemMsg guardEventBanner failed:$errorMsg")
        }
    }

    // banner 展示后上报消息已读
    private fun markBannerRead(banner: SystemMessage.Data.Banner) {
        val noticeTag = banner.noticeTag
        // Reached through onBannerClick in createBannerView and sent with status value 1.
        IoTAccountHttp.setNoticeStatus2(noticeTag, 1, ReadBannerCallback())
    }

    companion object {
        private const val TAG = "GuardEventBannerKit"

        /**
         * Formats in the local time zone, so the day a timestamp falls on depends on the device's
         * zone.
         */
        fun formatDate(timestamp: Long): String {
            val date = DateUtils.formatTimestampLocal(timestamp, "yyyyMMdd")
            return date
        }
    }

    /**
     * Removes the listener added in init; until this is called, loaded-notice events keep
     * triggering assignAllDevices.
     */
    fun release() {
        Logger2.info(TAG, "release: remove OnLoadedNoticeInfoListener")
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.removeOnLoadedNoticeInfoListener(noticeLoadedListener)
    }
}
