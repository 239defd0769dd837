/*
 * Acts as the single entry point for BLE binding. Connection, scanning, device info and the
 * V-platform key go straight to GwBleManager, while authentication, Wi-Fi scan, network setup,
 * bind acknowledgement, link type, firmware, console and log calls go to a BleBindManagerImpl
 * built over XBleBindApi and VBleBindApi. Alongside connections it keeps a Mutex-guarded map of
 * one BlePassthroughService per device: connect starts one after a successful connection, and
 * disconnect stops one. The services share a SupervisorJob scope on Dispatchers.Default, so one
 * failing child does not cancel the others.
 */
package com.prinodex.kmpsaas.blebind.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleConnection
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.api.IBleManagerApi
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.internal.BleBindManagerImpl
import com.prinodex.kmpsaas.blebind.internal.BlePassthroughService
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleBindSuccessAckResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleWiFiListResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FirmwareUpgradeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 蓝牙绑定与认证管理器 (BLE Bind and Auth Manager)
 *
 * 该类负责管理 BLE 设备的完整绑定流程，包括设备连接、平台认证、
 * Wi-Fi 网络配置以及绑定成功的确认。它是连接底层 BLE 协议与上层业务逻辑的桥梁。
 */
object BleBindManager : IBleBindManager, IBleManagerApi {

