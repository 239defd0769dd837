package com.prinodex.kmpsaas.blebind.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.api.IBleManagerApi
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.internal.VBleBindApiImpl
import com.prinodex.kmpsaas.blebind.model.v.request.VNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.v.request.VSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.v.response.VAuthResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VFourGStatusResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VSetLinkTypeResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VWiFiListResponse

/**
 * V 平台 BLE 绑定协议 API 实现。
 *
 * 委托 [VBleBindApiImpl] 执行业务操作，委托 [GwBleManager] 执行扫描和连接操作。
 *
 * @see IVBleBindApi
 * @see IBleManagerApi
 */
public object VBleBindApi : IVBleBindApi, IBleManagerApi {

    /**
     * One impl instance is built with the object and serves every call for the life of the
     * process.
     */
    private val impl = VBleBindApiImpl()
    /**
     * GwBleManager is a single shared object, so this facade and XBleBindApi read and change the
     * same scan results and connections. A device connected through one is reachable through the
     * other.
     */
    private val manager = GwBleManager

    // ==================== IBleManagerApi ====================

    override val scanResults get() = manager.scanResults
    /**
     * Each getter reads through to the manager on every access instead of keeping its own copy, so
     * callers see whatever the manager reports at that moment.
     */
    override val isScanning get() = manager.isScanning
    override val scanError get() = manager.scanError
    override fun startScan() = manager.startScan()
    override fun stopScan() = manager.stopScan()
    override suspend fun connect(device: GwBleDevice) = manager.connect(device)
    override suspend fun disconnect(device: GwBleDevice) = manager.disconnect(device)
    override fun getConnection(device: GwBleDevice) = manager.getConnection(device)
    override suspend fun readDeviceInfo(device: GwBleDevice) = manager.readDeviceInfo(device)
    /**
     * The key goes straight to the manager. This facade adds no checks and keeps no key state of
     * its own.
     */
    override suspend fun setAesKeyForVPlatform(device: GwBleDevice, key: String) =
        manager.setAesKeyForVPlatform(device, key)

    // ==================== IVBleBindApi ====================

    /**
     * 认证，获取 V 平台 [VAuthResponse]。
     *
     * @param device 目标 BLE 设备（V 平台）
     * @param uid 设备 UID
     * @param key 认证用字符串
     */
    override suspend fun authenticate(
        device: GwBleDevice,
        uid: String,
        key: String
    ): GWResult<VAuthResponse> = impl.authenticate(device, uid, key)

    /**
     * 扫描可用 WiFi 热点列表。
     *
     * @param device 目标 BLE 设备（V 平台）
     * @return 成功时返回 [VWiFiListResponse]
     */
    override suspend fun scanWiFi(device: GwBleDevice): GWResult<VWiFiListResponse> =
        impl.scanWiFi(device)

    /**
     * 设备配网（V 平台专用）。
     *
     * @param device 目标 BLE 设备（V 平台）
     * @param request 配网请求
     * @param onResult 配网过程结果回调
     * @return 成功时返回 [VNetConfigResultResponse]
     */
    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: VNetConfigRequest,
        onResult: (GWResult<Unit>) -> Unit
    ): GWResult<VNetConfigResultResponse> = impl.configureNetwork(device, request, onResult)

    /**
     * 设置 V 平台设备连接模式。
     *
     * @param device 目标 BLE 设备（V 平台）
     * @param request 连接模式请求
     * @param onStatus 4G 状态回调
     * @return 成功时返回 [VSetLinkTypeResponse]
     */
    override suspend fun setLinkType(
        device: GwBleDevice,
        request: VSetLinkTypeRequest,
        onStatus: (GWResult<VFourGStatusResponse>) -> Unit
    ): GWResult<VSetLinkTypeResponse> = impl.setLinkType(device, request, onStatus)

    /**
     * 配网完成后通知设备。
     *
     * @param device 目标 BLE 设备（V 平台）
     */
    override suspend fun notifyBindSuccess(device: GwBleDevice): GWResult<Unit> =
        impl.notifyBindSuccess(device)
}
