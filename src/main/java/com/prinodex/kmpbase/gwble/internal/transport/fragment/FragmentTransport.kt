/*
 * Moves command payloads over a GATT link by splitting outgoing packets into frames and
 * reassembling incoming frames into whole packets. Outgoing data goes through send, which can
 * encrypt the 16-byte-aligned prefix through the secure channel, splits the packet by
 * maxPayloadSize and hands each frame to sendToGatt. Incoming bytes go through onGattDataReceived,
 * which parses a frame and feeds it to the assembler. Once a packet is complete, it is optionally
 * decrypted and emitted on incomingPackets. setMtu should be called after MTU negotiation so later
 * sends use the negotiated frame size, and encryptable gates decryption on receive only.
 */
package com.prinodex.kmpbase.gwble.internal.transport.fragment

import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.gwble.internal.transport.BleTransport
import com.prinodex.kmpbase.gwble.model.BlePacket
import com.prinodex.kmpbase.gwble.secure.BleSecureChannel
import com.prinodex.kmpbase.logger.GWLog
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.microseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 分包传输传输的传输层，也是默认的传输层实现
 *
 * @param sendToGatt 发送数据到Gatt的Lambda函数
 * @param secureChannel 安全通道
 */
internal class FragmentTransport(
    private val sendToGatt: suspend (ByteArray) -> Unit,
    private val secureChannel: BleSecureChannel,
) : BleTransport {

    private val TAG = makeTag("FragmentTransport")

    /**
     * 分包组装器
     */
    private val packetAssembler = FragmentAssembler()

    /**
     * 消息ID，用于标识分包消息
     */
    private var msgId = 1
    /**
     * Held for the whole of send, so frames of two messages never interleave and each message gets
     * its own msgId.
     */
    private val sendMutex = Mutex()

    /**
     * 密码块大小，用于加密数据块
     */
    private val cryptoBlockSize = 16

    /**
     * 最大负载大小，用于分包传输
     */
    private var maxPayloadSize = 240 // 默认值，会被 setMtu 覆盖

    /**
     * Holds up to 64 packets for slow collectors, and beyond that emit suspends the receive path.
     * With no collectors, emitted packets are lost because nothing is replayed.
     */
    private val _incomingPackets = MutableSharedFlow<BlePacket>(extraBufferCapacity = 64)

    /**
     * 接收到的数据包
     */
    override val incomingPackets = _incomingPackets.asSharedFlow()

    /**
     * 是否可加密数据块
     */
    override var encryptable: Boolean = false

    override fun start() {
        GWLog.i(TAG, "start")
    }

    override fun stop() {
        GWLog.i(TAG, "stop")
    }

    /**
     * 接收到 GATT 数据时处理
     *
     * @param bs 接收到的字节数组
     */
    override suspend fun onGattDataReceived(bs: ByteArray) {
        // Input this short is dropped before any parsing is attempted.
        if (bs.size < 4) {
            GWLog.w(TAG, "onGattDataReceived: data too short (${bs.size} bytes)")
            return
        }
        // A parse exception is logged and the data dropped, the same as a null frame.
        val rawHalf = try {
            FragmentFrame.fromBytes(bs)
        } catch (e: Exception) {
            GWLog.w(TAG, "onGattDataReceived: failed to parse frame: ${e.message}")
            null
        } ?: return

        GWLog.d(TAG, "onGattDataReceived: cmdType=0x${rawHalf.header.cmdType.toString(16)}, msgId=${rawHalf.header.msgId}, frameSeq=${rawHalf.header.frameSeq}, totalFrames=${rawHalf.header.totalFrames}")

        // Returns null until every frame of a message has arrived, so nothing is emitted before
        // then.
        val fullPacket = packetAssembler.addFrame(rawHalf)
        if (fullPacket != null) {
            GWLog.d(TAG, "packet assembled, size=${fullPacket.data.size}, encrypted=${fullPacket.isEncrypted}, encryptable=${this.encryptable}")
            if (!fullPacket.isEncrypted) {
                val dataStr = runCatching { fullPacket.data.decodeToString() }.getOrDefault("<non-utf8>")
                GWLog.d(TAG, "packet plain text: $dataStr")
            }
            var originData = fullPacket.data
            try {
                // Payloads flagged as encrypted are passed on still encrypted when encryptable is
                // false.
                if (fullPacket.isEncrypted && this.encryptable) {
                    //分离加密和未加密的数据
                    val encryptedDataSize = fullPacket.data.size / cryptoBlockSize * cryptoBlockSize
                    // Only whole 16-byte blocks are decrypted and the rest is appended as is. A
                    // 37-byte payload decrypts bytes 0 to 31 and keeps the last 5 unchanged, while
                    // a payload under 16 bytes is emitted unchanged.
                    if (encryptedDataSize > 0) {
                        val encryptedData = fullPacket.data.copyOfRange(0, encryptedDataSize)
                        val unencryptedData = fullPacket.data.copyOfRange(encryptedDataSize, fullPacket.data.size)
                        //解密数据
                        originData = secureChannel.decrypt(encryptedData) + unencryptedData
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not logged and swallowed as a decrypt
                // failure.
                throw e
            } catch (e: Exception) {
                GWLog.e(TAG, "decrypt failed: ${e.message}")
                // A failed decrypt drops the whole packet, so no partial data is emitted.
                return
            }

            val decryptedStr = runCatching { originData.decodeToString() }.getOrDefault("<non-utf8>")
            GWLog.d(TAG, "packet decrypted(${fullPacket.isEncrypted}), text: $decryptedStr")

            _incomingPackets.emit(
                BlePacket(
                    cmdType = fullPacket.cmdType,
                    payload = originData
                )
            )
        }
    }

    /**
     * 发送数据
     *
     * @param data 要发送的字节数组
     * @param cmdType 命令类型
     * @param isEncrypted 是否加密
     */
    override suspend fun send(
        data: ByteArray,
        cmdType: Int,
        isEncrypted: Boolean
    ) {
        GWLog.d(TAG, "send: cmdType=0x${cmdType.toString(16)}, dataSize=${data.size}, isEncrypted=$isEncrypted, data=${data.decodeToString()}")
        sendMutex.withLock {
            var originData = data
            //是否加密
            if (isEncrypted) {
                try {
                    //分离加密和未加密的数据
                    val encryptedDataSize = data.size / cryptoBlockSize * cryptoBlockSize
                    // Uses the same block split as on receive, so the peer can undo it. Data under
                    // 16 bytes is sent as is, though the header still marks it encrypted, and
                    // encryptable is not checked here.
                    if (encryptedDataSize > 0) {
                        val encryptedData = data.copyOfRange(0, encryptedDataSize)
                        val unencryptedData = data.copyOfRange(encryptedDataSize, data.size)
                        //加密数据
                        originData = secureChannel.encrypt(encryptedData) + unencryptedData
                        GWLog.d(TAG, "encrypted: after=${originData.decodeToString()}")
                    }
                } catch (e: CancellationException) { throw e } catch (e: Exception) {
                    GWLog.e(TAG, "encrypt failed: ${e.message}")
                    // Nothing is sent and msgId does not advance.
                    return@withLock
                }
            }

            // msgId goes into every frame header of this message. After all frames are sent, it
            // advances from 1 up to 15 and then wraps back to 1.
            val packet = FragmentPacket(
                version = 0,
                isEncrypted = isEncrypted,
                msgId = msgId,
                cmdType = cmdType,
                data = originData
            )

            //分包
            val fragments = FragmentSplitter.split(packet, maxPayloadSize)

            GWLog.d(TAG, "fragmented into ${fragments.size} frames, msgId=$msgId")

            //发送分包
            fragments.forEach { frame ->
                delay(30.microseconds)
                val frameBytes = frame.toBytes()
                // Each frame waits 30 microseconds before being written, spacing out the GATT
                // writes. An exception from sendToGatt leaves send early, with msgId unchanged and
                // the mutex released by withLock.
                sendToGatt(frameBytes)
            }
            //消息ID循环
            msgId = if (msgId >= 0x0F) 1 else msgId + 1
        }
    }

    /**
     * 设置最大分包大小，基于协商后的 MTU 计算：
     * maxPayloadSize = min(negotiatedMtu - 4, 240)
     */
    fun setMtu(negotiatedMtu: Int) {
        // For example, MTU 185 gives 181, while MTU 517 is capped at 240.
        maxPayloadSize = (negotiatedMtu - 4).coerceAtMost(240)
        GWLog.i(TAG, "setMtu: negotiatedMtu=$negotiatedMtu, maxPayloadSize=$maxPayloadSize")
    }
}
