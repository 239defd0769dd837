/*
 * Checks whether devices have firmware updates, and passes the batch-upgrade page request on to a
 * registered SyncApi component. A single check chains three lookups: the cached device, then its
 * IoT properties for the firmware version, then the HTTP upgrade query with that version. The
 * first Failure or null in that chain stops it and becomes the returned Failure. The batch check
 * runs the single check once per id, concurrently on Dispatchers.Default, and returns the results
 * in input order.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.DevUpgradeInfo
import com.gw.gwiotapi.entities.Result2 as GWResult
import device.api.SyncApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * GWIoT设备升级管理器
 * 
 * 设备升级功能管理组件，提供固件升级检查和批量升级页面入口：
 * - 打开批量升级页面
 * - 批量检查设备固件是否有可用更新
 * - 获取升级版本信息和更新描述
 * - 支持单个和批量设备升级检查
 * 
 * 升级检查流程：
 * - 获取设备当前固件版本
 * - 调用升级API查询可用更新
 * - 解析升级信息和更新描述
 * - 返回标准化的升级结果
 * 
 */
object GWIotDevUpgradeComponent : SyncApi, Component{

    private const val logTag = "GWIoT.DevUpgrade"

    private val httpServiceComponent = GWIotHttpServiceComponent

    /**
     * 打开批量升级页面
     * 
     * 在主线程上交给已注册的SyncApi组件处理。
     * 
     */
    override suspend fun openBatchUpgradePage(): GWResult<Unit> {
        GwLogger.instance.info(logTag, "openBatchUpgradePage")
        // Takes the first SyncApi in registry order. If none is registered, it returns Failure
        // without switching threads.
        val syncApi = ComponentRegistry.components.filterIsInstance<SyncApi>().firstOrNull() ?: run{
            GwLogger.instance.error(logTag, "openBatchUpgradePage, not found component")
            return GWResult.Failure("not found component")
        }
        // The handler runs on the main dispatcher, and its result is returned unchanged.
        val result = withContext(Dispatchers.Main) {
            syncApi.openBatchUpgradePage()
        }
        return result
    }

    /**
     * 批量检查设备固件升级信息
     * 
     * 批量检查设备固件升级信息，包括当前版本、最新版本和更新描述。
     * 每个设备在独立的协程中并行检查。
     * 
     */
    suspend fun batchCheckDevUpgradeInfo(devIds: List<String>): List<GWResult<DevUpgradeInfo>> {
        GwLogger.instance.info(logTag, "checkDevUpgradeInfo, devIds: $devIds")
        // Each id gets its own async job in a new CoroutineScope on Dispatchers.Default, so the
        // jobs are not children of the caller's coroutine. A duplicate id is checked once per
        // occurrence.
        val deferredResults = devIds.map { devId ->
            CoroutineScope(Dispatchers.Default).async {
                checkSingleDevUpgradeInfo(devId)
            }
        }
        // awaitAll keeps list order, so results[i] belongs to devIds[i]. An empty devIds gives an
        // empty list.
        val results = deferredResults.awaitAll()
        GwLogger.instance.info(logTag, "checkDevUpgradeInfo, results: $results")
        return results
    }

    /**
     * 单个设备固件升级检查的内部实现
     * 
     * 检查单个设备的固件升级信息，返回标准化的升级结果。
     * 如果检查失败或设备不存在，返回相应的错误信息。
     * 
     */
    private suspend fun checkSingleDevUpgradeInfo(devId: String): GWResult<DevUpgradeInfo> {
        val device = GWIotDevManagerComponent.queryDeviceCacheFirst(devId)
        // The device lookup's error text is passed through unchanged.
        if (device is GWResult.Failure) {
            return GWResult.Failure(device.error)
        }

        // A Success with null data yields "Device not found" before any properties are requested.
        val iotProps = GWIotPropComponent.getIotProps((device as GWResult.Success).data ?: return GWResult.Failure("Device not found"))
        if (iotProps is GWResult.Failure) {
            return GWResult.Failure(iotProps.error)
        }

        // The same firmwareVer is used both as the query input and as the reported currentVer.
        val firmwareVer = (iotProps as GWResult.Success).data?.firmwareVer ?: return GWResult.Failure("Firmware version not found")

        val upgradeInfo = httpServiceComponent.queryDevUpgradeInfo(devId, firmwareVer)
        if (upgradeInfo is GWResult.Failure) {
            return GWResult.Failure(upgradeInfo.error)
        }

        val upgradeData = (upgradeInfo as GWResult.Success).data ?: return GWResult.Failure("Upgrade data not found")
        
        // Example: firmwareVer "1.0", and the server returns version "1.2" with null upgDescs,
        // which gives Success(currentVer "1.0", latestVer "1.2", desc "").
        return GWResult.Success(
            DevUpgradeInfo(
                devId = devId,
                currentVer = firmwareVer,
                latestVer = upgradeData.version,
                desc = upgradeData.upgDescs ?: ""
            )
        )
    }

    /**
     * 检查单个设备固件升级信息
     * 
     * 检查指定设备的固件升级信息，包括当前版本和最新版本。
     * 这是一个便捷方法，内部调用单个设备检查的核心逻辑。
     * 
     */
    suspend fun checkDevUpgradeInfo(devId: String): GWResult<DevUpgradeInfo> {
        GwLogger.instance.info(logTag, "checkDevUpgradeInfo, devId: $devId begin")
        // Runs the same chain as the batch check, but in the caller's coroutine context, with
        // begin and result logs.
        val result = checkSingleDevUpgradeInfo(devId)
        GwLogger.instance.info(logTag, "checkDevUpgradeInfo, devId: $devId, result: $result")
        return result
    }
}