    /** 透传服务协程作用域 */
    private val passthroughScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)


    /** 设备透传服务，用于处理原始 BLE 数据透传 */
    private val passthroughServices = mutableMapOf<String, BlePassthroughService>()

    /** 透传服务锁，确保并发安全 */
    private val passthroughMutex = Mutex()

    /** 启动设备透传服务 */
    private suspend fun startPassthroughService(deviceId: String, connection: GwBleConnection) {
        // The lock makes stop-old, create, register and start one atomic step, so concurrent
        // connects for the same id cannot leave two live services or a map entry pointing at a
        // stopped one.
        passthroughMutex.withLock {
            // A reconnect with the same deviceId first stops the previous service before replacing
            // it.
            passthroughServices.remove(deviceId)?.stop()
            val service = BlePassthroughService(connection, deviceId, passthroughScope)
            passthroughServices[deviceId] = service
            service.start()
        }
    }

    /** 断开设备时停止透传服务 */
    private suspend fun stopPassthroughService(identifier: String) {
        // remove returns null for an unknown id, so stopping twice, or for a device never
        // registered, is a no-op.
        passthroughMutex.withLock {
            passthroughServices.remove(identifier)?.stop()
        }
    }

    /** 初始化绑定管理器实现类 */
    private val bindManager = BleBindManagerImpl(XBleBindApi, VBleBindApi)


    /**
     * 连接设备并自动初始化透传服务
     */
    override suspend fun connect(device: GwBleDevice): GWResult<GwBleConnection> {
        val result = GwBleManager.connect(device)
        // Only a successful connection starts passthrough; a failure is returned unchanged.
        if (result is GWResult.Success) {
            val deviceId = device.deviceId
            // With a null deviceId the connection still succeeds, but no passthrough service is
            // registered for it.
            if (deviceId != null) {
                startPassthroughService(deviceId, result.value)
            }
        }
        return result
    }

    /**
     * 断开连接并停止透传服务
     */
    override suspend fun disconnect(device: GwBleDevice): GWResult<Unit> {
        val result = GwBleManager.disconnect(device)
        // Passthrough is stopped whatever the disconnect result, and the service is looked up by
        // device.identifier.
        stopPassthroughService(device.identifier)
        return result
    }

    /**
     * 设备认证
     */
    override suspend fun authenticate(device: GwBleDevice, request: BleAuthRequest): GWResult<BleAuthResponse> {
        // Per the interface contract, this must follow connect and succeed before the other bind
        // commands are sent.
        return bindManager.authenticate(device, request)
    }

    override suspend fun readDeviceInfo(device: GwBleDevice): GWResult<BleDeviceInfo> =
        GwBleManager.readDeviceInfo(device)

    /**
     * 扫描附近的 Wi-Fi 网络
     */
    override suspend fun scanWiFi(device: GwBleDevice): GWResult<BleWiFiListResponse> {
        return bindManager.scanWiFi(device)
    }

    /**
     * 配置设备网络
     */
    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: BleNetConfigRequest,
        onStatusUpdate: (GWResult<Unit>) -> Unit
    ): GWResult<BleNetConfigResultResponse> {
        // Intermediate connection states reach onStatusUpdate while the call suspends; the
        // returned result is the final outcome.
        return bindManager.configureNetwork(device, request, onStatusUpdate)
    }

    /**
     * 通知设备绑定成功
     */
    override suspend fun notifyBindSuccess(device: GwBleDevice): GWResult<BleBindSuccessAckResponse> {
        return bindManager.notifyBindSuccess(device)
    }

    /**
     * 设置设备连接方式（Wi-Fi / 4G）并监听 4G 状态推送
     * @param device 目标蓝牙设备
     * @param request 包含链路类型、网络版本 (bOpt) 的请求对象
     * @param onFourGStatus 4G 状态推送回调 (连接中、成功、失败等)
     * @return 最终的切换结果响应
     */
    override suspend fun setLinkType(
        device: GwBleDevice,
        request: BleSetLinkTypeRequest,
        onFourGStatus: (GWResult<FourGStatus>) -> Unit
    ): GWResult<BleSetLinkTypeResponse> {
        // 4G status pushes arrive through onFourGStatus during the call; only the returned result
        // tells whether the switch completed.
        return bindManager.setLinkType(device, request, onFourGStatus)
    }

    /**
     * 升级固件
     */
    override suspend fun upgradeFirmware(
        device: GwBleDevice,
        fileName: String,
        newVersion: String,
        fileData: ByteArray,
        onStatusUpdate: (FirmwareUpgradeResponse) -> Unit,
        onProgress: (Long, Long) -> Unit
    ): GWResult<Unit> {
        // onProgress receives the current and total counts of the BLE transfer, separate from the
        // device's status replies in onStatusUpdate.
        return bindManager.upgradeFirmware(device, fileName, newVersion, fileData, onStatusUpdate, onProgress)
    }

    /**
     * 切换控制台日志开关
     */
    override suspend fun setConsoleEnabled(device: GwBleDevice, enabled: Boolean): GWResult<Unit> {
        return bindManager.setConsoleEnabled(device, enabled)
    }

    /**
     * 拉取指定日志文件
     */
    override suspend fun fetchLogFile(
        device: GwBleDevice,
        fileName: String,
        onProgress: (Long, Long, String) -> Unit,
        onLog: (String) -> Unit
    ): GWResult<Unit> {
        return bindManager.fetchLogFile(device, fileName, onProgress, onLog)
    }

    /**
     * 设置 V 平台数据透传加密密钥。
     *
     * @param device 目标蓝牙设备。
     * @param aesKey 字符串格式的密钥。
     */
    override suspend fun setAesKeyForVPlatform(device: GwBleDevice, aesKey: String) {
        // Returns nothing, so the caller gets no signal on whether the key was applied.
        GwBleManager.setAesKeyForVPlatform(device, aesKey)
    }

    /**
     * Each of these getters reads GwBleManager on every access, so scan state is never cached
     * here.
     */
    override val scanError get() = GwBleManager.scanError

    override val scanResults get() = GwBleManager.scanResults

    override val isScanning get() = GwBleManager.isScanning

    /**
     * 获取设备的 BLE 连接。
     *
     * @param device 目标蓝牙设备。
     * @return 包含 [GwBleConnection] 的结果对象。
     */
    override fun getConnection(device: GwBleDevice): GWResult<GwBleConnection> {
        // Only looks up the existing connection; it neither connects nor touches passthrough
        // services.
        return GwBleManager.getConnection(device)

    }

    /**
     * 开启蓝牙扫描。
     */
    override fun startScan() {
        // Results and errors are observed through scanResults and scanError rather than returned.
        GwBleManager.startScan()
    }

    /**
     * 停止正在进行的蓝牙扫描。
     */
    override fun stopScan() {
        GwBleManager.stopScan()
    }
}
