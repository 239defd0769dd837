package com.prinodex.kmpsaas.blebind.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.GwBleDevice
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
 * X 平台 BLE 绑定协议 API 接口。
 *
 * 提供 X 平台设备配网、认证与绑定能力。
 *
 * @see XBleBindApi 公开入口
 */
interface IXBleBindApi {

    /**
     * 扫描可用 WiFi 热点列表。
     *
     * @param device 目标 BLE 设备
     * @return 成功时返回 [WiFiListResponse] 包含 WiFi 热点列表
     */
    suspend fun scanWiFi(device: GwBleDevice): GWResult<WiFiListResponse>

    /**
     * 设备配网：将目标设备连接至指定 WiFi。
     *
     * @param device 目标 BLE 设备
     * @param request 配网请求
     * @return 成功时返回 [NetConfigResultResponse]
     */
    suspend fun configureNetwork(
        device: GwBleDevice,
        request: NetConfigRequest
    ): GWResult<NetConfigResultResponse>

    /**
     * 查询 4G 模块运行状态（部分 X 设备支持）。
     *
     * @param device 目标 BLE 设备
     * @param onStatus 4G 状态回调
     * @return 操作结果
     */
    suspend fun checkFourGStatus(
        device: GwBleDevice,
        onStatus: (GWResult<FourGStatusResponse>) -> Unit
    ): GWResult<Unit>

    /**
     * 配网成功通知。
     *
     * @param device 目标 BLE 设备
     * @param request 通知请求（不传则使用默认请求）
     * @return 成功时返回 [BindSuccessAckResponse]
     */
    suspend fun notifyBindSuccess(
        device: GwBleDevice,
        request: BindSuccessRequest = BindSuccessRequest()
    ): GWResult<BindSuccessAckResponse>

    /**
     * 绑定认证。
     *
     * @param device 目标 BLE 设备
     * @param authRequest 认证请求
     * @return 成功时返回 [AuthResponse]
     */
    suspend fun authenticate(
        device: GwBleDevice,
        authRequest: AuthRequest,
    ): GWResult<AuthResponse>

    /**
     * 配置设备蓝牙打印 console 开关。
     *
     * @param device 目标 BLE 设备
     * @param enable true 开启，false 关闭
     * @return 操作结果
     */
    suspend fun setConsoleEnabled(
        device: GwBleDevice,
        enable: Boolean
    ): GWResult<Unit>

    /**
     * 获取设备日志文件。
     *
     * @param device 目标 BLE 设备
     * @param fileName 日志文件名
     * @param onProgress 获取进度回调（已接收字节数、总字节数、日志路径）
     * @param onLog 日志信息回调
     */
    suspend fun fetchLogFile(
        device: GwBleDevice,
        fileName: String,
        onProgress: (bytesReceived: Long, totalBytes: Long, logPath: String) -> Unit,
        onLog: (cmd: String) -> Unit
    ): GWResult<Unit>

    /**
     * 设备连接模式设置。
     *
     * @param device 目标 BLE 设备
     * @param request 连接模式请求
     * @return 成功时返回 [ResetCodeResponse]
     */
    suspend fun setLinkType(
        device: GwBleDevice,
        request: SetLinkTypeRequest
    ): GWResult<ResetCodeResponse>

    /**
     * 固件升级
     *
     * @param device 目标 BLE 设备
     * @param fileName 升级包文件名
     * @param version 升级包版本信息
     * @param firmware 升级包文件字节
     * @param onResponse 固件升级响应回调
     * @param onProgress 升级进度回调（已发送字节数、总字节数）
     */
    suspend fun upgradeFirmware(
        device: GwBleDevice,
        fileName: String,
        version: String,
        firmware: ByteArray,
        onResponse: (FirmwareUpgradeResponse) -> Unit,
        onProgress: (packageByteSize: Long, totalByteSize: Long) -> Unit
    ): GWResult<Unit>

    /**
     * 重载版本
     * 设备配网，将目标设备连接至指定 WiFi。
     *
     * @param device 目标 BLE 设备
     * @param request 配网请求
     * @param onResult 配网过程结果回调
     * @return 成功时返回 [NetConfigResultResponse]
     */
    suspend fun configureNetwork(
        device: GwBleDevice,
        request: NetConfigRequest,
        onResult: (GWResult<Unit>) -> Unit
    ): GWResult<NetConfigResultResponse>
}
