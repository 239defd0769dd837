package com.prinodex.kmpbase.gwble.internal.stream

import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleStream
import com.prinodex.kmpbase.gwble.api.StreamEvent
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.FrameType
import com.prinodex.kmpbase.gwble.model.RstErrorCode
import com.prinodex.kmpbase.gwble.model.StreamFrame
import com.prinodex.kmpbase.gwble.model.StreamType
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * File-private, so only this file's log lines carry this tag.
 */
private val TAG = makeTag("StreamTransport")

/**
 * Stream 层 KCP 传输封装。
 *
 * ## 状态
 * - IDLE：初始状态，可调用 connect()
 * - CONNECTING：已发送 SYN，等待 SYN_ACK
 * - CONNECTED：可 sendData() / sendMeta()
 * - CLOSED：finish() 完成、收到对方 FIN / RST、reset() 或链路断开
 * - ERROR：connect() / finish() 超时或失败
 *
 * ## 帧序号（sequence）
 * - `sequence: Int` 记录下一个帧序号，由 sendData/sendMeta 推进，SYN/FIN/RST 使用当前序号但不推进
 * - 超过 65535 时循环归零
 *
 * @param streamId 逻辑通道 ID
 * @param sendToKcp 将编码后的 StreamFrame 字节流写入 KCP
 * @param onClosed Stream 关闭时回调，只通知一次
 * @param awaitAllAcknowledged 发送 FIN 前挂起，直到此前发出的数据均被确认
 * @param mss 最大分段大小
 * @param connectTimeoutMs SYN_ACK 超时时长（毫秒）
 * @param finishTimeoutMs FIN 超时时长（毫秒）
 */
