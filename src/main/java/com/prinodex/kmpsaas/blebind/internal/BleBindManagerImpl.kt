/*
 * Sends each BLE binding step to one of two protocol layers, picking the X layer when device.isX
 * is true and the V layer otherwise, and converts between the unified request and response models
 * and each layer's own types. A failure from either layer is returned as the same object, without
 * being wrapped or mapped. The V path keeps shared state: authenticate stores language and
 * accessId, and the later V configureNetwork and setLinkType calls read them, so on V devices
 * authenticate must run first for those calls to carry the caller's values. Firmware upgrade, log
 * fetch and the console switch exist only on X; on V they return an UnsupportedOperation failure
 * without calling vApi.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.common.entity.LanguageCode
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.api.BleBindError
import com.prinodex.kmpsaas.blebind.api.IBleBindManager
import com.prinodex.kmpsaas.blebind.api.IVBleBindApi
import com.prinodex.kmpsaas.blebind.api.IXBleBindApi
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleBindSuccessAckResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleWiFiListResponse
import com.prinodex.kmpsaas.blebind.model.v.request.VNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.v.request.VSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.request.AuthRequest
import com.prinodex.kmpsaas.blebind.model.x.request.BindSuccessRequest
import com.prinodex.kmpsaas.blebind.model.x.request.NetConfigRequest
import com.prinodex.kmpsaas.blebind.model.x.request.SetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import com.prinodex.kmpsaas.blebind.model.x.response.FirmwareUpgradeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * V/X 协议统一管理器实现。
 * 根据 device.isX 自动路由到 V 协议或 X 协议实现。
 *
 * @param xApi  X 协议层
 * @param vApi  V 协议层
 */
