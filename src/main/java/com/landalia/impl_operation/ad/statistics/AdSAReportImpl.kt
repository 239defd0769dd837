/*
 * Turns ad lifecycle callbacks (start load, load success, show, click, load error, SDK init) into
 * info objects and hands them to AdStatisticsReporter. Each per-ad report builds its object inside
 * a coroutine on the IO dispatcher, so the caller returns before the event is tracked. Init
 * reporting instead runs synchronously on the caller's thread. Call initAppLaunchTime before
 * reportAdInit, because init durations are measured from the stored launch time.
 */
package com.landalia.impl_operation.ad.statistics

import com.landalia.api_operation.ad.sa.AdClickInfo
import com.landalia.api_operation.ad.sa.AdErrorInfo
import com.landalia.api_operation.ad.sa.AdLoadSuccessInfo
import com.landalia.api_operation.ad.sa.AdShowInfo
import com.landalia.api_operation.ad.sa.AdStartLoadInfo
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import com.landalia.api_operation.ad.sa.InitInfo
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.landalia.lib_ad.initKits.GwAdInitKit
import app.ad3.AdTypeLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdSAReportImpl : IAdSAReportApi {

    /**
     * This scope lives as long as the object and launched reports are never joined, so reports
     * sent close together may be tracked in any order.
     */
    private val reportScope = CoroutineScope(Dispatchers.IO)

    /**
     * Stays zero until initAppLaunchTime runs; if reportAdInit comes first, initLaunchDuration
     * equals the raw initTime.
     */
    private var appLaunchTime = 0L
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun initAppLaunchTime(appLaunchTime: Long) {
        this.appLaunchTime = appLaunchTime
    }

    override fun reportAdClick(info: PrinodexAdPositionInfo, sourceInfo: PrinodexAdSourceInfo) {
        // The type id is resolved to a name through AdTypeLookup inside the coroutine, so that
        // lookup also runs off the caller's thread.
        reportScope.launch {
            val clickInfo = AdClickInfo(
                info.positionId,
                AdTypeLookup.getTypeName(info.prinodexAdType),
                info.advSourceNick,
                sourceInfo.adSourceName
            )
            AdStatisticsReporter.reportAdClick(clickInfo)
        }
    }

    override fun reportAdInit(initTime: Long, sourceInfo: PrinodexAdSourceInfo) {
        // For appLaunchTime 1000 and initTime 1800, initLaunchDuration is 800; adding loadDuration
        // 300 and renderDuration 200 gives initWholeDuration 1300.
        val initLaunchDuration = initTime - appLaunchTime
        val initWholeDuration =
            initLaunchDuration + sourceInfo.loadDuration + sourceInfo.renderDuration
        val initInfo = InitInfo(
            initLaunchDuration,
            initWholeDuration,
            sourceInfo.sdkInitDuration,
            GwAdInitKit.instance.adSdkVersion
        )
        AdStatisticsReporter.reportAdInit(initInfo)
    }

    override fun reportAdLoadError(info: PrinodexAdPositionInfo, errorCode: Int) {
        reportScope.launch {
            // The source-name slot is an empty string, and buildTrackMap drops empty strings, so
            // no source name is tracked for load errors.
            val errorInfo = AdErrorInfo(
                info.positionId,
                AdTypeLookup.getTypeName(info.prinodexAdType),
                info.advSourceNick,
                "",
                errorCode
            )
            AdStatisticsReporter.reportAdError(errorInfo)
        }
    }

    override fun reportAdLoadSuccess(
        info: PrinodexAdPositionInfo,
        sourceInfo: PrinodexAdSourceInfo
    ) {
        reportScope.launch {
            // Load success carries the load duration, while show carries the render duration and
            // ecpm.
            val loadSuccessInfo = AdLoadSuccessInfo(
                info.positionId,
                AdTypeLookup.getTypeName(info.prinodexAdType),
                info.advSourceNick,
                sourceInfo.adSourceName,
                sourceInfo.adSourceSdk,
                sourceInfo.loadDuration
            )
            AdStatisticsReporter.reportAdLoadSuccess(loadSuccessInfo)
        }
    }

    override fun reportAdShow(info: PrinodexAdPositionInfo, sourceInfo: PrinodexAdSourceInfo) {
        reportScope.launch {
            val showInfo = AdShowInfo(
                info.positionId,
                AdTypeLookup.getTypeName(info.prinodexAdType),
                info.advSourceNick,
                sourceInfo.adSourceName,
                sourceInfo.adSourceSdk,
                sourceInfo.renderDuration,
                sourceInfo.ecpm
            )
            AdStatisticsReporter.reportAdShow(showInfo)
        }
    }

    override fun reportStartLoad(info: PrinodexAdPositionInfo) {
        reportScope.launch {
            val startInfo = AdStartLoadInfo(
                info.positionId,
                AdTypeLookup.getTypeName(info.prinodexAdType),
                info.advSourceNick
            )
            AdStatisticsReporter.reportAdStartLoad(startInfo)
        }
    }


}
