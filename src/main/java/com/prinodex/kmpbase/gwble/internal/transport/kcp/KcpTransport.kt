package com.prinodex.kmpbase.gwble.internal.transport.kcp

import com.prinodex.kmpbase.gwble.internal.kcp.KcpCore
import com.prinodex.kmpbase.gwble.internal.kcp.KcpOutput
import com.prinodex.kmpbase.gwble.internal.kcp.decode16u
import com.prinodex.kmpbase.gwble.internal.kcp.decode32u
import com.prinodex.kmpbase.gwble.internal.kcp.decode8u
import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.gwble.internal.transport.BleTransport
import com.prinodex.kmpbase.gwble.model.BlePacket
import com.prinodex.kmpbase.gwble.secure.BleSecureChannel
import com.prinodex.kmpbase.logger.GWLog
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * KcpTransport - KCP + 加密传输层封装
 *
 * - 普通帧：TLV成帧（rawMode 时跳过） → 加密(可选) → KCP可靠传输
 * - 握手帧：原始 ECDH 数据 → KCP可靠传输（不加密、不成帧）
 *
 * 每个连接独立的 KcpTransport 实例（握手和通信共用同一个 conv 频道）。
 *
 * @param sendToGatt 发送 KCP 数据到 GATT 层
 * @param secureChannel 加密通道（session 加密，非握手阶段）
 * @param useEcdh 是否使用 ECDH 握手密钥交换
 * @param conv KCP conversation ID（同一连接的两端必须使用相同值）
 * @param rawMode 原始透传模式，跳过 TLV 成帧
 */