class BleBindManagerImpl(
    private val xApi: IXBleBindApi,
    private val vApi: IVBleBindApi
) : IBleBindManager {

    // 存储 authenticate() 时的 language 和 accessId，供 V 协议打包使用
    private var language: Int = LanguageCode.CN.code
    /**
     * Written only on the V path of authenticate, and read by configureNetwork, which parses it as
     * decimal text. The X path never reads or updates this field or language.
     */
    private var accessId: String = ""

    // ========== 认证请求 ==========

    override suspend fun authenticate(
        device: GwBleDevice,
        request: BleAuthRequest
    ): GWResult<BleAuthResponse> {
        // The X layer takes language and accessId inside its own AuthRequest on every call, so
        // nothing needs to be stored here.
        return if (device.isX) {
            val xResult = xApi.authenticate(
                device,
                AuthRequest(
                    typeInt = request.type,
                    ranNumber = request.ranNumber,
                    tanKey = request.tanKey,
                    accessId = request.accessId,
                    language = request.language
                )
            )
            // Only the device code is carried over from the X reply; the unified response's other
            // fields are not set by this branch.
            when (xResult) {
                is GWResult.Success -> GWResult.success(
                    BleAuthResponse(code = xResult.value.code)
                )
                is GWResult.Failure -> xResult
            }
        } else {
            // 记录 language 和 accessId，供 V 协议打包使用
            this.language = request.language
            // Both values are stored before the V call, so they stay stored even if V
            // authentication then fails.
            this.accessId = request.accessId
            val vResult = vApi.authenticate(
                device = device,
                randNumber = request.ranNumber,
                tanKey = request.tanKey
            )
            // The V reply has no status code, so a successful call is reported as
            // DeviceResponseCode.Success. The other fields are copied from the reply.
            when (vResult) {
                is GWResult.Success -> GWResult.success(
                    BleAuthResponse(
                        code = DeviceResponseCode.Success,
                        randval = vResult.value.randval,
                        wifiEncType = vResult.value.wifiEncType,
                        wifiBand = vResult.value.wifiBand,
                        version = vResult.value.version,
                        netModePriority = vResult.value.netModePriority
                    )
                )
                is GWResult.Failure -> vResult
            }
        }
    }

    // ========== WiFi列表 ==========

    override suspend fun scanWiFi(device: GwBleDevice): GWResult<BleWiFiListResponse> {
        // Both layers return a list, which is wrapped as it is.
        return if (device.isX) {
            val xResult = xApi.scanWiFi(device)
            when (xResult) {
                is GWResult.Success -> GWResult.success(
                    BleWiFiListResponse(xResult.value.list)
                )
                is GWResult.Failure -> xResult
            }
        } else {
            val vResult = vApi.scanWiFi(device)
            when (vResult) {
                is GWResult.Success -> GWResult.success(
                    BleWiFiListResponse(vResult.value.list)
                )
                is GWResult.Failure -> vResult
            }
        }
    }

    // ========== 配网（含进度） ==========

    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: BleNetConfigRequest,
        onProgress: (GWResult<Unit>) -> Unit
    ): GWResult<BleNetConfigResultResponse> {
        return if (device.isX) {
            // On X, wifiType goes through as enc unchanged, even when it is null; only the V path
            // fills in a value for a missing type.
            val xResult = xApi.configureNetwork(
                device = device,
                request = NetConfigRequest(
                    ssid = request.ssid,
                    pwd = request.pwd,
                    enc = request.wifiType,
                    apnName = request.apnName,
                    apnUserName = request.apnUserName,
                    apnPassword = request.apnPassword,
                    apnModeInt = request.apnType,
                    token = request.token
                ),
                onResult = onProgress
            )
            // The X reply gives both confirmKey and the device's response code directly.
            when (xResult) {
                is GWResult.Success -> GWResult.success(
                    BleNetConfigResultResponse(
                        confirmKey = xResult.value.confirmKey,
                        code = xResult.value.code
                    )
                )
                is GWResult.Failure -> xResult
            }
        } else {
            // V 协议配网：accountId 用 authenticate() 时存下来的 accessId
            val accessIdInt = ((accessId.toLongOrNull() ?: 0L) and 0xFFFFFFFFL) or 0x80000000L
            // When the caller gives no wifiType, it is inferred from the password: a non-empty pwd
            // gives 2, and a null or empty pwd gives 0.
            val wifiTypeInt = request.wifiType
                ?: if (!request.pwd.isNullOrEmpty()) 2 else 0
            // userId is the stored accessId parsed as a decimal long, cut to its low 32 bits, with
            // the top bit forced on, then written as uppercase hex. For example, "1234" is 0x4D2,
            // which becomes 0x800004D2 and is sent as "800004D2". Text that does not parse becomes
            // 0, which is sent as "80000000".
            val vResult = vApi.configureNetwork(
                device = device,
                request = VNetConfigRequest(
                    userId = accessIdInt.toString(16).uppercase(),
                    language = language,
                    token = request.token,
                    ssid = request.ssid,
                    pwd = request.pwd,
                    wifiType = wifiTypeInt,
                    apnName = request.apnName,
                    apnUserName = request.apnUserName,
                    apnPassword = request.apnPassword,
                    apnType = request.apnType
                ),
                onConnectionStatusChanged = onProgress
            )
            // V reports a connectStatus value instead of a response code, so
            // DeviceResponseCode.from converts it into the unified code.
            when (vResult) {
                is GWResult.Success -> GWResult.success(
                    BleNetConfigResultResponse(
                        confirmKey = vResult.value.confirmKey,
                        code = DeviceResponseCode.from(vResult.value.connectStatus)
                    )
                )
                is GWResult.Failure -> vResult
            }
        }
    }

    // ========== 设置连接方式 ==========

    override suspend fun setLinkType(
        device: GwBleDevice,
        request: BleSetLinkTypeRequest,
        onFourGStatus: (GWResult<FourGStatus>) -> Unit
    ): GWResult<BleSetLinkTypeResponse> {
        // X sends only the link type. It does not use the stored language.
        return if (device.isX) {
            val result = xApi.setLinkType(
                device = device,
                request = SetLinkTypeRequest(linkTypeInt = request.linkType)
            )
            // Success maps code, resetCode, version and wifiEncType; a failure is passed through.
            val response = when (result) {
                is GWResult.Success -> GWResult.success(
                    BleSetLinkTypeResponse(
                        code = result.value.code,
                        resetCode = result.value.resetCode,
                        version = result.value.version,
                        wifiEncType = result.value.wifiEncType
                    )
                )
                is GWResult.Failure -> result
            }
            // 双模设备切换到 4G（linkType == 2）成功后，再查询一次 4G 状态并回调
            if (device.advertisementData.isDualModule && request.linkType == 2 && response.isSuccess) {
                // response.isSuccess only shows that the exchange worked. The device's own code
                // must also report success before the 4G query is started.
                val code = response.getOrNull()?.code
                if (code != null && code.isSuccess) {
                    // This follow-up query runs only for dual-module devices switched to linkType
                    // 2. As on V, it runs on its own: the link-type result does not wait for it, so
                    // the 4G check page opens and receives each status as the device reports it.
                    CoroutineScope(Dispatchers.Main).launch {
                        // The scope is created on Dispatchers.Main for this single call and is not
                        // kept by this class, so the query is not tied to the manager or to the
                        // caller's coroutine.
                        xApi.checkFourGStatus(device) { statusResult ->
                            when (statusResult) {
                                is GWResult.Success -> {
                                    // A successful status with a null fourG is dropped, so the
                                    // caller receives no callback for it.
                                    val fourG = statusResult.value.fourG
                                    if (fourG != null) {
                                        onFourGStatus(GWResult.success(fourG))
                                    }
                                }
                                is GWResult.Failure -> onFourGStatus(GWResult.failure(statusResult.exception))
                            }
                        }
                    }
                }
            }
            // This is returned straight away, without waiting for any 4G status from the launched
            // query.
            response
        } else {
            // V 协议：传递 language 和 accountId
            val payload = VSetLinkTypeRequest(
                linkType = request.linkType,
                type = request.linkType,   // accountId 传 linkType 占位
                bleLanguage = language           // 使用 authenticate() 时存下来的 language
            )
            // On V, the status callback is passed with the request itself for every link type and
            // device. Unlike the X path, there is no dual-module or linkType 2 check here.
            val vResult = vApi.setLinkType(device, payload) { statusResult ->
                when (statusResult) {
                    is GWResult.Success -> {
                        // A status with no data is skipped. Otherwise, its fields are copied by
                        // position into FourGStatus, so their order must match that constructor.
                        val data = statusResult.value.data
                        if (data != null) {
                            onFourGStatus(
                                GWResult.success(
                                    FourGStatus(
                                        data.moduleState,
                                        data.simcardState,
                                        data.iccid,
                                        data.firstDetection,
                                        data.netState,
                                        data.rssi,
                                        data.supportApn
                                    )
                                )
                            )
                        }
                    }
                    is GWResult.Failure -> onFourGStatus(GWResult.failure(statusResult.exception))
                }
            }
            // The V reply carries only a code; resetCode, version and wifiEncType are not filled
            // on this path.
            when (vResult) {
                is GWResult.Success -> GWResult.success(
                    BleSetLinkTypeResponse(code = vResult.value.code)
                )
                is GWResult.Failure -> vResult
            }
        }
    }

    // ========== 升级固件（含进度） ==========

    override suspend fun upgradeFirmware(
        device: GwBleDevice,
        softwareName: String,
        version: String,
        fileData: ByteArray,
        onResponse: (FirmwareUpgradeResponse) -> Unit,
        onProgress: (Long, Long) -> Unit
    ): GWResult<Unit> {
        // The callbacks and the result of the X layer are passed through unchanged.
        return if (device.isX) {
            xApi.upgradeFirmware(
                device = device,
                fileName = softwareName,
                version = version,
                firmware = fileData,
                onResponse = onResponse,
                onProgress = onProgress
            )
        } else {
            // V 协议暂不支持固件升级
            GWResult.failure(BleBindError.UnsupportedOperation("upgradeFirmware"))
        }
    }

    // ========== 通知绑定成功 ==========

    override suspend fun notifyBindSuccess(device: GwBleDevice): GWResult<BleBindSuccessAckResponse> {
        return if (device.isX) {
            // The acknowledgement request is built with its default constructor and carries no
            // data from the caller.
            val xResult = xApi.notifyBindSuccess(device, BindSuccessRequest())
            when (xResult) {
                is GWResult.Success -> GWResult.success(
                    BleBindSuccessAckResponse(code = xResult.value.code)
                )
                is GWResult.Failure -> xResult
            }
        } else {
            // V returns no code here either, so a successful call is reported as
            // DeviceResponseCode.Success.
            val vResult = vApi.notifyBindSuccess(device)
            when (vResult) {
                is GWResult.Success -> GWResult.success(
                    BleBindSuccessAckResponse(code = DeviceResponseCode.Success)
                )
                is GWResult.Failure -> vResult
            }
        }
    }

    // ========== 拉取设备日志 ==========

    override suspend fun fetchLogFile(
        device: GwBleDevice,
        remotePath: String,
        onTransfer: (Long, Long, String) -> Unit,
        onLog: (String) -> Unit
    ): GWResult<Unit> {
        // The transfer and log callbacks are handed straight to the X layer.
        return if (device.isX) {
            xApi.fetchLogFile(device, remotePath, onTransfer, onLog)
        } else {
            // V 协议暂不支持日志拉取
            GWResult.failure(BleBindError.UnsupportedOperation("fetchLogFile"))
        }
    }

    // ========== 控制台开关 ==========

    override suspend fun setConsoleEnabled(
        device: GwBleDevice,
        enabled: Boolean
    ): GWResult<Unit> {
        // The enabled flag goes straight to the X layer, which produces the result.
        return if (device.isX) {
            xApi.setConsoleEnabled(device, enabled)
        } else {
            // V 协议暂不支持控制台开关
            GWResult.failure(BleBindError.UnsupportedOperation("setConsoleEnabled"))
        }
    }
}
