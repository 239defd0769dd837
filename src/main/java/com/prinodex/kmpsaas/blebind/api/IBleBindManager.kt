package com.prinodex.kmpsaas.blebind.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.GwBleDevice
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

/**
 * 蓝牙绑定与认证管理器接口。
 *
 * 该接口定义了 BLE 设备配网、认证、固件升级、日志等业务操作。
 */
interface IBleBindManager {
    /**
     * 1. 权限校验 (Authentication)
     * 连接设备后必须首先完成平台鉴权，通过后方可进行后续业务通信。
     *
     * @param device 目标蓝牙设备实例。
     * @param request 鉴权请求参数。
     * @return GWResult 包含鉴权结果。
     */
    suspend fun authenticate(
        device: GwBleDevice,
        request: BleAuthRequest
    ): GWResult<BleAuthResponse>

    /**
     * 3. 扫描Wi-Fi列表
     * 在蓝牙连接建立且鉴权通过后，通过调用此接口获取附近 Wi-Fi 信息。
     *
     * @param device 已连接的蓝牙设备。
     * @return GWResult 包含扫描到的 Wi-Fi 列表数据。
     */
    suspend fun scanWiFi(
        device: GwBleDevice
    ): GWResult<BleWiFiListResponse>

    /**
     * 4. 网络配置 (Wi-Fi/4G Setup)
     * 设置设备连接的 Wi-Fi 热点或 4G 服务参数。
     *
     * @param device 目标设备。
     * @param request 网络配置信息。
     * @param onConnectionStatusChanged 配网执行过程中的状态回调。
     * @return GWResult 包含最终的配网执行结果。
     */
    suspend fun configureNetwork(
        device: GwBleDevice,
        request: BleNetConfigRequest,
        onConnectionStatusChanged: (GWResult<Unit>) -> Unit
    ): GWResult<BleNetConfigResultResponse>

    /**
     * 5. 确认绑定 (Bind Success Confirmation)
     * 通知设备整个绑定流程已成功。
     *
     * @param device 目标设备。
     * @return GWResult 包含确认结果。
     */
    suspend fun notifyBindSuccess(
        device: GwBleDevice
    ): GWResult<BleBindSuccessAckResponse>

    /**
     * 6. 设置设备连接方式（Wi-Fi / 4G）并监听 4G 状态推送
     *
     * 调用结果分为两类：
     * - 中间结果：通过 [onFourGStatus] 回调，持续推送设备上报的 4G 状态
     * - 最终结果：通过挂起函数的 [GWResult] 返回，表示本次设置的最终成功或失败原因
     *
     * @param device 目标蓝牙设备
     * @param request 包含链路类型、网络版本 (bOpt) 的请求对象
     * @param onFourGStatus 4G 状态推送回调（连接中、成功、失败等）
     * @return [GWResult.Success] 表示设备已接受并完成本次切换；
     *         [GWResult.Failure] 表示设置失败或连接异常
     */
    suspend fun setLinkType(
        device: GwBleDevice,
        request: BleSetLinkTypeRequest,
        onFourGStatus: (GWResult<FourGStatus>) -> Unit
    ): GWResult<BleSetLinkTypeResponse>

    /**
     * 7. 固件更新 (Firmware Upgrade)
     * 向设备推送固件包并执行升级。
     *
     * @param device 目标设备。
     * @param fileName 固件文件名。
     * @param newVersion 目标升级版本号。
     * @param fileData 固件二进制流数据。
     * @param onStatusUpdate 升级业务指令回传状态。
     * @param onBleProgress BLE 下发进度。
     * @return GWResult 升级任务提交/执行结果。
     */
    suspend fun upgradeFirmware(
        device: GwBleDevice,
        fileName: String,
        newVersion: String,
        fileData: ByteArray,
        onStatusUpdate: (FirmwareUpgradeResponse) -> Unit,
        onBleProgress: (current: Long, total: Long) -> Unit
    ): GWResult<Unit>

    /**
     8 日志开关
    */
    suspend fun setConsoleEnabled(device: GwBleDevice, enabled: Boolean): GWResult<Unit>


    /**
     * 9. 拉取单个日志文件 (Pull Log File)
     * 根据指定的日志文件名，通过蓝牙命令向设备发起拉取请求。
     *
     * @param device 已连接且完成鉴权的蓝牙设备实例。
     * @param fileName 请求拉取的指定日志文件名。
     * @param onProgress 拉取进度回调，返回当前进度、总量以及状态
     * @param onLog 文本类型日志的实时通知回调
     * @return GWResult 日志拉取的最终结果。
     */
    suspend fun fetchLogFile(
        device: GwBleDevice,
        fileName: String,
        onProgress: (current: Long, total: Long, state: String) -> Unit,
        onLog: (message: String) -> Unit
    ): GWResult<Unit>


}
