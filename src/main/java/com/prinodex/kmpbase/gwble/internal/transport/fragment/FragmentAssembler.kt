/*
 * Rebuilds multi-frame messages from fragments that arrive one at a time, keeping one buffer per
 * (cmdType, msgId) pair. addFrame reuses or creates that buffer, checks the frame count and the
 * sequence order, and stores the payload. Once enough frames are held, it joins them into a
 * FragmentPacket and drops the buffer. clear and reset discard buffers, and all three methods take
 * the same mutex.
 */
package com.prinodex.kmpbase.gwble.internal.transport.fragment

import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 多帧消息重组器。
 *
 * - 按 (cmdType, msgId) 键缓存收到的帧
 * - 所有帧集齐后自动重组为完整消息，返回 FragmentPacket
 * - frameSeq 必须连续，否则丢弃该键的缓冲区
 */
internal class FragmentAssembler {
    private val TAG = makeTag("FragmentAssembler")

    /**
     * totalFrames and version come from the frame that created the buffer. isEncrypted is
     * overwritten by each stored frame, so the packet carries the flag of the last one.
     */
    private data class FrameBuffer(
        val totalFrames: Int,
        val version: Int,
        val frames: MutableMap<Int, ByteArray> = mutableMapOf(), // frameSeq -> payload
        var lastFrameSeq: Int = -1,
        var isEncrypted: Boolean = false,
    ) {
        fun isComplete(): Boolean = frames.size >= totalFrames

        fun assemble(): ByteArray {
            // 按 frameSeq 顺序拼接分片
            val ordered = (0 until totalFrames).mapNotNull { frames[it] }
            // Joins payloads in frameSeq order: frames 0, 1 and 2 of 240, 240 and 100 bytes give
            // one 580-byte array.
            return ordered.reduce { acc, bytes -> acc + bytes }
        }
    }

    // key: Pair<cmdType, msgId>
    private val buffers = mutableMapOf<Pair<Int, Int>, FrameBuffer>()
    /**
     * Guards buffers across addFrame, clear and reset. The mutex is not reentrant, so none of them
     * may call another while holding it.
     */
    private val mutex = Mutex()

    /**
     * 添加一帧，若消息集齐则返回重组后的 FragmentPacket，否则返回 null。
     *
     * 流程：
     * 1. 存入对应 (cmdType, msgId) 键的缓冲区
     * 2. 检查是否集齐；集齐则清除缓冲区并返回重组包
     *
     * @param frame 已解析的帧结构
     * @return 集齐时返回完整 FragmentPacket，否则 null
     */
    suspend fun addFrame(frame: FragmentFrame): FragmentPacket? =
        mutex.withLock {
            val key = Pair(frame.header.cmdType, frame.header.msgId)

            // 获取或创建缓冲区
            var buffer =
                buffers.getOrPut(key) {
                    GWLog.d(
                        TAG,
                        "new buffer for msgId=${frame.header.msgId}, " +
                            "cmdType=0x${frame.header.cmdType.toString(16)}, " +
                            "totalFrames=${frame.header.totalFrames}",
                    )
                    FrameBuffer(
                        totalFrames = frame.header.totalFrames,
                        version = frame.header.version,
                    )
                }

            // 检查总帧数一致性，不一致时重置
            if (buffer.totalFrames != frame.header.totalFrames) {
                // The replacement buffer is empty and has lastFrameSeq -1, so earlier frames are
                // lost and the current frame is kept only if it carries frameSeq 0.
                GWLog.w(TAG, "totalFrames mismatch for $key, reset buffer")
                buffer = FrameBuffer(frame.header.totalFrames, frame.header.version)
                buffers[key] = buffer
            }

            // frameSeq 连续性校验
            val expectedSeq = if (buffer.lastFrameSeq == -1) 0 else (buffer.lastFrameSeq + 1) % 16
            if (frame.header.frameSeq != expectedSeq) {
                GWLog.w(
                    TAG,
                    "frameSeq mismatch for $key: " +
                        "expected=$expectedSeq, actual=${frame.header.frameSeq}, reset buffer",
                )
                // 乱序时丢弃已有缓冲区，重新等待集齐
                buffers.remove(key)
                // The mismatching frame is not stored either. For example, seqs 0 then 2 drop both
                // frames, and the next frame must start again at 0.
                return@withLock null
            }

            // 存入帧
            buffer.frames[frame.header.frameSeq] = frame.payload
            buffer.lastFrameSeq = frame.header.frameSeq
            buffer.isEncrypted = frame.header.isEncrypted

            GWLog.d(
                TAG,
                "$key frameSeq=${frame.header.frameSeq}, " +
                    "received=${buffer.frames.size}/${buffer.totalFrames}",
            )

            // 检查集齐
            if (buffer.isComplete()) {
                val assembledPayload = buffer.assemble()
                val packet =
                    FragmentPacket(
                        version = buffer.version,
                        isEncrypted = buffer.isEncrypted,
                        msgId = key.second,
                        cmdType = key.first,
                        data = assembledPayload,
                    )
                // Removing the finished buffer lets a later message with the same key start from
                // frameSeq 0.
                buffers.remove(key)
                GWLog.i(TAG, "$key assembled, size=${assembledPayload.size}")
                return@withLock packet
            }

            return@withLock null
        }

    /**
     * 清理所有缓冲区。
     */
    suspend fun clear() {
        mutex.withLock {
            buffers.clear()
        }
    }

    /**
     * 重置特定 (cmdType, msgId) 的缓冲区。
     */
    suspend fun reset(
        cmdType: Int,
        msgId: Int,
    ) {
        mutex.withLock {
            buffers.remove(Pair(cmdType, msgId))
        }
    }
}
