/*
 * Handles the load callbacks of the device-list floating banner ad by logging, showing or hiding
 * the passed layout, sending tracker events and calling IAdSAReportApi. onAdLoad also parses two
 * promotion values from the ad info into the host DevListHeaderBannerAd, and the host's click
 * listener reads them later. Each service lookup is null-checked, so a missing service only skips
 * that report.
 */
package devlist.banner

import ads.callback.AdLoadListener
import android.view.View
import android.widget.FrameLayout
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.lib_ad.entity.PrinodexAdErrorCode
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import tracking.EventTracker

/**
 * One instance is made per loadSdkAd call, bound to the same FrameLayout that was passed to the ad
 * as its container.
 */
class BannerAdListener(
    private val layout: FrameLayout,
    private val host: DevListHeaderBannerAd
) : AdLoadListener {
    override fun onStartLoad(positionInfo: PrinodexAdPositionInfo?) {
        Logger2.info(
            "DevListHeaderBannerAdKi",
            "onStartLoad positionInfo = $positionInfo"
        )
        if (positionInfo != null) {
            val adSA =
                ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
            adSA?.reportStartLoad(positionInfo)
        }
    }

    override fun onAdLoad(
        mainInfo: PrinodexAdInfoEntity?,
        positionInfo: PrinodexAdPositionInfo?,
        sourceInfo: PrinodexAdSourceInfo?
    ) {
        Logger2.info("DevListHeaderBannerAdKi", "onAdLoad")
        // The container is made visible before any null check, so a load with null ad info still
        // shows it.
        layout.visibility = View.VISIBLE
        // Promotion values change only when ad info is present; with null info the host keeps the
        // values from an earlier load, or null.
        mainInfo?.let {
            host.promotionId = AdInfoParser.getPromotionName(it)
            host.promotionSource = AdInfoParser.getPromotionTitle(it)
            val operationApi = ServiceLocator.getInstance().getService(
                IOperationSaMgrApi::class.java
            )
            operationApi?.cloudEventPromotion(
                "Promotion_PositionShow",
                host.promotionId,
                host.promotionSource,
                "设备列表页_右上角icon"
            )
        }
        // The success report needs both position and source; if either is null the report is
        // skipped, but the tracker event below still fires.
        if (positionInfo != null && sourceInfo != null) {
            val adSA =
                ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
            adSA?.reportAdLoadSuccess(positionInfo, sourceInfo)
        }
        val eventMap = HashMap<String, String>()
        eventMap["请求"] = "SDK设备列表悬浮窗广告开始加载"
        EventTracker.track("商业广告统计", eventMap)
    }

    override fun onAdShow(positionInfo: PrinodexAdPositionInfo?, sourceInfo: PrinodexAdSourceInfo?) {
        Logger2.info("DevListHeaderBannerAdKi", "onAdShow")
        if (positionInfo != null && sourceInfo != null) {
            val adSA =
                ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
            adSA?.reportAdShow(positionInfo, sourceInfo)
        }
        val eventMap = HashMap<String, String>()
        eventMap["请求"] = "SDK设备列表悬浮窗广告开始展示"
        EventTracker.track("商业广告统计", eventMap)
    }

    override fun onAdClicked(
        positionInfo: PrinodexAdPositionInfo?,
        sourceInfo: PrinodexAdSourceInfo?
    ) {
        Logger2.info("DevListHeaderBannerAdKi", "onAdClicked")
        if (positionInfo != null && sourceInfo != null) {
            val adSA =
                ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
            adSA?.reportAdClick(positionInfo, sourceInfo)
        }
    }

    override fun onError(
        positionInfo: PrinodexAdPositionInfo?,
        errorCode: Int,
        errorMessage: String?
    ) {
        Logger2.error(
            "DevListHeaderBannerAdKi",
            "errorCode:" + errorCode + "; errorReason:" + errorMessage
        )
        // Any error other than ERROR_CODE_29 hides the container and tracks code and message;
        // ERROR_CODE_29 leaves visibility unchanged and sends no tracker event. In both cases the
        // load-error report below runs when a position is given.
        if (errorCode != PrinodexAdErrorCode.ERROR_CODE_29.errorCode) {
            layout.visibility = View.INVISIBLE
            val eventMap = HashMap<String, String>()
            eventMap["请求"] = "SDK设备列表悬浮窗广告请求出错$errorCode,$errorMessage"
            EventTracker.track("商业广告统计", eventMap)
        }
        if (positionInfo != null) {
            val adSA =
                ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
            adSA?.reportAdLoadError(positionInfo, errorCode)
        }
    }

    /**
     * A timeout has no position, so it only hides the layout and tracks an event; no
     * IAdSAReportApi call is made.
     */
    override fun onTimeout() {
        Logger2.error("DevListHeaderBannerAdKi", "onTimeout")
        layout.visibility = View.INVISIBLE
        val eventMap = HashMap<String, String>()
        eventMap["请求"] = "SDK设备列表悬浮窗广告请求超时"
        EventTracker.track("商业广告统计", eventMap)
    }

}
