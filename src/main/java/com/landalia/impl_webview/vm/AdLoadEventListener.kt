/*
 * Forwards ad SDK load lifecycle callbacks to an ad reporting service. Each callback first logs
 * its arguments under the WebViewModel tag. If the position info it needs is present, plus source
 * info for load, show and click, it looks up IAdSAReportApi through the ServiceLocator and calls
 * the matching report method. A null argument or an unregistered service leaves only the log line.
 * Timeouts are logged and never reported.
 */
package com.landalia.impl_webview.vm

import ads.callback.AdLoadListener
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import app.componentlocator.ServiceLocator
import logging.Logger2

class AdLoadEventListener : AdLoadListener {
    override fun onStartLoad(positionInfo: com.landalia.lib_ad.entity.PrinodexAdPositionInfo?) {
        Logger2.info(WebViewModel.TAG, "onStartLoad(positionInfo = $positionInfo)")
        // A load start is reported only when a position is known; a null position ends the call
        // right after logging.
        positionInfo ?: return
        // The service is looked up on every call; if none is registered, the ?. call skips the
        // report without error.
        val adSAReportApi = ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
        adSAReportApi?.reportStartLoad(positionInfo)
    }

    override fun onAdLoad(
        prinodexAdInfoEntity: com.landalia.lib_ad.entity.PrinodexAdInfoEntity?,
        positionInfo: com.landalia.lib_ad.entity.PrinodexAdPositionInfo?,
        adSourceInfo: com.landalia.lib_ad.entity.PrinodexAdSourceInfo?
    ) {
        Logger2.info(
            WebViewModel.TAG,
            "AdLoadListener.onAdLoad(..), positionInfo = $positionInfo, prinodexAdInfoEntity = " +
                    "$prinodexAdInfoEntity, adSourceInfo = $adSourceInfo"
        )
        // Both source and position must be non-null before anything is reported, and either one
        // missing skips the report. onAdShow and onAdClicked use the same two guards in the same
        // order.
        adSourceInfo ?: return
        positionInfo ?: return
        val adSAReportApi = ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
        adSAReportApi?.reportAdLoadSuccess(positionInfo, adSourceInfo)
    }

    /**
     * A timeout carries no position or source, so it is only logged at error level and never sent
     * to the report service.
     */
    override fun onTimeout() {
        Logger2.error(WebViewModel.TAG, "AdLoadListener.onTimeout()")
    }

    override fun onError(
        positionInfo: com.landalia.lib_ad.entity.PrinodexAdPositionInfo?,
        errorCode: Int,
        errorReason: String?
    ) {
        Logger2.error(
            WebViewModel.TAG,
            "AdLoadListener.onError(positionInfo = $positionInfo, errorCode = " +
                    "$errorCode, errorReason = $errorReason)"
        )
        // Only the position is required here. The error code goes to the report, while errorReason
        // appears only in the log line above.
        positionInfo ?: return
        val adSAReportApi = ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
        adSAReportApi?.reportAdLoadError(positionInfo, errorCode)
    }

    override fun onAdShow(
        positionInfo: com.landalia.lib_ad.entity.PrinodexAdPositionInfo?,
        adSourceInfo: com.landalia.lib_ad.entity.PrinodexAdSourceInfo?
    ) {
        Logger2.info(
            WebViewModel.TAG,
            "AdLoadListener.onAdShow(positionInfo = $positionInfo, adSourceInfo = " + adSourceInfo + ")"
        )
        adSourceInfo ?: return
        positionInfo ?: return
        val adSAReportApi = ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
        adSAReportApi?.reportAdShow(positionInfo, adSourceInfo)
    }

    override fun onAdClicked(
        positionInfo: com.landalia.lib_ad.entity.PrinodexAdPositionInfo?,
        adSourceInfo: com.landalia.lib_ad.entity.PrinodexAdSourceInfo?
    ) {
        Logger2.info(
            WebViewModel.TAG,
            "AdLoadListener.onAdClicked(..), positionInfo = $positionInfo, adSourceInfo = $adSourceInfo"
        )
        adSourceInfo ?: return
        positionInfo ?: return
        val adSAReportApi = ServiceLocator.getInstance().getService(IAdSAReportApi::class.java)
        adSAReportApi?.reportAdClick(positionInfo, adSourceInfo)
    }
}