internal class StreamTransport(
    override val streamId: Int,
    override val streamType: StreamType,
    private val sendToKcp: suspend (ByteArray) -> Unit,
    private val onClosed: () -> Unit = {},
    /**
     * Blocks until all previously sent frames are acknowledged, then returns.
     * Called before sending FIN. Defaults to no-op.
     */
    private val awaitAllAcknowledged: suspend () -> Unit = {},
    override val mss: Int = 486,
    private val connectTimeoutMs: Long = 10_000,
    private val finishTimeoutMs: Long = 10_000,
) : GwBleStream {

    private val _state = MutableStateFlow(StreamState.IDLE)
    override val state: StateFlow<StreamState> = _state.asStateFlow()

    // extraBufferCapacity=64：订阅者处理较慢时最多缓冲 64 条，缓冲满时 emit 挂起
    private val _incomingData = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)
    // The channel is unbounded, so trySend fails only if the channel is closed.
    private val streamEventChannel = Channel<StreamEvent>(Channel.UNLIMITED)

    override val streamEvents: Flow<StreamEvent> = streamEventChannel.receiveAsFlow()

    override val incomingData: Flow<ByteArray> = _incomingData.asSharedFlow()
    // 下一个帧序号；由 sendData / sendMeta 推进
    private var sequence    = 0
    // SYN_ACK 到达后 trySend(Unit)；synAckChannel 缓冲 1 条
    private var synAckChannel: Channel<Unit>? = null
    // 对方 FIN 到达后 trySend(Unit)；仅 finish() 等待期间存在
    private var finChannel:    Channel<Unit>? = null
    // onClosed 只通知一次
    private var closedNotified = false
    // Set when a peer FIN closed the stream; finish() then has nothing left to do.
    private var peerFinReceived = false

    // -1 means no FILE DATA frame has been received yet.
    private var lastDataSequence: Int = -1
    private var receivedDataBytes = 0L
    private var receivedFrameCount = 0

    /**
     * 单个 DATA 帧的最大有效载荷字节数：MSS * 127 - 8。
     *
     * 超出时 [sendData] 会按此大小分片发送。
     */
    val maxPayloadSize: Int = mss * 127 - 8

    // CoroutineScope 绑定到 StreamTransport 实例，close() 时调用 scope.cancel() 统一取消
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Non-FILE DATA payloads are queued here and emitted in arrival order by a single coroutine.
    private val incomingDataChannel = Channel<ByteArray>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (payload in incomingDataChannel) {
                _incomingData.emit(payload)
            }
        }
    }

    private fun close(newState: StreamState) {
        _state.value = newState
        // Cancelling the scope also stops the coroutine that emits payloads queued by
        // onFrameReceived, so no payloads are delivered after close.
        scope.cancel()
        // close() can run more than once, for example from a peer FIN and then finish(). Only the
        // first call reaches onClosed.
        if (!closedNotified) {
            closedNotified = true
            onClosed()
        }
    }

    private fun offerStreamEvent(event: StreamEvent) {
        if (streamEventChannel.trySend(event).isFailure) {
            GWLog.w(TAG, "stream $streamId failed to enqueue event=${event::class.simpleName}")
        }
    }

    /**
     * 主动发起连接。
     *
     * - 仅 IDLE 状态可调用，否则返回 failure
     * - 发送 SYN 后在 [connectTimeoutMs] 内等待 SYN_ACK
     * - 超时或失败后状态进入 ERROR
     */
    override suspend fun connect(): GWResult<Unit> {
        // Only a fresh stream can connect. After ERROR or CLOSED the scope is cancelled, and this
        // guard rejects the call.
        if (_state.value != StreamState.IDLE)
            return GWResult.failure(BleError.StreamAlreadyOpened("Stream $streamId already active"))

        _state.value = StreamState.CONNECTING
        // The channel is registered before SYN is sent. A SYN_ACK that arrives before receive()
        // starts is then buffered in its single slot instead of being dropped.
        val ackChannel = Channel<Unit>(1).also { synAckChannel = it }

        try {
            withTimeout(connectTimeoutMs) {
                // SYN 使用当前序号，不推进 sequence
                val syn = StreamFrame(streamId, streamType, FrameType.SYN, sequence, ByteArray(0))
                sendToKcp(StreamFrame.encode(syn))
                // If onDisconnected() or an RST closes this channel, receive() throws and control
                // ends in the generic Exception branch below.
                ackChannel.receive()
            }
            synAckChannel = null
            _state.value = StreamState.CONNECTED
            GWLog.i(TAG, "stream $streamId connected (app-initiated)")
            return GWResult.success(Unit)
        } catch (e: TimeoutCancellationException) {
            synAckChannel = null
            close(StreamState.ERROR)
            GWLog.w(TAG, "stream $streamId connect timeout")
            return GWResult.failure(BleError.CmdTimeout("SYN_ACK timeout", false))
        } catch (e: kotlinx.coroutines.CancellationException) {
            synAckChannel = null
            close(StreamState.ERROR)
            throw e
        } catch (e: Exception) {
            synAckChannel = null
            close(StreamState.ERROR)
            GWLog.w(TAG, "stream $streamId connect failed: ${e.message}")
            return GWResult.failure(BleError.OtherError("connect failed: ${e.message}"))
        }
    }

    /**
     * 主动关闭 Stream。
     *
     * 流程：等待此前数据全部确认 → 发送 FIN → 等待对方 FIN（最长 [finishTimeoutMs]） → state=CLOSED。
     * 超时或失败后进入 ERROR。
     */
    override suspend fun finish(): GWResult<Unit> {
        // A stream already CLOSED by a peer FIN has nothing left to finish.
        if (_state.value == StreamState.CLOSED && peerFinReceived)
            return GWResult.success(Unit)
        // The channel is registered before waiting and sending FIN, so a peer FIN that arrives
        // early is kept in the buffer.
        val fin = Channel<Unit>(1).also { finChannel = it }
        try {
            // 先等待此前发出的数据全部被确认，再排队发送 FIN
            awaitAllAcknowledged()
            val frame = StreamFrame(streamId, streamType, FrameType.FIN, sequence, ByteArray(0))
            sendToKcp(StreamFrame.encode(frame))
            // Only the wait for the peer FIN is bounded by finishTimeoutMs. awaitAllAcknowledged()
            // and sendToKcp run without a limit.
            withTimeout(finishTimeoutMs) { fin.receive() }
            finChannel = null
            close(StreamState.CLOSED)
            GWLog.i(TAG, "stream $streamId finished")
            return GWResult.success(Unit)
        } catch (e: TimeoutCancellationException) {
            finChannel = null
            close(StreamState.ERROR)
            GWLog.w(TAG, "stream $streamId finish timeout")
            return GWResult.failure(BleError.CmdTimeout("FIN timeout", false))
        } catch (e: kotlinx.coroutines.CancellationException) {
            finChannel = null
            close(StreamState.ERROR)
            throw e
        } catch (e: Exception) {
            finChannel = null
            close(StreamState.ERROR)
            GWLog.w(TAG, "stream $streamId finish failed: ${e.message}")
            return GWResult.failure(BleError.OtherError("finish failed: ${e.message}"))
        }
    }

    /**
     * 设备断开时的清理：发出 Disconnected 事件，关闭等待中的 synAck/fin channel
     * 以唤醒 connect() / finish()，再进入 CLOSED 状态。
     */
    internal fun onDisconnected() {
        offerStreamEvent(StreamEvent.Disconnected)

        synAckChannel?.close()
        finChannel?.close()

        close(StreamState.CLOSED)
    }

    /**
     * 处理收到的帧：
     * - SYN：当前作为客户端，仅记录日志
     * - SYN_ACK：唤醒 connect() 中的 receive()
     * - FIN：唤醒 finish() 中的等待，发出 Finished 事件并进入 CLOSED
     * - RST：`payload[0]` 为原因码（为空时为 UNKNOWN），发出 RstReceived 事件，关闭等待中的 channel 并进入 CLOSED
     * - DATA：FILE 类型作为 DataReceived 事件投递，其它类型写入 incomingData
     * - META：作为 MetaReceived 事件投递
     */
    internal fun onFrameReceived(frame: StreamFrame) {
        when (frame.frameType) {
            FrameType.FIN -> {
                // 唤醒 finish() 中的等待；channel 缓冲 1 条，finish() 未在等待时会被缓存
                finChannel?.trySend(Unit)
                offerStreamEvent(StreamEvent.Finished)
                // A peer FIN closes the stream even when finish() was never called.
                peerFinReceived = true
                close(StreamState.CLOSED)
            }
            FrameType.RST -> {
                val errorCode = if (frame.payload.isEmpty()) {
                    RstErrorCode.UNKNOWN
                } else {
                    // The mask turns the signed byte into 0..255, so 0xFF becomes 255, not -1.
                    RstErrorCode.fromCode(frame.payload[0].toInt() and 0xFF)
                }
                offerStreamEvent(StreamEvent.RstReceived(errorCode))
                // 中止所有被挂起的连接请求和等待关闭确认的任务
                synAckChannel?.close()
                finChannel?.close()
                close(StreamState.CLOSED)
            }
            FrameType.DATA -> {
                if (streamType == StreamType.FILE) {
                    receivedFrameCount++
                    receivedDataBytes += frame.payload.size
                    if (lastDataSequence != -1) {
                        // 序号连续（含 65535 → 0 回绕）时不告警
                        if (frame.sequence - lastDataSequence != 1 && (lastDataSequence != 65535 || frame.sequence != 0)) {
                            GWLog.w(TAG, "stream $streamId DATA seq gap: last=$lastDataSequence, now=${frame.sequence} (可能丢帧或乱序)")
                        }
                    }
                    lastDataSequence = frame.sequence

                    GWLog.d(TAG, "stream $streamId DATA seq=${frame.sequence}, payload=${frame.payload.size} B, cumFrames=$receivedFrameCount, cumBytes=$receivedDataBytes")
                    offerStreamEvent(StreamEvent.DataReceived(frame.payload))
                    // FILE 类型只通过 streamEvents 投递，不再推送到 incomingData
                } else {
                    // emit can suspend once the 64-slot buffer is full. It runs in a single
                    // coroutine fed by a queue so that onFrameReceived stays non-suspending.
                    incomingDataChannel.trySend(frame.payload)
                }
            }
            FrameType.META ->
                offerStreamEvent(StreamEvent.MetaReceived(frame.payload))
            FrameType.SYN_ACK -> // 对方确认了连接请求，唤醒 connect() 的响应等待。
                synAckChannel?.trySend(Unit)
            FrameType.SYN ->
                GWLog.w(TAG, "stream $streamId unexpected peer SYN in state ${_state.value}")
        }
    }

    /**
     * 发送 RST 帧并立即关闭 Stream。
     *
     * 允许在 CONNECTED / CONNECTING / ERROR 状态下调用，其它状态下不发帧，直接 return。
     *
     * 状态在 finally 中更新，确保发送失败也能进入 CLOSED。
     */
    override suspend fun reset(code: RstErrorCode) {
        val current = _state.value
        // IDLE and CLOSED streams send no RST.
        if (current != StreamState.CONNECTED && current != StreamState.CONNECTING && current != StreamState.ERROR) {
            GWLog.w(TAG, "stream $streamId reset ignored, state=$current")
            return
        }
        try {
            val rst = StreamFrame(streamId, streamType, FrameType.RST, sequence, byteArrayOf(code.code.toByte()))
            sendToKcp(StreamFrame.encode(rst))
            GWLog.i(TAG, "stream $streamId reset with errorCode=${code.name}")
        } finally {
            // The stream closes even if sendToKcp throws, and that exception still reaches the
            // caller.
            close(StreamState.CLOSED)
        }
    }

    /**
     * 发送业务数据，自动分片。
     *
     * - 仅 CONNECTED 状态可发，否则返回 failure
     * - 逐块循环 + suspend 发送
     * - DATA 序号每帧递增
     * - 按 [maxPayloadSize] 分片
     */
    override suspend fun sendData(data: ByteArray): GWResult<Unit> {
        if (_state.value != StreamState.CONNECTED)
            return GWResult.failure(BleError.StreamNotConnected("Stream $streamId not connected"))

        var offset = 0
        while (offset < data.size) {
            // With the default mss 486, maxPayloadSize is 486 * 127 - 8 = 61714. A 100000-byte
            // input is sent as 61714 + 38286 bytes in two frames, and sequence advances by 2. An
            // empty input sends nothing, leaves sequence unchanged, and still succeeds.
            val chunkSize = minOf(data.size - offset, maxPayloadSize)
            val chunk = data.copyOfRange(offset, offset + chunkSize)
            GWLog.d(TAG, "stream $streamId TX DATA seq=$sequence, payload=$chunkSize, totalSent=${offset + chunkSize}/${data.size}")
            val frame = StreamFrame(streamId, streamType, FrameType.DATA, sequence, chunk)
            sendToKcp(StreamFrame.encode(frame))
            // Wraps after 65535 back to 0, keeping the sequence in 16 bits: 65534 → 65535 → 0 → 1.
            // DATA and META share this counter.
            sequence = if (sequence + 1 > 65535) 0 else sequence + 1
            offset += chunkSize
        }
        return GWResult.success(Unit)
    }

    override suspend fun sendMeta(data: ByteArray): GWResult<Unit> {
        if (_state.value != StreamState.CONNECTED)
            return GWResult.failure(BleError.StreamNotConnected("Stream $streamId not connected"))

        val frame = StreamFrame(streamId, streamType, FrameType.META, sequence, data)
        sendToKcp(StreamFrame.encode(frame))
        // META uses a sequence number just like DATA, so the next DATA frame continues from here.
        sequence = if (sequence + 1 > 65535) 0 else sequence + 1
        return GWResult.success(Unit)
    }
}