class KcpTransport(
    private val sendToGatt: suspend (ByteArray, isHandshake: Boolean) -> Unit,
    private val secureChannel: BleSecureChannel,
    private val useEcdh: Boolean = false,
    private val conv: Int = 1,
    private val rawMode: Boolean = false
) : BleTransport {
    private val TAG = makeTag("KcpTransport")
    private val scope = CoroutineScope(Dispatchers.Default)
    private val kcpMutex = Mutex()
    private var updateJob: Job? = null
    private var dispatchJob: Job? = null

    override var encryptable: Boolean = true

    /** 接收解密+解帧后的完整 BlePacket */
    private val _incomingPackets = MutableSharedFlow<BlePacket>(extraBufferCapacity = 64)
    /**
     * With replay 0, an emit with no collector is discarded. With a slow collector, emit suspends
     * once 64 packets are buffered, which stalls the dispatch coroutine.
     */
    override val incomingPackets: Flow<BlePacket> = _incomingPackets.asSharedFlow()

    /** KCP output callback → 直接发送到 GATT 层（原始 KCP 数据，不加密）
     * output 在同步上下文中被调用，但需要调用 suspend 的 sendToGatt，
     * 所以用 scope.launch 异步发送，避免阻塞 kcp.update() */
    private val kcpOutput = KcpOutput { buf, size ->
        val data = buf.copyOf(size)
        val segments = parseKcpSegments(data)
        GWLog.i(TAG, "kcpOutput: sending, size=${data.size}, segments=$segments")
        // The send is not awaited. A sendToGatt failure never reaches KCP, which depends on its
        // own retransmission.
        scope.launch {
            sendToGatt(data, false)
        }
    }

    /** KCP 核心 */
    private val kcp = KcpCore(conv, kcpOutput).apply {
        noDelay(0, 30, 0, 0)  // 普通模式 + 30ms interval
        wndSize(8, 16)         // 发送窗口 8，接收窗口 16
        setRxMinrto(500)       // 最小 RTO 500ms
    }

    /** 接收缓冲区 */
    private val rcvBuf = ByteArray(4096)

    /**
     * 消息分发 Channel：从 KCP recv 线程解耦解密+解帧处理。
     * KCP recv 出来的 payload 放入此 Channel，单协程顺序处理，避免阻塞 KCP 接收循环。
     */
    private val messageDispatchChannel = Channel<ByteArray>(capacity = Channel.UNLIMITED)

    /**
     * 等待 KCP 发送缓冲区的数据全部被确认。
     * 简单轮询 waitSnd。
     */
    suspend fun awaitAllAcknowledged(timeoutMs: Long = 10_000) = awaitPendingBelow(0, timeoutMs)

    /**
     * 等待 KCP 待发包数量降到 [maxPending] 以内（流控 / 背压）。
     *
     * 使用"进展检测"机制：只要 waitSnd 低于此前观察到的最小值，就视为有进展，
     * 并重置超时计时器。仅当连续 [timeoutMs] 内 `waitSnd` 始终**不比之前观察到的最小值更好**
     * 才判定为超时失败。
     *
     * @return true=已降至 maxPending 以内，false=超时
     */
    private suspend fun awaitPendingBelow(maxPending: Int, timeoutMs: Long): Boolean {
        var lastProgressTs = TimeSource.Monotonic.markNow()
        var lastWaitSnd = -1
        while (true) {
            val waitSnd = kcpMutex.withLock { kcp.waitSnd() }
            if (waitSnd <= maxPending) return true
            // 只要 waitSnd 相比上次观察到的最小值更好（减少），就重置计时器
            if (waitSnd < lastWaitSnd || lastWaitSnd == -1) {
                lastProgressTs = TimeSource.Monotonic.markNow()
                lastWaitSnd = waitSnd
            }
            if (lastProgressTs.elapsedNow().inWholeMilliseconds >= timeoutMs) {
                GWLog.w(TAG, "awaitPendingBelow: no progress, waitSnd=$waitSnd > maxPending=$maxPending")
                return false
            }
            delay(10)
        }
    }

    /**
     * 处理 KCP 回调的消息（在 dispatchJob 单协程中顺序执行，不阻塞 KCP 接收）。
     *
     * - 握手完成前：payload 为原始数据（如 ECDH reply），透传给 [onHandshakeMessage]
     * - 握手完成后：raw bytes → decrypt → TlvFrame.decode → SharedFlow
     */
    private suspend fun handleKcpMessage(payload: ByteArray) {
        // Before the handshake completes in ECDH mode, payloads skip decryption and go to
        // onHandshakeMessage as received. If no handler is set, they are dropped.
        if (useEcdh && !handshakeComplete) {
            // 握手阶段：透传原始数据
            GWLog.i(TAG, "kcpHandle: handshake data (${payload.size} bytes)")
            onHandshakeMessage?.invoke(payload)
        } else {
            try {
                val decrypted = secureChannel.decrypt(payload)
                if (rawMode) {
                    // 原始透传：跳过 TLV 解帧，直接 emit 原始数据
                    GWLog.d(TAG, "kcpHandle(raw): len=${decrypted.size}")
                    _incomingPackets.emit(BlePacket(cmdType = 0, payload = decrypted))
                } else if (decrypted.size >= 4) {
                    // 通用帧：TLV 解帧 → emit
                    val frame = TlvFrame.decode(decrypted)
                    GWLog.i(TAG, "kcpHandle: cmdType=0x${frame.cmdType.toString(16)}, len=${frame.payload.size}, content=${frame.payload.decodeToString()}}")
                    _incomingPackets.emit(BlePacket(cmdType = frame.cmdType, payload = frame.payload))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                GWLog.e(TAG, "handleKcpMessage: error ${e.message}")
            }
        }
    }

    /**
     * 解析 KCP 包头，返回可读的段描述列表（用于日志）
     */
    private fun parseKcpSegments(data: ByteArray): List<String> {
        val segments = mutableListOf<String>()
        var pos = 0
        // Only whole headers are read. Trailing bytes shorter than IKCP_OVERHEAD are ignored.
        while (pos + KcpCore.IKCP_OVERHEAD <= data.size) {
            val rdConv = decode32u(data, pos).toInt()
            val cmd = decode8u(data, pos + 4)
            val frg = decode8u(data, pos + 5)
            val wnd = decode16u(data, pos + 6)
            val ts = decode32u(data, pos + 8).toInt()
            val sn = decode32u(data, pos + 12).toInt()
            val una = decode32u(data, pos + 16).toInt()
            val len = decode32u(data, pos + 20).toInt()

            val cmdName = when (cmd) {
                KcpCore.IKCP_CMD_PUSH -> "PUSH"
                KcpCore.IKCP_CMD_ACK -> "ACK"
                KcpCore.IKCP_CMD_WASK -> "WASK"
                KcpCore.IKCP_CMD_WINS -> "WINS"
                else -> "CMD($cmd)"
            }
            segments.add("$cmdName(sn=$sn,ts=$ts,una=$una,len=$len,frg=$frg,wnd=$wnd,conv=$rdConv)")
            // len comes from the received bytes. A value of 2^31 or more becomes a negative Int
            // and can push pos below zero, so the loop stops there.
            pos += KcpCore.IKCP_OVERHEAD + len
            if (pos < 0) break
        }
        return segments
    }

    /** 握手消息接收回调，由 KcpTransport 内部触发 */
    var onHandshakeMessage: (suspend (ByteArray) -> Unit)? = null

    /** 握手是否已完成 */
    private var handshakeComplete = false

    /**
     * 完整初始化流程：协商 MTU → 初始化加密 → 启动 KCP
     *
     * @param mtuRequest 协商 MTU，返回实际 MTU
     * @param onHandshakeInitiated 握手请求发出后的回调（仅 ECDH 模式）
     * @param onReady 初始化完成回调
     * @param onFailed 失败回调
     */
    suspend fun initialize(
        mtuRequest: suspend () -> Int,
        onHandshakeInitiated: (() -> Unit)? = null,
        onReady: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null
    ) {
        // 1. 协商 MTU
        try {
            val mtu = mtuRequest()
            GWLog.i(TAG, "MTU negotiated: $mtu")
            updateMtu(mtu)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "MTU negotiation failed: ${e.message}")
        }

        // 2. 初始化加密通道（ECDH 模式延迟到回调，明文模式立即完成）
        if (useEcdh) {
            secureChannel.initV2Ecdh()
            // The handler is installed before step 4 sends the request, so the reply cannot arrive
            // without a handler.
            onHandshakeMessage = { data ->
                try {
                    val frame = TlvFrame.decode(data)
                    // Only a frame of type 0x00E1 completes the handshake. Any other frame that
                    // decodes is ignored, and the handshake stays open.
                    if (frame.cmdType == 0x00E1) {
                        // This passes the whole received bytes, not frame.payload.
                        secureChannel.handleDevicePublicKey(data)
                        // The flag is set before onReady, so messages after this point take the
                        // decrypt path.
                        markHandshakeComplete()
                        onReady?.invoke()
                    }
                } catch (e: Exception) {
                    GWLog.e(TAG, "handshake failed: ${e.message}")
                    onFailed?.invoke()
                }
            }
        } else {
            secureChannel.initPlaintext()
        }

        // 3. 启动 KCP
        start()

        // 4. ECDH 模式：主动发起握手；明文模式：立即完成
        if (useEcdh) {
            // The handshake request goes through KCP without TLV framing or encryption.
            val initJson = secureChannel.initiateHandshake()
            sendHandshake(initJson)
            onHandshakeInitiated?.invoke()
        } else {
            onReady?.invoke()
        }
    }

    /** 握手阶段完成，切换到加密数据通信 */
    fun markHandshakeComplete() {
        handshakeComplete = true
        GWLog.i(TAG, "handshake complete")
    }

    /**
     * 收到 GATT 数据 → 喂给 KCP。
     * KCP recv 出来的数据放入 messageDispatchChannel，由 dispatchJob 协程顺序处理解密+解帧。
     */
    override suspend fun onGattDataReceived(data: ByteArray) {
        val segments = parseKcpSegments(data)
        GWLog.i(TAG, "onGattDataReceived: len=${data.size}, segments=$segments")
        kcpMutex.withLock {
            kcp.input(data)
            while (true) {
                // A negative peek size means no complete message is queued. The loop drains every
                // complete message from this input.
                val size = kcp.peekSize()
                if (size < 0) break
                val buf = if (size > rcvBuf.size) ByteArray(size) else rcvBuf
                val n = kcp.recv(buf, size)
                if (n > 0) {
                    // KCP recv 出来的 payload 放入 channel，由 dispatchJob 协程顺序处理
                    // KCP 接收协程不会被解密/解帧操作阻塞
                    messageDispatchChannel.trySend(buf.copyOf(n))
                }
            }
        }
    }

    /**
     * 通用数据发送：TLV 封帧(可选) → 加密(可选) → KCP
     *
     * @param rawData 原始业务数据
     * @param cmdType 命令类型
     * @param isEncrypted 是否加密（false 时跳过加密）
     */
    override suspend fun send(rawData: ByteArray, cmdType: Int, isEncrypted: Boolean) {
        GWLog.d(TAG, "send: cmdType=0x${cmdType.toString(16)}, dataSize=${rawData.size}, isEncrypted=$isEncrypted, rawMode=$rawMode")
        // In raw mode, cmdType is not sent.
        val payload = if (rawMode) {
            rawData
        } else {
            val tlv = TlvFrame.create(cmdType, rawData)
            GWLog.d(TAG, "send: tlv=$tlv")
            tlv.encode()
        }
        val toSend = if (isEncrypted) secureChannel.encrypt(payload) else payload
        kcpMutex.withLock {
            kcp.send(toSend)
        }
    }

    /**
     * 带确认等待的数据发送：[send] 后等待全部 ACK
     *
     * @return true=对端已确认，false=超时
     */
    suspend fun sendAndWait(rawData: ByteArray, cmdType: Int, isEncrypted: Boolean, timeoutMs: Long = 5000): Boolean {
        send(rawData, cmdType, isEncrypted)
        var lastProgressTs = TimeSource.Monotonic.markNow()
        var lastWaitSnd = -1
        while (true) {
            val waitSnd = kcpMutex.withLock { kcp.waitSnd() }
            // waitSnd also counts data queued by other callers, so true means everything queued so
            // far was acknowledged.
            if (waitSnd == 0) {
                GWLog.d(TAG, "sendAndWait: all data acknowledged")
                return true
            }
            // 只要 waitSnd 相比上次观察到的最小值更好，重置计时器
            if (waitSnd < lastWaitSnd || lastWaitSnd == -1) {
                lastProgressTs = TimeSource.Monotonic.markNow()
                lastWaitSnd = waitSnd
            }
            if (lastProgressTs.elapsedNow().inWholeMilliseconds >= timeoutMs) {
                GWLog.w(TAG, "sendAndWait: timeout, waitSnd=$waitSnd")
                return false
            }
            delay(10)
        }
    }

    /**
     * 发送握手消息（不加密，不封帧，直接走 KCP）
     */
    suspend fun sendHandshake(jsonBytes: ByteArray) {
        kcpMutex.withLock {
            kcp.send(jsonBytes)
        }
    }

    /**
     * 带流控的发送：等待积压降到 [maxPending] 以内后发送，发完再等积压降至 [maxPending] 以内。
     *
     * 用法：
     * ```
     * val ok = kcpTransport.sendWithBackpressure(chunk, 0x01, true)
     * ```
     *
     * 内部等价于：
     * ```
     * awaitPendingBelow(maxPending, timeoutMs)  // 发送前等待（结果不影响是否发送）
     * send(rawData, cmdType, isEncrypted)
     * awaitPendingBelow(maxPending, timeoutMs)  // 确认积压已被消化
     * ```
     *
     * @param rawData     原始业务数据
     * @param cmdType     命令类型
     * @param isEncrypted 是否加密
     * @param maxPending  允许的最大积压包数（默认使用 KCP 发送窗口 × 2）
     * @param timeoutMs   每次等待的最大无进展时间
     * @return true=发送后积压已降至 maxPending 以内，false=超时
     */
    suspend fun sendWithBackpressure(
        rawData: ByteArray,
        cmdType: Int,
        isEncrypted: Boolean,
        maxPending: Int = kcp.sndWnd * 2,
        timeoutMs: Long = 3000L
    ): Boolean {
        // This result is ignored, so the data is sent even if the first wait times out.
        awaitPendingBelow(maxPending, timeoutMs)
        send(rawData, cmdType, isEncrypted)
        return awaitPendingBelow(maxPending, timeoutMs)
    }

    override fun start() {
        // updateJob alone guards against double start. stop() clears it, so start() can run again.
        if (updateJob != null) {
            GWLog.w(TAG, "start: already started")
            return
        }
        GWLog.i(TAG, "start")

        // 消息分发协程：从 channel 取 KCP recv 出来的数据，顺序处理解密+解帧+emit
        dispatchJob?.cancel()
        dispatchJob = scope.launch {
            // The channel is never closed, so after a restart, messages queued while stopped are
            // still delivered.
            for (data in messageDispatchChannel) {
                handleKcpMessage(data)
            }
        }

        // KCP update 协程：定时调用 update() 驱动 KCP 状态机
        updateJob = scope.launch {
            val startTime = TimeSource.Monotonic.markNow()
            while (isActive) {
                // Elapsed milliseconds are truncated to 32 bits and wrap after about 49.7 days.
                // toInt turns values of 2^31 and above negative, which matches KCP's wrapping
                // 32-bit clock.
                val current = startTime.elapsedNow().inWholeMilliseconds.toUInt()
                kcpMutex.withLock {
                    kcp.update(current.toInt())
                }
                delay(10) // ~10ms update interval
            }
        }
    }

    override fun stop() {
        GWLog.i(TAG, "stop")
        // Only the two jobs are cancelled. Output sends already launched in scope still complete.
        updateJob?.cancel()
        updateJob = null
        dispatchJob?.cancel()
        dispatchJob = null
    }

    /**
     * MTU 变化后更新 KCP mtu。
     */
    fun updateMtu(mtu: Int) {
        // For example, a negotiated MTU of 247 gives KCP an MTU of 245.
        val kcpMtu = mtu - 2
        GWLog.i(TAG, "updateMtu: use mtu=$kcpMtu")
        kcp.setMtu(kcpMtu)
    }
}
