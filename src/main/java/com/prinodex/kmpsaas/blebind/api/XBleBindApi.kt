package com.prinodex.kmpsaas.blebind.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.api.IBleManagerApi
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.internal.XBleBindApiImpl
import com.prinodex.kmpsaas.blebind.model.x.request.AuthRequest
import com.prinodex.kmpsaas.blebind.model.x.request.BindSuccessRequest
import com.prinodex.kmpsaas.blebind.model.x.request.NetConfigRequest
import com.prinodex.kmpsaas.blebind.model.x.request.SetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.AuthResponse
import com.prinodex.kmpsaas.blebind.model.x.response.BindSuccessAckResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FirmwareUpgradeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatusResponse
import com.prinodex.kmpsaas.blebind.model.x.response.NetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.x.response.ResetCodeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.WiFiListResponse

/**
 * X 平台 BLE 绑定协议 API 实现。
 *
 * 委托 [XBleBindApiImpl] 执行业务操作，委托 [GwBleManager] 执行扫描和连接操作。
 *
 * @see IXBleBindApi
 * @see IBleManagerApi
 */
public object XBleBindApi : IXBleBindApi, IBleManagerApi {

    /**
     * One impl instance is built with the object and serves every X-platform call for the life of
     * the process.
     */
    private val impl = XBleBindApiImpl()
    /**
     * This is the same GwBleManager object that VBleBindApi uses. Scanning and connection state is
     * therefore shared between the two facades. Starting, stopping, connecting or disconnecting
     * here makes the same call as through VBleBindApi, and its effect shows through both.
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
    /**
     * This is a plain forward. Because the manager is shared, a scan started here can be stopped
     * through VBleBindApi, and one started there can be stopped here.
     */
    override fun startScan() = manager.startScan()
    override fun stopScan() = manager.stopScan()
    /**
     * The device is passed through untouched. Any connection the manager opens stays with the
     * manager, not with this facade.
     */
    override suspend fun connect(device: GwBleDevice) = manager.connect(device)
    override suspend fun disconnect(device: GwBleDevice) = manager.disconnect(device)
    /**
     * The lookup is answered entirely by the shared manager. It returns the same connection that
     * VBleBindApi would return for the same device.
     */
    override fun getConnection(device: GwBleDevice) = manager.getConnection(device)
    override suspend fun readDeviceInfo(device: GwBleDevice) = manager.readDeviceInfo(device)
    /**
     * IBleManagerApi declares this V-platform key setter, so the X facade must expose it too. It
     * forwards unchanged, and nothing in this object calls it.
     */
    override suspend fun setAesKeyForVPlatform(device: GwBleDevice, key: String) =
        manager.setAesKeyForVPlatform(device, key)

    // ==================== IXBleBindApi ====================

    /**
     * 扫描可用 WiFi 热点列表。
     *
     * @param device 目标 BLE 设备（X 平台）
     * @return 成功时返回 [WiFiListResponse] 包含 WiFi 热点列表
     */
    override suspend fun scanWiFi(device: GwBleDevice): GWResult<WiFiListResponse> =
        impl.scanWiFi(device)

    /**
     * 设备配网：将目标设备连接至指定 WiFi。
     *
     * @param device 目标 BLE 设备（X 平台）
     * @param request 配网请求
     * @return 成功时返回 [NetConfigResultResponse]
     */
    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: NetConfigRequest
    ): GWResult<NetConfigResultResponse> = impl.configureNetwork(device, request)

    /**
     * 设备配网：将目标设备连接至指定 WiFi（带结果回调）。
     *
     * @param device 目标 BLE 设备（X 平台）
     * @param request 配网请求
     * @param onResult 配网过程结果回调
     * @return 成功时返回 [NetConfigResultResponse]
     */
    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: NetConfigRequest,
        onResult: (GWResult<Unit>) -> Unit
    ): GWResult<NetConfigResultResponse> = impl.configureNetwork(device, request, onResult)

    /**
     * 查询 4G 模块运行状态（部分 X 设备支持）。
     *
     * @param device 目标 BLE 设备
     * @param onStatus 4G 状态回调
     * @return 操作结果
     */
    override suspend fun checkFourGStatus(
        device: GwBleDevice,
        onStatus: (GWResult<FourGStatusResponse>) -> Unit
    ): GWResult<Unit> = impl.checkFourGStatus(device, onStatus)

    /**
     * 配网成功通知。
     *
     * @param device 目标 BLE 设备（X 平台）
     * @param request 通知请求
     * @return 成功时返回 [BindSuccessAckResponse]
     */
    override suspend fun notifyBindSuccess(
        device: GwBleDevice,
        request: BindSuccessRequest
    ): GWResult<BindSuccessAckResponse> = impl.notifyBindSuccess(device, request)

    /**
     * 绑定认证。
     *
     * @param device 目标 BLE 设备（X 平台）
     * @param authRequest 认证请求
     * @return 成功时返回 [AuthResponse]
     */
    override suspend fun authenticate(
        device: GwBleDevice,
        authRequest: AuthRequest
    ): GWResult<AuthResponse> = impl.authenticate(device, authRequest)

    /**
     * 配置设备蓝牙打印 console 开关。
     *
     * @param device 目标 BLE 设备
     * @param enable true 开启，false 关闭
     * @return 操作结果
     */
    override suspend fun setConsoleEnabled(
        device: GwBleDevice,
        enable: Boolean
    ): GWResult<Unit> = impl.setConsoleEnabled(device, enable)

    /**
     * 获取设备日志文件。
     *
     * @param device 目标 BLE 设备
     * @param fileName 日志文件名
     * @param onProgress 获取进度回调（已接收字节数、总字节数、日志路径）
     * @param onLog 日志信息回调
     */
    override suspend fun fetchLogFile(
        device: GwBleDevice,
        fileName: String,
        onProgress: (bytesReceived: Long, totalBytes: Long, logPath: String) -> Unit,
        onLog: (cmd: String) -> Unit
    ): GWResult<Unit> = impl.fetchLogFile(device, fileName, onProgress, onLog)


    /**
     * 设备连接模式设置。
     *
     * @param device 目标 BLE 设备
     * @param request 连接模式请求
     * @return 成功时返回 [ResetCodeResponse]
     */
    override suspend fun setLinkType(
        device: GwBleDevice,
        request: SetLinkTypeRequest
    ): GWResult<ResetCodeResponse> = impl.setLinkType(device, request)

    /**
     * 固件升级
     *
     * @param device 目标 BLE 设备
     * @param url 设备固件资源路径
     * @param version 设备固件资源版本号
     * @param firmware 设备固件资源字节
     * @param onResponse 升级消息结果回调
     * @param onProgress 升级进度回调（已发送字节数、总字节数），可多次回调更新 UI
     * @return 操作结果
     */
    override suspend fun upgradeFirmware(
        device: GwBleDevice,
        fileName: String,
        version: String,
        firmware: ByteArray,
        onResponse: (FirmwareUpgradeResponse) -> Unit,
        onProgress: (packageByteSize: Long, totalByteSize: Long) -> Unit
    ): GWResult<Unit> = impl.upgradeFirmware(
        device = device,
        fileName = fileName,
        version = version,
        firmware = firmware,
        onResponse = onResponse,
        onProgress = onProgress,
    )
}
