/*
 * Sends a byte array over a GwBleStream as a resumable file transfer. A listener for the peer's
 * META reply starts before connecting; then META with name, size and MD5 is sent, and the peer's
 * seekOffset is awaited with a timeout and range-checked. Data is then sent in chunks from that
 * offset, followed by FIN. Each failure after connect returns a GWResult.Failure and resets the
 * stream with a step-specific code. Unless FIN succeeds, the finally block sends one more UNKNOWN
 * reset, and metaReply is cancelled on each failing exit.
 */
package com.prinodex.kmpbase.gwble.internal.file

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleFileChecksum
import com.prinodex.kmpbase.gwble.api.GwBleStream
import com.prinodex.kmpbase.gwble.api.StreamEvent
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.FileMeta
import com.prinodex.kmpbase.gwble.model.RstErrorCode
import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.logger.GWLog
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

private val TAG = makeTag("FileSender")

/**
 * 文件发送器
 *
 * 文件发送采用显式并发原语：
 * 1. 建链前先用 UNDISPATCHED async 接住对端 META 事件，避免错过快速回复。
 * 2. 使用 withTimeoutOrNull 等待对端 META seekOffset，保证不会无限等待。
 * 3. 解析后用本文件大小校验 seekOffset，再从续传偏移开始发送。
 *
 * 异常安全策略：
 * - META 发送失败、等待 seekOffset 失败或超时、seekOffset 越界、数据发送失败或 FIN 失败时，
 *   主动 [GwBleStream.reset]（附带对应的 [RstErrorCode]）收敛对端；
 * - 发送未完成时（含异常路径），最后在 NonCancellable 上下文中再以 [RstErrorCode.UNKNOWN] 收敛一次；
 * - 收敛动作本身不得掩盖原始失败 —— 收敛异常被内部吞下；
 * - 收敛动作若被取消，需要被重新抛出，以保持协程取消语义。
 */
