/*
 * Implements the X-series device binding operations over BLE. Each method JSON-encodes its request
 * into bytes and hands it to GwBleManager with a request/response command pair. It then decodes
 * the reply bytes as JSON into a typed response and passes that through logResponse, which only
 * logs. Network configuration and 4G status chain extra waits for indications on the same device.
 * Log fetch and firmware upgrade use the streamId from the signalling reply to open a FILE stream
 * on the device connection, then hand that stream to FileReceiver or FileSender. Decode exceptions
 * are caught and returned as GWResult.Failure.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleFileChecksum
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.internal.file.FileReceiver
import com.prinodex.kmpbase.gwble.internal.file.FileSender
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.gwble.model.StreamType
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.blebind.api.BleBindError
import com.prinodex.kmpsaas.blebind.api.IXBleBindApi
import com.prinodex.kmpsaas.blebind.internal.log.makeTag
import com.prinodex.kmpsaas.blebind.model.x.request.AuthRequest
import com.prinodex.kmpsaas.blebind.model.x.request.BindSuccessRequest
import com.prinodex.kmpsaas.blebind.model.x.request.ConsoleControlRequest
import com.prinodex.kmpsaas.blebind.model.x.request.FirmwareUpgradeRequest
import com.prinodex.kmpsaas.blebind.model.x.request.NetConfigRequest
import com.prinodex.kmpsaas.blebind.model.x.request.SetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.AuthResponse
import com.prinodex.kmpsaas.blebind.model.x.response.BindSuccessAckResponse
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import com.prinodex.kmpsaas.blebind.model.x.response.FetchLogResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FirmwareUpgradeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatusResponse
import com.prinodex.kmpsaas.blebind.model.x.response.NetConfigAckResponse
import com.prinodex.kmpsaas.blebind.model.x.response.NetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.x.response.ResetCodeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.WiFiListResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

// ══════════════════════════════════════════════
// X 系设备操作实现
// ══════════════════════════════════════════════

/**
 * X 系蓝牙绑定设备操作实现：通过 GwBleManager 发送信令命令，并以 JSON 解析设备响应。
 *
 * 信令命令码：
 *   认证 0x70/0x71、链路类型 0x72/0x73、4G 状态 0x74/0x75、WiFi 列表 0x80/0x81、
 *   配网 0x82/0x83（结果 0x85）、绑定成功 0x88/0x89、日志 0x21/0x21、Console 0x22、升级 0x23/0x23。
 *
 * 日志读取：
 *   信令交换得到 FetchLogResponse(streamId) → FileReceiver 在该流上接收日志 → 保存到 saveDirectory。
 */
class XBleBindApiImpl : IXBleBindApi {

    /**
     * LONGER_TIMEOUT_MS is passed only by scanWiFi, the 0x85 wait in configureNetwork,
     * fetchLogFile and upgradeFirmware. Every other executeCommand or waitForResponse call omits
     * timeoutMs and so uses GwBleManager's own default, except the third 4G wait, which passes its
     * own 270_000 ms.
     */
    companion object {
        /** 日志 TAG */
        internal val TAG = makeTag("XBleBindApiImpl")

        /** 长流程超时（毫秒）：WiFi 列表、配网结果、日志读取、固件升级申请。 */
        private const val LONGER_TIMEOUT_MS = 120_000L
    }

