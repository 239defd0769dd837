package com.prinodex.kmpsaas.blebind.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.model.v.request.VNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.v.request.VSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.v.response.VAuthResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VFourGStatusResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VSetLinkTypeResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VWiFiListResponse

/**
 * V-platform operations used by BleBindManagerImpl alongside XBleBindApi. Authentication takes the
 * raw AES key and token instead of a unified request, and it must succeed before the other calls.
 * Each call returns V-specific response models. notifyBindSuccess returns Unit here, with no ack
 * payload.
 */
interface IVBleBindApi {
    /**
     * 1. 权限校验 (Authentication)
     * 在蓝牙连接建立后的首步操作，验证通过后才允许执行具体的业务指令。
     *
     * @param device 目标蓝牙设备。
     * @param randNumber 随机数。
     * @param tanKey AES 密钥。
     * @return 认证结果
     */
    suspend fun authenticate(
        device: GwBleDevice,
        randNumber: String,
        tanKey: String
    ): GWResult<VAuthResponse>

    /**
     * 2. 扫描Wi-Fi列表 (Scan Wi-Fi)
     *
     * @param device 已鉴权成功的蓝牙设备。
     * @return 扫描到的 Wi-Fi 列表结果。
     */
    suspend fun scanWiFi(device: GwBleDevice): GWResult<VWiFiListResponse>

    /**
     * 3. 网络配置 (Network Configuration)
     * 下发联网参数。
     *
     * @param device 目标设备。
     * @param request 网络参数。
     * @param onConnectionStatusChanged 联网过程中的实时状态回调。
     * @return 最终的联网配置响应。
     */
    suspend fun configureNetwork(
        device: GwBleDevice,
        request: VNetConfigRequest,
        onConnectionStatusChanged: (GWResult<Unit>) -> Unit
    ): GWResult<VNetConfigResultResponse>

    /**
     * 4. 确认绑定 (Bind Success Confirmation)
     * 发送最终确认指令。
     *
     * @param device 目标设备。
     * @return 绑定确认结果。
     */
    suspend fun notifyBindSuccess(device: GwBleDevice): GWResult<Unit>

    /**
     * 5. 设置设备连接方式（Wi-Fi / 4G）并监听 4G 状态推送
     *
     * 功能：
     * - 用于在设备配网完成后，显式指定后续联网方式
     * - 可选择使用已保存的 Wi-Fi，或切换到 4G 网络
     * - 在设置过程中，设备会持续返回中间状态（如连接中、成功、失败等）
     *
     * @param device 目标蓝牙设备
     * @param request 包含链路类型、网络版本 (bOpt) 的请求对象
     * @param onFourGStatus 4G 状态推送回调
     * @return 最终的切换结果响应
     */
    suspend fun setLinkType(
        device: GwBleDevice,
        request: VSetLinkTypeRequest,
        onFourGStatus: (GWResult<VFourGStatusResponse>) -> Unit
    ): GWResult<VSetLinkTypeResponse>

}