class FileSender(
    val stream: GwBleStream
) {

    /**
     * 发送文件
     * @param fileData 文件数据
     * @param fileName 文件名
     * @param metaReplyTimeoutMs 等待对端回复 META 偏移量的超时时间（毫秒）
     * @param onProgress 进度回调
     * @return GWResult<Unit>
     */
    suspend fun send(
        fileData: ByteArray,
        fileName: String,
        metaReplyTimeoutMs: Long = 2_000L,
        onProgress: (Long, Long) -> Unit = { _, _ -> }
    ): GWResult<Unit> = supervisorScope {
        // UNDISPATCHED runs this block at once up to its suspension inside first, so collection
        // begins before connect() and sendMeta() are called. Under supervisorScope, an exception
        // here does not cancel send; it surfaces at await instead.
        val metaReply = async(start = CoroutineStart.UNDISPATCHED) {
            // Events of other types are skipped; first suspends until a MetaReceived arrives.
            val event = stream.streamEvents.first { it is StreamEvent.MetaReceived } as StreamEvent.MetaReceived
            FileMeta.fromJson(event.metaJson).seekOffset ?: throw IllegalArgumentException("META seekOffset is missing")
        }

        // 1. 建链
        val connectResult = stream.connect()
        // Connect failure returns before the try, so no reset is sent. The listener is cancelled
        // because supervisorScope waits for its children before returning.
        if (connectResult is GWResult.Failure) {
            metaReply.cancel()
            return@supervisorScope connectResult
        }

        // Set true only after FIN succeeds; every other exit from the try triggers the final
        // UNKNOWN reset.
        var completed = false
        try {
            val totalSize = fileData.size.toLong()
            val checksum = GwBleFileChecksum.md5(fileData)
            val meta = FileMeta(fileName, totalSize, checksum)

            GWLog.i(TAG, "send: fileName=$fileName, size=$totalSize, md5=$checksum")

            // 2. 发送 META
            val metaResult = stream.sendMeta(FileMeta.toJson(meta))
            if (metaResult is GWResult.Failure) {
                metaReply.cancel()
                abortStream(RstErrorCode.IO_ERR)
                return@supervisorScope metaResult
            }

            // 3. 获取对端返回的文件数据起始位置（续传用）
            val seekOffset = try {
                // A null result means the timeout (2000 ms by default) expired. The timeout
                // cancels only the await, not the deferred, hence the explicit cancel below.
                val replyOffset = withTimeoutOrNull(metaReplyTimeoutMs) { metaReply.await() }
                if (replyOffset == null) {
                    metaReply.cancel()
                    abortStream(RstErrorCode.TIMEOUT)
                    return@supervisorScope GWResult.failure(
                        BleError.CmdTimeout("META seekOffset timeout", false)
                    )
                }
                replyOffset
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                GWLog.w(TAG, "wait seekOffset failed: ${e.message}")
                abortStream(RstErrorCode.IO_ERR)
                return@supervisorScope GWResult.failure(
                    BleError.OtherError("Invalid META seekOffset: ${e.message}")
                )
            }

            GWLog.i(TAG, "send: seekOffset=$seekOffset")
            // 关键校验：seekOffset 来自对端，必须落在 [0, totalSize] 闭区间内，越界则 RST(REJECTED)。
            if (seekOffset < 0 || seekOffset > totalSize) {
                GWLog.w(TAG, "invalid seekOffset=$seekOffset, fileSize=$totalSize")
                abortStream(RstErrorCode.REJECTED)
                return@supervisorScope GWResult.failure(
                    BleError.OtherError(
                        "META seekOffset out of range: $seekOffset, fileSize=$totalSize"
                    )
                )
            }

            // 4. 从 seekOffset 开始分块数据传输
            val sendStartTime = TimeSource.Monotonic.markNow()
            // Chunks are eight MSS units with a 512-byte floor. For example, mss 20 gives 160,
            // which is raised to 512, while mss 244 gives 1952.
            val chunkSize = (stream.mss * 8L).coerceAtLeast(512L)
            // toInt cannot overflow, because seekOffset was checked against totalSize, which came
            // from an Int array size.
            var cursor: Int = seekOffset.toInt()
            var chunks = 0
            var lastProgress: Long = seekOffset
            var totalSent: Long = lastProgress

            while (cursor < fileData.size) {
                // Caps the last chunk at the array end: with size 5000, chunk 1952 and cursor
                // 3904, end is 5000.
                val end = minOf(chunkSize.toInt() + cursor, fileData.size)
                val chunk = fileData.copyOfRange(cursor, end)
                chunks++
                GWLog.d(TAG, "send block #$chunks: bytes=${chunk.size} B, offset=${cursor}..$end, total=${totalSize}")
                when (val dataResult = stream.sendData(chunk)) {
                    is GWResult.Failure -> {
                        abortStream(RstErrorCode.IO_ERR)
                        return@supervisorScope dataResult
                    }
                    else -> {}
                }
                cursor = end
                totalSent = cursor.toLong()
                // 进度按块大小节流，最后一块必定回调
                if (totalSent - lastProgress >= chunkSize || totalSent == totalSize) {
                    onProgress(totalSent, totalSize)
                    lastProgress = totalSent
                }
            }

            // 5. 发送 FIN，失败时显式 RST，让对端立刻退出等待。
            val finResult = stream.finish()
            when (finResult) {
                is GWResult.Failure -> {
                    abortStream(RstErrorCode.TIMEOUT)
                    return@supervisorScope finResult
                }
                else -> {}
            }
            // Counts only the bytes sent in this session, excluding the resumed prefix.
            val sentBytes = (totalSize - seekOffset).coerceAtLeast(0L)
            completed = true
            val elapsedMs = sendStartTime.elapsedNow().inWholeMilliseconds
            // Guards against dividing by a zero elapsed time on very fast sends.
            val speedKBps = if (elapsedMs > 0) {
                "${sentBytes / 1024.0 / elapsedMs * 1000.0} kB/s"
            } else {
                "n/a"
            }
            GWLog.i(
                TAG,
                "send: done ${fileData.size} B in $chunks blocks, elapsed=${elapsedMs} ms, avg=$speedKBps, md5=$checksum"
            )
            return@supervisorScope finResult
        } finally {
            // 未完成时从 NonCancellable 上下文执行 reset，避免 scope 取消时收敛请求丢失
            if (!completed) {
                metaReply.cancel()
                withContext(NonCancellable) {
                    abortStream(RstErrorCode.UNKNOWN)
                }
            }
        }
    }

    /**
     * 尽量通知对端退出接收状态。
     *
     * 注意：reset 自身吞异常，避免掩盖原始错误；但 CancellationException 必须重新抛出，
     * 以维持协程取消语义。
     */
    private suspend fun abortStream(code: RstErrorCode) {
        // Reset failures are logged and dropped, so the caller still receives the original failure
        // result.
        try {
            stream.reset(code)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so that a cancelled reset still propagates cancellation.
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "reset failed after file send error: ${e.message}")
        }
    }
}
