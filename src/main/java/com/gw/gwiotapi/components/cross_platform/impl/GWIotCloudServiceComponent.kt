/*
 * Keeps membership info in a cache and opens cloud and membership pages by handing work to other
 * components found in ComponentRegistry. queryMembershipInfo either returns the cached LiveData
 * value or fetches promotion entries through GWIotHttpServiceComponent and caches their mgs field.
 * openMembershipCenterPage calls queryMembershipInfo with the cache preferred and uses the url
 * from its result. openCloudPage chooses between a ConnectionApi and a PermissionApi depending on
 * connection state. Each lookup takes the first registered component of the needed type.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.MutableLiveData
import device.api.BindApi
import device.api.ConnectionApi
import device.api.PermissionApi
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.MembershipInfo
import com.gw.gwiotapi.entities.Result2 as Result
import app.iot.components.Component
import app.iot.components.ComponentRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

object GWIotCloudServiceComponent : Component {

    // 跨平台： 缓存的会员服务相关信息
    val membershipInfoLiveData = MutableLiveData<MembershipInfo?>()

    private val httpService = GWIotHttpServiceComponent

    /**
     * 跨平台： 获取会员服务相关信息
     * @param cacheFirst 是否优先使用缓存
     */
    suspend fun queryMembershipInfo(
        cacheFirst: Boolean
    ): Result<MembershipInfo?> {
        GwLogger.info(TAG, "queryMembershipInfo, cacheFirst: $cacheFirst")
        // When cacheFirst is false or nothing is cached yet, the method falls through to a network
        // query.
        if (cacheFirst && membershipInfoLiveData.value != null) {
            GwLogger.info(TAG, "queryMembershipInfo, cacheFirst, return cached data ${membershipInfoLiveData.value}")
            return Result.Success(membershipInfoLiveData.value!!)
        }
        return when(val r = httpService.queryPromotionEntranceList()) {
            is Result.Success -> {
                val data = r.data
                // LiveData.value must be set on the main thread, hence the withContext switch. A
                // null mgs leaves the cache untouched, yet Success(null) is still returned.
                data?.mgs?.let { withContext(Dispatchers.Main) { membershipInfoLiveData.value = it } }
                GwLogger.info(TAG, "queryMembershipInfo success, ${data?.mgs}")
                Result.Success(data?.mgs)
            }
            is Result.Failure -> {
                GwLogger.error(TAG, "queryMembershipInfo, failure, ${r.error}")
                Result.Failure(r.error)
            }
        }
    }

    /**
     * 跨平台： 调起会员服务中心页面（附带设备信息），有自定义页面时优先使用自定义页面
     */
    suspend fun openCloudPage(
        device: IDevice?,
    ): Result<Boolean> {
        GwLogger.info(TAG, "openCloudPage ${device?.let { " device: $it" } ?: ""}")
        // Only the first registered ConnectionApi counts. If it is missing or not connected, the
        // call takes the PermissionApi branch.
        val connection = ComponentRegistry.components.filterIsInstance<ConnectionApi>().firstOrNull()
        if (connection == null || !connection.isConnected) {
            val api = ComponentRegistry.components.filterIsInstance<PermissionApi>().firstOrNull()
            if (api == null) {
                GwLogger.error(TAG,"openCloudPage, not found component")
                return Result.Failure("not found component")
            }
            return withContext(Dispatchers.Main) {
                api.checkPermission(device)
            }
        } else {
            GwLogger.info(TAG,"openCloudPage, use custom page")
            // A null device becomes an empty id passed to connect.
            val deviceId = device?.deviceId ?: ""
            connection.connect(deviceId)
            // Success here only means connect was called; its outcome is not checked.
            return Result.Success()
        }
    }

    /**
     * 跨平台： 唤起会员服务页面
     */
    suspend fun openMembershipCenterPage(): Result<Unit?> {
        GwLogger.info(TAG, "openMembershipCenterPage")
        // Cached info is used when present. A query failure and a missing url both end as the "url
        // is null" failure.
        val url = when(val r = queryMembershipInfo(true)) {
            is Result.Success -> {
                r.data?.url
            }
            is Result.Failure -> {
                null
            }
        }
        if (url == null) {
            GwLogger.error(TAG, "openMembershipCenterPage, url is null")
            return Result.Failure("url is null")
        }

        val api = ComponentRegistry.components.filterIsInstance<BindApi>().firstOrNull()
        if (api == null) {
            GwLogger.error(TAG,"openMembershipCenterPage, not found component")
            return Result.Failure("not found component")
        }
        // The result of unbindDeviceFrom is returned as this method's result.
        return withContext(Dispatchers.Main) {
            GwLogger.info(TAG, "openMembershipCenterPage, url: $url")
            api.unbindDeviceFrom(url, null)
        }
    }

    /**
     * Log tag shared by every message in this object.
     */
    private val TAG = "GWIoT.CS"
}
