/*
 * Analytics hooks for ads, implemented at the @ApiImpl path. Each call about a placement takes
 * PrinodexAdPositionInfo, and each call about the ad source takes PrinodexAdSourceInfo. A load
 * error carries only an Int code, and the launch and init times are plain Long values.
 */
package com.landalia.api_operation.ad.sa

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo

/**
 * Analytics reports of the ad life cycle: SDK start, load, show, click and errors.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_operation.ad.statistics.AdSAReportImpl")
interface IAdSAReportApi : LifecycleMountable {
    fun initAppLaunchTime(appLaunchTime: Long)
    fun reportAdClick(info: PrinodexAdPositionInfo, sourceInfo: PrinodexAdSourceInfo)
    fun reportAdInit(initTime: Long, sourceInfo: PrinodexAdSourceInfo)
    fun reportAdLoadError(info: PrinodexAdPositionInfo, errorCode: Int)
    fun reportAdLoadSuccess(info: PrinodexAdPositionInfo, sourceInfo: PrinodexAdSourceInfo)
    fun reportAdShow(info: PrinodexAdPositionInfo, sourceInfo: PrinodexAdSourceInfo)
    fun reportStartLoad(info: PrinodexAdPositionInfo)
}