    // ──────────────────────────────────────────────
    // 1. 认证
    // ──────────────────────────────────────────────
    /**
     * 发送认证请求并返回认证响应。
     *
     * 行为：
     * 通过信令 SendCommand 0x70 发送 [AuthRequest] → 等待 IndicateAck 0x71 响应。
     *
     * @param device 蓝牙设备
     * @param request 认证请求
     * @return [GWResult.Success] 包含 [AuthResponse]；[GWResult.Failure] 携带发送或解析错误
     */
    override suspend fun authenticate(
        device: GwBleDevice,
        request: AuthRequest
    ): GWResult<AuthResponse> {
        // The whole request is interpolated into the info log through its toString, so whatever
        // that prints for the request fields ends up in the log.
        GWLog.i(TAG, "authenticate: device=${device.identifier}, request=$request")
        // JSON encoding sits inside the dataProvider lambda, so it runs when executeCommand
        // invokes the provider rather than before the call. 0x70 is sent and the call completes
        // only on a 0x71 reply or a failure.
        val result = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x70,
            responseCmd = 0x71,
            dataProvider = { BleCommandSerializer.json.encodeToString(AuthRequest.serializer(), request).encodeToByteArray() }
        )
        // Every request/response method in this class follows this same shape. A transport Failure
        // is returned as-is, while a Success carries raw reply bytes that still have to be
        // decoded.
        return when (result) {
            is GWResult.Success -> try {
                // decodeToString reads the bytes as UTF-8. Malformed JSON or a missing required
                // field makes decodeFromString throw, and the catch below turns that into a
                // Failure instead of letting it escape the suspend call.
                val json = result.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(AuthResponse.serializer(), json)
                // logResponse returns the same object, so a device code other than Success still
                // reaches the caller as GWResult.Success. Callers must check response.code
                // themselves.
                GWResult.success(logResponse(response, "authenticate"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> result
        }
    }

    // ──────────────────────────────────────────────
    // 2. 查询 WiFi 列表（阻塞：最长 2 min）
    // ──────────────────────────────────────────────

    /**
     * 查询设备扫描到的 WiFi 列表。
     *
     * 行为：通过 SendCommand 0x80 发送查询指令 → 等待 IndicateAck 0x81 响应（超时 2 min）。
     *
     * @return [GWResult.Success] 包含 [WiFiListResponse]；[GWResult.Failure] 携带发送或解析错误
     */
    override suspend fun scanWiFi(device: GwBleDevice): GWResult<WiFiListResponse> {
        GWLog.i(TAG, "scanWiFi: device=${device.identifier}")
        // The query carries an empty payload. It waits up to 120 000 ms for the 0x81 reply instead
        // of the default timeout.
        val result = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x80,
            responseCmd = 0x81,
            dataProvider = { ByteArray(0) },
            timeoutMs = LONGER_TIMEOUT_MS
        )
        return when (result) {
            is GWResult.Success -> try {
                val json = result.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(WiFiListResponse.serializer(), json)
                // A WiFiListResponse whose code is not Success is logged as an error here but is
                // still returned inside Success.
                GWResult.success(logResponse(response, "scanWiFi"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> result
        }
    }

    // ──────────────────────────────────────────────
    // 3. 配网（两段式：发送 → 等待结果）
    // ──────────────────────────────────────────────

    /**
     * 配网：发送配网信息并等待配网结果指示，不关心 ACK 阶段的回调。
     *
     * @param device 蓝牙设备
     * @param request 配网请求
     * @return [GWResult.Success] 包含配网结果 [NetConfigResultResponse]；[GWResult.Failure] 携带发送或解析错误
     */
    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: NetConfigRequest
    ): GWResult<NetConfigResultResponse> = configureNetwork(device, request) { }

    /**
     * 配网，并通过 [onStatus] 通知 ACK 阶段的结果：
     *
     * 1. 通过 SendCommand 0x82 发送 [NetConfigRequest] → 等待 IndicateAck 0x83；
     * 2. 设备在 ACK 中拒绝时，直接返回携带其 code 的 [NetConfigResultResponse]；
     * 3. 否则最长等待 2 min 接收 Indicate 0x85 的配网结果。
     *
     * @param device 蓝牙设备
     * @param request 配网请求
     * @param onStatus ACK 阶段结果回调
     * @return [GWResult.Success] 包含 [NetConfigResultResponse]；[GWResult.Failure] 携带发送或解析错误
     */
    override suspend fun configureNetwork(
        device: GwBleDevice,
        request: NetConfigRequest,
        onStatus: (GWResult<Unit>) -> Unit
    ): GWResult<NetConfigResultResponse> {
        GWLog.i(TAG, "configureNetwork: device=${device.identifier}, request=$request")
        // Stage one sends the configuration on 0x82 and waits for the 0x83 ack with the default
        // timeout. The final result arrives later as a separate indication.
        val ackJson = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x82,
            responseCmd = 0x83,
            dataProvider = { BleCommandSerializer.json.encodeToString(NetConfigRequest.serializer(), request).encodeToByteArray() }
        )
        // The ack is decoded into its own type. Only its code is used below; this method never
        // returns the ack itself.
        val ackResult: GWResult<NetConfigAckResponse> = when (ackJson) {
            is GWResult.Success -> try {
                val json = ackJson.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(NetConfigAckResponse.serializer(), json)
                GWResult.success(logResponse(response, "configureNetwork(ack)"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> ackJson
        }
        // On any ack failure, transport or decode, onStatus receives the same exception that the
        // method returns. The 0x85 wait is never started.
        val ack = when (ackResult) {
            is GWResult.Success -> ackResult.value
            is GWResult.Failure -> {
                onStatus(GWResult.failure(ackResult.exception))
                return GWResult.failure(ackResult.exception)
            }
        }
        // This success signal means only that an ack arrived and decoded. It fires even when the
        // ack code below is a rejection.
        onStatus(GWResult.success(Unit))
        // 设备拒绝配网：直接返回携带设备 code 的结果
        if (ack.code != DeviceResponseCode.Success) {
            // A rejection is reported as a successful result with a null first field and the ack's
            // code. For example, any ack code other than Success ends the call here without
            // listening for 0x85.
            return GWResult.success(NetConfigResultResponse(null, ack.code))
        }

        // 等待配网结果 Indicate 0x85
        val resultJson = GwBleManager.waitForResponse(
            device = device,
            responseCmd = 0x85,
            timeoutMs = LONGER_TIMEOUT_MS
        )
        // waitForResponse only listens for 0x85 and sends nothing new, for at most 120 000 ms. A
        // timeout or transport error comes back as the Failure unchanged.
        return when (resultJson) {
            is GWResult.Success -> try {
                val json = resultJson.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(NetConfigResultResponse.serializer(), json)
                GWResult.success(logResponse(response, "configureNetwork"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> resultJson
        }
    }

    // ──────────────────────────────────────────────
    // 4. 读取设备日志
    // ──────────────────────────────────────────────

    /**
     * 读取设备日志文件并保存到 [saveDirectory]。
     *
     * 流程：
     * 1. SendCommand 0x21 → IndicateAck 0x21 [FetchLogResponse]（含 streamId，超时 2 min）
     * 2. 在该 streamId 上打开文件流，由 FileReceiver 接收日志 → [onComplete]
     *
     * @param device 蓝牙设备
     * @param saveDirectory 日志文件保存目录
     * @param onProgress 接收进度回调 `(savedSize, totalSize, fileName)`
     * @param onComplete 接收完成后的文件路径回调
     * @return [GWResult.Success] 表示日志接收完成；[GWResult.Failure] 携带错误
     */
    override suspend fun fetchLogFile(
        device: GwBleDevice,
        saveDirectory: String,
        onProgress: (savedSize: Long, totalSize: Long, fileName: String) -> Unit,
        onComplete: (filePath: String) -> Unit
    ): GWResult<Unit> {
        GWLog.i(TAG, "fetchLogFile: device=${device.identifier}, saveDirectory=$saveDirectory")
        // 1. 发送日志获取请求，等待响应（含 streamId）
        val responseJson = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x21,
            responseCmd = 0x21,
            dataProvider = { ByteArray(0) },
            timeoutMs = LONGER_TIMEOUT_MS
        )
        // The 0x21 reply is decoded into FetchLogResponse. A decode error becomes a Failure, and
        // that Failure is unwrapped and returned just below.
        val responseResult: GWResult<FetchLogResponse> = when (responseJson) {
            is GWResult.Success -> try {
                val json = responseJson.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(FetchLogResponse.serializer(), json)
                GWResult.success(logResponse(response, "fetchLogFile"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> responseJson
        }
        val response = when (responseResult) {
            is GWResult.Success -> responseResult.value
            is GWResult.Failure -> return GWResult.failure(responseResult.exception)
        }
        // A non-success reply was already logged by logResponse. Here it is turned into a
        // CommandFailed error whose message carries the device code.
        if (!response.isSuccess()) {
            GWLog.e(TAG, "fetchLogFile: device returned code=${response.code}")
            return GWResult.failure(BleBindError.CommandFailed("Fetch log failed, code=${response.code}"))
        }
        // The stream cannot be opened without a streamId, so a success reply missing one is
        // treated as a failure.
        val streamId = response.streamId
            ?: return GWResult.failure(BleBindError.CommandFailed("Fetch log response missing streamId"))

        // 2. 打开流并通过 FileReceiver 接收
        val connection = when (val connectionResult = GwBleManager.getConnection(device)) {
            is GWResult.Success -> connectionResult.value
            is GWResult.Failure -> return GWResult.failure(connectionResult.exception)
        }
        // The stream is opened on the connection returned by getConnection, using the streamId
        // taken from the device reply and StreamType.FILE.
        val stream = when (val streamResult = connection.openStream(streamId, StreamType.FILE)) {
            is GWResult.Success -> streamResult.value
            is GWResult.Failure -> return GWResult.failure(streamResult.exception)
        }

        // The FileReceiver callbacks complete done, and the method suspends on it as its last
        // step. No timeout is applied to that await, so it lasts until a callback completes it or
        // the coroutine is cancelled.
        val done = CompletableDeferred<GWResult<Unit>>()
        // 断点续传：临时文件与最终保存路径，收到文件元信息时确定
        val tempPath = Ref.ObjectRef<String?>()
        // tempPath and finalPath are mutable boxes that start out null. They are captured by
        // several callback lambdas, so whatever one callback stores can be read by the later ones.
        val finalPath = Ref.ObjectRef<String?>()
        // Each callback forwards to a fetchLogFileReceiver helper together with the shared boxes.
        // Only the completion and error helpers are given done, so only those two can end the
        // wait. The caller's onProgress and onComplete are passed into the helpers rather than
        // called here.
        val receiver = FileReceiver(
            stream = stream,
            onMetaReceived = { meta -> fetchLogFileReceiver1(meta, tempPath, finalPath, saveDirectory) },
            existingBytes = { fetchLogFileReceiver2(tempPath) },
            onProgress = { saved, total -> fetchLogFileReceiver3(tempPath, onProgress, saved, total) },
            onComplete = { name, bytes ->
                fetchLogFileReceiver4(name, bytes, tempPath, finalPath, done, saveDirectory, onComplete)
            },
            onError = { code, message -> fetchLogFileReceiver5(code, tempPath, done, message) },
        )

        // receiver.start() returns a Kotlin Result, not a GWResult, so isFailure and
        // exceptionOrNull come from that type.
        val startResult = receiver.start()
        if (startResult.isFailure) {
            // If the failed Result somehow carries no exception, a generic CommandFailed stands
            // in. In that case done is never awaited.
            return GWResult.failure(startResult.exceptionOrNull() ?: BleBindError.CommandFailed("Start receive failed"))
        }

        // 3. 挂起等待接收完成或出错
        return done.await()
    }

    // ──────────────────────────────────────────────
    // 5. 4G 状态检测
    // ──────────────────────────────────────────────

    /**
     * 查询 4G 状态，并通过 [onStatus] 回调每次收到的状态。
     *
     * 流程：
     * 1. SendCommand 0x74 发送查询，随后等待 Indicate 0x75；
     * 2. 若未完成（isFinish=false）且 code 为成功，再等待一次 0x75；
     * 3. 仍未完成则最长等待 270 s 接收最后一次 0x75。
     */
    override suspend fun checkFourGStatus(
        device: GwBleDevice,
        onStatus: (GWResult<FourGStatusResponse>) -> Unit
    ): GWResult<Unit> {
        // Unlike the other exchanges, this flow sends with sendCommand, which pairs no reply, and
        // then listens for 0x75 with up to three separate waitForResponse calls.
        GWLog.i(TAG, "checkFourGStatus: device=${device.identifier}")

        // ① 发送查询请求 (0x74)
        val sendResult = GwBleManager.sendCommand(
            device = device,
            requestCmd = 0x74,
            dataProvider = { ByteArray(0) }
        )
        // A send failure is reported through onStatus and also returned. The non-null assertion
        // relies on a failed result always holding an exception.
        if (sendResult.isFailure) {
            val error = sendResult.exceptionOrNull()!!
            onStatus(GWResult.failure(error))
            return GWResult.failure(error)
        }

        // ② 等待第 1 次结果 (0x75)
        val r1Result = GwBleManager.waitForResponse(
            device = device,
            responseCmd = 0x75
        )
        // Each of the three replies is decoded independently with the same pattern. The number
        // passed in the logResponse label tells the log lines apart.
        val r1Decoded: GWResult<FourGStatusResponse> = when (r1Result) {
            is GWResult.Success -> try {
                val response = BleCommandSerializer.json.decodeFromString(
                    FourGStatusResponse.serializer(),
                    r1Result.value.decodeToString()
                )
                GWResult.success(logResponse(response, "checkFourGStatus(1)"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> r1Result
        }
        // A failed first wait or decode is reported through onStatus, and its exception ends the
        // flow.
        val r1 = when (r1Decoded) {
            is GWResult.Success -> r1Decoded.value
            is GWResult.Failure -> {
                onStatus(GWResult.failure(r1Decoded.exception))
                return GWResult.failure(r1Decoded.exception)
            }
        }

        // Every decoded reply reaches onStatus before the decision whether to keep waiting.
        onStatus(GWResult.Success(r1))
        // The flow stops on a finished status or on any non-success code. Both cases return
        // Success(Unit), so the device code reaches the caller only through onStatus.
        if (r1.isFinish() || r1.code != DeviceResponseCode.Success) return GWResult.success(Unit)

        // ③ 未完成 → 等待第 2 次结果 (0x75)
        val r2Result = GwBleManager.waitForResponse(
            device = device,
            responseCmd = 0x75
        )
        // The second wait uses the default timeout. For example, a first reply with isFinish false
        // and code Success leads here.
        val r2Decoded: GWResult<FourGStatusResponse> = when (r2Result) {
            is GWResult.Success -> try {
                val response = BleCommandSerializer.json.decodeFromString(
                    FourGStatusResponse.serializer(),
                    r2Result.value.decodeToString()
                )
                GWResult.success(logResponse(response, "checkFourGStatus(2)"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> r2Result
        }
        val r2 = when (r2Decoded) {
            is GWResult.Success -> r2Decoded.value
            is GWResult.Failure -> {
                onStatus(GWResult.failure(r2Decoded.exception))
                return GWResult.failure(r2Decoded.exception)
            }
        }

        // If the second reply is also unfinished with code Success, the flow moves on to the
        // final, longer wait.
        onStatus(GWResult.Success(r2))
        if (r2.isFinish() || r2.code != DeviceResponseCode.Success) return GWResult.success(Unit)

        // ④ 仍未完成 → 最长等待 270 s 接收最后一次结果 (0x75)
        val r3Result = GwBleManager.waitForResponse(
            device = device,
            responseCmd = 0x75,
            timeoutMs = 270_000L
        )
        // The third reply is decoded the same way, after up to 270 000 ms of waiting.
        val r3Decoded: GWResult<FourGStatusResponse> = when (r3Result) {
            is GWResult.Success -> try {
                val response = BleCommandSerializer.json.decodeFromString(
                    FourGStatusResponse.serializer(),
                    r3Result.value.decodeToString()
                )
                GWResult.success(logResponse(response, "checkFourGStatus(3)"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> r3Result
        }
        // The third reply ends the flow whatever its isFinish and code say. At most three 0x75
        // indications are consumed per call.
        return when (r3Decoded) {
            is GWResult.Success -> {
                onStatus(GWResult.Success(r3Decoded.value))
                GWResult.success(Unit)
            }
            is GWResult.Failure -> {
                onStatus(GWResult.failure(r3Decoded.exception))
                GWResult.failure(r3Decoded.exception)
            }
        }
    }

    // ──────────────────────────────────────────────
    // 6. 通知绑定成功
    // ──────────────────────────────────────────────

    /**
     * 通知设备已绑定成功。
     *
     * 映射：SendCommand 0x88 ↔ IndicateAck 0x89
     *
     * @return [GWResult.Success] 包含 [BindSuccessAckResponse]；[GWResult.Failure] 携带发送或解析错误
     */
    override suspend fun notifyBindSuccess(
        device: GwBleDevice,
        request: BindSuccessRequest
    ): GWResult<BindSuccessAckResponse> {
        // Same single-exchange shape as authenticate, using 0x88 for the request and 0x89 for the
        // ack, with the default timeout.
        GWLog.i(TAG, "notifyBindSuccess: device=${device.identifier}, request=$request")
        val result = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x88,
            responseCmd = 0x89,
            dataProvider = { BleCommandSerializer.json.encodeToString(BindSuccessRequest.serializer(), request).encodeToByteArray() }
        )
        return when (result) {
            is GWResult.Success -> try {
                val json = result.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(BindSuccessAckResponse.serializer(), json)
                // A BindSuccessAckResponse with a non-success code is still returned inside
                // Success.
                GWResult.success(logResponse(response, "notifyBindSuccess"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> result
        }
    }

    // ──────────────────────────────────────────────
    // 7. 开关控制台（Console）
    // ──────────────────────────────────────────────

    /**
     * 开关设备控制台。
     *
     * 映射：SendCommand 0x22 [ConsoleControlRequest(enable)]——**发完即走**，无 ACK。
     *
     * @param device 蓝牙设备
     * @param enable true = 开启、false = 关闭
     * @return [GWResult.Success] 表示指令发送成功；[GWResult.Failure] 携带发送错误
     */
    override suspend fun setConsoleEnabled(device: GwBleDevice, enable: Boolean): GWResult<Unit> {
        GWLog.i(TAG, "setConsoleEnabled: device=${device.identifier}, enable=$enable")
        // No reply is awaited. The result is sendCommand's own, so Success means only that the
        // command was sent, not that the console state changed.
        return GwBleManager.sendCommand(
            device = device,
            requestCmd = 0x22,
            dataProvider = { BleCommandSerializer.json.encodeToString(ConsoleControlRequest.serializer(), ConsoleControlRequest(enable)).encodeToByteArray() }
        )
    }

    // ──────────────────────────────────────────────
    // 8. 设置链路类型（Link Type）
    // ──────────────────────────────────────────────

    /**
     * 设置链路类型（Link Type），并等待设备返回复位码。
     *
     * 映射：SendCommand 0x72 [SetLinkTypeRequest] → IndicateAck 0x73 [ResetCodeResponse]。
     *
     * @param device 蓝牙设备
     * @param request 链路类型请求
     * @return [GWResult.Success] 包含 [ResetCodeResponse]；[GWResult.Failure] 携带发送或解析错误
     */
    override suspend fun setLinkType(
        device: GwBleDevice,
        request: SetLinkTypeRequest
    ): GWResult<ResetCodeResponse> {
        GWLog.i(TAG, "setLinkType: device=${device.identifier}, request=$request")
        // The request goes out on 0x72 and the decoded 0x73 reply is a ResetCodeResponse, not an
        // echo of the link type.
        val result = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x72,
            responseCmd = 0x73,
            dataProvider = { BleCommandSerializer.json.encodeToString(SetLinkTypeRequest.serializer(), request).encodeToByteArray() }
        )
        return when (result) {
            is GWResult.Success -> try {
                val json = result.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(ResetCodeResponse.serializer(), json)
                // As in the other exchanges, the device code is only logged here. It does not
                // change whether Success or Failure is returned.
                GWResult.success(logResponse(response, "setLinkType"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> result
        }
    }

    // ──────────────────────────────────────────────
    // 9. 固件升级
    // ──────────────────────────────────────────────

    /**
     * 固件升级：申请升级 + 透传升级包 + 进度回调。
     *
     * 流程：
     * 1. SendCommand 0x23 发送 [FirmwareUpgradeRequest] → IndicateAck 0x23 返回 [FirmwareUpgradeResponse]。
     *    响应含 streamId（1..254），SDK 在此 streamId 上通过 FileSender 透传升级包。
     * 2. FileSender 分块透传 [firmware] → 进度回调 [onProgress]。
     *
     * @param device 蓝牙设备
     * @param version 固件版本号
     * @param fileName 固件文件名
     * @param firmware 完整固件字节数组
     * @param onResponse 升级申请的设备响应回调
     * @param onProgress 传输进度 `(transferred, total)`
     * @return [GWResult.Success] 表示升级申请成功且升级包已透传完成；[GWResult.Failure] 携带错误
     */
    override suspend fun upgradeFirmware(
        device: GwBleDevice,
        version: String,
        fileName: String,
        firmware: ByteArray,
        onResponse: (FirmwareUpgradeResponse) -> Unit,
        onProgress: (transferred: Long, total: Long) -> Unit
    ): GWResult<Unit> {
        // These checks run before any BLE traffic, so blank or empty input never reaches the
        // device.
        if (version.isBlank()) {
            return GWResult.failure(BleBindError.CommandFailed("Firmware version is blank"))
        }
        if (fileName.isBlank() || firmware.isEmpty()) {
            return GWResult.failure(BleBindError.CommandFailed("Firmware file is empty"))
        }
        // The MD5 covers the full firmware array. It is sent in the request together with the byte
        // count as a Long, presumably so the device can verify what FileSender delivers.
        val md5 = GwBleFileChecksum.md5(firmware)
        val uploadRequestCommand = FirmwareUpgradeRequest(version, fileName, firmware.size.toLong(), md5)

        GWLog.i(
            TAG,
            "upgradeFirmware: device=${device.identifier}, version=$version, fileName=$fileName, fileSize=${firmware.size}, md5=$md5"
        )

        // 1. 信令交换：申请升级，等待 IndicateAck 0x23 响应（含 streamId）
        val responseJson = GwBleManager.executeCommand(
            device = device,
            requestCmd = 0x23,
            responseCmd = 0x23,
            dataProvider = { BleCommandSerializer.json.encodeToString(FirmwareUpgradeRequest.serializer(), uploadRequestCommand).encodeToByteArray() },
            timeoutMs = LONGER_TIMEOUT_MS
        )
        // The reply to 0x23 is awaited for up to 120 000 ms and decoded into
        // FirmwareUpgradeResponse.
        val responseResult: GWResult<FirmwareUpgradeResponse> = when (responseJson) {
            is GWResult.Success -> try {
                val json = responseJson.value.decodeToString()
                val response = BleCommandSerializer.json.decodeFromString(FirmwareUpgradeResponse.serializer(), json)
                GWResult.success(logResponse(response, "upgradeFirmware"))
            } catch (e: Throwable) {
                GWResult.failure(e)
            }
            is GWResult.Failure -> responseJson
        }
        val response = when (responseResult) {
            is GWResult.Success -> responseResult.value
            is GWResult.Failure -> return GWResult.failure(responseResult.exception)
        }
        // onResponse sees every decoded response, rejections included, before isSuccess is
        // checked. It is not called when the exchange or the decode fails.
        onResponse(response)
        if (!response.isSuccess) {
            return GWResult.failure(
                BleBindError.CommandFailed("Firmware upgrade rejected, code=${response.code}")
            )
        }

        // 2. 透传升级包到 streamId (1..254) 并上报进度
        val streamId = response.streamId
        // The range 1 until 255 accepts 1 through 254. For example, streamId 0 or 255 is refused
        // before any connection lookup.
        if (streamId == null || streamId !in 1 until 255) {
            return GWResult.failure(
                BleBindError.CommandFailed("Firmware upgrade response invalid streamId=$streamId")
            )
        }
        val connection = when (val connectionResult = GwBleManager.getConnection(device)) {
            is GWResult.Success -> connectionResult.value
            is GWResult.Failure -> return GWResult.failure(connectionResult.exception)
        }
        // The upgrade stream is opened with the validated streamId and StreamType.FILE on the
        // connection returned by getConnection.
        val stream = when (val streamResult = connection.openStream(streamId, StreamType.FILE)) {
            is GWResult.Success -> streamResult.value
            is GWResult.Failure -> return GWResult.failure(streamResult.exception)
        }
        // FileSender writes to the stream that was just opened. Its send result becomes the
        // method's result, and onProgress is passed through untouched.
        val sender = FileSender(stream)
        return sender.send(firmware, fileName = fileName, onProgress = onProgress)
    }

    /**
     * 按响应类型判断设备是否返回成功并记录日志，原样返回响应。
     */
    private inline fun <T> logResponse(response: T, action: String): T {
        // The is checks test the runtime class of the value, so no reified type is needed. The two
        // file-stream responses use their own isSuccess members, and any other type falls to else,
        // which counts as success.
        val success = when (response) {
            is AuthResponse -> response.code is DeviceResponseCode.Success
            is ResetCodeResponse -> response.code is DeviceResponseCode.Success
            is FourGStatusResponse -> response.code is DeviceResponseCode.Success
            is NetConfigResultResponse -> response.code is DeviceResponseCode.Success
            is BindSuccessAckResponse -> response.code is DeviceResponseCode.Success
            is NetConfigAckResponse -> response.code is DeviceResponseCode.Success
            is WiFiListResponse -> response.code is DeviceResponseCode.Success
            is FetchLogResponse -> response.isSuccess()
            is FirmwareUpgradeResponse -> response.isSuccess
            else -> true
        }
        // Success is logged at info level and anything else at error level. The outcome changes
        // only the log, never the return value.
        if (success) {
            GWLog.i(TAG, "$action: success, response=$response")
        } else {
            GWLog.e(TAG, "$action: failed, response=$response")
        }
        // The same instance is returned, so call sites can wrap the call directly in
        // GWResult.success.
        return response
    }
}
